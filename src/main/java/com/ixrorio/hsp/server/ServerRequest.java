package com.ixrorio.hsp.server;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.HttpUtil.HttpResult;
import com.ixrorio.hsp.util.HttpUtil.ResponseType;
import com.ixrorio.hsp.util.Log;

import com.ixrorio.hsp.util.StringUtil;

import org.apache.http.HttpEntity;

import java.util.Map;

/**
 * Runs one HTTP request of the server.* services on the pool and hands its outcome to the handler: success for
 * HTTP 200, code 4097 when the server can't be reached, code 1 (with the status) for any other HTTP status, 4101
 * when the launching data names no address for the server.
 */
final class ServerRequest {
	private static final String TAG = "ServerRequest";

	private ServerRequest() {
	}

	/** server + path with the query, or null (no address) when server is null. */
	static String url(String server, String path, Map<String, String> params) {
		// For example, a server S with path "/rta" gives S + "/rta" followed by the query.
		return server == null ? null : StringUtil.makeRequestURLString(server + path, params);
	}

	static void get(final String domain, final String url, final ResponseType responseType,
			final HSPHttpResHandler handler) {
		// GETs report code 1 on any non-200 status.
		run(domain, url, null, responseType, 1, handler);
	}

	static void post(final String domain, final String url, final HttpEntity entity, final int failCode,
			final HSPHttpResHandler handler) {
		// A POST answer is always read as STRING; failCode replaces code 1 for non-200 statuses.
		run(domain, url, entity, ResponseType.STRING, failCode, handler);
	}

	private static void run(final String domain, final String url, final HttpEntity entity,
			final ResponseType responseType, final int failCode, final HSPHttpResHandler handler) {
		// A null url is reported to the handler from the calling thread, with status 0 and no
		// content; nothing goes to the pool.
		if (url == null) {
			Log.e(TAG, domain + ": no server address");
			HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getResult(domain, 4101), 0, null);
			return;
		}
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				HttpResult httpResult = entity == null ? HttpUtil.queryRESTUrlWithGET(url, null, responseType)
						: HttpUtil.queryRESTUrlWithPOST(url, entity);
				HSPResult result;
				int status = 0;
				Object content = null;
				// A null HttpResult is taken to mean the server could not be reached, so the
				// status stays 0.
				if (httpResult == null) {
					result = HSPResult.getResult(domain, 4097);
				} else {
					status = httpResult.getStatusCode();
					// The body is kept even for a non-200 status, so the handler can read an error
					// reply.
					content = httpResult.getContent();
					if (status == 200) {
						result = HSPResult.getSuccessResult(domain);
					} else {
						// For example, status 404 on a GET gives code 1 with the text "HTTP 404".
						result = HSPResult.getResult(domain, failCode, "HTTP " + status);
					}
				}
				// The log line carries the full URL, query included.
				Log.d(TAG, url + " -> " + result);
				HandlerDelegator.delegateEventHolder(handler, null, result, status, content);
			}
		});
	}
}
