/*
 * Asks the server for items still waiting to be delivered and routes the reply to
 * RequestItemDeliveryResponseHandler, which passes the outcome to the caller's callback. It runs
 * as a Runnable; with a null callback it only logs an error and sends nothing.
 */
package com.ixrorio.hsp.itemdelivery.command;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.itemdelivery.command.handler.RequestItemDeliveryResponseHandler;
import com.ixrorio.hsp.itemdelivery.model.DeliveryLogHeader;
import com.ixrorio.hsp.itemdelivery.util.ItemDeliveryUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRequestItemDelivery;

import java.util.ArrayList;

/**
 * 아이템 지급을 서버에 요청한다.
 *
 *
 */
public class RequestItemDeliveryCommand implements Runnable {
	
	private final String TAG = "RequestItemDeliveryCommand";
	
	private final HSPItemDelivery.RequestItemDeliveryCallback mCallback;

	/**
	 * 생성자
	 * 
	 * @param callback
	 */
	public RequestItemDeliveryCommand(HSPItemDelivery.RequestItemDeliveryCallback callback) {
		mCallback = callback;
	}
	
	@Override
	public void run() {
		if (mCallback == null) {
			Log.e(TAG, "RequestItemDelivery : callback is null.");
		}
		else {
			Log.d(TAG, "Request to the server");
			try {
				ReqRequestItemDelivery reqRequestItemDeliveryMessage = new ReqRequestItemDelivery();
				MashupMessageUtil.makeHeader(reqRequestItemDeliveryMessage.header);
				reqRequestItemDeliveryMessage.deliveryHeader = ItemDeliveryUtil.createDeliveryHeader();
				// The transaction id from the header built above is reused as the delivery
				// transaction id and to key the log header.
				reqRequestItemDeliveryMessage.deliveryHeader.deliveryTxId = reqRequestItemDeliveryMessage.header.transactionId;
				DeliveryLogHeader logHeader = ItemDeliveryUtil.createDeliveryLogHeader(reqRequestItemDeliveryMessage.header.transactionId);
				MashupMessageUtil.request(reqRequestItemDeliveryMessage,
						15000L,
						new RequestItemDeliveryResponseHandler(mCallback, logHeader));
			} catch (Exception e) {
				Log.e(TAG, "RequestItemDeliveryCommand exception.", e);
				// Failures before the request is handed off still reach the callback, with error
				// code 4097, transaction id 0, an empty item list and an empty receipt.
				HSPResult res = HSPResult.getResult("HSPItemDelivery", 4097, "RequestItemDeliveryCommand exception.");
				mCallback.onRequestItemDelivery(res, 0, new ArrayList<>(), "");
			}		
		}
	}
}
