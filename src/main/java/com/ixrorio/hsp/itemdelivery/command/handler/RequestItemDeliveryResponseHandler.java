/*
 * Turns the server's reply to an item-delivery request into a result, the pending item list and a
 * receipt, and passes them to the caller's callback on both the normal and the exception path.
 * processRequestItemDeliveryResponse tags the delivery log header with the DL200 status and an
 * outcome code, and fills the item list and receipt fields, which stay empty unless items came
 * back.
 */
package com.ixrorio.hsp.itemdelivery.command.handler;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.itemdelivery.constant.ClientStatus;
import com.ixrorio.hsp.itemdelivery.constant.ClientStatusCode;
import com.ixrorio.hsp.itemdelivery.model.DeliveryLogHeader;
import com.ixrorio.hsp.itemdelivery.model.ItemInfo;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRequestItemDelivery;

import java.util.ArrayList;
import java.util.List;

/**
 * 서버로부터 아이템을 지급하는 정보를 처리한다.
 *
 *
 */
public class RequestItemDeliveryResponseHandler implements HSPResHandler {
	
	private final String TAG = "RequestItemDeliveryResponseHandler";
	
	private final HSPItemDelivery.RequestItemDeliveryCallback mCallback;
	private final DeliveryLogHeader mLogHeader;
	private final List<ItemInfo> mItemInfoList = new ArrayList<ItemInfo>();
	private String mReceipt = "";

	/**
	 * Constructor
	 * 
	 * @param callback
	 * @param logHeader
	 */
	public RequestItemDeliveryResponseHandler(HSPItemDelivery.RequestItemDeliveryCallback callback, DeliveryLogHeader logHeader) {
		mCallback = callback;
		mLogHeader = logHeader;
	}

	private HSPResult processRequestItemDeliveryResponse(HSPResult res, AnsRequestItemDelivery msg) {
		mLogHeader.setStatus(ClientStatus.DL200_RESPONDED_REQUEST_ITEM_DELIVERY.getValue()); //DL200
		// Checks run in order: transport failure, then a nonzero header status, then the delivery
		// code. A header status failure is also recorded as NO_RESPONSE and passes the status
		// through as the result code.
		if (!res.isSuccess()) {
			mLogHeader.setCode(ClientStatusCode.NO_RESPONSE.getValue());
			return res;
		}		
		else if (msg.header.status != 0) { // MRS status 값
			mLogHeader.setCode(ClientStatusCode.NO_RESPONSE.getValue());
			return HSPResult.getResult("HSPItemDelivery", msg.header.status, "MRS exception occured.");
		}
		else if (msg.deliveryResponse.code == 0) {
			mLogHeader.setCode(ClientStatusCode.SUCCESS.getValue());

			final List<String> itemIds = new ArrayList<String>(msg.deliveryResponse.itemIds);
			final List<Long> itemDeliverySequences = new ArrayList<Long>(msg.deliveryResponse.itemDeliverySequences);
			final List<Integer> itemQuentities = new ArrayList<Integer>(msg.deliveryResponse.itemQuantities);

			//아이템이 없을 경우는 "Not exists any undelivered items." 메시지와 함께 성공 결과 반환
			if (itemIds.size() > 0) {
				for (int i=0; i<itemDeliverySequences.size(); i++) {
					mItemInfoList.add(new ItemInfo(itemIds.get(i), itemDeliverySequences.get(i), itemQuentities.get(i)));
				}
				mReceipt = msg.deliveryResponse.deliveryReceipt;
			}else{
				// An empty item list is still a success with code 0, and the receipt stays empty.
				return HSPResult.getResult("HSPItemDelivery", 0, "Not exists any undelivered items.");
			}
			return HSPResult.getResult("HSPItemDelivery", 0, "Need to apply items.");
		}
		else {
			mLogHeader.setCode(ClientStatusCode.RESPONSE_FAIL.getValue());
			return HSPResult.getResult("HSPItemDelivery", msg.deliveryResponse.code, "Fail to deliver items.");
		}
	}

	@Override
	public void onReceive(Object sender, HSPResult res, byte[] buffer) {
		Log.d(TAG, "***********     RequestItemDeliveryResponseHandler onReceive    ************");

		try {
			AnsRequestItemDelivery msg = new AnsRequestItemDelivery();
			// The body is decoded before the transport result is examined, and the transaction id
			// passed to the callback is read from this decoded header.
			MashupMessageUtil.load(msg, buffer);
			
			HSPResult result = processRequestItemDeliveryResponse(res, msg);  

			Log.d(TAG, "HSP Result : " + result.toString());
			Log.d(TAG, "Item Info List : " + mItemInfoList);
			Log.d(TAG, "Receipt : " + mReceipt);
			mCallback.onRequestItemDelivery(result, msg.header.transactionId, mItemInfoList, mReceipt);
		} catch (Exception e) {
			Log.e(TAG, "RequestItemDeliveryResponseHandler onReceive exception occured.", e);
			HSPResult rst = HSPResult.getResult("HSPItemDelivery", 4097, "RequestItemDeliveryResponseHandler onReceive exception occured.");
			// On an exception the callback gets code 4097 and transaction id 0, plus whatever
			// items and receipt were collected before the failure.
			mCallback.onRequestItemDelivery(rst, 0, mItemInfoList, mReceipt);
		}
	}
}
