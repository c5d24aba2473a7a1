/*
 * Runs on its own thread, finds the Person entry with the highest age across all Person entries in
 * the space, and prints that entry's ID and age, or a notice when the space holds none.
 */
package com.mileren.test;

import com.j_spaces.core.client.SQLQuery;

import org.openspaces.core.GigaSpace;
import org.openspaces.extensions.QueryExtension;

public class TestAggregationThread extends Thread {

	GigaSpace gigaSpace;

	public TestAggregationThread(GigaSpace gigaSpace) {
		this.gigaSpace = gigaSpace;
	}

	@Override
	public void run() {
		SQLQuery<Person> query = new SQLQuery<Person>(Person.class, "");

		Person p1 = QueryExtension.maxEntry(gigaSpace, query, "age");
		if (p1 == null) {
			System.out.println("aggregation: no person");
			return;
		}
		System.out.println("aggregation: " + p1.getID());
		System.out.println("aggregation: " + p1.getAge());
	}
}
