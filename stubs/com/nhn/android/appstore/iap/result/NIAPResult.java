/*
 * Stand-in for the Naver App Store in-app purchase SDK result, with only the members the payment code calls.
 */
package com.nhn.android.appstore.iap.result;

public class NIAPResult {
	private final String result;
	private final String extraValue;

	public NIAPResult(String result, String extraValue) {
		this.result = result;
		this.extraValue = extraValue;
	}

	/** The result as JSON. */
	public String getResult() {
		return result;
	}

	/** Extra values as JSON (holds "signature"). */
	public String getExtraValue() {
		return extraValue;
	}
}
