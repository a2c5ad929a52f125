/*
 * Starts a T Store purchase. purchase posts work to the activity's UI thread, which shows a
 * progress dialog and submits a TStorePrepareCommand to the shared thread pool. If submitting
 * throws, the purchase callback is run with a prepare-stage library-exception status. The class is
 * a lazily created singleton, and releaseInstance drops it so the next getInstance builds a fresh
 * one.
 */
package com.ixrorio.hsp.payment.tstore;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.command.TStorePrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class TStorePurchase implements StoreAction {
    private static TStorePurchase instance = null;

    /**
     * Synchronized so that two first calls racing each other still create a single instance.
     */
    public static synchronized TStorePurchase getInstance() {
        if (instance == null) {
            instance = new TStorePurchase();
        }
        return instance;
    }

    public static void releaseInstance() {
        instance = null;
    }

    private TStorePurchase() {
    }

    @Override
    public boolean purchase(final Activity activity) {
        // With no activity there is no UI thread to post to, so failure is reported at once.
        if (activity == null) {
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The header is read before dispatching so that the catch block can report against
                // the same payment.
                PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
                PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
                try {
                    HSPThreadPoolManager.execute(new TStorePrepareCommand(activity));
                } catch (Exception e) {
                    PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.LIBRARY_EXCEPTION,
                            528387, "Fail to start T Store View.",
                            ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
                }
            }
        });
        // True only means the work was posted to the UI thread; the real outcome arrives later
        // through the purchase callback.
        return true;
    }


	@Override
	public boolean closePaymentService() {
		return true;
	}

}
