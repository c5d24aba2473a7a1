// Stand-in space server: what a GigaSpace asks of its space, over Java RMI or in the server itself.
package spaceserver;

import java.rmi.Remote;
import java.util.List;

public interface Space extends Remote {

	void write(Object entry, String transaction) throws Exception;

	// up to max matches, waiting up to timeout for the first; take removes them
	List<Object> find(Object template, String transaction, boolean dirty, boolean take, int max,
			long timeout) throws Exception;

	void end(String transaction, boolean commit) throws Exception;
}
