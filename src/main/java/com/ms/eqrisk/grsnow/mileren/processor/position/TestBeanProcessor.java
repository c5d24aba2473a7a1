/*
 * Polling consumer on the "gigaSpace" proxy with a 5-second receive timeout. Each cycle takes one
 * TestBean matching the all-null template and passes it to processPortfolioRiskUpdate. That method
 * writes or replaces a TestProcessedBean with the same account and delta. When the bean asks for a
 * delayed update, the method then waits 60 seconds before returning. Under @Transactional this
 * wait keeps the write uncommitted for that whole time, which is the window the test class probes.
 */
package com.ms.eqrisk.grsnow.mileren.processor.position;

import com.mileren.client.WriteModifiers;

import java.io.Serializable;

import org.openspaces.core.GigaSpace;
import org.openspaces.core.context.GigaSpaceContext;
import org.openspaces.events.EventDriven;
import org.openspaces.events.EventTemplate;
import org.openspaces.events.adapter.SpaceDataEvent;
import org.openspaces.events.polling.Polling;
import org.openspaces.events.polling.ReceiveHandler;
import org.openspaces.events.polling.receive.ReceiveOperationHandler;
import org.openspaces.events.polling.receive.SingleTakeReceiveOperationHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Polling processor that takes TestBean entries and writes a matching
 * TestProcessedBean.
 */
@EventDriven
@Polling(gigaSpace = "gigaSpace", receiveTimeout = 5000)
public class TestBeanProcessor implements Serializable {

	private static final long serialVersionUID = 1639350714431921762L;
	private static final Logger LOGGER = LoggerFactory
			.getLogger(TestBeanProcessor.class);

	@GigaSpaceContext(name = "gigaSpace")
	private GigaSpace gigaSpace;

	@ReceiveHandler
	public ReceiveOperationHandler receiveHandler() {
		// Removes one matching entry per receive cycle rather than a batch.
		return new SingleTakeReceiveOperationHandler();
	}

	@EventTemplate
	public TestBean eventTemplate() {
		// Null fields act as wildcards, so this template matches any TestBean.
		return new TestBean(null, null);
	}

	/**
	 * Writes (or updates) a TestProcessedBean for the taken TestBean, then
	 * sleeps inside the transaction if a delayed update was requested.
	 * 
	 * @param input
	 * @throws InterruptedException
	 */
	@SpaceDataEvent
	@Transactional
	public void processPortfolioRiskUpdate(TestBean input)
			throws InterruptedException {

		// Printed before and after the work, to show whether a transaction is bound to this thread
		// for the whole event.
		System.out.println("pooling 1 - current transaction: " + gigaSpace.getCurrentTransaction());
		System.out.println("gigaSpace.getDefaultReadModifiers().getCode() = " + gigaSpace.getDefaultReadModifiers().getCode());

		System.out.println("Processing update for account: " + input.toString());		

		TestProcessedBean processedBean = new TestProcessedBean(
				input.getAccount(), input.getDelta());
		// UPDATE_OR_WRITE replaces an existing TestProcessedBean with the same account instead of
		// failing on a duplicate ID. For example, beans for "testAccount" with delta 10 and then
		// 20 leave one entry holding 20.
		gigaSpace.write(processedBean, WriteModifiers.UPDATE_OR_WRITE);
		
		// The Boolean is unboxed here, so an input whose delayedUpdate was never set throws
		// NullPointerException instead of writing.
		if(input.getDelayedUpdate()){
			
			System.out.println("Sleeping for 60 seconds");
			
			// The write above stays uncommitted for these 60 seconds, until the method returns.
			Thread.sleep(60*1000);
		}
		
		System.out.println("Finished processing update for account " + processedBean.toString());
		System.out.println("pooling 2 - current transaction: " + gigaSpace.getCurrentTransaction());
	}

}
