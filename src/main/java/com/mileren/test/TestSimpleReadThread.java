/*
 * Reads a single Person entry on its own thread using the read-committed modifier. It prints the
 * entry's ID and age, or a notice when nothing matches.
 */
package com.mileren.test;

import com.mileren.client.ReadModifiers;
import com.j_spaces.core.client.SQLQuery;

import org.openspaces.core.GigaSpace;

public class TestSimpleReadThread extends Thread {

	GigaSpace gigaSpace;

	public TestSimpleReadThread(GigaSpace gigaSpace) {
		this.gigaSpace = gigaSpace;
	}

	@Override
	public void run() {
		SQLQuery<Person> query = new SQLQuery<Person>(Person.class, "");

		// A timeout of 0 returns at once instead of waiting for a match, so null is an expected
		// result here.
		Person p2 = gigaSpace.read(query, 0, ReadModifiers.READ_COMMITTED);
		if (p2 == null) {
			System.out.println("simple read: no person");
			return;
		}
		System.out.println("simple read: " + p2.getID());
		System.out.println("simple read: " + p2.getAge());
	}
}
