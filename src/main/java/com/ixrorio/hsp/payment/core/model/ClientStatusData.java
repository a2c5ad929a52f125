/*
 * Holds one client status record, made of a payment header, a detail string, a retry count, log
 * data, a receipt and a request id, with plain accessors and no validation.
 */
package com.ixrorio.hsp.payment.core.model;

public class ClientStatusData {
	private long requestId;
	private PaymentHeader header;
	private String detail;
	private int retry;
	private String logData;
	private String receipt;
	
	public ClientStatusData() {
		
	}
	
	/**
	 * Leaves requestId at 0 and leaves logData and receipt null until their setters are called.
	 */
	public ClientStatusData(PaymentHeader header, String detail, int retry) {
		this.header = header;
		this.detail = detail;
		this.retry = retry;
	}
	
	public String getDetail() {
		return detail;
	}
	
	public PaymentHeader getHeader() {
		return header;
	}
	
	public String getLogData() {
		return logData;
	}
	
	public String getReceipt() {
		return receipt;
	}
	
	public long getRequestId() {
		return requestId;
	}

	public int getRetry() {
		return retry;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setHeader(PaymentHeader header) {
		this.header = header;
	}
	
	public void setLogData(String logData) {
		this.logData = logData;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public void setRetry(int retry) {
		this.retry = retry;
	}

	/**
	 * Leaves out requestId, so two records that differ only in that field print the same.
	 */
	@Override
	public String toString() {
		return "ClientStatusData [header=" + header + ", detail=" + detail
				+ ", retry=" + retry + ", logData=" + logData + ", receipt="
				+ receipt + "]";
	}
}
