// Stand-in for the space API: marks a processor that a container runs on space events.
package org.openspaces.events;

public @interface EventDriven {
}
