// Stand-in for the space API: a transaction manager whose transactions are bound to the thread
// that begins them and end in every space of the stand-in server that they touched.
package org.openspaces.core.transaction.manager;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.TransactionSystemException;
import org.springframework.transaction.support.SimpleTransactionStatus;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import spaceserver.Space;
import spaceserver.Tx;

public class DistributedJiniTxManagerConfigurer {

	public PlatformTransactionManager transactionManager() {
		return new PlatformTransactionManager() {

			@Override
			public TransactionStatus getTransaction(TransactionDefinition definition) {
				TransactionSynchronizationManager.bindResource(this, new Tx());
				return new SimpleTransactionStatus();
			}

			@Override
			public void commit(TransactionStatus status) {
				end(true);
			}

			@Override
			public void rollback(TransactionStatus status) {
				end(false);
			}

			private void end(boolean commit) {
				Tx tx = (Tx) TransactionSynchronizationManager.unbindResource(this);
				try {
					for (Space space : tx.spaces)
						space.end(tx.id, commit);
				} catch (Exception e) {
					throw new TransactionSystemException(tx + " not ended", e);
				}
			}
		};
	}
}
