// Stand-in space server: a transaction, bound to the thread that began it and ended in every
// space that it touched.
package spaceserver;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Tx {

	public final String id = UUID.randomUUID().toString();
	public final Set<Space> spaces = ConcurrentHashMap.newKeySet();

	@Override
	public String toString() {
		return "transaction " + id;
	}
}
