/*
 * Reads one Person from the space on a separate thread using a dirty-read modifier and prints its
 * ID and age with timestamps.
 */
package com.mileren.test;

import static com.mileren.test.DateFormater.getTime;

import com.mileren.client.ReadModifiers;
import com.j_spaces.core.client.SQLQuery;

import org.openspaces.core.GigaSpace;

public class TestDirtyReadThread extends Thread {

	GigaSpace gigaSpace;

	public TestDirtyReadThread(GigaSpace gigaSpace) {
		this.gigaSpace = gigaSpace;
	}

	@Override
	public void run() {
		// Empty criteria, so any Person entry matches.
		SQLQuery<Person> query = new SQLQuery<Person>(Person.class,"");
		Person p2 = gigaSpace.read(query, 0L, ReadModifiers.DIRTY_READ);
		// Null when nothing matched, so no fields are read.
		if (p2 == null) {
			System.out.println(getTime() +   " dirty read: no person");
			return;
		}
		System.out.println(getTime() +   " dirty read: " + p2.getID());
		System.out.println(getTime() +   " dirty read: " + p2.getAge());
	}

}
