package com.ixrorio.hsp.payment.core;

import android.app.Activity;

/**
 * One store's purchase flow, chosen by StoreActionFactory from HSP_PAYMENT_STORE_ID.
 */
public interface StoreAction {
	/** Starts the store's purchase flow for the current payment header. */
	boolean purchase(Activity activity);

	/** Releases what the store flow holds. */
	boolean closePaymentService();
}
