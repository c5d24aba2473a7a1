// Stand-in for the space API: the stand-in space always replaces the entry with the same id.
package com.mileren.client;

public enum WriteModifiers {
	UPDATE_OR_WRITE
}
