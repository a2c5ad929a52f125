package com.ixrorio.hsp.payment.core.request;

import com.ixrorio.hsp.util.StringUtil;

import java.util.Map;

/**
 * http 요청을 전달할 때의 정보를 담고 있는 클래스로 http url, parameter, body등을 담고있다.
 * */
public class HttpRequest {

	/**
	 * Nothing is copied, so changes to the map passed in show through getParameterMap and
	 * toString.
	 */
	private final String url;
	private final Map<String, String> parameterMap;
	private final String body;
	
	/**
	 * HttpRequest Constructor.
	 * @param url HttpRequest URL
	 * @param parameterMap HttpRequest parameter list
	 * @param body Request body
	 */
	public HttpRequest(String url, Map<String, String> parameterMap,String body) {
		this.url = url;
		this.parameterMap = parameterMap;
		this.body = body;
	}

	public String getBody() {
		return body;
	}

	public Map<String, String> getParameterMap() {
		return parameterMap;
	}

	public String getUrl() {
		return url;
	}

	public String toString() {
		// The URL is printed with its parameters merged in, while the body is printed as given.
		return "HttpRequest ["
				+ "url=" + StringUtil.makeRequestURLString(url,parameterMap)
				+ ", body=" + body
				+ "]";
	}
}
