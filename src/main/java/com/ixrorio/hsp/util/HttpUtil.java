/*
 * Sends HTTP DELETE, GET and POST requests through the Apache HTTP client and wraps the status
 * code and decoded body in an HttpResult. Each entry method builds a request and passes it to
 * queryRESTurl. That method creates a fresh client, applies the configured timeout, executes the
 * request and shuts the client down. The body of a 200 response becomes a string or a resized
 * bitmap according to the requested ResponseType; bodies of other responses become strings.
 * Protocol and I/O failures return null instead of a result.
 */
package com.ixrorio.hsp.util;

import com.ixrorio.hsp.HSPCore;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpUtil {
	private static final String TAG = "HttpUtil";

	private HttpUtil() {
	}

	/**
	 * Chooses how the body of a 200 response is decoded; with NONE the content stays null, and
	 * non-200 bodies are always read as text.
	 */
	public static enum ResponseType {
		NONE, STRING, BITMAP
	}

	/**
	 * An unchangeable pair of status code and content; the content is a String, whatever
	 * BitmapUtil.resizeBitmap returns, or null.
	 */
	public static final class HttpResult {
		private final int mStatusCode;
		private final Object mContent;

		private HttpResult(int statusCode, Object content) {
			super();
			this.mStatusCode = statusCode;
			this.mContent = content;
		}

		public Object getContent() {
			return this.mContent;
		}

		public int getStatusCode() {
			return this.mStatusCode;
		}
	}

	public static HttpResult queryRESTUrlWithDELETE(String url) {
		HttpDelete httpDelete = new HttpDelete(url);
		return queryRESTurl(httpDelete, ResponseType.STRING);
	}

	/**
	 * Each pair in params is sent as a request header, not as a query parameter; a null list adds
	 * no headers.
	 */
	public static HttpResult queryRESTUrlWithGET(String url,
			List<NameValuePair> params, ResponseType responseType) {
		HttpGet httpGet = new HttpGet(url);
		// Asks the server to close the connection after this response; the client is discarded
		// after each request anyway.
		httpGet.setHeader("Connection", "close");
		if (params != null) {
			for (NameValuePair param : params) {
				httpGet.addHeader(param.getName(), param.getValue());
			}
		}

		return queryRESTurl(httpGet, responseType);
	}

	public static HttpResult queryRESTUrlWithPOST(String url, HttpEntity entity) {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(entity);

		return queryRESTurl(httpPost, ResponseType.STRING);
	}

	public static HttpResult queryRESTurl(HttpRequestBase request,
			ResponseType responseType) {
		Log.d(TAG, "queryRESTurl: " + request.getURI());
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpParams params = httpClient.getParams();
			// Connect and read timeouts both use the configured HTTP timeout times 1000 as
			// milliseconds, e.g. 5 becomes 5000 ms; without an HSPCore instance both default to
			// 10000 ms.
			int timeout = (HSPCore.getInstance() != null) ? (int) HSPCore
					.getInstance().getConfiguration().getTimeoutHTTP() * 1000
					: 10000;
			HttpConnectionParams.setConnectionTimeout(params, timeout);
			HttpConnectionParams.setSoTimeout(params, timeout);

			HttpResponse response = httpClient.execute(request);
			Log.i(TAG,
					"Request=" + request + "[Status: "
							+ response.getStatusLine().toString() + " ]");
			int statusCode = response.getStatusLine().getStatusCode();
			HttpEntity httpEntity = response.getEntity();
			Object content = null;

			if (statusCode == 200 && httpEntity != null) {
				if (responseType == ResponseType.STRING) {
					if (httpEntity.getContentEncoding() != null
							&& "gzip".equalsIgnoreCase(httpEntity
									.getContentEncoding().getValue())) {
						InputStream is = httpEntity.getContent();
						GZIPInputStream gis = new GZIPInputStream(is);
						content = StringUtil.convertStreamToString(gis);
					} else {
						content = StringUtil.convertStreamToString(httpEntity
								.getContent());
					}
				} else if (responseType == ResponseType.BITMAP) {
					// Buffers the whole body in memory before handing its stream to the bitmap
					// decoder.
					BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(
							httpEntity);
					content = BitmapUtil.resizeBitmap(bufferedHttpEntity
							.getContent());
				}
			} else if (httpEntity != null) {
				// The body of a non-200 response is kept as text, gunzipped when the entity
				// declares gzip, so callers can read the server's error details.
				if (httpEntity.getContentEncoding() != null
						&& "gzip".equalsIgnoreCase(httpEntity
								.getContentEncoding().getValue())) {
					InputStream is = httpEntity.getContent();
					GZIPInputStream gis = new GZIPInputStream(is);
					content = StringUtil.convertStreamToString(gis);
				} else {
					content = StringUtil.convertStreamToString(httpEntity
							.getContent());
				}
			} else if (response.getStatusLine() != null) {
				// With no entity, the status line text, e.g. "HTTP/1.1 204 No Content", becomes
				// the content.
				content = response.getStatusLine().toString();
			}

			return new HttpResult(statusCode, content);
		} catch (ClientProtocolException e) {
			Log.e(TAG, "There was a protocol based error", e);
			// Returns null on failure, so every caller must check for null before reading the
			// status code.
			return null;
		} catch (IOException e) {
			Log.e(TAG, "There was an IO Stream related error", e);
			return null;
		} finally {
			// Runs on both success and failure, releasing the connections of this per-call client.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
