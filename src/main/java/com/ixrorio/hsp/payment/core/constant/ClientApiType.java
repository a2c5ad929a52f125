package com.ixrorio.hsp.payment.core.constant;

/**
 * Kind of client API call a payment callback belongs to.
 */
public enum ClientApiType {
	/**
	 * The only kind: every payment callback belongs to a purchase.
	 */
	PURCHASE
}
