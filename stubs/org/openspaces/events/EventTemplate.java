// Stand-in for the space API: the method that returns the template that a container polls with.
package org.openspaces.events;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventTemplate {
}
