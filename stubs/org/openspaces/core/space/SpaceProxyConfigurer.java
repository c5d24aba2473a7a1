// Stand-in for the space API: names a space of the stand-in space server and its locators.
package org.openspaces.core.space;

import spaceserver.Space;
import spaceserver.SpaceServer;

public class SpaceProxyConfigurer {

	private final String name;
	private String locators;

	public SpaceProxyConfigurer(String name) {
		this.name = name;
	}

	public SpaceProxyConfigurer lookupLocators(String locators) {
		this.locators = locators;
		return this;
	}

	public Space space() {
		return SpaceServer.lookup(name, locators);
	}
}
