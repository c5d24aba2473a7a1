/*
 * Serializable space entry holding an account and a delta. Account is the space ID, so each
 * account has at most one entry. The fields are set only through the annotated constructor, and
 * there are no setters.
 */
package com.ms.eqrisk.grsnow.mileren.processor.position;

import com.mileren.annotation.pojo.SpaceClass;
import com.mileren.annotation.pojo.SpaceClassConstructor;
import com.mileren.annotation.pojo.SpaceId;

import java.io.Serializable;

@SpaceClass
public class TestProcessedBean implements Serializable {

	private static final long serialVersionUID = -429668373723303121L;
	private Double delta;
	private String account;

	@SpaceClassConstructor
	public TestProcessedBean(String account, Double delta) {
		this.account = account;
		this.delta = delta;
	}

	public Double getDelta() {
		return delta;
	}

	/**
	 * As the ID, a later write for the same account with UPDATE_OR_WRITE replaces this entry
	 * rather than adding another.
	 */
	@SpaceId
	public String getAccount() {
		return account;
	}

	@Override
	public String toString() {
		return "TestProcessedBean [delta=" + delta + ", account=" + account
				+ "]";
	}	

}
