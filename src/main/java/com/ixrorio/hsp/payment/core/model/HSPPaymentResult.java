/*
 * Carries the outcome of a payment request: a numeric result code, a payment status, transaction
 * and product ids, a message, a return URL and extra data kept as a raw JSON string. Values come
 * in through the constructors or setters. Only getJsonInfos(key) does any work, and it parses the
 * JSON when asked.
 */
package com.ixrorio.hsp.payment.core.model;

import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.Collections;
import java.util.Map;

/**
 * Payment 처리 결과
 */
public class HSPPaymentResult {

	/** 결과 상태 값 */
	private int code;
	/** 결제 결과 상태 값 */
	private String paymentStatus;
	/** 결제 아이디 */
	private long txId;
	/** 상품 아이디 */
	private String productId;
	/** 메시지 */
	private String message;
	
	/** JSON 형식의 추가 정보 */
	private String jsonInfos;
	/**
	 * Stored and returned as given; nothing in this class reads it.
	 */
	private String returnUrl;
	
	public HSPPaymentResult() {
		
	}
	
	public HSPPaymentResult(int code, String paymentStatus, long txId,
			String productId, String message, String jsonInfos, String returnUrl) {
		this.code = code;
		this.paymentStatus = paymentStatus;
		this.txId = txId;
		this.productId = productId;
		this.message = message;
		this.jsonInfos = jsonInfos;
		this.returnUrl = returnUrl;
	}
	
	/**
	 * Sets only the message. The code and txId stay 0 and the other fields stay null.
	 */
	public HSPPaymentResult(String message) {
		this.message = message;
	}

	public int getCode() {
		return code;
	}
	
	/**
	 * JSON 형식의 추가 정보를 리턴
	 */
	@SuppressWarnings("unchecked")
	public Object getJsonInfos(String key) {
		// Parses the JSON again on every call, so repeated lookups repeat the parse. The result is
		// null when no JSON is set or when the parsed map has no entry for the key.
		if(jsonInfos != null){
			Map<String, Object> map = SimpleJsonParser.json2Map(jsonInfos);
			return Collections.unmodifiableMap(map).get(key);
		} else {
			return null;
		}
	}

	public String getJsonInfos() {
		return jsonInfos;
	}

	public String getMessage() {
		return message;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public String getProductId() {
		return productId;
	}

	public String getReturnUrl() {
		return returnUrl;
	}
	
	public long getTxId() {
		return txId;
	}
	
	public void setCode(int code) {
		this.code = code;
	}

	public void setJsonInfos(String jsonInfos) {
		this.jsonInfos = jsonInfos;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public void setTxId(long txId) {
		this.txId = txId;
	}

	@Override
	public String toString() {
		return "PaymentResult [code=" + code + ", paymentSatus="
				+ paymentStatus + ", txId=" + txId + ", productId=" + productId
				+ ", message=" + message + ", jsonInfos=" + jsonInfos
				+ ", returnUrl=" + returnUrl + "]";
	}
	
}
