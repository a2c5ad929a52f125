/*
 * Entry point for the Olleh store flow, kept as a StoreAction singleton. purchase shows a progress
 * dialog on the UI thread and hands the prepare request to OllehPrepareCommand on the thread pool.
 * The outcome never comes back through the return value; it reaches the caller through
 * PaymentUtil.runPurchaseCallback on the current PaymentHeader held by PaymentStateManager.
 */
package com.ixrorio.hsp.payment.olleh;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.olleh.command.OllehPrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class OllehPurchase implements StoreAction {
	/**
	 * Created lazily by getInstance; releaseInstance only drops the reference, so the next
	 * getInstance call builds a new object.
	 */
	private static OllehPurchase instance = null;

	private OllehPurchase() {
	}

	public static synchronized OllehPurchase getInstance() {
		if (instance == null) {
			instance = new OllehPurchase();
		}
		return instance;
	}

	public static void releaseInstance() {
		instance = null;
	}

	@Override
	public boolean closePaymentService() {
		// This class holds no open resources, so there is nothing to close.
		return true;
	}

	@Override
	public boolean purchase(final Activity activity) {
		if (activity == null) {
			return false;
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));

				try {
					// The prepare request runs off the UI thread; if submitting it throws, the
					// failure is reported at the CL200 prepare stage instead.
					HSPThreadPoolManager.execute(new OllehPrepareCommand(activity));
				} catch (Exception e) {
					String errorMessage = "Fail to start Olleh View.";
					String defaultMessage = ResourceUtil.getString("hsp.payment.err.msg.exception");
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, errorMessage, defaultMessage, null, e);
				}
			}
		});
		return true;
	}
}
