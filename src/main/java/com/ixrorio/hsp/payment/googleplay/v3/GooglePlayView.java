/*
 * Runs one in-app billing purchase for the product in the current payment header. onCreate sets up
 * the billing helper and queries owned items. If the product is already owned, it is consumed at
 * once; otherwise the user confirms and the purchase flow launches with a base64 JSON developer
 * payload. A successful purchase is logged to the server and then consumed, and a successful
 * consume hands the purchase to an add-item command on the thread pool. Most failure paths report
 * through PaymentUtil.runPurchaseCallback and close all views. onClose disposes the helper,
 * reports a user cancel if no result was recorded, and clears the current payment header.
 */
package com.ixrorio.hsp.payment.googleplay.v3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.command.GooglePlayAddItemCommand;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabResult;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper;
import com.ixrorio.hsp.payment.googleplay.v3.service.Inventory;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * Store execute View
 */
public class GooglePlayView extends ContentViewContainer {
	/**
	 * Log tag
	 */
	private static final String TAG = "GooglePlayView";
	
	/**
	 * Set from the header in onCreate; both the inventory lookup and the purchased-SKU check use
	 * it.
	 */
	private String mProductId = null;

	
	/**
	 * Google Play
	 */
	private IabHelper mIabHelper = null;	
	
	/**
	 * Constructor.
	 * 
	 * @param uri
	 */
	public GooglePlayView(HSPUiUri uri) {
		super(uri);
		// The translucent layout leaves the view as a host for the dialogs and the billing flow
		// rather than a screen of its own.
		this.setView(ResourceUtil.getLayout("hsp_payment_translucent"));
	}
	
	/**
	 * close Google Play View
	 */
	public static void closeGooglePlayView() {
		// Static so the listeners and other classes can call it. Any exception while closing is
		// caught and logged, so callers on failure paths never see a second error.
		try {
			DialogManager.closeProgressDialog();
			// Keeps the shared flag in step with the dialog that was just dismissed.
			PaymentStateManager.setShowingProgressDialog(false);

			HSPUiLauncher.getInstance().closeAllView();
		} catch(Exception e) {
			Log.e(TAG, "onPurchaseStateChange error", e);
		}
	}
	
	/**
	 * Verifies the developer payload of a purchase.
	 * Currently only logs the payload and accepts it.
	 */
    private boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

		Log.d(TAG, "verifyDeveloperPayload payload : " + payload);

