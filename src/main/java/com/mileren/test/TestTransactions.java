/*
 * Reads a Person from the space and prepares a version to write: its age plus 10, or a new entry
 * with ID "00000001" and age 30. It hands that Person to a transactional writer thread, then
 * starts three reader threads one second later.
 */
package com.mileren.test;

import org.openspaces.core.GigaSpace;
import org.springframework.transaction.PlatformTransactionManager;

public class TestTransactions {

	public static void main(String[] args) {
		GigaSpace gigaSpace = MyProxy.getProxy();
		// getProxy must run first. It sets the shared manager the proxy is built with, so this
		// call returns that same manager instead of creating a second one.
		PlatformTransactionManager ptm = MyProxy.getPtm();

		Person person = gigaSpace.read(new Person());
		if (person != null) {
			System.out.println("last person age is: " + person.getAge());
			person.setAge(person.getAge() + 10);
		}

		else {
			person = new Person();
			person.setID("00000001");
			person.setAge(30);
		}

		WriteWithTXThread writeWithTXThread = new WriteWithTXThread(gigaSpace,
				ptm, person);
		TestAggregationThread testAggregationThread = new TestAggregationThread(
				gigaSpace);
		TestSimpleReadThread testSimpleReadThread = new TestSimpleReadThread(
				gigaSpace);
		TestDirtyReadThread testDirtyReadThread = new TestDirtyReadThread(
				gigaSpace);

		writeWithTXThread.start();
		try {
			// The writer opens its transaction and then sleeps 5 seconds before writing. This
			// one-second head start means the readers run while that transaction is still open.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		testAggregationThread.start();
		testSimpleReadThread.start();
		testDirtyReadThread.start();

	}

}
