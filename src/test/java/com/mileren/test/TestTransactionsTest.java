package com.mileren.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ms.eqrisk.grsnow.mileren.processor.position.TestBeanProcessor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.openspaces.core.GigaSpace;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import spaceserver.SpaceServer;

public class TestTransactionsTest {

	/**
	 * Every thread that prints writes here, including the server's processor threads, so each test
	 * resets OUT just before the output it checks.
	 */
	public static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	private static boolean started;

	// one stand-in server in this JVM for every test; what is printed is kept in OUT
	public static synchronized void startServer() throws Exception {
		// The guard is needed because the RMI registry port can be created only once per JVM, and
		// a second createRegistry on it would throw.
		if (!started) {
			// With this set, the server binds at localhost:11099, and every SpaceServer.lookup in
			// this JVM goes there, whatever locators its caller names.
			System.setProperty("space.locators", "localhost:11099");
			System.setOut(new PrintStream(OUT, true));
			SpaceServer.main(new String[] { "mySpace", "rvnowSpace=" + TestBeanProcessor.class.getName() });
			started = true;
		}
	}

	/**
	 * Checks OUT every 100 ms up to 200 times, about 20 s, and fails with the whole output as the
	 * message.
	 */
	private static String awaitPrinted(String text) throws InterruptedException {
		for (int i = 0; i < 200 && !OUT.toString().contains(text); i++)
			Thread.sleep(100);
		assertTrue(OUT.toString(), OUT.toString().contains(text));
		return OUT.toString();
	}

	@Test
	public void secondRunRaisesTheAgeWhileReadersSeeTheCommittedOne() throws Exception {
		startServer();
		MyProxy.getProxy().clear(new Person());
		OUT.reset();
		TestTransactions.main(null);
		String printed = awaitPrinted("committed person age is: 30");
		// on an empty space the readers, which run before the write, tell that they found no person
		assertTrue(printed, printed.contains("going to sleep for 5 sec\n") && printed.contains("aggregation: no person\n")
				&& printed.contains("simple read: no person\n") && printed.contains("person has been written\n"));

		OUT.reset();
		TestTransactions.main(null);
		printed = awaitPrinted("committed person age is: 40");
		for (String line : new String[] { "last person age is: 30", "aggregation: 00000001",
				"aggregation: 30", "simple read: 00000001", "simple read: 30",
				"dirty read: 00000001", "dirty read: 30" })
			assertTrue(printed, printed.contains(line));
		assertEquals(Integer.valueOf(40), MyProxy.getProxy().read(new Person()).getAge());
	}

	@Test
	public void openTransactionIsSeenInsideItAndByDirtyReadsUntilRolledBack() throws Exception {
		startServer();
		GigaSpace gigaSpace = MyProxy.getProxy();
		PlatformTransactionManager ptm = MyProxy.getPtm();
		gigaSpace.clear(new Person());
		Person person = new Person();
		person.setID("00000002");
		person.setAge(50);
		gigaSpace.write(person);

		TransactionStatus status = ptm.getTransaction(new DefaultTransactionDefinition());
		person.setAge(60);
		gigaSpace.write(person);
		assertEquals(Integer.valueOf(60), gigaSpace.read(new Person()).getAge());
		OUT.reset();
		// Each reader is joined before the next one starts, so all three finish while the
		// transaction is still open, and their lines come out in order.
		for (Thread reader : new Thread[] { new TestAggregationThread(gigaSpace),
				new TestSimpleReadThread(gigaSpace), new TestDirtyReadThread(gigaSpace) }) {
			reader.start();
			reader.join();
		}
		ptm.rollback(status);

		String printed = OUT.toString();
		assertTrue(printed, printed.contains("aggregation: 50\n") && printed.contains("simple read: 50\n")
				&& printed.contains("dirty read: 60\n"));
		assertEquals(Integer.valueOf(50), gigaSpace.read(new Person()).getAge());
	}
}
