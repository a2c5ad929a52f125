/*
 * Runs the T Store purchase screen on top of the library's IAPActivity. onCreate reads the current
 * payment header from PaymentStateManager and configures the library with the intent's app id and
 * a TStoreIAPOnClientListener. It then opens the purchase dialog keyed by the transaction id and
 * records the request stage as successful. Each overridden library entry point wraps the
 * superclass call, so an exception becomes a library-exception callback and then finishes the
 * activity. onDestroy reports a user cancel when no purchase result was recorded, then clears the
 * shared current header.
 */
package com.ixrorio.hsp.payment.tstore.activity;

import android.os.Bundle;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLibSetting;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class TStoreIAPActivity extends IAPActivity {
    private static final String TAG = "TStoreIAPActivity";
    
    /**
     * Always reports at the CL300 request stage, whichever override caught the error, and then
     * closes the screen so the user is not left on the translucent layout.
     */
    private void processException(final Exception e, final PaymentHeader header) {
        PaymentUtil.runPurchaseCallback(header, header.getProductId(),
                ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                528387, "TStoreIAPActivity exception",
                ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);    
        PaymentUtil.finishActivity(TStoreIAPActivity.this);        
    }

    @Override
    protected void goIAPLibProcess() {
        // The header is captured before the superclass call, as in the other wrappers, so the
        // catch reports against the payment that was current when the call began.
        final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();        
        try {
            super.goIAPLibProcess();
        } catch (Exception e) {
            processException(e, header);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        // A txId of zero or less means there is no usable transaction; for example, 0 leads to a
        // "Not found txId" callback and finish without opening any dialog.
        final long TxId = header.getTxId();
        final String productId = header.getProductId();
        try {
            setContentView(ResourceUtil.getLayout("hsp_payment_translucent"));            
            final String appId = getIntent().getStringExtra("appId");
            final String productName = getIntent().getStringExtra("productName");            
            if (TxId <= 0) {
                PaymentUtil.runPurchaseCallback(header, header.getProductId(),
                        ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                        528387, "Not found txId",
                        ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
                PaymentUtil.finishActivity(this);
            } else {
                // The library is initialised with the app id and this screen's listener before the
                // purchase dialog is opened.
                final IAPLibSetting setting = new IAPLibSetting();
                setting.AppID = appId;
                setting.BP_IP = null;
                setting.BP_Port = 0;
                // The listener keeps this activity so that its callbacks can finish it and hand it
                // to follow-up commands.
                setting.ClientListener = new TStoreIAPOnClientListener(this);
                this.IAPLibInit(setting);
                // The transaction id goes in as a string through the third parameter, and the user
                // id is null.
                popPurchaseDlg(productId, productName, String.valueOf(TxId), null);
                // Records the request stage as SUCCESS with an empty extra value once the dialog
                // call has returned.
                PaymentUtil.updateClientStatus(this.getApplicationContext(), header,
                        ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.SUCCESS, "");
            }
        } catch (Exception e) {
            processException(e, header);
        }
    }

    @Override
    protected void onDestroy() {
        final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        // NONE means nothing recorded a result before the screen closed, so leaving the screen
        // counts as a user cancel, reported at the stage taken from the header's current status.
        if (PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE) {
            PaymentUtil.runPurchaseCallback(header, header.getProductId(),
                    ClientStatus.getClientStatus(header.getStatus()), ClientStatusCode.USER_CANCELED,
                    524296, "User cancel action", ResourceUtil
                            .getString("hsp.payment.err.msg.purchase.canceled"), null, null);
        }
        // Cleared before super.onDestroy so that later reads of the current header see null
        // instead of this finished payment.
        PaymentStateManager.setCurrentPaymentHeader(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Lifecycle errors from the library are only logged, with no purchase callback, so the
        // pause and resume steps never end the flow.
        try {
            super.onPause();
        } catch (final Exception e) {
            Log.e(TAG, "onPause Exception", e);
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (final Exception e) {
            Log.e(TAG, "onResume Exception", e);
        }
    }

    @Override
    protected void popPurchaseDlg(final String Pid, final String PName, final String Being,
            final String UserId) {
        final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        try {
            // Being carries the transaction id passed in from onCreate.
            Log.d(TAG, "popPurchaseDlg tid : " + Being);
            super.popPurchaseDlg(Pid, PName, Being, UserId);
        } catch (Exception e) {
            processException(e, header);
        }
    }
    
    @Override
    public void popupJoinDlg() {
        final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        try {
            super.popupJoinDlg();
        } catch (Exception e) {
            processException(e, header);
        }
    }
    
    @Override
    public void popupYesNoDlg(final String msg) {
        final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        try {
            super.popupYesNoDlg(msg);
        } catch (Exception e) {
            processException(e, header);
        }
    }    
}
