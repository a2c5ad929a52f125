/*
 * Final step of a test store purchase, run on the thread pool: asks the server to grant the item
 * for the transaction prepared earlier and reports the result under CL500. It reads the current
 * header, whose txId TestStorePrepareCommand set, builds an MD5 check value and calls
 * requestAddItem. It then maps the result code to a client status code. The finally block clears
 * the shared current header on every path, ending the flow.
 */
package com.ixrorio.hsp.payment.teststore.command;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;

public class TestStoreAddItemCommand implements Runnable {
    private final String TAG = "TestStoreAddItemTask";

    public TestStoreAddItemCommand() {
    } 

    public void run() {
    	final PaymentHeader currentPaymentHeader = PaymentStateManager.getCurrentPaymentHeader();
        try {
            long txId = currentPaymentHeader.getTxId(); // requestPrepare 후 설정된 txId 값을 이용하여 정보 획득
            // The hash input is memberNo, then the fixed string, then txId, joined as text; with
            // txId 1001 the input ends in "1001".
            String encryptedData = SecurityUtil.makeMD5(currentPaymentHeader.getMemberNo() + "PAYMENT_SECRET_PLACEHOLDER" + txId);
            Log.d(TAG, "Encrypted Data created");
            HSPPaymentResult hspPaymentResult = ServerRequestManager.requestAddItem(currentPaymentHeader, encryptedData, "");
            String status = hspPaymentResult.getPaymentStatus();
            int code = hspPaymentResult.getCode();
            String message = hspPaymentResult.getMessage();
            Log.d(TAG, "status : " + status);
            Log.d(TAG, "code : " + code);
            Log.d(TAG, "message : " + message);

            // 528389 is the code the prepare step also treats as a timeout; it is reported as
            // NO_RESPONSE with 528384 and the timeout message rather than the server's message.
            if(code == 528389) {
                Log.d(TAG, "requestAddItem responseMap : null");
                PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.NO_RESPONSE,
                        528384, "Server has responded incorrectly", ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);
            } else if(code == 0) {
            	Log.d(TAG, "storegateway AddItem success");
                // On code 0, the server's code and message pass through and no user-facing message
                // is given.
                PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS,
                        code, message, null, null, null);
            } else {
            	Log.d(TAG, "storegateway AddItem fail");
                // Any other code gives a combined developer message, e.g. "status : S, code : 7,
                // message : M", and the give-item-fail message for the user.
                PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL,
                        code, "status : " + status + ", code : " + code + ", message : " + message, ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null, null);
            }
        } catch (Exception e) {
            String errorMsg = "TestStore error";
            // Any exception thrown in the try is reported as LIBRARY_EXCEPTION with 528387.
            PaymentUtil.runPurchaseCallback(currentPaymentHeader, currentPaymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION,
                    528387, errorMsg, ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
        } finally {
            // Clearing here means the next purchase cannot pick up this finished header.
            PaymentStateManager.setCurrentPaymentHeader(null);
        }
    }

}
