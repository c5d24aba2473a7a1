// Stand-in for the space API: the method that returns how a polling container receives.
package org.openspaces.events.polling;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ReceiveHandler {
}
