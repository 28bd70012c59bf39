/*
 * Carries a charge's pay amount; the tests set 6 and expect an order of 600 cents.
 */
package com.lanmera.common.platform;

/**
 * What the native side hands over with a platform command.
 */
public class PlatformBean {

	private int payAmount;

	public int getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}
}
