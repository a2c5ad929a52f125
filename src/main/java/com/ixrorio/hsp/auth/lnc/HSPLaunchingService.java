package com.ixrorio.hsp.auth.lnc;

import android.app.Activity;
import android.os.Build;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPInitializer;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPVersion;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.util.TimestampUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * LNC 정보에 접근하기 위한 서비스 정보를 제공하는 클래스.
 * <p>
 * 플랫폼 SDK 초기화 과정에서 개발사의 LNC 정보를 알기 위한 수단으로 사용한다.
 */
public class HSPLaunchingService {
	
	private static final String TAG = "HSPLaunchingService";
	
	/**
	 * Set to null when a load fails, even if an earlier load had succeeded. The map is
	 * unmodifiable when it is non-null.
	 */
	private static Map<String, Object> mLaunchingInfoMap;
	
	private static long lncLastUpdated = 0;
	
	private static boolean lncInitialized = false;
	
	private static String mLncRequestUrl = null;
	
	private HSPLaunchingService() {
	}
	
	/**
	 * lnc 상태를 확인 후, 다음 행위를 결정한다.
	 * @param curActivity 현재 액티비티
	 * @return 다음 행위 결정 값
	 */
	public static boolean checkLanuchingState(Activity curActivity) {
		return new LncStateManager().checkLncState(curActivity);
	}
	
	/**
	 * 초기화 시도시에 획득한 LNC 정보를 반환한다.
	 * @return LNC 정보
	 */
	public synchronized static Map<String, Object> getLaunchingInfoMap() {
		return mLaunchingInfoMap;
	}
	
	/**
	 * Lnc Json 정보를 전달 받고, 파싱을 통해 Map으로 리턴한다.
	 * @param url Lnc 요청 URL
	 * @param params 요청 URL 파라미터
	 * @return 획득한 LNC 정보
	 */
	private static Map<String, Object> getLaunchingInfoMap(String url, Map<String, String> params) {
		Map<String, Object> launchingMap = null;
		// The base URL is expected to end with '/', because the endpoint name is appended directly
		// to it.
		mLncRequestUrl = StringUtil.makeRequestURLString(url + "getLaunchingInfos.json", params);
		Log.i(TAG, "HTTP request url = " + mLncRequestUrl);
		
		try {
			List<NameValuePair> reqHeaders = new ArrayList<NameValuePair>();
			reqHeaders.add(new BasicNameValuePair("Accept-Encoding", "gzip, compress"));
			
			HttpUtil.HttpResult result = HttpUtil.queryRESTUrlWithGET(mLncRequestUrl, reqHeaders, HttpUtil.ResponseType.STRING);
			// Any status other than 200, or a null result, leaves the map null without logging a
			// failure. Exceptions are caught and also produce null.
			if(result != null && result.getStatusCode() == 200) {
				String content = (String) result.getContent();
				Log.w(TAG, content);
				launchingMap = SimpleJsonParser.json2Map(content);
				// Wrapped as unmodifiable so that callers of getLaunchingInfoMap() cannot change
				// the shared map.
				launchingMap = Collections.unmodifiableMap(launchingMap);
				
				Log.i(TAG, "Lnc: " + launchingMap);
			}
		} catch (Exception e) {
			Log.w(TAG, "Fail to get launching server data", e);
			launchingMap = null;
		}
		
		return launchingMap;
	}
	
