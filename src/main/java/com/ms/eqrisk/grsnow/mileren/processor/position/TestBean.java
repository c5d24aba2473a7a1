/*
 * Serializable entry type that carries an account, which is the space ID, a delta and an optional
 * delayed-update flag. The space builds instances through the two-argument constructor. The
 * no-argument constructor gives an all-null instance, which callers use as a match-any template.
 */
package com.ms.eqrisk.grsnow.mileren.processor.position;

import com.mileren.annotation.pojo.SpaceClassConstructor;
import com.mileren.annotation.pojo.SpaceId;

import java.io.Serializable;

public class TestBean implements Serializable {

	private static final long serialVersionUID = -5833569249388287121L;
	private Double delta;
	private String account;
	/**
	 * Not set by either constructor, so it stays null until setDelayedUpdate is called.
	 * TestBeanProcessor tests it as a plain boolean, so every entry it takes needs this set.
	 */
	private Boolean delayedUpdate;

	@SpaceClassConstructor
	public TestBean(String account, Double delta) {
		this.account = account;
		this.delta = delta;
	}

	public TestBean() {
	}

	public Double getDelta() {
		return delta;
	}

	@SpaceId
	public String getAccount() {
		return account;
	}

	public Boolean getDelayedUpdate() {
		return delayedUpdate;
	}

	public void setDelayedUpdate(Boolean delayedUpdate) {
		this.delayedUpdate = delayedUpdate;
	}

	@Override
	public String toString() {
		return "TestBean [delta=" + delta + ", account=" + account
				+ ", delayedUpdate=" + delayedUpdate + "]";
	}	

}
