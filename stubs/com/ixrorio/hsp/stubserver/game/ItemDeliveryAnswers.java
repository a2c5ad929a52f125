/*
 * Stand-in for the platform's game server (not rebuilt here): its item delivery family. Answers
 * ReqRequestItemDelivery with the member's undelivered items (each with its delivery sequence) and
 * ReqFinishItemDelivery by removing the sequences it names. Items join the list when PaymentAnswers grants a
 * purchase; the list is kept in memory.
 */
package com.ixrorio.hsp.stubserver.game;

import XDR.IMessage;

import com.ixrorio.hsp.stubserver.GameServerStub;
import com.ixrorio.hsp.xdr.hsp13.request.ReqFinishItemDelivery;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRequestItemDelivery;
import com.ixrorio.hsp.xdr.hsp13.response.AnsFinishItemDelivery;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRequestItemDelivery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemDeliveryAnswers implements MessageFamily {
	private static final List<long[]> undelivered = new ArrayList<long[]>();
	private static final List<String> itemIds = new ArrayList<String>();
	private static long nextSequence = 1;

	/** An item the member is owed: memberNo, then its id and quantity. */
	static synchronized void add(long memberNo, String itemId, int quantity) {
		undelivered.add(new long[] { memberNo, nextSequence++, quantity });
		itemIds.add(itemId);
	}

	@Override
	public int[] requestIds() {
		return new int[] { ReqRequestItemDelivery.nMsgID, ReqFinishItemDelivery.nMsgID };
	}

	@Override
	public IMessage answer(int requestId, byte[] request, GameServerStub server) throws Exception {
		synchronized (ItemDeliveryAnswers.class) {
			if (requestId == ReqRequestItemDelivery.nMsgID) {
				ReqRequestItemDelivery req = new ReqRequestItemDelivery();
				req.Load(request, 0);
				long memberNo = req.deliveryHeader.memberNo != 0 ? req.deliveryHeader.memberNo : req.header.memberNo;
				int max = req.deliveryMaxCount > 0 ? req.deliveryMaxCount : Integer.MAX_VALUE;
				AnsRequestItemDelivery ans = new AnsRequestItemDelivery();
				for (int i = 0; i < undelivered.size() && ans.deliveryResponse.itemIds.size() < max; i++) {
					long[] item = undelivered.get(i);
					if (item[0] == memberNo) {
						ans.deliveryResponse.itemIds.add(itemIds.get(i));
						ans.deliveryResponse.itemDeliverySequences.add(Long.valueOf(item[1]));
						ans.deliveryResponse.itemQuantities.add(Integer.valueOf((int) item[2]));
					}
				}
				ans.deliveryResponse.code = 0;
				ans.deliveryResponse.deliveryReceipt = "delivery:" + memberNo + ":" + ans.deliveryResponse.itemDeliverySequences;
				return ans;
			}
			ReqFinishItemDelivery req = new ReqFinishItemDelivery();
			req.Load(request, 0);
			long memberNo = req.deliveryHeader.memberNo != 0 ? req.deliveryHeader.memberNo : req.header.memberNo;
			Iterator<long[]> it = undelivered.iterator();
			Iterator<String> ids = itemIds.iterator();
			while (it.hasNext()) {
				long[] item = it.next();
				ids.next();
				if (item[0] == memberNo && req.itemDeliverySequences.contains(Long.valueOf(item[1]))) {
					it.remove();
					ids.remove();
				}
			}
			AnsFinishItemDelivery ans = new AnsFinishItemDelivery();
			ans.deliveryResponse.code = 0;
			ans.deliveryResponse.deliveryReceipt = "";
			return ans;
		}
	}
}
