/*
 * Asks the HSP server to prepare the current payment and, on success, opens the registered
 * purchase screen; other outcomes are reported through PaymentUtil.runPurchaseCallback. The header
 * comes from PaymentStateManager and is changed in place: the transaction id returned by prepare
 * is stored on it before the client status is updated and the UI is launched. The result code
 * picks the branch: one code is treated as no response, zero as success, two codes open an
 * agreement page, and any other code is a failure carrying the server message. An exception from
 * any step becomes a LIBRARY_EXCEPTION callback.
 */
package com.ixrorio.hsp.payment.googleplay.v3.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class GooglePlayPrepareCommand implements Runnable {
    private final String TAG = "GooglePlayPrepareCommand";
    
    /**
     * Used only for its application context when recording the prepare status.
     */
    private final Activity mActivity;
    
    public GooglePlayPrepareCommand(Activity activity) {
        mActivity = activity;
    }
    
    public void run() {
        PaymentHeader payloadHeader = PaymentStateManager.getCurrentPaymentHeader();
        
        try {
            // Sent with an empty extra-info string.
            HSPPaymentResult result = ServerRequestManager.requestPrepare(payloadHeader, "");
            
            // This result is reported as NO_RESPONSE with a timeout message, and the callback
            // carries a fixed code rather than the received one.
            if (result.getCode() == 528389) {
                
                PaymentUtil.runPurchaseCallback(payloadHeader, payloadHeader.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE, 528384,
                        "Server has responded incorrectly", ResourceUtil
                                .getString("hsp.payment.err.msg.network.timeout"), null, null);
                
            } else if (result.getCode() == 0) {
                long prepareTxId = result.getTxId();
                
                // A success with no transaction id cannot be continued, so it is reported as a
                // failure before the header or the client status is touched.
                if (prepareTxId == 0) {
                    PaymentUtil
                            .runPurchaseCallback(payloadHeader, payloadHeader.getProductId(),
                                    ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                                    524289, "prepareResponse txId is zero.",
                                    ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
                } else {
                    // Stored before updateClientStatus and the launch so that both see the
                    // prepared transaction.
                    payloadHeader.setTxId(prepareTxId);
                    
                    Log.d(TAG, "Prepare success txId:" + prepareTxId);
                    
                    PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), payloadHeader,
                            ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS, "Prepare success");
                    
                    HSPUiUri uiUri = HSPUiFactory.getUiUri("payment.google.purchase");
                    // With no UI registered under this key the purchase screen cannot be shown, so
                    // the failure is reported at the request-purchase stage.
                    if (uiUri == null) {
                        PaymentUtil.runPurchaseCallback(payloadHeader, payloadHeader.getProductId(),
                                ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                                528387,
                                "HSP UiUri not registered", ResourceUtil.getString("hsp.payment.err.msg.not.login"),
                                null, null);
                    } else {
                        HSPUiLauncher.getInstance().launch(uiUri);
                    }
                }
            } else if (result.getCode() == 655618
                    || result.getCode() == 655619) {
                String url = result.getReturnUrl();
                
                PaymentUtil.runPurchaseCallback(payloadHeader, payloadHeader.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.DISAGREEMENT, result.getCode(),
                        "Needs Payment Agreement", null, "Needs Payment Agreement", null);
                PaymentUtil.showWebView(url);
            } else {
                // The server message fills the developer message and both following text slots.
                String message = result.getMessage();
                PaymentUtil.runPurchaseCallback(payloadHeader, payloadHeader.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, result.getCode(), message,
                        message, message, null);
            }
        } catch (Exception e) {
            // Catches exceptions from the request, the status update, the UI lookup and launch,
            // and the callbacks above.
            PaymentUtil.runPurchaseCallback(payloadHeader, payloadHeader.getProductId(),
                    ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387,
                    "SamsungAppsPrepareCommand exception",
                    ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
        }
    }
}
