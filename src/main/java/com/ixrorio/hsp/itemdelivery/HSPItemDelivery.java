package com.ixrorio.hsp.itemdelivery;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.itemdelivery.core.ItemDeliveryService;
import com.ixrorio.hsp.itemdelivery.model.ItemInfo;

import java.util.List;

/**
 * 지급해야 할 아이템 정보를 얻기 위한 클래스
 */
public class HSPItemDelivery {
	
	private HSPItemDelivery() {
	}

	/**
	 * 아이템 지급을 완료했음을 알리는 함수
	 * 
	 * @param txId
	 *            트랜잭션 아이디
	 * @param itemSequences
	 *            전달해야 할 아이템 시쿼스
	 * @return
	 *            false 일 경우 서비스 사용이 정상적이지 않다.
	 */
	public static boolean finishItemDelivery(long txId, List<Long> itemSequences) {		
		// Returns false when the service cannot be used; the result of the delivery itself arrives
		// only through the server response.
		return ItemDeliveryService.getInstance().finishItemDelivery(txId, itemSequences);
	}

	/**
	 * 아이템 지급을 요청함
	 * 
	 * @param callback
	 * @return
	 * 			false 일 경우 서비스 사용이 정상적이지 않다.
	 * 			해당 메소드는 콜백으로 결과를 보내 준다.
	 */
	public static boolean requestItemDelivery(RequestItemDeliveryCallback callback) {
		// The outcome reaches the callback later, on whichever thread handles the response. The
		// return value only says whether the request was accepted.
		return ItemDeliveryService.getInstance().requestItemDelivery(callback);
	}


	/**
	 * 아이템을 지급을 요청한 {@code requestItemDelivery(RequestItemDeliveryCallback)} 함수가 요청 결과
	 * 값을 콜백으로 전달하기 위해 사용하는 콜백 인터페이스
	 *
	 */
	public interface RequestItemDeliveryCallback {

		/**
		 * onRequestItemDelivery
		 * @param result
		 * @param transactionId
		 * @param delivery
		 * @param reciept
		 */
		void onRequestItemDelivery(HSPResult result, long transactionId, List<ItemInfo> delivery, String reciept);

	}
}
