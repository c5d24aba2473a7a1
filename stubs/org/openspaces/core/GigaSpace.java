// Stand-in for the space API: works on one space, inside the current transaction of its
// transaction manager where the calling thread has one.
package org.openspaces.core;

import com.j_spaces.core.client.SQLQuery;
import com.mileren.client.ReadModifiers;
import com.mileren.client.WriteModifiers;

import java.util.List;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import spaceserver.Space;
import spaceserver.Tx;

public class GigaSpace {

	private final Space space;
	private final PlatformTransactionManager transactionManager;
	private final ReadModifiers defaultReadModifiers;

	public GigaSpace(Space space, PlatformTransactionManager transactionManager,
			ReadModifiers defaultReadModifiers) {
		this.space = space;
		this.transactionManager = transactionManager;
		this.defaultReadModifiers = defaultReadModifiers;
	}

	public <T> T read(T template) {
		return one(template, 0, defaultReadModifiers, false);
	}

	public <T> T read(SQLQuery<T> query) {
		return read(query, 0, defaultReadModifiers);
	}

	public <T> T read(SQLQuery<T> query, long timeout, ReadModifiers modifiers) {
		return one(query, timeout, modifiers, false);
	}

	public <T> T take(T template, long timeout) {
		return one(template, timeout, ReadModifiers.READ_COMMITTED, true);
	}

	public <T> List<T> readMultiple(SQLQuery<T> query) {
		return find(query, defaultReadModifiers, false, Integer.MAX_VALUE, 0);
	}

	public int count(Object template) {
		return find(template, defaultReadModifiers, false, Integer.MAX_VALUE, 0).size();
	}

	public void clear(Object template) {
		find(template, ReadModifiers.READ_COMMITTED, true, Integer.MAX_VALUE, 0);
	}

	public void write(Object entry) {
		try {
			space.write(entry, transaction());
		} catch (Exception e) {
			// Failures come out here as IllegalStateException around the cause, whereas OpenSpaces
			// translates space errors into Spring DataAccessException subclasses.
			throw new IllegalStateException(e);
		}
	}

	public void write(Object entry, WriteModifiers modifiers) {
		write(entry);
	}

	public Tx getCurrentTransaction() {
		return transactionManager == null ? null
				: (Tx) TransactionSynchronizationManager.getResource(transactionManager);
	}

	public ReadModifiers getDefaultReadModifiers() {
		return defaultReadModifiers;
	}

	private <T> T one(Object template, long timeout, ReadModifiers modifiers, boolean take) {
		List<T> found = find(template, modifiers, take, 1, timeout);
		return found.isEmpty() ? null : found.get(0);
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> find(Object template, ReadModifiers modifiers, boolean take, int max, long timeout) {
		boolean dirty = modifiers == ReadModifiers.DIRTY_READ;
		try {
			return (List<T>) space.find(template, transaction(), dirty, take, max, timeout);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// the current transaction's id, which now also has to end in this space
	private String transaction() {
		Tx tx = getCurrentTransaction();
		if (tx == null)
			return null;
		tx.spaces.add(space);
		return tx.id;
	}
}
