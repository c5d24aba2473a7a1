// Stand-in for the space API: receives by taking one entry.
package org.openspaces.events.polling.receive;

import org.openspaces.core.GigaSpace;

public class SingleTakeReceiveOperationHandler implements ReceiveOperationHandler {

	@Override
	public Object receive(Object template, GigaSpace gigaSpace, long receiveTimeout) {
		return gigaSpace.take(template, receiveTimeout);
	}
}
