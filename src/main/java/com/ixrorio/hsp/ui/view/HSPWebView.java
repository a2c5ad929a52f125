/*
 * Shows a web page for a UI uri and decides which URL to load. When the uri carries
 * useHSPWebUiBase=true, getWebUrl maps the uri action to a server or web address from the service
 * properties and appends device, game and login query parameters; otherwise the base container's
 * URL is used. JavaScript alert and confirm calls are answered through native dialogs, and a
 * progress dialog is shown from page start until the page finishes or fails. For the message.list
 * action a message listener is registered on resume and removed on pause, so that new messages
 * make the page refresh itself.
 */
package com.ixrorio.hsp.ui.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPServiceProperties.HSPServerName;
import com.ixrorio.hsp.HSPServiceProperties.HSPWebName;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.WebViewBaseContainer;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.util.TimeZoneUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 웹 View 클래스.<br>
 * {@link WebViewBaseContainer} 클래스를 상속 받았으며, view uri에 포함된 url을<br>
 * WebView로 호출한다.<br>
 */
public class HSPWebView extends WebViewBaseContainer {
	private static final String TAG = "HSPWebView";

	private final boolean mUseHSPWebUiBase;
	private HSPMessage.HSPReceiveMessageListener mReceiveMessageListener;

	public HSPWebView(HSPUiUri uri) {
		super(uri);
		// A missing parameter gives null, which leaves the flag false and keeps the base class
		// URL.
		mUseHSPWebUiBase = "true".equalsIgnoreCase(uri.getParameter("useHSPWebUiBase"));
	}
	
	/**
	 * Parameters for the Japan-specific pages; unlike getHSPWebUiParamMap it reads the core and
	 * its configuration without null checks.
	 */
	private static Map<String,String> getHSPWebUiJPParamMap() {
	    HSPCore core = HSPCore.getInstance();
	    HSPConfiguration config = core.getConfiguration();
	    
	    Map<String,String> paramMap = new HashMap<String, String>();

	    paramMap.put("hver", HSPUtil.getHSPVersion());                  //HSP 버전
	    paramMap.put("gver", core.getGameVersion());                    //게임 버전
	    paramMap.put("dname", Build.MODEL);
	    paramMap.put("os", Build.VERSION.RELEASE);
	    paramMap.put("memberNo", Long.toString(core.getMemberNo()));    //회원번호
	    paramMap.put("market", config.getMarketCode());                 //마켓
	    return paramMap;
	}
    
    private String getHSPJPWebUrl(String url) {
        // A null address passes through as null so that getHSPWebUrl can show its error dialog.
        return (url == null) ? null : StringUtil.makeRequestURLString(url, getHSPWebUiJPParamMap());
    }

    /**
     * Device, OS, time zone and version parameters are always present; member, game, market,
     * locale, domain and user values are added only when the core, configuration, domain or login
     * service are available. The global-game and Gree-game branches add the token and client id,
     * and the Gree branch also adds a language type, an auth ticket and the external member
     * number.
     */
    private static Map<String,String> getHSPWebUiParamMap() {
        Map<String,String> paramMap = new HashMap<String, String>();
        paramMap.put("_device", Build.MODEL);
        paramMap.put("_osVer", Build.VERSION.RELEASE);
        paramMap.put("_timezoneparam", TimeZoneUtil.getUTCTimeZoneString());
        paramMap.put("_osNo", Integer.toString(2));
        paramMap.put("_hspVer", HSPUtil.getHSPVersion());
        
        HSPCore core = HSPCore.getInstance();
        if (core != null) {
            paramMap.put("_memberNo", Long.toString(core.getMemberNo()));
            paramMap.put("_gameNo", Integer.toString(core.getGameNo()));
            paramMap.put("_gameVer", core.getGameVersion());
            
            HSPConfiguration config = HSPCore.getInstance().getConfiguration();
            if (config != null) {
                paramMap.put("_market", config.getMarketCode());
                paramMap.put("_locale", config.getLocale());
            }
            
            String serviceDomain = HSPServiceDomain.getServiceDomain();
            if (serviceDomain != null) {
                paramMap.put("_serviceDomain", serviceDomain);
            }
            
            LoginService loginService = LoginService.getLoginService();
            if (loginService != null) {
                paramMap.put("_serviceUserId",loginService.getUserId());
            }
            
            if (HSPServiceDomain.isGlobalGame()) {
                // The extra login data is URL-encoded before it is used as the token value.
                paramMap.put("_neoIdAccessToken", StringUtil.getUrlEncodedString(HSPSilosService.getExtraData()));
                paramMap.put("_clientId", LncInfoManager.getIdpClientId());
            } else if (HSPServiceDomain.isGreeGame()) {
                // 그리전용 쿼리스트링 
                paramMap.put("_neoIdAccessToken", StringUtil.getUrlEncodedString(HSPSilosService.getExtraData()));
                paramMap.put("_clientId", LncInfoManager.getIdpClientId());
                paramMap.put("LANG_TYPE", "ja");
                if (StringUtil.isEmpty(HSPSilosService.getExtraData())) {
                    paramMap.put("_authTicket", "1234567890");
                } else {
                    paramMap.put("_authTicket", StringUtil.getUrlEncodedString(HSPSilosService.getExtraData()));
                }
                
                // 조회에 실패하면 빈 문자열을 넣는다.
                String exMemberNo = "";
                // A missing login service or missing IDP data throws inside this block, and the
                // exception is swallowed so the default stays in place.
                try {
                    LoginService svc = LoginService.getLoginService();
                    exMemberNo = svc.getIdpData().getIdpDataMap().get("user_id");
                } catch (Exception ex) {
                    
                }
                paramMap.put("_exMemberNo", exMemberNo);
            }
  
        }
        
        return paramMap;
    }
    
