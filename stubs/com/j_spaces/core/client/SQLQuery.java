// Stand-in for the space API: a query on one class; only the empty where clause, which matches
// every entry of the class, is understood.
package com.j_spaces.core.client;

import java.io.Serializable;

public class SQLQuery<T> implements Serializable {

	private static final long serialVersionUID = 1L;
	public final Class<T> type;

	public SQLQuery(Class<T> type, String where) {
		if (!where.isEmpty())
			throw new UnsupportedOperationException("where clause: " + where);
		this.type = type;
	}
}
