package com.ixrorio.hsp.payment.googleplay.v3.model;

/**
 * Result of an in-app billing operation: the billing response code (0 = OK; negative codes are
 * IabHelper's own) and a message.
 */
public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public int getResponse() {
		return mResponse;
	}

	public String getMessage() {
		return mMessage;
	}

	/**
	 * Only response 0 counts as success, so IabHelper's negative codes and any positive billing
	 * code are all failures.
	 */
	public boolean isSuccess() {
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
