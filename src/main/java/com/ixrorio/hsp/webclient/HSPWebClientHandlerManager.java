package com.ixrorio.hsp.webclient;

import android.content.Context;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.UriData;
import com.ixrorio.hsp.webclient.hsp.CheckGameInstalledHandler;
import com.ixrorio.hsp.webclient.hsp.CloseAllViewHandler;
import com.ixrorio.hsp.webclient.hsp.CloseViewHandler;
import com.ixrorio.hsp.webclient.hsp.GetMemberIdHandler;
import com.ixrorio.hsp.webclient.hsp.GetMemberNoHandler;
import com.ixrorio.hsp.webclient.hsp.GetNoticeLastReadTimeHandler;
import com.ixrorio.hsp.webclient.hsp.GetTicketHandler;
import com.ixrorio.hsp.webclient.hsp.LaunchGameHandler;
import com.ixrorio.hsp.webclient.hsp.LaunchStoreHandler;
import com.ixrorio.hsp.webclient.hsp.LogHandler;
import com.ixrorio.hsp.webclient.hsp.OpenBrowserHandler;
import com.ixrorio.hsp.webclient.hsp.SetNoticeLastReadTimeHandler;
import com.ixrorio.hsp.webclient.hsp.SetOrientationHandler;
import com.ixrorio.hsp.webclient.hsplsp.DeviceLoginHandler;
import com.ixrorio.hsp.webclient.hsplsp.GuestLoginHandler;
import com.ixrorio.hsp.webclient.hsplsp.IDPLoginHandler;
import com.ixrorio.hsp.webclient.hsplsp.LaunchOAuthLoginViewHandler;
import com.ixrorio.hsp.webclient.hsplsp.LaunchWelcomeViewHandler;
import com.ixrorio.hsp.webclient.hsplsp.MappingDeviceToIDPIDHandler;
import com.ixrorio.hsp.webclient.hsplsp.ReleaseDeviceHandler;
import com.ixrorio.hsp.webclient.hsplsp.ShowUserProfileHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * @~english
 * @brief Compared with the Scheme of the URL received from WebView and sending information from the HSPWebClientHandler corresponding Scheme.<br>
 * This class may use the same Scheme.
 * @~korean
 * @brief WebView에서 전달된 URL의 Scheme과 HSPWebClientHandler에서 지정한 Scheme을 비교하여 일치하는 정보를 전송한다.<br>
 * 이 클래스는 중복 사용되지 않도록 한다.
 */
public final class HSPWebClientHandlerManager {
	private static final String SCHEME_DELEMETER = "://";
	private static final String TAG = "HSPWebClientHandlerManager";
	private static final Map<String, HSPWebClientHandler> sHandlerList = new HashMap<String, HSPWebClientHandler>();
	
	private static final String SCHEME_HSP = "HSP";
	private static final String SCHEME_HSPUI = "HSPUI";
	private static final String SCHEME_HSPLSP = "HSPLSP";

