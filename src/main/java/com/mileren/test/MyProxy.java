package com.mileren.test;

import org.openspaces.core.GigaSpace;
import org.openspaces.core.GigaSpaceConfigurer;
import org.openspaces.core.space.SpaceProxyConfigurer;
import org.openspaces.core.transaction.manager.DistributedJiniTxManagerConfigurer;
import org.springframework.transaction.PlatformTransactionManager;

public class MyProxy {

	private static GigaSpace gigaSpace;
	private static PlatformTransactionManager ptm;

	/**
	 * Lazily builds one shared proxy that uses ptm; synchronized so concurrent first calls build
	 * it once. On failure it throws, with the error as the cause.
	 */
	public synchronized static GigaSpace getProxy() {
		try {
			if (gigaSpace == null) {
				ptm = new DistributedJiniTxManagerConfigurer()
						.transactionManager();
				gigaSpace = new GigaSpaceConfigurer(new SpaceProxyConfigurer(
						"mySpace").lookupLocators("space-host.example")).transactionManager(
						ptm).gigaSpace();
			}
		} catch (Exception e) {
			throw new IllegalStateException("space proxy not built", e);
		}
		return gigaSpace;
	}

	/**
	 * Returns the proxy's manager only if getProxy ran first, because getProxy always replaces ptm
	 * with a new one.
	 */
	public synchronized static PlatformTransactionManager getPtm() {
		try {
			if (ptm == null) {
				ptm = new DistributedJiniTxManagerConfigurer()
						.transactionManager();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ptm;
	}

}
