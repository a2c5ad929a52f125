package com.ixrorio.hsp.itemdelivery.util;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.itemdelivery.constant.ClientStatus;
import com.ixrorio.hsp.itemdelivery.constant.ClientStatusCode;
import com.ixrorio.hsp.itemdelivery.model.DeliveryLogHeader;
import com.ixrorio.hsp.xdr.hsp13.request.DeliveryHeader;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 지급서비스 유틸리티
 *
 */
public class ItemDeliveryUtil {
	
	/**
	 * fill DeliveryHeader from HSPCore
	 */
	public static DeliveryHeader createDeliveryHeader() {
		// When HSPCore has no instance, the header is returned with its default field values.
		DeliveryHeader deliveryHeader = new DeliveryHeader();

		if (HSPCore.getInstance() != null) {
			deliveryHeader.gameNo = HSPCore.getInstance().getGameNo();
			deliveryHeader.memberNo = HSPCore.getInstance().getMemberNo();
			deliveryHeader.requester = HSPUtil.getUniqueDeviceID();
		}

		return deliveryHeader;
	}
	
	/**
	 * fill DeliveryLogHeader from HSPCore
	 */
	public static DeliveryLogHeader createDeliveryLogHeader(long txId) {
		// Without an HSPCore instance nothing is set and the header keeps its defaults. Otherwise
		// it starts as a successful DL100 entry, with request time and current time both taken
		// now.
		DeliveryLogHeader log = new DeliveryLogHeader();

		if (HSPCore.getInstance() != null) {
			log.setCode(ClientStatusCode.SUCCESS.getValue());
			log.setCurrentTime(System.currentTimeMillis());
			log.setEventNo(2);
			log.gameNo = HSPCore.getInstance().getGameNo();
			log.memberNo = HSPCore.getInstance().getMemberNo();
			log.setRequestTime(System.currentTimeMillis());
			log.requester = HSPUtil.getUniqueDeviceID();
			log.setStatus(ClientStatus.DL100_STARTED_ITEM_DELIVERY_TRANSACTION.getValue());
			log.setTxId(txId);
		}
		
		return log;
	}
	
	/**
	 * stack trace 정보를 문자열 형태로 반환한다.
	 * 
	 * @param t
	 * @return	stack trace 문자열
	 */
	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		return sw.toString();
	}
	
	/**
	 * Builds the query parameters for a delivery log entry. Status and requester are URL-encoded.
	 * The numeric fields need no encoding.
	 */
	public static Map<String, String> makeHeaderParams(DeliveryLogHeader logHeader) {
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("eventNo", String.valueOf(logHeader.getEventNo()));
		requestParams.put("txId", String.valueOf(logHeader.getTxId()));
		requestParams.put("requestTime", String.valueOf(logHeader.getRequestTime()));
		requestParams.put("currentTime", String.valueOf(logHeader.getCurrentTime()));
		
		long memberNo = logHeader.getMemberNo();
		int gameNo = logHeader.getGameNo();
		// Zero or negative member and game numbers in the header fall back to the live HSPCore
		// values, so entries created before login still carry identifiers.
		if (memberNo <= 0 && HSPCore.getInstance() != null) {
			memberNo = HSPCore.getInstance().getMemberNo();
		}
		if (gameNo <= 0 && HSPCore.getInstance() != null) {
			gameNo = HSPCore.getInstance().getGameNo();
		}

		requestParams.put("memberNo", String.valueOf(memberNo));
		requestParams.put("gameNo", String.valueOf(gameNo));
		
		// A header made without an HSPCore instance has no status; it is sent empty.
		String status = logHeader.getStatus();
		requestParams.put("status", status == null ? "" : URLEncoder.encode(status));
		requestParams.put("code", String.valueOf(logHeader.getCode()));
		// The requester value is read fresh from the device here, not taken from the log header;
		// without an HSPCore instance there is none and it is sent empty.
		String requester = HSPUtil.getUniqueDeviceID();
		requestParams.put("requester", requester == null ? "" : URLEncoder.encode(requester));
		
		return requestParams;
	}
}
