/*
 * Hosts an SNS login web page loaded from the URI's "weburl" parameter and exposes a "Sns"
 * JavaScript bridge to it. onPageFinished flags the me2day auth result page and injects script
 * that hands that page's HTML to checkMe2dayAccepted. That method looks for an accepted result,
 * fetches the full auth token, stores the user id and token in HSPMe2dayService and closes the
 * view.
 */
package com.ixrorio.hsp.sns.view;

import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.sns.HSPMe2dayService;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.HSPWebView;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSnsWebView extends HSPWebView {
	
	private static final String TAG = "HSP LoginSnsWebView";
	
	private String mIdpCode = null;
	
	private String mToken = null;
	
	/**
	 * Written in the page-load callback and read in the JavaScript bridge method, which runs on a
	 * WebView background thread, hence volatile.
	 */
	private volatile boolean mAuthResultPageLoaded = false;
	
	public LoginSnsWebView(HSPUiUri uiuri) {
		super(uiuri);

		
		mIdpCode = uiuri.getParameter("idpCode");
		mToken = uiuri.getParameter("token");
		String weburlUrl=uiuri.getParameter("weburl");
		if(mIdpCode.equals(HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY.getName())) {
			mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}

		mWebSettings.setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(0);
		mWebView.addJavascriptInterface(new SnsJavaScriptInterface(), "Sns");
		mWebView.loadUrl(weburlUrl);
		
		Log.d(TAG, "Me2DayLogin 생성자 호출!!!");
	}
	
	public class SnsJavaScriptInterface {
		
		@JavascriptInterface
		public void checkMe2dayAccepted(String html) {
			// One-shot gate: only a call that follows an auth result page load proceeds, and
			// clearing the flag makes repeat calls wait for the next such page.
			if (!mAuthResultPageLoaded || html == null) {
				return;
			}
			mAuthResultPageLoaded = false;
			Log.d(TAG, " ================================== html ========================");
			Log.d(TAG, html);
			Log.d(TAG, " ================================================================");
			String [] lines = html.split("\n");
			for (String line : lines) {
				// Only the first line carrying the auth result header is examined; the break below
				// ends the scan whether or not that line says accepted.
				if (line.indexOf("X-ME2API-AUTH-RESULT") != -1) {
					if (line.indexOf("accepted") != -1) {
						// Me2DayLogin API 사용을 허용하였으므로, 사용자 인증토큰을 조회한다.
						HttpUtil.HttpResult httpResult = HttpUtil.queryRESTUrlWithGET(ResourceUtil.getString("hsp.sns.me2day.api") + "get_full_auth_token.json?" +
								"token=" + mToken + "&akey=" + HSPMe2dayService.getInstance().getAppKey(),
							null, HttpUtil.ResponseType.STRING);
						
						// A null result or a non-200 status leaves the view open.
						if( httpResult != null) {
							if( httpResult.getStatusCode() == 200) {
								String result = (String)httpResult.getContent();
								try {
									JSONObject resultJson = new JSONObject(result);
									HSPMe2dayService.getInstance().setUserId(resultJson.getString("user_id"));
									HSPMe2dayService.getInstance().setAuthToken(resultJson.getString("auth_token"));
									
									// Set only when both JSON fields were read; on a JSONException
									// the view still closes below without it.
									getUiUri().setParameter("accepted", "true");
								} catch(JSONException je) {
									je.printStackTrace();
								}
								
								setPreviousViewShow();
								closeView();
								
							}else{
								break;
							}
						}
					}
					break;
				}
			}
		}
		
		private void setPreviousViewShow() {
			if (getPreviousView() != null) {
				getPreviousView().setParameter("_history", String.valueOf(true));	
			}
		}
		
	} 

		
	
	@Override
	protected void onBackButtonPressed() {
		super.onBackButtonPressed();
		closeView();
	}
	
    @Override
    protected void onCreate() {
        super.onCreate();
    }

	@Override
    protected void onPageFinished(WebView view, String url) {
		Log.d(TAG, "onPageFinished : " + url);
		super.onPageFinished(view, url);
		
		boolean authResultPage = mIdpCode.equals(HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY.getName()) && 
				url != null && url.startsWith(ResourceUtil.getString("hsp.sns.me2day.api") + "auth_by_user_id_complete_");
		// Assigned on every finished page, so loading any other page clears a pending flag.
		mAuthResultPageLoaded = authResultPage;
		if (authResultPage) {
			// Wraps the document's inner HTML in head tags and passes it as one string to the
			// bridge method.
			view.loadUrl(
				"javascript:window.Sns.checkMe2dayAccepted('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		}
		
    }


	
}
