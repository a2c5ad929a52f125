package com.ixrorio.hsp;

import com.ixrorio.hsp.webclient.HSPWebClientHandlerManager;

/**
 * The bridge between the SDK's web pages and the SDK: a page's HSP://, HSPLSP:// or HSPUI:// URL is handed to the
 * handler registered for it, which answers with the JavaScript to run in the page.
 */
public final class HSPWebClient {

	/** Answer of {@link HSPWebClient#process(String, HSPWebClientCB)}: JavaScript for the page (may be null). */
	public interface HSPWebClientCB {
		void onResult(String javascript, HSPResult result);
	}

	/**
	 * Only static members; there are no instances.
	 */
	private HSPWebClient() {
	}

	public static boolean isSupportedURI(String uri) {
		return HSPWebClientHandlerManager.isSupportedURI(uri);
	}

	/**
	 * Which handler answers, and on which thread the callback runs, is left to
	 * HSPWebClientHandlerManager.
	 */
	public static void process(String url, HSPWebClientCB callback) {
		HSPWebClientHandlerManager.process(url, callback);
	}
}
