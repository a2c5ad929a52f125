package com.ixrorio.hspls;

/**
 * Result of one connector call: the server's status code, its message and, for some calls, a
 * value (member number, recommended login type or logged-in flag).
 */
public class HandleResponse {
	/**
	 * Zero until set, so a fresh instance reports code 0 with a null string and null data.
	 */
	private int mResultCode;
	private String mResultString;
	private Object mResultData;

	public HandleResponse() {
	}

	public int getResultCode() {
		return mResultCode;
	}

	public void setResultCode(int resultCode) {
		mResultCode = resultCode;
	}

	public String getResultString() {
		return mResultString;
	}

	public void setResultString(String resultString) {
		mResultString = resultString;
	}

	public Object getResultData() {
		return mResultData;
	}

	public void setResultData(Object resultData) {
		mResultData = resultData;
	}

	@Override
	public String toString() {
		// A null string or null data prints as "null" here. Data shows through its own toString.
		return "HandleResponse [code=" + mResultCode + ", string=" + mResultString + ", data=" + mResultData + "]";
	}
}
