// Stand-in for the space API: the method that a container passes each received entry to.
package org.openspaces.events.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SpaceDataEvent {
}
