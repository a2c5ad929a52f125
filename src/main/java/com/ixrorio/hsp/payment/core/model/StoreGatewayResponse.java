/*
 * Holds a store payment result as a PaymentHeader plus a ResultData. It is built either directly
 * or by the factory from a nested map whose "header" and "data" entries are themselves maps. The
 * factory reads typed header fields and the message text, and the getters and setters expose the
 * two parts afterwards.
 */
package com.ixrorio.hsp.payment.core.model;

import java.util.Map;

public class StoreGatewayResponse {
	private  PaymentHeader paymentHeader;
	private  ResultData    resultData;
	
	public StoreGatewayResponse(PaymentHeader paymentHeader, ResultData resultData) {
		super();
		this.paymentHeader = paymentHeader;
		this.resultData = resultData;
	}
	
	/**
	 * Each numeric header entry must be a boxed Long, even gameNo and code, which are narrowed to
	 * int. A missing "header" or "data" map, or a missing key, throws NullPointerException, and a
	 * value of another boxed type throws ClassCastException.
	 */
	public static StoreGatewayResponse getStoreGatewayResponse(Map<String,Object> paymentResultMap ) {
		Map<String, Object> headerMap = (Map<String, Object>)paymentResultMap.get("header");
		Map<String, Object> dataMap = (Map<String, Object>)paymentResultMap.get("data");
		long txId = (Long)headerMap.get("txId");
		long requestTime = (Long)headerMap.get("requestTime");
		long currentTime = (Long)headerMap.get("currentTime");
		long memberNo = (Long)headerMap.get("memberNo");
		int gameNo = ((Long)headerMap.get("gameNo")).intValue();
		String productId = (String)headerMap.get("productId");
		String storeId = (String)headerMap.get("storeId");
		String status = (String)headerMap.get("status");
		int code = ((Long)headerMap.get("code")).intValue();
		String requester = (String)headerMap.get("requester");
		// Line breaks written exactly as "<br />" become newlines, so "Paid<br />Thanks" turns
		// into two lines, while other spellings such as "<br>" are kept as they are.
		String message =  ((String)dataMap.get("message")).replaceAll("<br />", "\n");
		PaymentHeader paymentHeader = new PaymentHeader(txId, requestTime, currentTime, memberNo,gameNo , productId,  storeId, status, code, requester);
		ResultData resultData = new ResultData(message);
		StoreGatewayResponse storeGatewayResponse = new StoreGatewayResponse(paymentHeader, resultData);
		return storeGatewayResponse;
	}

	public PaymentHeader getPaymentHeader() {
		return paymentHeader;
	}

	public ResultData getResultData() {
		return resultData;
	}
	
	public void setPaymentHeader(PaymentHeader paymentHeader) {
		this.paymentHeader = paymentHeader;
	}

	public void setResultData(ResultData resultData) {
		this.resultData = resultData;
	}
	
	public String toString() {
		return "StoreGatewayResponse ["
				+ "paymentHeader=" + paymentHeader
				+ ", resultData=" + resultData
				+ "]";
	}

}