    	// Any payload is accepted, so a purchase found in the inventory always passes this check.
    	return true; 
    }

	
	/**
	 * On activity result handler
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			// Results for a purchase flow launched by the helper reach
			// mIabPurchaseFinishedListener through this call.
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClose() {
		Log.d(TAG, "Destroying helper.");
		// The helper is disposed and dropped before the purchase result is settled below.
		if (mIabHelper != null) mIabHelper.dispose();
		mIabHelper = null;

		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		
		try {
			DialogManager.closeProgressDialog();
			PaymentStateManager.setShowingProgressDialog(false);
		} catch(Exception e) {
			Log.e(TAG, "onDestroy Fail.", e);
		} finally {
			// NONE means no listener recorded a result for this payment. Closing in that state is
			// reported as a user cancel with the header's current status. Because this runs in
			// finally, the report happens even if closing the dialog threw.
			if(PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE) {
				PaymentUtil.runPurchaseCallback(
						paymentHeader,
						paymentHeader.getProductId(),
						ClientStatus.getClientStatus(paymentHeader.getStatus()),
						ClientStatusCode.USER_CANCELED,
						524296,
						"User Canceled.", 
						ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), 
						null, 
						null);				
			}

			// Cleared last, after any cancel report has used the header, so the next purchase
			// starts from no header.
			PaymentStateManager.setCurrentPaymentHeader(null);
		}
		
		super.onClose();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate() {
		super.onCreate();

		// The header must be set before the view is opened; the product ID and txId used below
		// come from it.
		PaymentHeader paymentHeader = (PaymentHeader) PaymentStateManager.getCurrentPaymentHeader();
		
		try {
			mProductId = paymentHeader.getProductId();
			Log.d(TAG, "product ID : " + mProductId);
			
			mIabHelper = new IabHelper(ResourceUtil.getContext());
			
			// Start setup. This is asynchronous and the specified listener
			// will be called once setup completes.
			Log.d(TAG, "Starting setup.");
			// Setup is asynchronous, so the inventory query and everything after it run inside
			// this listener.
			mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.d(TAG, "Setup finished.");

					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						Log.d(TAG, "Problem setting up in-app billing: " + result);
						return;
					}

					// IAB is fully set up. Now, let's get an inventory of stuff we own.
					Log.d(TAG, "Setup successful. Querying inventory.");
					mIabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

							Log.d(TAG, "Query inventory finished.");

							// Is it a failure?
							if (result.isFailure()) {
								Log.e(TAG, "Failed to query inventory: " + result);
								return;
							}

							// Is there an owned, unconsumed purchase of the current product?
							Purchase gasPurchase = inventory.getPurchase(mProductId);
							// An already owned, unconsumed copy of the product skips the confirm
							// dialog. It goes straight to consumption and then to provisioning in
							// mConsumeFinishedListener.
							if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
								Log.d(TAG, "We have gas. Consuming it.");
								mIabHelper.consumeAsync(inventory.getPurchase(mProductId), mConsumeFinishedListener);
								return;
							}

							Log.d(TAG, "launchPurchaseFlow.");
							// Yes launches the purchase flow. No only closes all views; no
							// callback is run from this listener.
							DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.payment.msg.confirm.purchase"),
																							 ResourceUtil.getString("hsp.payment.btn.yes"),
																							 new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									PaymentHeader paymentHeader = (PaymentHeader) PaymentStateManager.getCurrentPaymentHeader();

									try {
										// Dismiss the dialog
										dialog.dismiss();

										// Developer payload is the payment data as JSON, sent base64 encoded
										String developerPayload = PaymentUtil.makeJSONString(PaymentUtil.makeDeveloperPayloadMapForGoogle(paymentHeader));

										// NO_WRAP keeps the base64 text on one line. getBytes uses
										// the platform default charset.
										String base64EncodedPayload = new String(Base64.encode(developerPayload.getBytes(), Base64.NO_WRAP));
										Log.d(TAG, "developerPayload: " + developerPayload + "byte: " + base64EncodedPayload + "len: " + base64EncodedPayload.length());
										
										// The request code is the txId narrowed to int, which
										// keeps only its low 32 bits. For example, 4294967297
										// becomes 1.
										mIabHelper.launchPurchaseFlow(ResourceUtil.getActivity(), 
																				    mProductId, 
																					(int) paymentHeader.getTxId(),
																					mIabPurchaseFinishedListener, 
																					new String(Base64.encode(developerPayload.getBytes(), Base64.NO_WRAP)));
									} catch(Exception e) {
										PaymentUtil.runPurchaseCallback(
												paymentHeader,
												paymentHeader.getProductId(),
												ClientStatus.CL200_PREPARE_PURCHASE,
												ClientStatusCode.LIBRARY_EXCEPTION,
												528387,
												"Fail to start google checkout view.", 
												ResourceUtil.getString("hsp.payment.err.msg.exception"), 
												null, 
												e);
										closeGooglePlayView();

										onActivityResult((int) paymentHeader.getTxId(), Activity.RESULT_OK, null);
									}
								}
							}, 
							ResourceUtil.getString("hsp.payment.btn.no"), 
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									closeGooglePlayView();
								}
							});
						}
					});
				}
			});
		} catch(Exception e) {
			// Catches only exceptions thrown synchronously while reading the header, creating the
			// helper or starting setup. Errors raised later inside the async listeners are not
			// caught here.
			PaymentUtil.runPurchaseCallback(
					paymentHeader,
					paymentHeader.getProductId(),
					ClientStatus.CL200_PREPARE_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387,
					"GoogleCheckoutView exception", 
					ResourceUtil.getString("hsp.payment.err.msg.exception"), 
					null, 
					e);
			closeGooglePlayView();
		}
	}

	/**
	 * Listener that's called when a purchase flow finishes
	 */
	private IabHelper.OnIabPurchaseFinishedListener mIabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " +	purchase);

			PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader(); 
			
			// On failure, the processing dialog is stopped, the failure is reported, and the views
			// are closed. Only the user-cancel case also records a purchase result.
			if (result.isFailure()) {
				Log.e(TAG, "Error purchasing: " + result);
				
				// Stop
				DialogManager.closeProgressDialog();
				PaymentStateManager.setShowingProgressDialog(false);

				// -1005: user canceled the purchase
				if(result.getResponse() == -1005) {
					Log.d(TAG, "user canceled purchase : product ID " + paymentHeader.getProductId());
					PaymentUtil.runPurchaseCallback(
							paymentHeader,
							paymentHeader.getProductId(),
							ClientStatus.CL400_PREPAY_PURCHASE,
							ClientStatusCode.USER_CANCELED,
							524296,
							"Google play user canceled.",
							ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), 
							null, 
							null);	
					// Recording CANCEL stops onClose from sending a second cancel callback for
					// this payment.
					PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);						
					
				} else {
					PaymentUtil.runPurchaseCallback(
							paymentHeader,
							paymentHeader.getProductId(),
							ClientStatus.CL400_PREPAY_PURCHASE,
							ClientStatusCode.RESPONSE_FAIL,
							528389,
							"Google play response fail.",
							ResourceUtil.getString("hsp.payment.err.msg.exception"), 
							null, 
							null);
				}
				
				closeGooglePlayView();
				return;
			}

			Log.d(TAG, "Purchase successful.");

			// Logged on the thread pool so the server write does not run on the listener's thread;
			// 0 is passed with the success message.
			HSPThreadPoolManager.execute(new Runnable() {
				@Override
				public void run() {
					ServerRequestManager.writeLog(new ClientStatusData(paymentHeader, "Google Checkout Purchase Success.", 0));
				}
			});


			// Only a purchase of the current product is consumed. A purchase with any other SKU is
			// neither consumed nor reported here.
			if (purchase.getSku().equals(mProductId)) {
				// bought the current product, so consume it.
				Log.d(TAG, "Purchase is item. Starting item consumption.");
				mIabHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	};


	/**
	 * Shared by both routes to consumption: an already owned purchase found in onCreate and a
	 * newly completed purchase flow.
	 */
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
			
			PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

			// Only the current product is consumed, so the consumed sku isn't checked.
			if (result.isSuccess()) {
				// successfully consumed, so the item is given to the user
				Log.d(TAG, "Consumption successful. Provisioning.");

				// 구매처리중 화면
				PaymentUtil.showProgressDialog(ResourceUtil.getActivity(), ResourceUtil.getString("hsp.payment.msg.processing"));

				// The progress dialog is shown before the add-item command is submitted. If
				// submission throws, the failure is reported with the add-item status and the
				// views are closed.
				try {
					// 아이템 지급 
					HSPThreadPoolManager.execute(new GooglePlayAddItemCommand(purchase));
				} catch (Exception e) {
					PaymentUtil.runPurchaseCallback(
							paymentHeader,
							paymentHeader.getProductId(),
							ClientStatus.CL500_ADD_ITEM,
							ClientStatusCode.LIBRARY_EXCEPTION,
							528387,
							"Cannot start addItem",
							ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), 
							null, 
							e);
					closeGooglePlayView();
				}						

			}
			else {
				// handle error
				Log.e(TAG, "Error while consuming: " + result);
				
				// A failed consume is reported with the add-item status and the give-item-fail
				// message, and the views are closed.
				PaymentUtil.runPurchaseCallback(
						paymentHeader,
						paymentHeader.getProductId(),
						ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.UNKNOWN,
						528387,
						"Error while consumingm",
						ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), 
						null, 
						null);
				closeGooglePlayView();
			}
		}
	};
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPause() {
		Log.d(TAG, "onPause Called.");
		
		// The shared payment timer is cancelled whenever this view is paused.
		PaymentStateManager.cancelTimer();
		super.onPause();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		// An exception from the parent's resume is logged instead of being passed to the caller.
		try {
			Log.d(TAG, "onResume called.");
			super.onResume();
		} catch(Exception e) {
    		Log.e(TAG, "onResume exception : ", e);
		}
	}
}
