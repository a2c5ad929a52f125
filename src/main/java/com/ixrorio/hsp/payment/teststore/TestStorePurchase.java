/*
 * Store action for the test store: a lazily created shared instance that starts a purchase by
 * running the prepare step on the thread pool. purchase posts to the UI thread, shows a progress
 * dialog and submits TestStorePrepareCommand. A failure to submit is reported as a CL200 library
 * exception. It returns true at once, and the real outcome arrives later through the purchase
 * callback. releaseInstance drops the instance so the next getInstance builds a new one.
 */
package com.ixrorio.hsp.payment.teststore;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.teststore.command.TestStorePrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class TestStorePurchase implements StoreAction {
    private static TestStorePurchase instance = null;

    private TestStorePurchase() {
    }

    /**
     * Created on the first call and reused until releaseInstance clears it.
     */
    public static TestStorePurchase getInstance() {
        if (instance == null)
            instance = new TestStorePurchase();
        return instance;
    }

    public static void releaseInstance() {
        instance = null;
    }

    @Override
    public boolean closePaymentService() {
        // Nothing is held open by this store, so closing always reports success.
        return true;
    }

    @Override
    public boolean purchase(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
                // Stays visible until TestStore.purchase stops it just before showing the
                // confirmation dialog.
                PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));

                try {
                	HSPThreadPoolManager.execute(new TestStorePrepareCommand(activity));

                } catch (Exception e) {
                    // Covers only failure to submit the command; errors inside the command are
                    // reported by the command itself.
                    PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.LIBRARY_EXCEPTION, 528387, "Fail to start Test Store View.", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
                }
            }
        });
        // True means the request was posted, not that the purchase succeeded.
        return true;
    }

}
