package com.ixrorio.hsp.cgp.model;

/**
 * Result code of a promotion request. It starts at -1, so a request that gets no answer never
 * reads as success (0).
 */
public class PromotionResultInfo {
	/**
	 * Stays -1 until setResult stores the server's code.
	 */
	private int result = -1;

	public PromotionResultInfo() {
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "PromotionResultInfo [result=" + result + "]";
	}
}
