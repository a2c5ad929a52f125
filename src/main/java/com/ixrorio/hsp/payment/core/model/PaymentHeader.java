/*
 * Carries the header of one payment transaction: event, transaction, member, game and client
 * transaction numbers, request and current times, product and store ids, a status and code, the
 * requester, an API type and a phone operator. Four constructors fill overlapping subsets of these
 * fields, and everything else is set through setters. clone makes a field-by-field copy, so a copy
 * can be changed without touching the original header's own fields. Other code keys on the
 * transaction id, for example when deleting or updating retry rows in the payment database.
 */
package com.ixrorio.hsp.payment.core.model;

import com.ixrorio.hsp.payment.core.constant.ClientApiType;

public class PaymentHeader implements Cloneable {
	private int eventNo;
	private long txId;
	private long requestTime;
	private long currentTime;
	private long memberNo;
	/**
	 * No constructor sets this, so it stays 0 unless setReceiverMemberNo is called.
	 */
	private long receiverMemberNo;
	private int gameNo;
	private String productId;
	private String storeId;
	private String status;
	private int code;
	private String requester;
	private long clientTxNo;
	
	/**
	 * No constructor sets this either, so it stays null until setApiType is called.
	 */
	private ClientApiType apiType;
	/**
	 * Starts as an empty string rather than null. Only the thirteen-argument constructor or the
	 * setter changes it, and either one may store null.
	 */
	private String phoneOperator = "";
	
	public PaymentHeader() {
		
	}
	
	/**
	 * Sets eleven fields. clientTxNo stays 0 and phoneOperator keeps its default.
	 */
	public PaymentHeader(int eventNo, long txId, long requestTime,
			long currentTime, long memberNo, int gameNo, String productId,
			String storeId, String status, int code, String requester) {
		this.eventNo = eventNo;
		this.txId = txId;
		this.requestTime = requestTime;
		this.currentTime = currentTime;
		this.memberNo = memberNo;
		this.gameNo = gameNo;
		this.productId = productId;
		this.storeId = storeId;
		this.status = status;
		this.code = code;
		this.requester = requester;
	}

	/**
	 * Does the same as the eleven-argument form and also sets clientTxNo.
	 */
	public PaymentHeader(int eventNo, long txId, long requestTime,
			long currentTime, long memberNo, int gameNo, String productId,
			String storeId, String status, int code, String requester,
			long clientTxNo) {
		this.eventNo = eventNo;
		this.txId = txId;
		this.requestTime = requestTime;
		this.currentTime = currentTime;
		this.memberNo = memberNo;
		this.gameNo = gameNo;
		this.productId = productId;
		this.storeId = storeId;
		this.status = status;
		this.code = code;
		this.requester = requester;
		this.clientTxNo = clientTxNo;
	}

	public PaymentHeader(int eventNo, long txId, long requestTime,
			long currentTime, long memberNo, int gameNo, String productId,
			String storeId, String status, int code, String requester,
			long clientTxNo, String phoneOperator) {
		this.eventNo = eventNo;
		this.txId = txId;
		this.requestTime = requestTime;
		this.currentTime = currentTime;
		this.memberNo = memberNo;
		this.gameNo = gameNo;
		this.productId = productId;
		this.storeId = storeId;
		this.status = status;
		this.code = code;
		this.requester = requester;
		this.clientTxNo = clientTxNo;
		this.phoneOperator = phoneOperator;
	}

	/**
	 * Has no eventNo parameter, so eventNo stays 0. PrepareResponse builds its headers through
	 * this form.
	 */
	public PaymentHeader(long txId, long requestTime,
			long currentTime, long memberNo, int gameNo, String productId,
			String storeId, String status, int code, String requester) {
		this.txId = txId;
		this.requestTime = requestTime;
		this.currentTime = currentTime;
		this.memberNo = memberNo;
		this.gameNo = gameNo;
		this.productId = productId;
		this.storeId = storeId;
		this.status = status;
		this.code = code;
		this.requester = requester;
	}
	
	/**
	 * Uses Object.clone, which makes a shallow copy: primitives are duplicated, while the String
	 * and apiType fields point to the same objects. The class implements Cloneable, so the
	 * exception is never thrown in practice, but callers must still handle it because it is
	 * declared. The covariant return type saves callers a cast.
	 */
	@Override
	public PaymentHeader clone() throws CloneNotSupportedException {
		return (PaymentHeader) super.clone();
	}
	
	public ClientApiType getApiType() {
		return apiType;
	}

	public long getClientTxNo() {
		return clientTxNo;
	}

	public int getCode() {
		return code;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public int getEventNo() {
		return eventNo;
	}

	public int getGameNo() {
		return gameNo;
	}
	
	public long getMemberNo() {
		return memberNo;
	}

	public String getPhoneOperator() {
		return phoneOperator;
	}

	public String getProductId() {
		return productId;
	}

	public long getReceiverMemberNo() {
		return receiverMemberNo;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public String getRequester() {
		return requester;
	}

	public String getStatus() {
		return status;
	}
	public String getStoreId() {
		return storeId;
	}

	public long getTxId() {
		return txId;
	}

	public void setApiType(ClientApiType apiType) {
		this.apiType = apiType;
	}

	public void setClientTxNo(long clientTxNo) {
		this.clientTxNo = clientTxNo;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}
	
	public void setEventNo(int eventNo) {
		this.eventNo = eventNo;
	}

	public void setGameNo(int gameNo) {
		this.gameNo = gameNo;
	}

	public void setMemberNo(long memberNo) {
		this.memberNo = memberNo;
	}

	public void setPhoneOperator(String phoneOperator) {
		this.phoneOperator = phoneOperator;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setReceiverMemberNo(long receiverMemberNo) {
		this.receiverMemberNo = receiverMemberNo;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setTxId(long txId) {
		this.txId = txId;
	}

	/**
	 * Lists all fields, including receiverMemberNo and apiType, which no constructor sets.
	 */
	@Override
	public String toString() {
		return "PaymentHeader [eventNo=" + eventNo + ", txId=" + txId
				+ ", requestTime=" + requestTime + ", currentTime="
				+ currentTime + ", memberNo=" + memberNo
				+ ", receiverMemberNo=" + receiverMemberNo + ", gameNo="
				+ gameNo + ", productId=" + productId + ", storeId=" + storeId
				+ ", status=" + status + ", code=" + code + ", requester="
				+ requester + ", clientTxNo=" + clientTxNo + ", apiType="
				+ apiType + ", phoneOperator=" + phoneOperator + "]";
	}
	
}
