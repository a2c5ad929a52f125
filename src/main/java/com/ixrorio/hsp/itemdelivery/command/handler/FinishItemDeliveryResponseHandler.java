/*
 * Handles the server's reply to a finish-delivery request by recording a status and an outcome
 * code on the delivery log header and logging the derived result. The result goes no further than
 * the debug log, and exceptions during parsing are caught and logged.
 */
package com.ixrorio.hsp.itemdelivery.command.handler;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.itemdelivery.constant.ClientStatus;
import com.ixrorio.hsp.itemdelivery.constant.ClientStatusCode;
import com.ixrorio.hsp.itemdelivery.model.DeliveryLogHeader;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.response.AnsFinishItemDelivery;

/**
 * 아이템 정보를 서버에 전달하고 난 뒤 그에 대한 응답을 처리하는 response handler
 *
 *
 */
public class FinishItemDeliveryResponseHandler implements HSPResHandler {
	
	private final String TAG = "FinishItemDeliveryResponseHandler";
	private final DeliveryLogHeader mLogHeader;

	/**
	 * 생성자
	 * 
	 * @param logHeader
	 */
	public FinishItemDeliveryResponseHandler(DeliveryLogHeader logHeader) {
		mLogHeader = logHeader;
	}

	private HSPResult processConfirmItemsResponse(HSPResult res, byte[] buffer) {
		// The DL300 status is set whatever the outcome; the code set below tells success, a
		// server-side failure and a failed exchange apart.
		mLogHeader.setStatus(ClientStatus.DL300_RESPONDED_FINISH_ITEM_DELIVERY.getValue());  // DL300
		if (res.isSuccess()) {
			AnsFinishItemDelivery msg = new AnsFinishItemDelivery();
			// The body is decoded only after the transport reported success; otherwise the
			// incoming result is returned unchanged with NO_RESPONSE recorded.
			MashupMessageUtil.load(msg, buffer);
			if (msg.deliveryResponse.code == 0) {
				mLogHeader.setCode(ClientStatusCode.SUCCESS.getValue());
				return HSPResult.getResult("HSPItemDelivery", 0, "");
			} else {
				mLogHeader.setCode(ClientStatusCode.RESPONSE_FAIL.getValue());
				// The server's delivery code is passed through as the result code.
				return HSPResult.getResult("HSPItemDelivery", msg.deliveryResponse.code, "Fail to deliver items.");
			}
		}
		else {
			mLogHeader.setCode(ClientStatusCode.NO_RESPONSE.getValue());
		}
		return res;
	}

	@Override
	public void onReceive(Object sender, HSPResult res, byte[] buffer) {
		
		Log.d(TAG, "***********     FinishItemDeliveryResponseHandler onReceive    ************");
		
		try {
			HSPResult result = processConfirmItemsResponse(res, buffer);
			Log.d(TAG, "HSP Result : " + result.toString());
		} catch (Exception e) {
			Log.e(TAG, "FinishItemDeliveryResponseHandler onReceive exception occured.", e);
			//nothing to do
		}
	}
}