    /**
     * The action becomes the path under the configured web UI base; for example action
     * "message.list" is appended to the base and the common parameters become its query string. A
     * missing base address gives null.
     */
    private String getHSPWebUiUrl(String url ) {
        HSPServiceProperties svcProp = HSPCore.getInstance().getServiceProperties();
        String newUrl = svcProp.getWebURL(HSPWebName.HSP_WEBNAME_WEBUIBASE);
        if (newUrl == null)
            return null;
        
        newUrl+=url;
        Map<String,String> qMap = getHSPWebUiParamMap();
        return StringUtil.makeRequestURLString(newUrl, qMap);
    }
    
    /**
     * Each action is matched ignoring case; an action with no matching branch, or a branch whose
     * address lookup yields null, leaves url null.
     */
    private String getHSPWebUrl() {
        String action = getUiUri().getAction();
        String url = null;
        if("message.list".equalsIgnoreCase(action)) {
            url = getHSPWebUiUrl(action);
        } else if ("gameplus".equalsIgnoreCase(action)) {
            // In the Japan locale gameplus uses its own server address with the Japan parameter
            // set instead of the web UI base.
            if (HSPLocaleUtil.isJapan()) {
                HSPCore core = HSPCore.getInstance();
                HSPServiceProperties serviceProperties = core.getServiceProperties();
                String gameplusUrl = serviceProperties.getServerAddress(HSPServerName.HSP_SERVERNAME_GAME_PLUS);
                url = getHSPJPWebUrl(gameplusUrl);
            } else {
                url = getHSPWebUiUrl(action);
            }
        } else if ("supports.cscenter".equalsIgnoreCase(action)) {
            // 서비스 도메인이 글로벌 게임일 경우
            if (HSPServiceDomain.isGlobalGameSG()) {
            	String csCenterUrl = LncInfoManager.getCustomerCenterUrl();
            	if (csCenterUrl != null) {
            		// The customer center address has its "support.nhn" part replaced with
            		// "gameSupport.nhn" before the common parameters are added; a null address
            		// leaves url null.
            		csCenterUrl = csCenterUrl.replace("support.nhn", "gameSupport.nhn");
            		url = StringUtil.makeRequestURLString(csCenterUrl, getHSPWebUiParamMap());
            	}
            }
            // 서비스 도메인이 그리 게임일 경우
            else if (HSPServiceDomain.isGreeGame()) {
                HSPCore core = HSPCore.getInstance();
                HSPServiceProperties serviceProperties = core.getServiceProperties();
                String csCenterUrl = serviceProperties.getWebURL(HSPWebName.HSP_CUSTOMER_CENTER_URL);
                url = StringUtil.makeRequestURLString(csCenterUrl, getHSPWebUiParamMap());
            }
            else {
                // Outside the global-SG and Gree domains, the Japan locale uses a separate CS
                // address with Japan parameters and other locales use the web UI base.
                if(HSPLocaleUtil.isJapan()) {
                    HSPCore core = HSPCore.getInstance();
                    HSPServiceProperties serviceProperties = core.getServiceProperties();
                    String csCenterUrl = serviceProperties.getWebURL(HSPWebName.HSP_WEBNAME_WEB_CS_URL);
                    url = getHSPJPWebUrl(csCenterUrl);
                } else {
                    url = getHSPWebUiUrl(action);
                }
            }  
        } else if ("supports.notice".equalsIgnoreCase(action)) {
            HSPCore core = HSPCore.getInstance();
            HSPServiceProperties serviceProperties = core.getServiceProperties();
            String noticeUrl = serviceProperties.getServerAddress(HSPServerName.HSP_SERVERNAME_NOTICE);
            // The notice page gets only the game number in its query, not the common parameter
            // map.
            url = noticeUrl + "/notice.nhn?gameNo=" + HSPCore.getInstance().getGameNo();
        } else if ("supports.faq".equalsIgnoreCase(action)) {
            HSPCore core = HSPCore.getInstance();
            HSPServiceProperties serviceProperties = core.getServiceProperties();
            String faqUrl = serviceProperties.getWebURL(HSPWebName.HSP_WEBNAME_FAQ_URL);
            url = StringUtil.makeRequestURLString(faqUrl, getHSPWebUiParamMap());
        } else if ("supports.terms.privacy".equalsIgnoreCase(action)) {
            HSPCore core = HSPCore.getInstance();
            HSPServiceProperties serviceProperties = core.getServiceProperties();
            String termsUrl = serviceProperties.getWebURL(HSPWebName.HSP_WEBNAME_PRIVACY_URL);
            url = StringUtil.makeRequestURLString(termsUrl, getHSPWebUiParamMap());
        } else if ("supports.terms.use".equalsIgnoreCase(action)) {
            HSPCore core = HSPCore.getInstance();
            HSPServiceProperties serviceProperties = core.getServiceProperties();
            String termsUrl = serviceProperties.getWebURL(HSPWebName.HSP_WEBNAME_TERMS_URL);
            url = StringUtil.makeRequestURLString(termsUrl, getHSPWebUiParamMap());
        } else if ("supports.terms.ixrorio".equalsIgnoreCase(action)) {
            HSPCore core = HSPCore.getInstance();
            HSPServiceProperties serviceProperties = core.getServiceProperties();
            String termsUrl = serviceProperties.getWebURL(HSPWebName.HSP_WEBNAME_SMART_TERMS_URL);
            url = StringUtil.makeRequestURLString(termsUrl, getHSPWebUiParamMap());
        } else if ("supports.terms.punish".equalsIgnoreCase(action)) {
            HSPCore core = HSPCore.getInstance();
            HSPServiceProperties serviceProperties = core.getServiceProperties();
            String termsUrl = serviceProperties.getWebURL(HSPWebName.HSP_WEBNAME_PUNISH_INFO_URL);
            url = StringUtil.makeRequestURLString(termsUrl, getHSPWebUiParamMap());
        }
        Log.d(TAG, "getHSPWebUrl(): action=" + action + ", url=" + url);

        // Any action left without a URL shows an error alert before null is returned to the
        // container.
        if (url == null) {
            HSPResultUtil.showErrorAlertDialog(HSPResult.getResult("UILAUNCHER", 61441));
        }
        return url;
    }