	/**
	 * Registers the built-in bridge actions. The HSP and HSPLSP names for the same feature share
	 * one handler instance, so both routes behave the same. A later registration on an equal key
	 * replaces the earlier one.
	 */
	public static void initialize(Context context) {
		setWebClientHandler(SCHEME_HSPLSP, "ShowUserProfile", new ShowUserProfileHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForIDPLogin", new IDPLoginHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForMappingDeviceToIDPID", new MappingDeviceToIDPIDHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForDeviceLogin", new DeviceLoginHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForGuestLogin", new GuestLoginHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForAgree", new LaunchWelcomeViewHandler());
		setWebClientHandler(SCHEME_HSPLSP, "ProcessCompletionForReleaseDevice", new ReleaseDeviceHandler());

		// OpenIdpLogin exists only when this locale check passes. Elsewhere a request for it gets
		// the not-registered error in process.
		if(HSPLocaleUtil.isJapan()) {
			setWebClientHandler(SCHEME_HSPLSP, "OpenIdpLogin", new LaunchOAuthLoginViewHandler());
		}
		
		setWebClientHandler(SCHEME_HSP, "getMemeberNo", new GetMemberNoHandler());
		
		GetMemberIdHandler getMemberIdHandler = new GetMemberIdHandler();
		setWebClientHandler(SCHEME_HSP, "getMemeberId", getMemberIdHandler);
		setWebClientHandler(SCHEME_HSPLSP, "GetUserHID", getMemberIdHandler);
		
		GetNoticeLastReadTimeHandler getNoticeLastReadTimeHandler = new GetNoticeLastReadTimeHandler();
		setWebClientHandler(SCHEME_HSP, "getNoticeLastReadTime", getNoticeLastReadTimeHandler);
		setWebClientHandler(SCHEME_HSPLSP, "GetNoticeLastReadTime", getNoticeLastReadTimeHandler);
		
		SetNoticeLastReadTimeHandler setNoticeLastReadTimeHandler = new SetNoticeLastReadTimeHandler();
		setWebClientHandler(SCHEME_HSP, "setNoticeLastReadTime", setNoticeLastReadTimeHandler);
		setWebClientHandler(SCHEME_HSPLSP, "SetNoticeLastReadTime", setNoticeLastReadTimeHandler);
		
		LaunchGameHandler launchGameHandler = new LaunchGameHandler();
		setWebClientHandler(SCHEME_HSP, "launchGame", launchGameHandler);
		setWebClientHandler(SCHEME_HSPLSP, "OpenGame", launchGameHandler);
		
		LaunchStoreHandler launchStoreHandler = new LaunchStoreHandler();
		setWebClientHandler(SCHEME_HSP, "launchStore", launchStoreHandler);
		setWebClientHandler(SCHEME_HSPLSP, "DownloadGame", launchStoreHandler);
		
		CheckGameInstalledHandler checkGameInstalledHandler = new CheckGameInstalledHandler();
		setWebClientHandler(SCHEME_HSP, "checkGameInstalled", checkGameInstalledHandler);
		setWebClientHandler(SCHEME_HSPLSP, "CanOpenURLScheme", checkGameInstalledHandler);
		// CanOpenURLScheme and URLScheme are both answered by the installed-app check.
		setWebClientHandler(SCHEME_HSPLSP, "URLScheme", checkGameInstalledHandler);

		setWebClientHandler(SCHEME_HSP, "setOrientation", new SetOrientationHandler());
		setWebClientHandler(SCHEME_HSP, "openBrowser", new OpenBrowserHandler());
		
		CloseViewHandler closeViewHandler = new CloseViewHandler();
		setWebClientHandler(SCHEME_HSP, "closeView", closeViewHandler);
		setWebClientHandler(SCHEME_HSPLSP, "close", closeViewHandler);

		setWebClientHandler(SCHEME_HSP, "closeAllView", new CloseAllViewHandler());

		GetTicketHandler getTicketHandler = new GetTicketHandler();
		setWebClientHandler(SCHEME_HSP, "getTicket", getTicketHandler);
		setWebClientHandler(SCHEME_HSPLSP, "GetSessionAuthData", getTicketHandler);
		setWebClientHandler(SCHEME_HSPLSP, "GetSNOLoggedIn", getTicketHandler);
		setWebClientHandler(SCHEME_HSPLSP, "GetUserNo", getTicketHandler);
		
		setWebClientHandler(SCHEME_HSP, "log", new LogHandler());
	}
	
	/**
	 * @~english
	 * @brief Whether the process can be processed in the URI protocol.
	 * @~korean
	 * @brief 해당 URI를 프로토콜을 처리할 수 있는지 여부.
	 */
	public static boolean isSupportedURI(String uri) {
		// A parse failure gives false. Any HSPUI URI gives true whatever its action, because
		// whether that UI exists is checked only in process.
		boolean processed = false;
		UriData uriData = UriData.createUriData(uri);
		
		if(uriData == null) {
			Log.w(TAG, "uri parsing is failed: " + uri);
			processed = false;
		} else if(SCHEME_HSPUI.equalsIgnoreCase(uriData.getScheme())) {
			processed = true;
		} else {
			final String scheme = uriData.getScheme().toUpperCase() + SCHEME_DELEMETER + uriData.getAction().toUpperCase();
			processed = sHandlerList.containsKey(scheme);
		}
		
		return processed;
	}
	
	/**
	 * @~english
	 * @brief The URL forwarded from the HSPWebClientHandler corresponding Scheme information is passed.<br>
	 * @param url WebView parameter will be passed received.
	 * @param callback The results are represented on WebView.
	 * @~korean
	 * @brief HSPWebClientHandler에서 지정한 Scheme 정보와 일치할 경우, 해당 URL이 전달된다.
	 * @param url WebView에서 전달받은 parameter가 전달된다.
	 * @param callback 처리 결과를 WebView 상에 표현한다.
	 */
	public static void process(final String url, final HSPWebClient.HSPWebClientCB callback) {
		// Parse failures, unknown UI URIs and unknown bridge actions are answered here on the UI
		// thread with the same error code. A found bridge handler runs on the thread pool and must
		// deliver its own callback.
		UriData uriData = UriData.createUriData(url);
		if(uriData == null) {
			Log.w(TAG, "uri parsing is failed: " + url);
			UiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					HSPResult result = HSPResult.getResult("WEBCLIENTSERVICE", -2130657280, "Invalid Uri: " + url);
					callback.onResult(null, result);
				}
			});
		} else if(SCHEME_HSPUI.equalsIgnoreCase(uriData.getScheme())) {
			// launch UI
			final HSPUiUri uiUri = HSPUiFactory.getUiUri(uriData.getAction());
			Runnable task = null;
			if(uiUri != null) {
				// Parameters are set on the UI URI before the launch task is queued, so the
				// launcher sees them.
				uiUri.setParameter(uriData.getParameter());
				task = new Runnable() {
					@Override
					public void run() {
						HSPResult result = HSPUiLauncher.getInstance().launch(uiUri);
						callback.onResult(null, result);
					}
				};
			} else {
				task = new Runnable() {
					@Override
					public void run() {
						HSPResult result = HSPResult.getResult("WEBCLIENTSERVICE", -2130657280, "Unregisted UI Uri: " + url);
						callback.onResult(null, result);
					}
				};
			}
			UiThreadUtil.runOnUiThread(task);
		} else {
			// bridge
			final String scheme = uriData.getScheme().toUpperCase() + SCHEME_DELEMETER + uriData.getAction().toUpperCase();
			// Lookup happens on the caller's thread; only the handler call is moved to the pool.
			final HSPWebClientHandler handler = sHandlerList.get(scheme);
			if(handler != null) {
				HSPThreadPoolManager.execute(new Runnable() {
					@Override
					public void run() {
						handler.process(url, callback);
					}
				});
			} else {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						HSPResult result = HSPResult.getResult("WEBCLIENTSERVICE", -2130657280, "Unregisted Web Client Uri: " + url);
						callback.onResult(null, result);
					}
				});
			}
		}
	}
	
	/**
	 * @~english
	 * @brief HSPWebClientHandler delete a specific scheme to set up.
	 * @param scheme WebView Scheme for the parameters passed from.
	 * @~korean
	 * @brief HSPWebClientHandler의 특정 scheme 하나를 해제한다.
	 * @param scheme WebView에서 전달된 parameter 중 Scheme을 지정한다.
	 */
	public static void removeWebClientHandler(String scheme, String action) {
		// Null arguments throw. Removing a key that is not present does nothing.
		if(scheme == null) throw new IllegalArgumentException("scheme is null");
		if(action == null) throw new IllegalArgumentException("action is null");
		
		scheme = scheme.toUpperCase() + SCHEME_DELEMETER + action.toUpperCase();
		Log.v(TAG, "removeHandler("+scheme+")");
		sHandlerList.remove(scheme);
	}
	
	/**
	 * @~english
	 * @brief Set up a HSPWebClientHandler in the scheme information and set.
	 * @param scheme WebView Scheme for the parameters passed from.
	 * @param action WebView Action for the parameters passed from.
	 * @param handler The information of interest to action.
	 * @~korean
	 * @brief 해당 scheme 정보에 HSPWebClientHandler 정보를 설정한다.
	 * @param scheme WebView에서 전달된 parameter 중 Scheme을 지정한다.
	 * @param action WebView에서 전달된 parameter 중 Action을 지정한다.
	 * @param handler action에 해당하는 정보가 넘어왔을 경우 처리할 정보이다.
	 */
	public static void setWebClientHandler(String scheme, String action, HSPWebClientHandler handler) {
		if(scheme == null) throw new IllegalArgumentException("scheme is null");
		if(action == null) throw new IllegalArgumentException("action is null");
		if(handler == null) throw new IllegalArgumentException("handler is null");
		
		// Normalised the same way as lookups. An existing entry with the same key, including a
		// built-in one, is replaced.
		scheme = scheme.toUpperCase() + SCHEME_DELEMETER + action.toUpperCase();
		Log.v(TAG, "setHandler("+scheme+")");
		sHandlerList.put(scheme, handler);
	}
}
