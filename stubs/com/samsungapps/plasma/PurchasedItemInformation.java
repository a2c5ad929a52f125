/*
 * Stand-in for the Samsung Apps in-app purchase SDK's purchased item information (Plasma), with only the members the
 * payment code calls.
 */
package com.samsungapps.plasma;

import java.util.Date;

public class PurchasedItemInformation {
	private final String itemId;
	private final String itemName;
	private final String paymentId;
	private final String currencyUnit;
	private final double itemPrice;
	private final Date purchaseDate;

	PurchasedItemInformation(String itemId, String itemName, String paymentId, String currencyUnit, double itemPrice,
			Date purchaseDate) {
		this.itemId = itemId;
		this.itemName = itemName;
		this.paymentId = paymentId;
		this.currencyUnit = currencyUnit;
		this.itemPrice = itemPrice;
		this.purchaseDate = purchaseDate;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public String getCurrencyUnit() {
		return currencyUnit;
	}

	public double getItemPrice() {
		return itemPrice;
	}

	public Date getPurchaseDate() {
		return purchaseDate;
	}
}
