// Stand-in for the space API: how a polling container receives an entry, null when none came.
package org.openspaces.events.polling.receive;

import org.openspaces.core.GigaSpace;

public interface ReceiveOperationHandler {

	Object receive(Object template, GigaSpace gigaSpace, long receiveTimeout);
}
