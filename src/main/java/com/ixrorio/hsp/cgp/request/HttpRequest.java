package com.ixrorio.hsp.cgp.request;

import java.util.Map;

/**
 * A promotion request: the CGP server address it names (only carried; the request itself goes
 * over the mashup connection) and its parameters.
 */
public class HttpRequest {
	/**
	 * Both fields are kept as given; the map is not copied, so later changes by its owner show
	 * here.
	 */
	public final String url;
	public final Map<String, String> parameterMap;

	public HttpRequest(String url, Map<String, String> parameterMap) {
		this.url = url;
		this.parameterMap = parameterMap;
	}

	@Override
	public String toString() {
		return "HttpRequest [url=" + url + ", parameterMap=" + parameterMap + "]";
	}
}
