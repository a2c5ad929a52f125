/*
 * Builds a PrepareResponse from a parsed server reply map that holds a "header" map and a "data"
 * map. The header map becomes a PaymentHeader, and the data map becomes a ResultData with
 * display-ready text.
 */
package com.ixrorio.hsp.payment.core.model;

import java.text.DecimalFormat;
import java.util.Map;

public class PrepareResponse {
	private PaymentHeader paymentHeader;
	private ResultData resultData;

	public PrepareResponse(PaymentHeader paymentHeader, ResultData resultData) {
		this.paymentHeader = paymentHeader;
		this.resultData = resultData;
	}
	
	public static PrepareResponse getPrepareResponse(Map<String, Object> map) {
		Map<String, Object> headerMap = (Map<String, Object>) map.get("header");
		Map<String, Object> dataMap = (Map<String, Object>) map.get("data");

		// Numbers must arrive as Long objects. A missing key fails on unboxing, and any other
		// numeric type fails the cast. gameNo and code are then narrowed with intValue.
		long txId = (Long) headerMap.get("txId");
		long requestTime = (Long) headerMap.get("requestTime");
		long currentTime = (Long) headerMap.get("currentTime");
		long memberNo = (Long) headerMap.get("memberNo");
		int gameNo = ((Long) headerMap.get("gameNo")).intValue();
		String productId = (String) headerMap.get("productId");
		String storeId = (String) headerMap.get("storeId");
		String status = (String) headerMap.get("status");
		int code = ((Long) headerMap.get("code")).intValue();
		String requester = (String) headerMap.get("requester");

		// The message is required, and each of its "<br />" tags becomes a newline. Unlike the
		// fields below, it has no fallback.
		String message = ((String) dataMap.get("message")).replaceAll("<br />", "\n");
		String appId = "";
		String productName = "";
		String price = "0";
		DecimalFormat moneyFormat = new DecimalFormat("#,###");

		// Each optional field has its own try, so a missing or bad value keeps its default while
		// the other fields still parse.
		try {
			appId = ((String) dataMap.get("appId")).trim();
		} catch (Exception e) {
		}

		try {
			productName = ((String) dataMap.get("productName")).trim();
		} catch (Exception e) {
		}
	
		try {
			// The price must be a whole-number string. "1234567" becomes 1,234,567 where the
			// default locale groups with commas, while "12.5" or a missing price leaves it at "0".
			price = moneyFormat.format(Long.parseLong((String) dataMap.get("price")));
		} catch (Exception e) {
		}

		// Uses the constructor without eventNo, so eventNo and clientTxNo both stay 0.
		PaymentHeader header = new PaymentHeader(txId, requestTime, currentTime, memberNo, gameNo, productId, storeId, 
				status, code, requester);
		ResultData resultData = new ResultData(message, appId, productName, price);
		return new PrepareResponse(header, resultData);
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

	@Override
	public String toString() {
		return "PrepareResponse [paymentHeader=" + paymentHeader
				+ ", resultData=" + resultData + "]";
	}
	
}
