package com.ixrorio.hsp.sns;

import android.graphics.Bitmap;
import android.util.Base64;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * REST calls of one social network's API, whose base address is the string resource
 * "hsp.sns.&lt;network&gt;.api". Calls run on the SDK's thread pool; answers are JSON objects.
 */
final class SnsClient {
	private static final String TAG = "SnsClient";

	/** SNS 결과 코드: 로그인되어 있지 않거나 network 가 token 을 받지 않음 */
	static final int NOT_LOGGED_IN = 4105;
	/** SNS 결과 코드: 통신 실패 */
	static final int NETWORK_FAIL = 4097;
	/** SNS 결과 코드: 응답 parsing 실패 */
	static final int PARSE_FAIL = 4103;
	/** SNS 결과 코드: network 가 요청을 거절함 */
	static final int FAIL = 1;

	private final String network;

	/**
	 * The network name picks the API base resource and labels log lines.
	 */
	SnsClient(String network) {
		this.network = network;
	}

	/** The next step of a call, run once sign-in is settled; result is the sign-in result. */
	interface Step {
		void run(HSPResult result);
	}

	/** The answer of one call: the JSON object on success, else the failure result. */
	static final class Answer {
		final JSONObject json;
		final HSPResult result;

		Answer(JSONObject json, HSPResult result) {
			this.json = json;
			this.result = result;
		}
	}

	static HSPResult success() {
		return HSPResult.getSuccessResult("SNS");
	}

	static HSPResult failure(int code) {
		return HSPResult.getResult("SNS", code);
	}

	static void runInBackground(Runnable runnable) {
		HSPThreadPoolManager.execute(runnable);
	}

	static void runOnUiThread(Runnable runnable) {
		UiThreadUtil.runOnUiThread(runnable);
	}

	/** Runs step with result on the UI thread. */
	static void runOnUiThread(final Step step, final HSPResult result) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				step.run(result);
			}
		});
	}

	static String nonNull(String value) {
		return value == null ? "" : value;
	}

	/** The network's API base address ("" when the resource is missing). */
	String getApiUrl() {
		// The path is appended with no separator, so the resource value must end with "/".
		String url = ResourceUtil.getString("hsp.sns." + network + ".api");
		return url == null ? "" : url;
	}

	/** GET path with the parameters in the query string. Must run off the UI thread. */
	Answer get(String path, Map<String, String> params) {
		Map<String, String> query = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// Null values are dropped so that callers can add optional fields as they are. Empty
			// strings are still sent.
			if (param.getValue() != null) {
				query.put(param.getKey(), param.getValue());
			}
		}
		return toAnswer(HttpUtil.queryRESTUrlWithGET(StringUtil.makeRequestURLString(getApiUrl() + path, query), null,
				HttpUtil.ResponseType.STRING));
	}

	/** POST path with the parameters as a form. Must run off the UI thread. */
	Answer post(String path, Map<String, String> params) {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (param.getValue() != null) {
				form.add(new BasicNameValuePair(param.getKey(), param.getValue()));
			}
		}
		try {
			// Values are form-encoded as UTF-8.
			return toAnswer(HttpUtil.queryRESTUrlWithPOST(getApiUrl() + path, new UrlEncodedFormEntity(form, "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			return new Answer(null, failure(FAIL));
		}
	}

	private Answer toAnswer(HttpUtil.HttpResult httpResult) {
		if (httpResult == null) {
			return new Answer(null, failure(NETWORK_FAIL));
		}
		// A 401 becomes NOT_LOGGED_IN. HSPMe2dayService relies on this code to drop its token.
		if (httpResult.getStatusCode() == 401) {
			return new Answer(null, failure(NOT_LOGGED_IN));
		}
		// Any other status except 200, including other 2xx codes, is FAIL, and the body is logged.
		if (httpResult.getStatusCode() != 200) {
			Log.e(TAG, network + " answered " + httpResult.getStatusCode() + ": " + httpResult.getContent());
			return new Answer(null, failure(FAIL));
		}
		try {
			// Null content turns into the text "null", which is not a JSON object and so gives
			// PARSE_FAIL. A top-level JSON array gives PARSE_FAIL too.
			return new Answer(new JSONObject(String.valueOf(httpResult.getContent())), success());
		} catch (JSONException e) {
			Log.e(TAG, e.toString(), e);
			return new Answer(null, failure(PARSE_FAIL));
		}
	}

	/** The image as base64 PNG, or null. */
	static String encodeImage(Bitmap image) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		// NO_WRAP keeps the base64 text on one line, without line breaks inside the form value.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
