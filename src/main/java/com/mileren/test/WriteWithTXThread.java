/*
 * Opens a new transaction, waits five seconds, writes the given Person through the proxy, and then
 * commits. If any step throws, it rolls back instead.
 */
package com.mileren.test;

import org.openspaces.core.GigaSpace;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class WriteWithTXThread extends Thread {

	GigaSpace gigaSpace;
	PlatformTransactionManager ptm;
	Person person;

	public WriteWithTXThread(GigaSpace gigaSpace,
			PlatformTransactionManager ptm, Person person) {
		this.gigaSpace = gigaSpace;
		this.ptm = ptm;
		this.person = person;
	}

	@Override
	public void run() {

		TransactionStatus status = null;
		try {
			DefaultTransactionDefinition definition = new DefaultTransactionDefinition();
			definition
					.setPropagationBehavior(Propagation.REQUIRES_NEW.value());
			// REQUIRES_NEW always starts a fresh transaction, bound to this thread. The write
			// below joins it when the proxy was built with this same manager.
			status = ptm.getTransaction(definition);
			System.out.println("going to sleep for 5 sec");
			// The write happens only after this wait, so for those five seconds other threads see
			// the space before the change.
			Thread.sleep(5 * 1000);
			gigaSpace.write(person);

			System.out.println("person has been written");
		} catch (Exception e) {
			e.printStackTrace();
			// status is still null if getTransaction itself threw, and then there is nothing to
			// roll back.
			if (status != null)
				ptm.rollback(status);
			return;
		}

		// Reached only after the write succeeded, so the commit runs only on a successful write.
		ptm.commit(status);
		System.out.println("committed person age is: " + person.getAge());

	}

}
