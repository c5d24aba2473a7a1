/*
 * Manual JUnit scenario against a remote space whose proxy reads committed data by default. It
 * clears both entry types, then writes two TestBeans for "testAccount" that request delayed
 * updates, with delta 10 and then 20. After each write, and again after 90 seconds, it prints a
 * plain read, the max-delta entry and the count of TestProcessedBeans. These show what a
 * separately running TestBeanProcessor has committed at each point. Nothing is asserted, so the
 * test passes whatever is printed.
 */
package com.ms.eqrisk.grsnow.mileren.processor.position;

import com.mileren.annotation.pojo.SpaceClass;
import com.mileren.client.ReadModifiers;
import com.j_spaces.core.client.SQLQuery;

import org.junit.Test;
import org.openspaces.core.GigaSpace;
import org.openspaces.core.GigaSpaceConfigurer;
import org.openspaces.core.space.UrlSpaceConfigurer;
import org.openspaces.extensions.QueryExtension;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.TransactionDefinition;

@SpaceClass
public class TestTransactions {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(TestTransactions.class);

	@Test
	public void testCanWriteTestBean() throws InterruptedException {
		// given
		GigaSpace gigaSpace = gigaSpace();

		SQLQuery<TestProcessedBean> query = new SQLQuery<TestProcessedBean>(
				TestProcessedBean.class, "");

		// Clearing both types first keeps entries left over from earlier runs out of every later
		// read and count.
		gigaSpace.clear(query);
		gigaSpace.clear(new TestBean());
		System.out.println("Cleared the space from both objects types");
			
		// With the space just cleared, both of these are expected to be null.
		TestProcessedBean read0 = gigaSpace.read(query);
		TestProcessedBean aggregation0 = QueryExtension.maxEntry(gigaSpace,
				query, "delta");
		
		System.out.println("Expected the pth will be null");
		System.out.println("aggregation0: " + aggregation0);
		System.out.println("read0: " + read0);	

		TestBean testBean1 = new TestBean("testAccount", 10d);
		testBean1.setDelayedUpdate(Boolean.TRUE);
		gigaSpace.write(testBean1);
		System.out.println("Written TestBean1 object with 10. The pooling should process with sleeping");

		// Runs right after the write, so the processor may not yet have taken testBean1.
		TestProcessedBean aggregation1 = QueryExtension.maxEntry(gigaSpace,
				query, "delta");
		TestProcessedBean read1 = gigaSpace.read(query);
		
		System.out.println("read 1 - current transaction: " + gigaSpace.getCurrentTransaction());
		System.out.println("aggregation1: " + aggregation1);
		System.out.println("read1: " + read1);
		System.out.println("count: " + gigaSpace.count(query));

		// Removes testBean1 only if the processor has not taken it yet. An entry it already took
		// is unaffected.
		gigaSpace.clear(new TestBean());
		System.out.println("Cleared the space from previous TestBean objects types");

		// when
		Thread.sleep(1000);
		
		TestBean testBean2 = new TestBean("testAccount", 20d);
		testBean2.setDelayedUpdate(Boolean.TRUE);
		gigaSpace.write(testBean2);
		System.out.println("Written TestBean2 object with 20");
		
		System.out.println("write 2 - current transaction: " + gigaSpace.getCurrentTransaction());

		Thread.sleep(1000);
		
		// About a second after testBean2 is written, any processor transaction holding an
		// uncommitted write is likely mid-sleep. Read-committed reads then show the last committed
		// state.
		TestProcessedBean aggregation2 = QueryExtension.maxEntry(gigaSpace, query, "delta");
		TestProcessedBean read2 = gigaSpace.read(query);
		System.out.println("read 2 - current transaction: " + gigaSpace.getCurrentTransaction());
		System.out.println("aggregation2: " + aggregation2);
		System.out.println("read2: " + read2);
		System.out.println("count: " + gigaSpace.count(query));
		System.out.println("current transaction: " + gigaSpace.getCurrentTransaction());

		// 90 seconds is longer than the processor's 60-second delay, so the reads below come after
		// at least one delayed transaction has had time to commit.
		Thread.sleep(90 * 1000);

		// then
		TestProcessedBean aggregation3 = QueryExtension.maxEntry(gigaSpace,
				query, "delta");
		TestProcessedBean read3 = gigaSpace.read(query);
		
		System.out.println("read 3 - current transaction: " + gigaSpace.getCurrentTransaction());
		System.out.println("aggregation3: " + aggregation3);
		System.out.println("read3: " + read3);
		System.out.println("count: " + gigaSpace.count(query));		
	}

	/**
	 * Connects by URL through the lookup locator host without a transaction manager.
	 * Read-committed is both the default isolation and the default read modifier, so reads return
	 * committed state rather than entries held by another client's open transaction.
	 */
	private static GigaSpace gigaSpace() {
		UrlSpaceConfigurer spaceConfigurer = new UrlSpaceConfigurer(
				"jini://*/*/rvnowSpace").lookupLocators("space-host.example");
		return new GigaSpaceConfigurer(spaceConfigurer)
				.defaultIsolationLevel(TransactionDefinition.ISOLATION_READ_COMMITTED)
				.defaultReadModifiers(ReadModifiers.READ_COMMITTED)
				.gigaSpace();
	}	

}
