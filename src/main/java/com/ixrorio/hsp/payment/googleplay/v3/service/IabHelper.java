/*
 * Drives in-app billing through the service that startSetup binds. Setup checks support for API 3.
 * An inventory query and a consume each run on a new thread of their own, and the purchase flow
 * starts the store's screen from an activity. Setup, query and consume results are posted to the
 * UI thread. The purchase answer arrives later through handleActivityResult, which finds its
 * listener by the request code stored when the flow began. dispose sets a flag that the posted
 * callbacks check, and it drops a waiting purchase.
 */
package com.ixrorio.hsp.payment.googleplay.v3.service;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.BillingService;
import com.android.vending.billing.IInAppBillingService;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabResult;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;

/**
 * Google Play in-app billing (API 3) for GooglePlayView: setup, owned purchases, the purchase
 * flow and consumption. Listeners are called on the main thread. There is no public key here:
 * purchases are not verified on the device; the server checks the signed data in add item.
 */
public class IabHelper {
	private static final String TAG = "IabHelper";

	/**
	 * Codes 0 and 1 come from the billing service. The negative codes are results this class
	 * builds itself for failures the service does not report, such as a thrown call or a missing
	 * token.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_MISSING_TOKEN = -1007;

	/**
	 * Item type sent with every service call, so only in-app items are checked, listed, bought and
	 * consumed.
	 */
	private static final String ITEM_TYPE_INAPP = "inapp";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Context mContext;
	private IInAppBillingService mService;
	/**
	 * Set by dispose. Each posted setup, query and consume callback checks it on the UI thread and
	 * is dropped once it is true.
	 */
	private boolean mDisposed;
	/**
	 * The purchase in flight. It is set only after the service returns a buy intent with response
	 * 0, and handleActivityResult reads and clears it.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * Binding and the support check run on the calling thread. Any exception they throw becomes
	 * IABHELPER_REMOTE_EXCEPTION, and every result reaches the listener through the UI thread.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		IabResult result;
		try {
			mService = BillingService.bind(mContext);
			// Any nonzero response is passed on as the result code, with the failure message.
			int response = mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
			result = response == BILLING_RESPONSE_RESULT_OK ? new IabResult(response, "Setup successful.")
					: new IabResult(response, "Error checking for billing v3 support.");
		} catch (Exception e) {
			result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
		}
		post(result, listener);
	}

	private void post(final IabResult result, final OnIabSetupFinishedListener listener) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				if (!mDisposed && listener != null) {
					listener.onIabSetupFinished(result);
				}
			}
		});
	}

	/**
	 * Lists owned, unconsumed items on a new thread. The listener gets an Inventory object in
	 * every case, so the result must be checked before the inventory is trusted.
	 */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		new Thread(new Runnable() {
			public void run() {
				final Inventory inventory = new Inventory();
				IabResult result;
				try {
					// The last argument is the continuation token. Null asks for the first page,
					// and no further page is requested.
					Bundle owned = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
					int response = owned.getInt("RESPONSE_CODE");
					if (response != BILLING_RESPONSE_RESULT_OK) {
						result = new IabResult(response, "Error refreshing inventory (querying owned items).");
					} else {
						ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
						// The two lists are parallel: signatures.get(i) signs data.get(i). A
						// missing data list ends as a successful, empty inventory.
						for (int i = 0; data != null && i < data.size(); i++) {
							// A purchase whose JSON does not parse throws out of the loop, and the
							// whole query reports IABHELPER_REMOTE_EXCEPTION.
							inventory.addPurchase(new Purchase(data.get(i), signatures.get(i)));
						}
						result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
					}
				} catch (Exception e) {
					Log.e(TAG, "queryInventory", e);
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error refreshing inventory.");
				}
				final IabResult finalResult = result;
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						if (!mDisposed && listener != null) {
							listener.onQueryInventoryFinished(finalResult, inventory);
						}
					}
				});
			}
		}, "IabHelper-query").start();
	}

	/**
	 * Consumes one purchase on a new thread. The listener gets the same Purchase back together
	 * with the result.
	 */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		new Thread(new Runnable() {
			public void run() {
				IabResult result;
				try {
					String token = purchase.getToken();
					// Checked before any service call: a null or empty token gives
					// IABHELPER_MISSING_TOKEN, and nothing is sent.
					if (token == null || token.length() == 0) {
						result = new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
					} else {
						int response = mService.consumePurchase(3, mContext.getPackageName(), token);
						result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
								? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
					}
				} catch (Exception e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming.");
				}
				final IabResult finalResult = result;
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						if (!mDisposed && listener != null) {
							listener.onConsumeFinished(purchase, finalResult);
						}
					}
				});
			}
		}, "IabHelper-consume").start();
	}

	/**
	 * Starts the store's purchase screen; its answer comes back through handleActivityResult. A
	 * purchase the user cancels ends with IABHELPER_USER_CANCELLED.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		IabResult result;
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			if (response == BILLING_RESPONSE_RESULT_USER_CANCELED) {
				result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
			} else if (response != BILLING_RESPONSE_RESULT_OK) {
				result = new IabResult(response, "Unable to buy item");
			} else {
				// Stored before the screen starts, so that handleActivityResult can match the
				// answer's request code and find the listener.
				mRequestCode = requestCode;
				mPurchaseListener = listener;
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				if (pendingIntent != null) {
					// The answer comes to the activity's onActivityResult, which has to pass it to
					// handleActivityResult before the listener is called.
					act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
					return;
				}
				// The service finished the purchase without a screen: its answer is in the bundle.
				Intent data = new Intent();
				data.putExtras(buyIntentBundle);
				// Goes through the same parsing as a screen's answer. The bundle's own
				// RESPONSE_CODE is 0 on this path, so it counts as OK.
				handleActivityResult(requestCode, Activity.RESULT_OK, data);
				return;
			}
		} catch (Exception e) {
			Log.e(TAG, "launchPurchaseFlow", e);
			result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
		}
		// Failures that happen before any screen reach the listener at once on the calling thread,
		// with a null purchase.
		if (listener != null) {
			listener.onIabPurchaseFinished(result, null);
		}
	}

	/** Handles the purchase screen's answer; false when it is not this helper's request. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Also false when nothing is pending, for example after the listener was already used or
		// dispose was called.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before the call, so one answer is delivered only once and the listener can start
		// a new purchase that sets these fields again.
		mPurchaseListener = null;
		IabResult result;
		Purchase purchase = null;
		if (data == null) {
			result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
		} else if (resultCode == Activity.RESULT_OK && data.getIntExtra("RESPONSE_CODE", 0) == BILLING_RESPONSE_RESULT_OK) {
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			try {
				purchase = new Purchase(purchaseData, signature);
				result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
			} catch (Exception e) {
				result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
		} else {
			result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
		}
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	/**
	 * Queued callbacks are dropped and a waiting purchase answer is ignored. Later calls have no
	 * service to use.
	 */
	public void dispose() {
		mDisposed = true;
		mService = null;
		mPurchaseListener = null;
	}
}
