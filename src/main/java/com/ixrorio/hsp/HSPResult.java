package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPServiceProperties.HSPWebName;
import com.ixrorio.hsp.ui.UiThreadUtil;

/**
 * Result of an SDK call: a domain (the part that made it), a code (0 = success), an optional detail text and
 * an optional detail code (e.g. the Litmus detection kind for LOGINSERVICE 4107).
 */
public final class HSPResult {
	private final String mDomain;
	private final int mCode;
	private final String mDetail;
	private final int mDetailCode;

	/**
	 * Callback of {@link HSPResult#requestResultPageURL(HSPRequestResultPageURLCB)}.
	 */
	public interface HSPRequestResultPageURLCB {
		void onResultPageURLReceive(String url, HSPResult result);
	}

	/**
	 * A code of 0 means success whatever the domain. A detail code of 0 means none and is left out
	 * of toString.
	 */
	private HSPResult(String domain, int code, String detail, int detailCode) {
		mDomain = domain;
		mCode = code;
		mDetail = detail;
		mDetailCode = detailCode;
	}

	public static HSPResult getResult(String domain, int code) {
		return new HSPResult(domain, code, null, 0);
	}

	public static HSPResult getResult(String domain, int code, String detail) {
		return new HSPResult(domain, code, detail, 0);
	}

	public static HSPResult getResult(String domain, int code, int detailCode) {
		return new HSPResult(domain, code, null, detailCode);
	}

	public static HSPResult getSuccessResult(String domain) {
		return new HSPResult(domain, 0, null, 0);
	}

	public boolean isSuccess() {
		return mCode == 0;
	}

	public int getCode() {
		return mCode;
	}

	/** The detail text given at creation, or null. */
	public String getDetail() {
		return mDetail;
	}

	public int getDetailCode() {
		return mDetailCode;
	}

	public String getDomain() {
		return mDomain;
	}

	/**
	 * Answers, on the UI thread, the help page for this result: the FAQ page the launching data names, with the
	 * domain and code as query parameters; null (with a failure result) when the launching data names none.
	 */
	public void requestResultPageURL(final HSPRequestResultPageURLCB callback) {
		String url = null;
		HSPCore core = HSPCore.getInstance();
		// Before the core exists there is no launching data, so the answer is the 61441 failure
		// with a null URL.
		if (core != null) {
			url = core.getServiceProperties().getWebURL(HSPWebName.HSP_WEBNAME_FAQ_URL);
		}
		final HSPResult result;
		if (url != null) {
			// The parameters join an existing query with '&', else start one with '?'. Domain and
			// code go in as they are, e.g. code 4097 gives "&code=4097".
			url += (url.indexOf('?') < 0 ? "?" : "&") + "domain=" + mDomain + "&code=" + mCode;
			result = getSuccessResult("HSPSERVICE");
		} else {
			result = getResult("HSPSERVICE", 61441);
		}
		final String pageUrl = url;
		if (callback != null) {
			UiThreadUtil.runOnUiThread(new Runnable() {
				public void run() {
					callback.onResultPageURLReceive(pageUrl, result);
				}
			});
		}
	}

	@Override
	public String toString() {
		// The code is also shown in hex, e.g. 4097 as 0x1001 and 61441 as 0xf001.
		return "HSPResult [domain=" + mDomain + ", code=" + mCode + " (0x" + Integer.toHexString(mCode) + ")"
				+ (mDetail != null ? ", detail=" + mDetail : "")
				+ (mDetailCode != 0 ? ", detailCode=" + mDetailCode : "") + "]";
	}
}