	/**
	 * LNC 정보를 로딩하고 성공 여부를 리턴한다.
	 * @param isForceRefresh 강제 갱신 여부
	 * @return 로딩 성공 여부
	 */
	public synchronized static boolean getLaunchingInfoMap(boolean isForceRefresh) {
		
		String launchingServerUrl = HSPCore.getInstance().getConfiguration().getAddressLaunching();
		if (StringUtil.isEmpty(launchingServerUrl)) {
			Log.e(TAG, "HSPCore.getInstance().getConfiguration().getAddressLaunching() is null");
			return false;
		}
		
		// The configured interval is in seconds and is converted to milliseconds here. For
		// example, 300 becomes 300000. A value of 0 or less turns off caching, so every call goes
		// to the server.
		long refreshInterval = HSPCore.getInstance().getConfiguration().getLncRefreshTimeInterval() * 1000L;
		long currentTime = System.currentTimeMillis();
		boolean needToContactToServer = true;
		
		// The cached map is reused only when it exists, no refresh was forced, and fewer than
		// refreshInterval milliseconds have passed since the last successful load.
		if (mLaunchingInfoMap != null &&
			isForceRefresh == false &&
			refreshInterval > 0 &&
			(currentTime - lncLastUpdated) <= refreshInterval) {
			needToContactToServer = false;
		}
		
		if (needToContactToServer) {
			Map<String, String> params = new LinkedHashMap<String, String>();
			
			params.put("gameNo", String.valueOf(HSPCore.
					getInstance().getGameNo()));
			params.put("gameClientVersion", HSPCore.getInstance().getGameVersion());
			params.put("platformSdkVersion", HSPVersion.getHSPPlatformVersion());
			params.put("osType", Integer.toString(2));
			params.put("osVersion", Build.VERSION.RELEASE);
			params.put("udid", DeviceInfoUtil.getUdid(ResourceUtil.getContext(), true));
			params.put("deviceModel", Build.MODEL);
			params.put("market", HSPCore.getInstance().getConfiguration().getMarketCode());
			params.put("lcnt", TimestampUtil.loadLncNoticeTimestamp());
			params.put("language", LocaleUtil.getLanguage());
			params.put("locale", HSPCore.getInstance().getConfiguration().getLocale());
			params.put("country", LocaleUtil.getCountry());
			params.put("mobileCountry", NetworkUtil.getNetworkMobileCountry());
			
			mLaunchingInfoMap = getLaunchingInfoMap(launchingServerUrl, params);
			
			if (mLaunchingInfoMap != null) {
				// LNC 초기화는 첫 로딩 성공 시 한 번만 수행한다.
				if (!lncInitialized) {
					HSPInitializer.lncInitialize();
					lncInitialized = true;
				}
				
				// The load time is recorded only on success, so a failed attempt makes the next
				// call retry.
				lncLastUpdated	= currentTime;
				long currentLncTimeStamp = LncInfoManager.getCurrentTime();
				// The server timestamp is saved only when positive. It is sent back as lcnt on the
				// next request.
				if (currentLncTimeStamp > 0) {
					TimestampUtil.saveLncNoticeTimestamp(currentLncTimeStamp);
				}
			}
		} else {
			Log.i(TAG, "Return alreay loaded launching info: " + mLaunchingInfoMap);
		}
		return mLaunchingInfoMap != null;
	}
	
	static String getLncRequestUrl(){
		return mLncRequestUrl;
	}
	
	/**
	 * LNC 정보를 로딩하고 성공 여부를 통지한다.
	 * @param handler 이벤트 통지 리스너
	 */
	public static void loadLaunchingInfo(final HSPResHandler handler) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				
				HSPResult result = null;
				
				// This always forces a refresh, so it ignores the cache interval. It runs on a
				// pool thread, and the result is delivered through HandlerDelegator.
				if (getLaunchingInfoMap(true)) {
					result = HSPResult.getSuccessResult("LAUNCHINGSERVICE");
				} else {
					// Failure is reported with code 4098.
					result = HSPResult.getResult("LAUNCHINGSERVICE", 4098);
				}

				HandlerDelegator.delegateEventHolder(
						handler, null, result);
				
			}
		};
		HSPThreadPoolManager.execute(runnable);
	}
	
	/**
	 * LNC 공지정보를 앱에서 보여주기 위한 처리를 수행한다.
	 * @param curActivity 현재 액티비티
	 */
	public static void showLaunchingNotice(Activity curActivity){
		new LncNoticeManager().showLncNoticeDialog(curActivity);
	}
}
