/*
 * Stand-in for the Samsung Apps in-app purchase SDK's purchase ticket (Plasma), with only the members the payment
 * code calls.
 */
package com.samsungapps.plasma;

public class PurchaseTicket {
	private final String purchaseId;
	private final String itemId;
	private final String verifyUrl;

	PurchaseTicket(String purchaseId, String itemId, String verifyUrl) {
		this.purchaseId = purchaseId;
		this.itemId = itemId;
		this.verifyUrl = verifyUrl;
	}

	public String getPurchaseId() {
		return purchaseId;
	}

	public String getItemId() {
		return itemId;
	}

	public String getVerifyUrl() {
		return verifyUrl;
	}

	public String getParam1() {
		return "";
	}

	public String getParam2() {
		return "";
	}

	public String getParam3() {
		return "";
	}
}
