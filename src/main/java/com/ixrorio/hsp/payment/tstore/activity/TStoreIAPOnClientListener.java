/*
 * Receives the T Store library's callbacks for the purchase screen and turns them into payment
 * steps. Dialog cancels, dialog errors, dismissals and join-cancel only finish the activity. That
 * leaves TStoreIAPActivity.onDestroy to report a user cancel if no result was set. A completed
 * purchase shows progress and submits TStoreAddItemCommand to the thread pool, while
 * onItemQueryComplete records the prepay stage and sends a log record on a pool thread. onError
 * reports a response failure, except for one value and code pair that it treats as a completed
 * purchase.
 */
package com.ixrorio.hsp.payment.tstore.activity;

import com.feelingk.iap.IAPLib;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.command.TStoreAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;

public class TStoreIAPOnClientListener implements IAPLib.OnClientListener {
    private static final String TAG = "TStoreIAPOnClientListener";
    /**
     * The screen this listener serves; every finish and every follow-up command targets it.
     */
    private final TStoreIAPActivity mActivity;

    public TStoreIAPOnClientListener(final TStoreIAPActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onDlgAutoPurchaseInfoCancel() {
        Log.d(TAG, "onDlgAutoPurchaseInfoCancel called.");
        // Finishing here leads to onDestroy, which sends the cancel callback when no purchase
        // result is set.
        mActivity.finish();
    }

    @Override
    public void onDlgError() {
        Log.d(TAG, "onDlgError called.");
        mActivity.finish();
    }

    @Override
    public void onDlgPurchaseCancel() {
        Log.d(TAG, "onDlgPurchaseCancel called.");
        mActivity.finish();
    }

    @Override
    public void onError(final int Value, final int Code) {
        final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        try {
            Log.d(TAG, "onError value : " + Value + " code : " + Code);
            // Value 2003 with a negative Code takes the same add-item path as a completed
            // purchase. For example, (2003, -1) calls onItemPurchaseComplete, while (2003, 5) or
            // (100, -1) produces the CL400 failure callback.
            if (Value == 2003 && Code < 0) {
                onItemPurchaseComplete();
            } else {
                // This branch reports the failure but does not finish the activity itself.
                PaymentUtil
                        .runPurchaseCallback(
                                header,
                                header.getProductId(),
                                ClientStatus.CL400_PREPAY_PURCHASE,
                                ClientStatusCode.RESPONSE_FAIL,
                                528387,
                                "TStore onError value : " + Value + ", code : " + Code,
                                ResourceUtil
                                        .getString("hsp.payment.err.msg.exception"),
                                null, null);
            }
        } catch (final Exception e) {
            // Exceptions here are only logged, so no purchase callback is sent for them.
            Log.e(TAG, "onError Exception", e);
        }
    }

    @Override
    public void onItemAuthInfo(final ItemAuthInfo info) {
        Log.d(TAG, "onItemAuthInfo called.");
    }

    @Override
    public void onItemPurchaseComplete() {
        Log.d(TAG, "onItemPurchaseComplete called.");
        // Read before the try so the catch block can build the digest from the same member number
        // and txId.
        final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        try {
            PaymentUtil.showProgressDialog(mActivity,
                    ResourceUtil
                            .getString("hsp.payment.msg.processing"));
            // The command receives the activity, on which the progress dialog is already showing.
            HSPThreadPoolManager.execute(new TStoreAddItemCommand(mActivity));
        } catch (final Exception e) {
            // The digest is taken over member number, key and txId joined in that order, the same
            // input onItemQueryComplete uses, and it goes out as the callback's extra value.
            final String md5 = SecurityUtil.makeMD5(header.getMemberNo() + "<SECURITY_KEY>"
                    + header.getTxId());
            PaymentUtil.runPurchaseCallback(header, header.getProductId(),
                    ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION,
                    528387, "Cannot start addItem",
                    ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), md5, e);
            // The screen is closed after reporting, because the add-item step never started.
            PaymentUtil.finishActivity(mActivity);
        }
    }

    @Override
    public Boolean onItemQueryComplete() {
        Log.d(TAG, "onItemQueryComplete called.");
        // The status update and the log request to the server run on a pool thread, off the
        // calling thread.
        HSPThreadPoolManager.execute(new Runnable() {
            
            @Override
            public void run() {
                try {
                    final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
                    final String md5 = SecurityUtil.makeMD5(header.getMemberNo() + "<SECURITY_KEY>" + header.getTxId());
                    PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), header, ClientStatus.CL400_PREPAY_PURCHASE,
                                ClientStatusCode.SUCCESS, md5);
                    final ClientStatusData clientStatusData = new ClientStatusData(header, md5, 0);
                    // -1 marks a failed send to the log server
                    if (ServerRequestManager.writeLog(clientStatusData).getCode() == -1) {
                        Log.d(TAG, "Finish to send the Purchase Log to the BI Log server. : fail");
                    } else {
                        Log.d(TAG, "Finish to send the Purchase Log to the BI Log server. : success");
                    }                
                } catch (Exception e) {
                    Log.e(TAG, "onItemQueryComplete exception", e);
                }
            }
        });
        // Returns true as soon as the task is queued, without waiting for the status update or the
        // log send.
        return true;
    }

    @Override
    public void onItemUseQuery(final ItemUse use) {
        Log.d(TAG, "onItemUseQuery called.");
    }

    @Override
    public void onJoinDialogCancel() {
        Log.d(TAG, "onJoinDialogCancel called.");
        mActivity.finish();
    }

    @Override
    public void onPurchaseDismiss() {
        Log.d(TAG, "onPurchaseDismiss called.");
        mActivity.finish();
    }

    @Override
    public void onWholeQuery(final ItemAuth[] auths) {
        Log.d(TAG, "onWholeQuery called.");
    }

}
