/*
 * Runs on a worker thread after a ChuKong payment and asks the store gateway to grant the bought
 * item for the current transaction. It builds an MD5 check value from the current header's member
 * number, a fixed string and the transaction id, and sends it with requestAddItem. The reply is
 * mapped to one of four purchase callbacks at the add-item stage. The header's txId must already
 * be set, which ChuKongPrepareCommand does on a successful prepare. The activity passed in is
 * finished on every path once the callback has been raised.
 */
package com.ixrorio.hsp.payment.chukong.command;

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
import com.ixrorio.hsp.util.SecurityUtil;

public class ChuKongAddItemCommand implements Runnable {
	private final String TAG = "ChuKongAddItemCommand";
	private final Activity mActivity;

	public ChuKongAddItemCommand(Activity aActivity) {
		this.mActivity = aActivity;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		long txId 						= paymentHeader.getTxId();
		// The value is computed outside the try so that the exception callback can still carry it.
		// The parts are joined with no separator: member 12 and txId 345 give "12", then the fixed
		// string, then "345".
		String			encData	= SecurityUtil.makeMD5(paymentHeader.getMemberNo() + "SALT_PLACEHOLDER" + txId);
		try {
			Log.d(TAG,"Encrypted Data : "+encData);
			HSPPaymentResult hspPaymentResult = ServerRequestManager.requestAddItem(paymentHeader,"",encData);
			String status = hspPaymentResult.getPaymentStatus();
			int code = hspPaymentResult.getCode();
			String message = hspPaymentResult.getMessage();
			
			Log.d(TAG,"status : "+status);
			Log.d(TAG,"code : "+code);
			Log.d(TAG,"message : "+message);

			// A result code of 528389 is handled as no response. The callback then reports
			// NO_RESPONSE with code 528384 and the timeout message, and it carries the check
			// value.
			if (code == 528389) {
				Log.d(TAG, "requestAddItem responseMap : null");
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.NO_RESPONSE, 528384, "Server has responded incorrectly", ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), encData, null);
			} else {
				// Code 0 is success. The server's own code and message are passed through, with no
				// message for the user.
				if (code == 0) {
					Log.d(TAG, "storegateway AddItem success");
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS, code, message, null, null, null);
				} else {
					// Every other code is a failure. The log message joins the labels directly
					// after the previous value, so the result reads like "status : Xcode :
					// 5message : Y".
					Log.d(TAG, "storegateway AddItem fail");
					PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, code, "AddItem fail. status : " + status +  "code : " + code +  "message : " +message,
							ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null, null);
				}
			}
		} catch(Exception e) {
			// This covers exceptions from the request and from reading the result. The user sees
			// the give-item failure text, and the check value is kept for the callback.
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "ChuKongAddItemTask exception", ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), encData, e);
		} finally {
						
			// Because this is in finally, the activity is finished even when the request throws or
			// a callback in the catch block throws.
			PaymentUtil.finishActivity(mActivity);
		}
	}

}
