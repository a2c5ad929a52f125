/*
 * Builds a finish-delivery request for one transaction and its delivered item sequences, then
 * sends it with the timeout value 15000 and leaves the reply to FinishItemDeliveryResponseHandler.
 * It is meant to run as a Runnable. Any exception while building or sending is logged and dropped,
 * so the caller gets no result from this class.
 */
package com.ixrorio.hsp.itemdelivery.command;

import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.itemdelivery.command.handler.FinishItemDeliveryResponseHandler;
import com.ixrorio.hsp.itemdelivery.model.DeliveryLogHeader;
import com.ixrorio.hsp.itemdelivery.util.ItemDeliveryUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqFinishItemDelivery;

import java.util.List;
import java.util.Vector;

/**
 * 아이템 지급을 완료했음을 알리는 메시지를 서버로 전송한다.
 *
 */
public class FinishItemDeliveryCommand implements Runnable {

	private final String TAG = "FinishItemDeliveryCommand";

	private final long mTxId;
	private final List<Long> mItemSeqList;

	/**
	 * 생성자
	 * 
	 * @param txId
	 * @param itemSequences
	 */
	public FinishItemDeliveryCommand(long txId, List<Long> itemSequences) {
		mTxId = txId;
		mItemSeqList = itemSequences;
	}

	@Override
	public void run() {
		try {
			ReqFinishItemDelivery reqFinishItemDeliveryMessage = new ReqFinishItemDelivery();
			MashupMessageUtil.makeHeader(reqFinishItemDeliveryMessage.header); 
			reqFinishItemDeliveryMessage.deliveryHeader = ItemDeliveryUtil.createDeliveryHeader();
			// The delivery header carries the caller's transaction id, which also keys the log
			// header passed to the handler.
			reqFinishItemDeliveryMessage.deliveryHeader.deliveryTxId = mTxId;
			// The list is copied into a Vector for the message; a null list makes this constructor
			// throw, which the catch below logs.
			reqFinishItemDeliveryMessage.itemDeliverySequences = new Vector<Long>(mItemSeqList);
			DeliveryLogHeader logHeader = ItemDeliveryUtil.createDeliveryLogHeader(mTxId);
			MashupMessageUtil.request(reqFinishItemDeliveryMessage,
					15000L,
					new FinishItemDeliveryResponseHandler(logHeader));
		} catch (Exception e) {
			Log.e(TAG, "FinishItemDeliveryCommand exception.", e);
		}
	}
	

}
