package com.ixrorio.hsp.cgp.model;

/**
 * What checkPromotion found: nothing, a promotion to show, or a reward to give.
 */
public enum PromotionState {
	/**
	 * No promotion and no reward was found.
	 */
	CGP_NONE,
	CGP_PROMOTION_EXISTS,
	CGP_REWARD_REQUIRED
}
