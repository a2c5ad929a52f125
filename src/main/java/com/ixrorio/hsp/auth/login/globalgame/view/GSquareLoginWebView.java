/*
 * Runs the gsquare OAuth web page inside the app and turns its result into a login or an account
 * mapping. The constructor reads the authorize URL and channel id from LncInfoManager, picks the
 * mode from the URI action and exposes a JavaScript bridge named "gsquare". When a page titled
 * "Login Result" finishes, a flag is set and injected script passes the page's result JSON to
 * getOAuthToken. That method builds OAuthData and calls loginByOAuth or mapByOAuth, whose handlers
 * close views or show dialogs. In LOGIN mode, a callback URL carrying "code=" also leads straight
 * to loginByOAuth.
 */
package com.ixrorio.hsp.auth.login.globalgame.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.HSPWebView;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.JSONValue;

public final class GSquareLoginWebView extends HSPWebView {
	
	/** Class Name Tag for Logging. */
	private static final String TAG = "GsquareLoginWebView";
	
	/**
	 * Fixed once in the constructor. LOGIN and CREATE both end in loginByOAuth, and only MAPPING
	 * calls mapByOAuth. CREATE also replaces the start URL with the sign-up URL.
	 */
	private static enum AuthType {
		LOGIN,
		MAPPING,
		CREATE,
	}
	
	private final String mLoginUrl;
	private final String mChannelId;
	private final AuthType mAuthType;
	/**
	 * Set on each result page and consumed by compareAndSet in the bridge, so each result page
	 * allows exactly one token handling. The flag is atomic because JavascriptInterface methods
	 * run on a thread other than the page callbacks.
	 */
	private final AtomicBoolean mResultRequested = new AtomicBoolean(false);
	
	public GSquareLoginWebView(HSPUiUri uri) {
		super(uri);
		// G Square URL 
		String loginUrl = null;
		Map<String, Object> snsInfoList = LncInfoManager.getSnsMap();
		if (snsInfoList != null) {
			Map<String, Object> gsquareInfoList = (Map<String, Object >)snsInfoList.get("gsquare");
			if (gsquareInfoList != null) {
				loginUrl = (String)gsquareInfoList.get("authorizeUrl");
			}
		}
		// If the "gsquare" entry or its authorizeUrl is missing or empty, this becomes "", and the
		// start URL then begins with "?state=0".
		if (TextUtils.isEmpty(loginUrl)) {
			mLoginUrl = "";
		} else {
			mLoginUrl = loginUrl;
		}
				
		// G Square Client ID
		mChannelId = LncInfoManager.getIdpInfo("gsquare").getId();
		Log.i(TAG, "G square : Channel ID = " + mChannelId);
		// A null channel id aborts construction, so the view is never shown.
		if (mChannelId == null) {
			throw new IllegalArgumentException("Channel ID is null. Plz Set Channel ID on HSA");
		}
		// The match ignores case. Any other action, including "auth.login", falls back to LOGIN.
		if ("auth.mapping".equalsIgnoreCase(uri.getAction())) {
			mAuthType = AuthType.MAPPING;
		} else if ("auth.create".equalsIgnoreCase(uri.getAction())) {
			mAuthType = AuthType.CREATE;
		} else {
			mAuthType = AuthType.LOGIN;
		}

		// The script in onPageFinished calls window.gsquare, so this name must match it.
		mWebView.addJavascriptInterface(new GetJsonJavaScriptInterface() , "gsquare");
	}
	
	@Override
	protected String getWebUrl() {
		return getAuthUrl();
	}

	@Override
	protected void onBackButtonPressed() {
		closeView();
	}

