/*
 * Shows a confirmation dialog for a test purchase that involves no real payment, and routes the
 * user's answer into status reporting and item granting. purchase reads the current PaymentHeader
 * once and then, on the UI thread, stops the progress dialog, shows a dialog the user cannot
 * cancel, and records CL300 request purchase as successful. Confirming records CL400 prepay
 * purchase and hands item granting to TestStoreAddItemCommand on the thread pool. Declining ends
 * the flow with a user-canceled purchase callback. TestStorePrepareCommand calls it once prepare
 * has succeeded and the txId is set on the header.
 */
package com.ixrorio.hsp.payment.teststore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.teststore.command.TestStoreAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class TestStore {

    /**
     * 테스트 상점을 이용하여 결제를 요청한다.
     * 
     * @param activity
     */
    public static void purchase(final Activity activity) {
        // Captured before posting, so both button handlers and the final status update use this
        // same header object even if the shared current header is replaced later.
        final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

        // Building and showing the dialog needs the main thread, and this method is reached from a
        // thread-pool worker in TestStorePrepareCommand.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(ResourceUtil.getString("hsp.payment.title.dialog.purchase"));
                builder.setMessage("This is a test purchase. This purchase is not related on real payment.\nDo you want to buy this product?");
                builder.setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // If recording CL400 throws, the callback reports a library exception and
                        // the return skips dismissing the dialog and granting the item.
                        try {
                            PaymentUtil.updateClientStatus(activity.getApplicationContext(), paymentHeader, ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.SUCCESS, "");

                        } catch (Exception e) {
                            String errorMsg = "TestStore error";
                            PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                                    528387, errorMsg, ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
                            return;
                        }
                        dialog.dismiss();
                        // The progress dialog covers the item grant, whose outcome is reported
                        // through the purchase callback by TestStoreAddItemCommand.
                        PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));

                        try {
                        	// Item granting performs a server request, so it runs on the pool
                        	// rather than the UI thread.
                        	HSPThreadPoolManager.execute(new TestStoreAddItemCommand());

                        } catch (Exception e) {
                        	
                        }
                    }
                }).setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining grants nothing and ends the flow with USER_CANCELED and the
                        // canceled-purchase message.
                        PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.USER_CANCELED,
                                524296, "user canceled", ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null, null);
                    }
                }).setCancelable(false);
                // Stops the progress dialog that TestStorePurchase showed, so only the
                // confirmation dialog is visible; because setCancelable(false) is set, one of the
                // two buttons must be pressed.
                PaymentUtil.stopProgressDialog(activity);
                builder.show();

                // Runs right after show(), before the user answers, so CL300 is always recorded
                // ahead of CL400 or a cancel.
                PaymentUtil.updateClientStatus(activity.getApplicationContext(), paymentHeader, ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.SUCCESS, "");
            }
        });
    }

}
