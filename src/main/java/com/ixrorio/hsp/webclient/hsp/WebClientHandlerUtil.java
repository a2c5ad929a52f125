/*
 * Builds "javascript:" URLs that call back into a web page with a handler's outcome, taking the
 * callback function name from query parameters of the URI given at construction. The hsplsp and
 * hsp schemes differ in which parameters name the function and in the arguments passed. Static
 * helpers format string and boolean values as JavaScript literals for those calls.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.util.Log;

final class WebClientHandlerUtil {

	private static final String HSPLSP_FUNCTION_NAME = "Function";
	private static final String ERROR_CALLBACK_FUNCTION_NAME = "errorcallback";
	private static final String CALLBACK_FUNCTION_NAME = "callback";

	private static final String JAVASCRIPT = "javascript:";

	private static final String SCHEME_HSPLSP = "hsplsp";
	private static final String SCHEME_HSP = "hsp";

	private static final String	TAG = "HSPWebClient";

	private Uri mUri;

	WebClientHandlerUtil(Uri uri) {
		mUri = uri;
	}

	/**
	 * Quotes each value and joins with ", ": ("a", "b") gives 'a', 'b'; no arguments gives an
	 * empty string. Values are inserted as they are.
	 */
	static String getJavaScriptParameter(String... params) {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < params.length; i++) {
			if(i > 0) sb.append(", ");
			sb.append("'").append(params[i]).append("'");
		}
		return sb.toString();
	}

	/**
	 * Builds an array literal: {true, false} gives "[true, false]", and an empty array gives "[]".
	 */
	static String getJavascriptParameter(boolean[] params) {
		StringBuilder sb = new StringBuilder().append("[");
		for(int i = 0; i < params.length; i++) {
			if(i > 0) sb.append(", ");
			sb.append(params[i]);
		}
		return sb.append("]").toString();
	}

	String getJavascriptResult(int statusCode) {
		return getJavascriptResult(statusCode, null);
	}

	/**
	 * Returns null when no function name is found, and also for any scheme other than hsplsp or
	 * hsp, so callers must check before loading the result.
	 */
	String getJavascriptResult(int statusCode, String result) {
		String funcName = null;
		if (SCHEME_HSPLSP.equalsIgnoreCase(mUri.getScheme())) {
			// For hsplsp, status 0 prefers the callback parameter and any other status prefers
			// errorcallback; both fall back to Function.
			if (statusCode == 0) {
              // need function name
				funcName = mUri.getQueryParameter(CALLBACK_FUNCTION_NAME);
				if (funcName == null)
					funcName = mUri.getQueryParameter(HSPLSP_FUNCTION_NAME);
			} else {
				funcName = mUri.getQueryParameter(ERROR_CALLBACK_FUNCTION_NAME);
				if (funcName == null)
					funcName = mUri.getQueryParameter(HSPLSP_FUNCTION_NAME);
			}
		} else if (SCHEME_HSP.equalsIgnoreCase(mUri.getScheme())) {
			funcName = mUri.getQueryParameter(CALLBACK_FUNCTION_NAME);
		}

		if (funcName == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder();

		sb.append(JAVASCRIPT).append(funcName).append("(");

		// hsp passes the status first, then the result if there is one: status 3 with result "x"
		// and callback cb gives "javascript:cb(3, x)". hsplsp passes only the result, and a null
		// result is appended as the text null, giving "javascript:cb(null)".
		if(SCHEME_HSP.equalsIgnoreCase(mUri.getScheme())) {
			sb.append(statusCode);
			if (result != null) {
				sb.append(", ").append(result);
			}
		} else {
			sb.append(result);
		}

		sb.append(")");

		String javascriptResult = sb.toString();

		Log.d(TAG, "Javascript Result = "+javascriptResult);
		return javascriptResult;
	}

	boolean isHSPLSP() {
		return  SCHEME_HSPLSP.equalsIgnoreCase(mUri.getScheme());
	}

}
