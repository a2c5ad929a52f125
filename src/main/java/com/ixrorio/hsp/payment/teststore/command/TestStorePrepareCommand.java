/*
 * First server step of a test store purchase, run on the thread pool: sends requestPrepare for the
 * current header and branches on the result code. Code 0 with a nonzero txId stores the txId on
 * the shared header, records CL200 success and calls TestStore.purchase to show the confirmation
 * dialog. Every other outcome ends the flow through a CL200 purchase callback: the timeout code, a
 * zero txId, the two payment-agreement codes (which also open the agreement page), any other
 * server error, or an exception.
 */
package com.ixrorio.hsp.payment.teststore.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.teststore.TestStore;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * 테스트 상점 결제로직
 */
public class TestStorePrepareCommand implements Runnable {
    private final String TAG = "TestStorePrepareTask";
    /**
     * Used for the application context when recording status, and passed to TestStore.purchase,
     * which posts its dialog through it.
     */
    private final Activity mActivity;

    public TestStorePrepareCommand(Activity activity) {
        this.mActivity = activity;
    }

    public void run() {
    	final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
        String encryptedData = ""; // 복호화 인증 모듈은 테스트 상점에서는 사용하지 않음

        try {
            HSPPaymentResult hspPaymentResult = ServerRequestManager.requestPrepare(currentPaymentHeader, encryptedData);

            // Reported as NO_RESPONSE, with the server code replaced by 528384 and the timeout
            // message.
            if (hspPaymentResult.getCode() == 528389) {
                PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE,
                        528384, "payment server requestPrepare timeout.", ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);

            } else if (hspPaymentResult.getCode() == 0) {
                long txId = hspPaymentResult.getTxId();

                // A zero txId is a failure even with code 0, because the add-item step reads the
                // txId from the header.
                if (txId == 0) {
                    PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                            524289, "prepareResponse txId is zero.", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
                } else {
                	// Must happen before TestStore.purchase, since TestStoreAddItemCommand later
                	// reads the txId from this shared header.
                	currentPaymentHeader.setTxId(txId); // 응답을 받아 메모리에서 결제정보 조회 시 사용할 txId 설정
                    Log.d(TAG, "Prepare success txId:" + txId);
                    PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), currentPaymentHeader, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS, "requestPrepare success");
                    // TestStore.purchase posts its own work to the UI thread, so it can be called
                    // from this worker thread.
                    TestStore.purchase(mActivity);
                }
            } else if (hspPaymentResult.getCode() == 655618 || hspPaymentResult.getCode() == 655619) {
                String returnUrl = hspPaymentResult.getReturnUrl(); // 결제정보 동의 페이지 URL

                PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.DISAGREEMENT,
                        hspPaymentResult.getCode(), "Needs Payment Agreement", null, "Needs Payment Agreement", null);

                PaymentUtil.showWebView(returnUrl);
            } else {
                // The server message fills all three message arguments, e.g. a message "M" with
                // code 700 reports "M" three times.
                String errorMsg = hspPaymentResult.getMessage();
                Log.d(TAG, errorMsg);

                PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                        hspPaymentResult.getCode(), errorMsg, errorMsg, errorMsg, null);
            }
        } catch (Exception e) {
            // Also catches exceptions thrown by the synchronous calls on the success path,
            // including TestStore.purchase.
            PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                    528387, "TestStorePrepareTask exception", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
        }
    }
}
