/*
 * Starts a purchase for the ChuKong store. purchase moves to the UI thread, shows a progress
 * dialog and hands a ChuKongPrepareCommand to the shared thread pool, which carries the flow on
 * off the UI thread. The class is a lazily created singleton: getInstance builds it on first use,
 * and releaseInstance drops it so the next getInstance builds a new one. The payment header is
 * read from PaymentStateManager rather than passed in, so it must be set before purchase is
 * called.
 */
package com.ixrorio.hsp.payment.chukong;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.chukong.command.ChuKongPrepareCommand;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;

public class ChuKongPurchase implements StoreAction {
	private static ChuKongPurchase instance = null;

	private ChuKongPurchase() {

	}

	public static synchronized  ChuKongPurchase getInstance(){
		if (instance == null) instance = new ChuKongPurchase();
		return instance;
	}

	public static void releaseInstance() {
		instance =null;
	}

	/**
	 * Returns false only when activity is null. Otherwise it returns true as soon as the work is
	 * posted, before prepare has run, so later failures reach the caller only through the purchase
	 * callback.
	 */
	public boolean purchase(final Activity activity) {
		boolean isRequestSuccess = true;
		if (activity == null) {
			isRequestSuccess = false;
		} else {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
					PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));

					try {
						ChuKongPrepareCommand command = new ChuKongPrepareCommand(activity);
				    	HSPThreadPoolManager.execute(command);
					} catch(Exception e) {
						// If creating or submitting the command throws, the failure is reported at
						// the prepare stage with the exception attached. The progress dialog shown
						// above is not stopped on this path.
						PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "Fail to start ChuKongPrepareCommand", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
					}
				}
			});
		}
		return isRequestSuccess;
	}

	@Override
	public boolean closePaymentService() {		
		// There is nothing to release here, so this reports success without doing any work.
		return true;
	}
}
