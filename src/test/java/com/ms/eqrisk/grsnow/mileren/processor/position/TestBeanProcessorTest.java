/*
 * Checks TestBeanProcessor, which startServer deploys in rvnowSpace, by writing TestBean entries
 * and polling until the account's committed TestProcessedBean shows the expected delta. The first
 * test also makes the processor throw and expects that update to be rolled back. The second test
 * runs the TestTransactions JUnit class in this JVM and checks its lines in the shared OUT.
 */
package com.ms.eqrisk.grsnow.mileren.processor.position;

import static com.mileren.test.TestTransactionsTest.OUT;
import static com.mileren.test.TestTransactionsTest.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runners.MethodSorters;
import org.openspaces.core.GigaSpace;
import org.openspaces.core.GigaSpaceConfigurer;
import org.openspaces.core.space.SpaceProxyConfigurer;

// the scenario leaves the processor in a 60 s transaction, so it runs last
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TestBeanProcessorTest {

	@Test
	public void aProcessorUpdatesTheAccountAndRollsBackWhenItThrows() throws Exception {
		startServer();
		// The space.locators setting made in startServer overrides the locators named here, so
		// this reaches the in-JVM server. With no transaction manager given, its reads see only
		// committed entries.
		GigaSpace gigaSpace = new GigaSpaceConfigurer(new SpaceProxyConfigurer("rvnowSpace")
				.lookupLocators("space-host.example")).gigaSpace();
		write(gigaSpace, "first", 5d, false);
		awaitDelta(gigaSpace, "first", 5d);
		// The test expects 7 from this second bean for the same account, not 5 + 7 = 12.
		write(gigaSpace, "first", 7d, false);
		awaitDelta(gigaSpace, "first", 7d);

		// delayedUpdate null throws after the write; the next bean is processed after the rollback
		write(gigaSpace, "first", 9d, null);
		// The server hands out beans in write order to the single processor thread, so once
		// "second" is processed, the failing bean for "first" has already been handled.
		write(gigaSpace, "second", 1d, false);
		awaitDelta(gigaSpace, "second", 1d);
		assertEquals(7d, gigaSpace.read(new TestProcessedBean("first", null)).getDelta(), 0);
	}

	@Test
	public void bScenarioReadsOnlyWhatTheProcessorCommitted() throws Exception {
		startServer();
		OUT.reset();
		assertTrue(JUnitCore.runClasses(TestTransactions.class).wasSuccessful());
		String printed = OUT.toString();
		for (String line : new String[] { "read0: null", "aggregation0: null", "read1: null",
				"aggregation1: null", "read2: null", "aggregation2: null", "count: 0",
				"aggregation3: TestProcessedBean [delta=10.0, account=testAccount]",
				"read3: TestProcessedBean [delta=10.0, account=testAccount]\ncount: 1" })
			assertTrue(printed, printed.contains(line));
	}

	private static void write(GigaSpace gigaSpace, String account, double delta, Boolean delayedUpdate) {
		TestBean bean = new TestBean(account, delta);
		bean.setDelayedUpdate(delayedUpdate);
		gigaSpace.write(bean);
	}

	// waits up to 10 s for the account's committed TestProcessedBean to have the delta
	private static void awaitDelta(GigaSpace gigaSpace, String account, double delta) throws InterruptedException {
		TestProcessedBean processed = null;
		for (int i = 0; i < 100 && (processed == null || processed.getDelta() != delta); i++) {
			Thread.sleep(100);
			processed = gigaSpace.read(new TestProcessedBean(account, null));
		}
		assertEquals(delta, processed.getDelta(), 0);
	}
}
