// Stand-in for the space API: the container sets the annotated field to its GigaSpace.
package org.openspaces.core.context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GigaSpaceContext {

	String name();
}
