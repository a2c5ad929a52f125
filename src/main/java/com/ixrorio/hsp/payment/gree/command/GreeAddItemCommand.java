/*
 * Sends receipt data from a completed Gree payment to the server as an add-item request, then
 * reports the outcome through a purchase callback under the CL500_ADD_ITEM status. It reads the
 * shared current payment header from PaymentStateManager at the start and clears it in a finally
 * block, so the payment flow ends here whether the request succeeds, fails or throws.
 */
package com.ixrorio.hsp.payment.gree.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class GreeAddItemCommand implements Runnable  {
    private final String TAG = GreeAddItemCommand.class.getSimpleName();

    private final Activity	mActivity;
    /**
     * JSON receipt string built by the Gree payment listener. It is passed back in the callback
     * only on the no-response and exception paths, not on success or ordinary failure.
     */
    private final String mReceiptInfoMap;

    public GreeAddItemCommand(Activity activity, String receiptInfoMap) {
        super();
        mActivity = activity;
        mReceiptInfoMap = receiptInfoMap;
    }

    /**
     * Requests the item to be added on the server and reports the outcome through the purchase callback.
     */
    public void run() {

        // Read before the try so that the catch block can still report against this header.
        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();

        Log.d(TAG, "Gree Payment Info received");

        try {

            HSPPaymentResult result = ServerRequestManager.requestAddItem(header, "", mReceiptInfoMap);

            String paymentStatus = result.getPaymentStatus();
            int code = result.getCode();
            String message = result.getMessage();

            Log.d(TAG, "status : " + paymentStatus);
            Log.d(TAG, "code : " + code);
            Log.d(TAG, "message : " + message);


            // Zero is the only success code. Any other value takes the failure branch.
            if(code == 0) {
                Log.d(TAG, "storegateway AddItem success");
                PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS,
                        code, message, null, null, null);
            } else {
                // 528389: the server did not respond correctly
                if (code != 528389) {
                    Log.d(TAG, "storegateway AddItem fail");
                    // The detail message joins its parts with no separators. For example, status
                    // "X", code 5 and message "m" give "AddItem fail. status : Xcode : 5message :
                    // m".
                    PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL,
                            code, ("AddItem fail. status : " + paymentStatus) + "code : " + code + "message : " + message,
                            ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null, null);
                } else {
                    Log.d(TAG, "storegateway responded incorrectly");
                    PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.NO_RESPONSE,
                            528384, "Server has responded incorrectly" ,
                            ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), mReceiptInfoMap, null);
                }
            }

        } catch (Exception e) {
            // Catches any exception from the request or from reading the result, and reports it as
            // LIBRARY_EXCEPTION.
            PaymentUtil.runPurchaseCallback(header, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION,
                    528387, "GreeAddItemTask exception", ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                    mReceiptInfoMap, e);
        } finally {
            // Runs on every path, including when a callback above throws, so no stale header
            // outlives this command.
            PaymentStateManager.setCurrentPaymentHeader(null);
        }
    }
}
