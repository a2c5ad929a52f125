package com.ixrorio.hsp.cgp.model;

/**
 * Carries the same two flags as PromotionCheckInfo without the payloads; both default to false.
 */
public class ResponseCheck {
	private boolean promotionCheck = false;
	private boolean rewardCheck = false;
	
	public ResponseCheck() {
		
	}
	
	public ResponseCheck(boolean promotionCheck, boolean rewardCheck) {
		this.promotionCheck = promotionCheck;
		this.rewardCheck = rewardCheck;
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
	 * @param promotionCheck the promotionCheck to set
	 */
	public void setPromotionCheck(boolean promotionCheck) {
		this.promotionCheck = promotionCheck;
	}

	/**
	 * @param rewardCheck the rewardCheck to set
	 */
	public void setRewardCheck(boolean rewardCheck) {
		this.rewardCheck = rewardCheck;
	}
}