	@Override
	protected String getWebUrl() {
        // The flag comes from the uri parameter read in the constructor.
        if (mUseHSPWebUiBase) {
            return getHSPWebUrl();
        }
        return super.getWebUrl();
	}

	@Override
	protected boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		Log.d(TAG, "onJsAlert: " + url);
		
		// The page's script stays blocked until the dialog's OK button calls confirm; the result
		// is also handed to the dialog manager.
		DialogManager.showAlertDialogWithOkButton(message, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
		},result);
		// 직접 처리했으므로 무조건 true를 리턴한다.
		return true;
	}

	@Override
	protected boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		Log.d(TAG, "onJsConfirm: " + url);
		
		// Positive confirms the result, so the script's confirm() call returns true; negative
		// cancels it, so it returns false.
		OnClickListener onPositiveClickListener = new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
		};
		OnClickListener onNegativeClickListener = new OnClickListener() {
			public void onClick (DialogInterface dialog, int which) {
				result.cancel();
			}
		};
		
		DialogManager.showAlertDialogWithOkCancelButton(message, onPositiveClickListener, onNegativeClickListener,result);
		// 직접 처리했으므로 무조건 true를 리턴한다.
		return true;
	}

	@Override
	protected void onPageFinished(WebView view, String url) {
		Log.d(TAG, "onPageFinished: " + url);
		
		// Closes the progress dialog opened in onPageStarted; onReceivedError closes it too, so a
		// failed load does not leave it on screen.
		DialogManager.closeAllProgressDialog();
	}

	@Override
	protected void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.d(TAG, "onPageStarted: " + url);
		
		DialogManager.showProgressDialog();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Only message.list views set the listener in onResume, so for other actions it stays null
		// and nothing is removed.
		if (mReceiveMessageListener != null) {
			HSPMessage.removeMessageReceiveListener(mReceiveMessageListener);
		}
	}

	@Override
	protected void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.d(TAG, "onReceivedError: " + failingUrl);
		
		DialogManager.closeAllProgressDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		String action = getUiUri().getAction();
		
		if ("message.list".equalsIgnoreCase(action)) {
			// A new listener is created and registered on each resume; the matching onPause
			// removal keeps only one registered at a time.
			mReceiveMessageListener = new HSPMessage.HSPReceiveMessageListener() {
				@Override
				public void onMessageReceive(HSPMessage message) {
					Log.d(TAG, "Received Message and load: javascript:HspMessage.updateMessages();");
					
					// Runs a script function in the loaded page so the page reloads its message
					// list.
					mWebView.loadUrl("javascript:HspMessage.updateMessages();");
				}
			};
			HSPMessage.addMessageReceiveListener(mReceiveMessageListener);
		}
	}

}