	@Override
	protected void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		Log.d(TAG, "view.getTitle() : " + view.getTitle());
		// Get Json 
		if ("Login Result".equals(view.getTitle())) {
			Log.d(TAG, "onPageFinished : " + url);
			mResultRequested.set(true);
			// Passes the inner HTML of the element with id "result" to the bridge as a JSON
			// string.
			view.loadUrl("javascript:window.gsquare.getOAuthToken(document.getElementById('result').innerHTML);");
		} else if (mAuthType == AuthType.LOGIN && url.contains("dispMemberexSnsCallback")) {
			// The token is everything after the first "code=", so
			// "...dispMemberexSnsCallback?code=abc" yields "abc". Any later parameters stay in the
			// token.
			String accessToken = url.substring(url.indexOf("code=") + 5, url.length());
			
			Log.d(TAG, "facebook accessToken received");
			
			Map<String, Object> snsExtInfo = new LinkedHashMap<String, Object>();
			// With channel id "123" this becomes {"CLIENT_ID":"123"}. It stays "" when the channel
			// id is empty.
			String clientId = "";
			if(!TextUtils.isEmpty(mChannelId)) {
				snsExtInfo.put("CLIENT_ID", mChannelId);
				clientId = JSONValue.toJSONString(snsExtInfo);
			}
			
			// This path has no secret and no expiry, so it passes "" and 0.
			OAuthData oauthData = OAuthData.createGlobalGameGSquareOAuthData(mChannelId, "",
					accessToken, "", 0, clientId);
			
			loginByOAuth(oauthData);
		} else if ("Facebook".equals(view.getTitle())) {
			// Removes the element with id 'nux-missions-bar' from a page titled "Facebook".
			view.loadUrl("javascript:(elem=document.getElementById('nux-missions-bar')).parentNode.removeChild(elem);");
		}
	}

	/** Login Process */
	private void loginByOAuth(OAuthData oauthData){
		HSPLoginService.loginByOAuth("gsquare", oauthData, new HSPResHandler() {
			public void onReceive(Object invoker, HSPResult result, byte[] data) {
				Log.d(TAG, "loginByOAuth result : " + result);
				Log.d(TAG, "HSPLoginService.getExtraData : " + HSPSilosService.getExtraData());
				
				// Success closes every view, including the welcome view.
				if (result.isSuccess()) {
					HSPLoginService.setWelcomeLogin(true);
					closeAllView(); // 로그인이 성공하면, Welcome View를 포함, 모두 닫습니다.
				} else {
					Log.e(TAG, result.toString());
					// One specific failure code closes every view without a dialog. Any other
					// failure shows an error dialog whose button closes only this view.
					if (result.getCode() != -2130706321) {
						HSPResultUtil.showErrorAlertDialog(result, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
					            closeView();
							}
						});
					} else {
						closeAllView();
					}
				}
			}
		});
	}
	
	/** Mapping Process */
	private void mapByOAuth(final OAuthData auth) {
		HSPLoginService.mapByOAuth("gsquare", auth, new HSPResHandler() {
			public void onReceive(Object invoker, final HSPResult result, byte[] data) {
				Log.d(TAG, "mapByOAuth result : " + result);
				Log.d(TAG, "HSPLoginService.getExtraData : " + HSPSilosService.getExtraData());
				
				if (result.isSuccess()) {
					closeView();
				} else {
					Log.d(TAG, result.toString());
					// The code is compared as unsigned hex, so a negative int gives eight digits
					// with no sign.
					String code = Integer.toHexString(result.getCode());
					// For this code the user may force a login with the same auth data. Declining
					// or cancelling closes the view and hands the failed result to
					// HSPSilosService.setLoginResult.
					if (code.equalsIgnoreCase("8100006d")) {
						DialogManager.showAlertDialogWithOkCancelButton(
								ResourceUtil.getString("hsp.auth.globalgame.welcome.mapping.login.alert.title"),
								ResourceUtil.getString("hsp.auth.globalgame.welcome.mapping.login.alert"),
								ResourceUtil.getString("hsp.common.alert.positive.button"),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										loginByOAuth(auth); // 강제 로그인
									}
								},
								ResourceUtil.getString("hsp.common.alert.negative.button"),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										closeView();
										HSPSilosService.setLoginResult(result);
								   }
								},
								new DialogInterface.OnCancelListener() {
									public void onCancel(DialogInterface dialog) {
										closeView();
										HSPSilosService.setLoginResult(result);
									}
								}, null
						);
					} else {
						HSPResultUtil.showErrorAlertDialog(result, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
					            closeView();
							}
						});
					}
				}
			}
		});
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Closes any open alert dialog so that none outlives the paused view.
		DialogManager.closeAlertDialog();
	}
	
	public class GetJsonJavaScriptInterface {
		@JavascriptInterface
		public void getOAuthToken(String jsonString) {
        	Log.d(TAG, "getOAuthToken, Auth Type : " + mAuthType);
			// Runs only if a result page set the flag, and clears it in the same step. Calls from
			// any other page are ignored.
			if (!mResultRequested.compareAndSet(true, false)) {
				Log.w(TAG, "getOAuthToken called without a login result page");
				return;
			}
            JSONObject oauthObject;
			try {
				oauthObject = new JSONObject(jsonString);	
				// getString throws if a key is absent, and the catch below only prints the stack
				// trace.
				String errorType = oauthObject.getString("errorType");
				// A SYSTEM_INTERNAL_ERROR errorType, matched ignoring case, closes this view.
				if (errorType.equalsIgnoreCase("SYSTEM_INTERNAL_ERROR")) {
					closeView();
				}
				String oauthToken = oauthObject.getString("access_token");
				String accessTokenSecret = oauthObject.getString("access_token_secret");
				String expiresIn = oauthObject.getString("expires_in");
				
				// "3600" gives 3600. An empty or non-numeric value such as "abc" leaves 0, and a
				// parse failure is logged.
				long eid = 0;
				if (!TextUtils.isEmpty(expiresIn)) {
					try {
						eid = Long.parseLong(expiresIn);
					} catch (Exception e) {
						Log.d(TAG, "expiresIn : " + expiresIn + "::" + e.toString());
					}
				}
				
				Log.d(TAG, "GSQUARE OAuthToken received, expiresIn : " + expiresIn);
																
				
				Map<String, Object> snsExtInfo = new LinkedHashMap<String, Object>();
				String clientId = "";
				if(!TextUtils.isEmpty(mChannelId)) {
					snsExtInfo.put("CLIENT_ID", mChannelId);
					clientId = JSONValue.toJSONString(snsExtInfo);
				}
				
				OAuthData oauthData = OAuthData.createGlobalGameGSquareOAuthData(mChannelId, "",
						oauthToken, accessTokenSecret, eid, clientId);
				
				if (mAuthType == AuthType.LOGIN || mAuthType == AuthType.CREATE) {
					loginByOAuth(oauthData);
				} else if (mAuthType == AuthType.MAPPING) {
					mapByOAuth(oauthData);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
 	}
	
	/**
	 * For authorize URL U and channel C this gives
	 * "U?state=0&client_id=C&response_type=token&loc=app". CREATE mode replaces the whole string
	 * with signUpUrl, which adds no query. It keeps the authorize URL if the "gsquare" entry is
	 * missing, and gives null if that entry has no signUpUrl.
	 */
	private String getAuthUrl() {
		String loginUrl = "";
		loginUrl = mLoginUrl + "?state=0"
				+ "&" + "client_id=" + mChannelId
				+ "&" + "response_type=token"
				+ "&" + "loc=app";
			
		if (mAuthType == AuthType.CREATE) {
			Map<String, Object> snsInfoList = LncInfoManager.getSnsMap();
			if (snsInfoList != null) {
				Map<String, Object> gsquareInfoList = (Map<String, Object >)snsInfoList.get("gsquare");
				if (gsquareInfoList != null) {
					loginUrl = (String)gsquareInfoList.get("signUpUrl");
				} 
			}
		}
		
		return loginUrl;
	}
	
}
