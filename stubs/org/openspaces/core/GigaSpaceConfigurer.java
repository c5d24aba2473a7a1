// Stand-in for the space API: builds a GigaSpace on a space of the stand-in space server.
package org.openspaces.core;

import com.mileren.client.ReadModifiers;

import org.openspaces.core.space.SpaceProxyConfigurer;
import org.springframework.transaction.PlatformTransactionManager;

public class GigaSpaceConfigurer {

	private final SpaceProxyConfigurer spaceConfigurer;
	private PlatformTransactionManager transactionManager;
	private ReadModifiers defaultReadModifiers = ReadModifiers.READ_COMMITTED;

	public GigaSpaceConfigurer(SpaceProxyConfigurer spaceConfigurer) {
		this.spaceConfigurer = spaceConfigurer;
	}

	public GigaSpaceConfigurer transactionManager(PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
		return this;
	}

	// reads are read committed unless DIRTY_READ is asked for, whatever the level
	public GigaSpaceConfigurer defaultIsolationLevel(int level) {
		return this;
	}

	public GigaSpaceConfigurer defaultReadModifiers(ReadModifiers defaultReadModifiers) {
		this.defaultReadModifiers = defaultReadModifiers;
		return this;
	}

	public GigaSpace gigaSpace() {
		return new GigaSpace(spaceConfigurer.space(), transactionManager, defaultReadModifiers);
	}
}
