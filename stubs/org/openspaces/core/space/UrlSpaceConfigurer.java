// Stand-in for the space API: names a space by a URL that ends in its name.
package org.openspaces.core.space;

public class UrlSpaceConfigurer extends SpaceProxyConfigurer {

	public UrlSpaceConfigurer(String url) {
		super(url.substring(url.lastIndexOf('/') + 1));
	}

	@Override
	public UrlSpaceConfigurer lookupLocators(String locators) {
		super.lookupLocators(locators);
		return this;
	}
}
