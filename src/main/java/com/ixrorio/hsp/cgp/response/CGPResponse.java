/*
 * Bundles the outcome of a CGP request: an int result code, an EventType, two check flags and two
 * CGPData records, one for promotion and one for reward. The six-argument constructor sets every
 * field at once. The no-argument constructor leaves nulls, false and 0 for the setters to fill.
 * The flags and records are separate fields, so a true check flag does not guarantee that its
 * record is non-null.
 */
package com.ixrorio.hsp.cgp.response;

import com.ixrorio.hsp.cgp.constant.CGPType.EventType;

public class CGPResponse {
	private boolean promotionCheck;
	private boolean rewardCheck;
	private EventType eventType;
	private CGPData promotionInfo;
	private CGPData rewardInfo;
	private int result;

	public CGPResponse() {
	}

	/**
	 * The argument order (result, eventType, the two flags, then the two records) differs from the
	 * field declaration order, so callers must follow the parameters, not the fields.
	 */
	public CGPResponse(int result, EventType eventType, boolean promotionCheck, boolean rewardCheck, CGPData promotionInfo, CGPData rewardInfo) {
		this.promotionCheck = promotionCheck;
		this.rewardCheck = rewardCheck;
		this.eventType = eventType;
		this.promotionInfo = promotionInfo;
		this.rewardInfo = rewardInfo;
		this.result = result;
	}

	public EventType getEventType() {
		return eventType;
	}

	public CGPData getPromotionInfo() {
		return promotionInfo;
	}

	public int getResult() {
		return result;
	}

	public CGPData getRewardInfo() {
		return rewardInfo;
	}

	public boolean isPromotionCheck() {
		return promotionCheck;
	}

	public boolean isRewardCheck() {
		return rewardCheck;
	}

	public void setEventType(EventType eventType) {
		this.eventType = eventType;
	}

	public void setPromotionCheck(boolean promotionCheck) {
		this.promotionCheck = promotionCheck;
	}

	public void setPromotionInfo(CGPData promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setRewardCheck(boolean rewardCheck) {
		this.rewardCheck = rewardCheck;
	}

	public void setRewardInfo(CGPData rewardInfo) {
		this.rewardInfo = rewardInfo;
	}

	@Override
	public String toString() {
		// The nested records print through CGPData.toString, or as "null" when unset.
		return "CGPResponse [promotionCheck=" + promotionCheck + ", rewardCheck=" + rewardCheck + ", eventType=" + eventType + ", promotionInfo=" + promotionInfo + ", rewardInfo="
				+ rewardInfo + ", result=" + result + "]";
	}
}
