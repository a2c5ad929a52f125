/*
 * Starts a purchase for the payment currently held by PaymentStateManager. The header is read from
 * shared state, not passed in, so it must be set before purchase is called. Building the singleton
 * registers a UI URI for the purchase view. Each purchase call then shows a processing dialog on
 * the activity's UI thread and submits a prepare command to the shared thread pool. If the command
 * cannot be submitted, the failure goes out through the purchase callback with a library-exception
 * status.
 */
package com.ixrorio.hsp.payment.googleplay.v3;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.command.GooglePlayPrepareCommand;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * Store execute START
 */
public class GooglePlayPurchase implements StoreAction {
	/**
	* log tag 
	*/
	private static final String TAG = "GooglePlayPurchase";
	/**
	 * Singleton
	 */
	private static GooglePlayPurchase instance = null;
	
	/**
	 * Returns the singleton instance, creating it if needed
	 * 
	 * @return GooglePlayPurchase
	 */
	public synchronized static GooglePlayPurchase getInstance() {
		// Synchronized so two threads cannot both see null and each build an instance, which would
		// register the UI URI twice.
		if(instance == null) {
			instance = new GooglePlayPurchase();
		}
		
		return instance;
	}
	
	/**
	 * Release instance
	 */
	public static void releaseInstance() {
		// The next getInstance call builds a fresh instance, which runs the constructor and
		// registers the URI again.
		instance = null;
	}
		
	/**
	 * Constructor
	 */
	private GooglePlayPurchase() {
		// Lets the purchase view be opened by this URI, with the given query options applied to
		// it.
		HSPUiFactory.registerUiUri("payment.google.purchase", "com.ixrorio.hsp.payment.googleplay.v3.GooglePlayView", "_topbarShow=false&_gnbShow=false");
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean purchase(final Activity activity) {
		boolean result = false;

		// 파라메터 체크 
		if (activity == null) {
			Log.e(TAG, "param : activity is null!!");
		} else {
			// True only means the work was queued on the UI thread; the purchase outcome arrives
			// later through the callback.
			result = true;
			
			activity.runOnUiThread(new Runnable() {


				/**
				 * {@inheritDoc}
				 */
				@Override
				public void run() {
					PaymentHeader paymentHeader = (PaymentHeader) PaymentStateManager.getCurrentPaymentHeader();
					
					// 구매처리중 화면
					PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));

					try {
						// 결제처리 및 구매 입력
						HSPThreadPoolManager.execute(new GooglePlayPrepareCommand(activity));
					} catch(Exception e) {
						PaymentUtil.runPurchaseCallback(
								paymentHeader,
								paymentHeader.getProductId(),
								ClientStatus.CL200_PREPARE_PURCHASE,
								ClientStatusCode.LIBRARY_EXCEPTION,
								528387,
								"Fail to start GooglePlayPrepareCommand",
								ResourceUtil.getString("hsp.payment.err.msg.exception"), 
								null, 
								e);						
					}					
				}
			});			
		}
		
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean closePaymentService()
	{
		// Holds no resources of its own, so closing always reports success.
		return true;
	}
}
