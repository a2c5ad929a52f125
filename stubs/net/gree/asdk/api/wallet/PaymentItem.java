/*
 * Stand-in for the GREE SDK wallet's payment item, with only the members the payment code calls.
 */
package net.gree.asdk.api.wallet;

public class PaymentItem {
	final String itemId;
	final String itemName;
	final double unitPrice;
	final int quantity;
	String description;
	String imageUrl;

	public PaymentItem(String itemId, String itemName, double unitPrice, int quantity) {
		this.itemId = itemId;
		this.itemName = itemName;
		this.unitPrice = unitPrice;
		this.quantity = quantity;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
