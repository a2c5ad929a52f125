package com.ixrorio.hsp.itemdelivery.model;

/**
 * Item delivery settings from the launching data: the BI log server address.
 */
public class ItemDeliveryConfiguration {
	/**
	 * Set once by the constructor and never changed; it may be null.
	 */
	private final String biLogServerUrl;

	public ItemDeliveryConfiguration(String biLogServerUrl) {
		this.biLogServerUrl = biLogServerUrl;
	}

	public String getBiLogServerUrl() {
		return biLogServerUrl;
	}

	@Override
	public String toString() {
		return "ItemDeliveryConfiguration [biLogServerUrl=" + biLogServerUrl + "]";
	}
}
