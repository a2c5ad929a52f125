package com.ixrorio.hsp.payment.core.model;

/**
 * Display data of a store gateway or prepare reply: the message and, for prepare, the store's app
 * id, the product name and the formatted price.
 */
public class ResultData {
	private final String message;
	private final String appId;
	private final String productName;
	private final String price;

	/**
	 * For a reply that carries only a message; the app id, product name and price stay null, and
	 * toString prints them as "null".
	 */
	public ResultData(String message) {
		this(message, null, null, null);
	}

	public ResultData(String message, String appId, String productName, String price) {
		this.message = message;
		this.appId = appId;
		this.productName = productName;
		this.price = price;
	}

	@Override
	public String toString() {
		return "ResultData [message=" + message + ", appId=" + appId + ", productName=" + productName
				+ ", price=" + price + "]";
	}
}
