/*
 * Carries one item-delivery log header: the event number, status and code, the requester, the
 * transaction, member and game numbers, and the request and current times. The fields are public,
 * so they can be read or written directly as well as through the getters and setters, which only
 * return or assign a field.
 */
package com.ixrorio.hsp.itemdelivery.model;

public class DeliveryLogHeader {
	public int eventNo;
	public String status;
	public int code;
	public String requester;
	public long txId;
	public long memberNo;
	public int gameNo;
	public long requestTime;
	public long currentTime;
	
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
	public long getRequestTime() {
		return requestTime;
	}
	public String getRequester() {
		return requester;
	}
	public String getStatus() {
		return status;
	}
	public long getTxId() {
		return txId;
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
	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}
	public void setRequester(String requester) {
		this.requester = requester;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTxId(long txId) {
		this.txId = txId;
	}
	@Override
	public String toString() {
		// Renders every field in declaration order as a bracketed name=value list, so a null
		// status or requester prints as null.
		return "DeliveryLogHeader [eventNo=" + eventNo + ", status=" + status
				+ ", code=" + code + ", requester=" + requester + ", txId="
				+ txId + ", memberNo=" + memberNo + ", gameNo=" + gameNo
				+ ", requestTime=" + requestTime + ", currentTime="
				+ currentTime + "]";
	}
	
	
}
