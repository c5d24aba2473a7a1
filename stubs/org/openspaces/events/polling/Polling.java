// Stand-in for the space API: a polling processor, receiving with the named GigaSpace and
// waiting up to receiveTimeout ms a poll.
package org.openspaces.events.polling;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Polling {

	String gigaSpace();

	long receiveTimeout();
}
