package com.ixrorio.hsp.cgp.model;

import com.ixrorio.hsp.xdr.hsp13.response.Promotion;

/**
 * Holder for a promotion check result: the event type, result code, the promotion and reward
 * payloads, and the two flags saying which checks were requested.
 */
public class PromotionCheckInfo {
	private int eventType;
	/**
	 * Both Promotion fields start as empty objects, so getters return non-null until a setter is
	 * called with null.
	 */
	private Promotion promoInfo = new Promotion();
	private int result;
	private Promotion rewardInfo = new Promotion();
	private boolean promotionCheck = false;
	private boolean rewardCheck = false;

	public PromotionCheckInfo() {
	}

	/**
	 * The flags default to false when the no-argument constructor is used.
	 */
	public PromotionCheckInfo(boolean promotionCheck, boolean rewardCheck) {
		this.promotionCheck = promotionCheck;
		this.rewardCheck = rewardCheck;
	}

	
	/**
	 * @return the eventType
	 */
	public int getEventType() {
		return eventType;
	}

	/**
	 * @return the promoInfo
	 */
	public Promotion getPromoInfo() {
		return promoInfo;
	}

	/**
	 * @return the result
	 */
	public int getResult() {
		return result;
	}

	public Promotion getRewardInfo() {
		return rewardInfo;
	}

	/**
	 * @return the promotionCheck
	 */
	public boolean isPromotionCheck() {
		return promotionCheck;
	}

	/**
	 * @return the rewardCheck
	 */
	public boolean isRewardCheck() {
		return rewardCheck;
	}

	/**
	 * @param eventType the eventType to set
	 */
	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	/**
	 * @param promoInfo the promoInfo to set
	 */
	public void setPromoInfo(Promotion promoInfo) {
		this.promoInfo = promoInfo;
	}

	/**
	 * @param promotionCheck the promotionCheck to set
	 */
	public void setPromotionCheck(boolean promotionCheck) {
		this.promotionCheck = promotionCheck;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * @param rewardCheck the rewardCheck to set
	 */
	public void setRewardCheck(boolean rewardCheck) {
		this.rewardCheck = rewardCheck;
	}

	public void setRewardInfo(Promotion rewardInfo) {
		this.rewardInfo = rewardInfo;
	}

}
