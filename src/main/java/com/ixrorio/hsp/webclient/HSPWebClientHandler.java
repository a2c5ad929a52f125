package com.ixrorio.hsp.webclient;

import com.ixrorio.hsp.HSPWebClient;

/**
 * Handles one bridge URL a web page calls (registered with HSPWebClientHandlerManager); runs on a
 * pool thread and answers the callback on the UI thread.
 */
public interface HSPWebClientHandler {
	/**
	 * url is the whole call URL; handlers take their parameters from its query.
	 */
	void process(String url, HSPWebClient.HSPWebClientCB callback);
}
