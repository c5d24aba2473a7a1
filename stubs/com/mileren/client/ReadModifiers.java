// Stand-in for the space API: how a read sees entries that open transactions changed.
package com.mileren.client;

public class ReadModifiers {

	public static final ReadModifiers READ_COMMITTED = new ReadModifiers(8192);
	// also sees the uncommitted changes of open transactions
	public static final ReadModifiers DIRTY_READ = new ReadModifiers(1);

	private final int code;

	private ReadModifiers(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
