/*
 * Holds payment settings: server URLs for payment, billing, the store gateway and BI logging, a
 * Google Checkout purchase timeout, an out-of-service flag and text about the unavailable service.
 * Every field has a default, so an instance made with the no-argument constructor can be read
 * before anything is set.
 */
package com.ixrorio.hsp.payment.core.model;

public class PaymentConfiguration {

	/**
	 * The URL fields start as empty strings rather than null, so readers of a default instance
	 * always get a non-null String.
	 */
	private String paymentServerUrl = "";
	private String billingServerUrl = "";
	private String storeGatewayServerUrl = "";
	private String biLogServerUrl = "";
	/**
	 * Defaults to 30000 when no constructor argument or setter replaces it.
	 */
	private long googleCheckoutPurchaseTimeout = 30000;
	
	/**
	 * Defaults to false. Its getter is isOutOfServiceStore and its setter is setOutOfServiceStore,
	 * following bean naming for boolean properties.
	 */
	private boolean isOutOfServiceStore = false;
	private String unavailableServiceInfo = "";
	
	public PaymentConfiguration() {
		
	}

	/**
	 * Assigns all seven values as given, so a null argument replaces the non-null default for that
	 * field.
	 */
	public PaymentConfiguration(String paymentServerUrl,
			String billingServerUrl, String storeGatewayServerUrl,
			String biLogServerUrl,
			long googleCheckoutPurchaseTimeout, 
			boolean isOutOfServiceStore,
			String unavailableServiceInfo) {
		this.paymentServerUrl = paymentServerUrl;
		this.billingServerUrl = billingServerUrl;
		this.storeGatewayServerUrl = storeGatewayServerUrl;
		this.biLogServerUrl = biLogServerUrl;
		this.googleCheckoutPurchaseTimeout = googleCheckoutPurchaseTimeout;
		this.isOutOfServiceStore = isOutOfServiceStore;
		this.unavailableServiceInfo = unavailableServiceInfo;
	}

	public String getBiLogServerUrl() {
		return biLogServerUrl;
	}

	public String getBillingServerUrl() {
		return billingServerUrl;
	}

	public long getGoogleCheckoutPurchaseTimeout() {
		return googleCheckoutPurchaseTimeout;
	}

	public String getPaymentServerUrl() {
		return paymentServerUrl;
	}

	public String getStoreGatewayServerUrl() {
		return storeGatewayServerUrl;
	}
	
	public boolean isOutOfServiceStore() {
		return isOutOfServiceStore;
	}

	public String getUnavailableServiceInfo() {
		return unavailableServiceInfo;
	}

	public void setBiLogServerUrl(String biLogServerUrl) {
		this.biLogServerUrl = biLogServerUrl;
	}

	public void setBillingServerUrl(String billingServerUrl) {
		this.billingServerUrl = billingServerUrl;
	}

	public void setGoogleCheckoutPurchaseTimeout(
			long googleCheckoutPurchaseTimeout) {
		this.googleCheckoutPurchaseTimeout = googleCheckoutPurchaseTimeout;
	}

	public void setOutOfServiceStore(boolean isOutOfServiceStore) {
		this.isOutOfServiceStore = isOutOfServiceStore;
	}

	public void setPaymentServerUrl(String paymentServerUrl) {
		this.paymentServerUrl = paymentServerUrl;
	}

	public void setStoreGatewayServerUrl(String storeGatewayServerUrl) {
		this.storeGatewayServerUrl = storeGatewayServerUrl;
	}

	public void setUnavailableServiceInfo(String unavailableServiceInfo) {
		this.unavailableServiceInfo = unavailableServiceInfo;
	}

	@Override
	public String toString() {
		return "PaymentConfiguration [paymentServerUrl=" + paymentServerUrl
				+ ", billingServerUrl=" + billingServerUrl
				+ ", storeGatewayServerUrl=" + storeGatewayServerUrl
				+ ", biLogServerUrl="
				+ biLogServerUrl + ", googleCheckoutPurchaseTimeout="
				+ googleCheckoutPurchaseTimeout
				+ ", isOutOfServiceStore=" + isOutOfServiceStore
				+ ", unavailableServiceInfo="
				+ unavailableServiceInfo + "]";
	}

}
