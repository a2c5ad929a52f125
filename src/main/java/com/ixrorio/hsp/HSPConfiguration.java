package com.ixrorio.hsp;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.debug.DebugManager;
import com.ixrorio.hsp.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * HSP 설정 정보를 가지고 있는 클래스<br>
 * <br>
 * HSP Framework 내부에서 사용되는 설정 정보를 <i>set</i>함수를 통해 변경할 수 있다. <br>
 * HSP Framework이 초기화 완료된 경우에는 대부분의 <i>set</i>시에 아무런 반응이 없다. <br>
 * 
 */
public final class HSPConfiguration {
	/**
	 * HSP Log Level : HIGH
	 */	
	public static final String HSP_DEBUG_HIGH = "HIGH";
	/**
	 * HSP Log Level : MIDDLE
	 */	
	public static final String HSP_DEBUG_MIDDLE = "MIDDLE";
	/**
	 * HSP Log Level : LOW
	 */	
	public static final String HSP_DEBUG_LOW = "LOW";
	/**
	 * HSP Log Level : NONE
	 */	
	public static final String HSP_DEBUG_NONE = "NONE";
	
	/**
	 * HSP Market Code : KG
	 */	
	public static final String HSP_MARKET_KG = "KG";
	/**
	 * HSP Market Code : JG
	 */	
	public static final String HSP_MARKET_JG = "JG";	
	/**
	 * HSP Market Code : KT
	 */
	public static final String HSP_MARKET_KT = "KT";
	/**
	 * HSP Market Code : KS
	 */
	public static final String HSP_MARKET_KS = "KS";
	/**
	 * HSP Market Code : KL
	 */
	public static final String HSP_MARKET_KL = "KL";
	
	/**
	 * HSP Locale : 한국
	 */	
	public static final String HSP_LOCALE_KR = Locale.KOREA.getCountry();
	/**
	 * HSP Locale : 일본
	 */
	public static final String HSP_LOCALE_JP = Locale.JAPAN.getCountry();
	/**
	 * HSP Locale : 글로벌
	 */
	public static final String HSP_LOCALE_GLOBAL = "GLOBAL";
	
	/**
	 * boolean value : true
	 */
	public static final String HSP_BOOLEAN_TRUE = "true";
	/**
	 * boolean value : false
	 */
	public static final String HSP_BOOLEAN_FALSE = "false";	
	
	// ==================================================================
	// Properties
	// ==================================================================
	
	private final Map<String, LaunchingZoneData> launchingZoneMap = new HashMap<String, LaunchingZoneData>();
	/**
	 * Defaults used until the XML is loaded; setLaunchingZone overwrites the zone, the address,
	 * the locale and the real-zone flag together, so these four should only be changed as a group.
	 */
	private String mLaunchingZone = "ALPHA-KR";
	private String mAddressLaunching = "http://alpha-lnc.m.ixrorio.com:10080/hsp/lnc";
	private boolean mRealLaunchingZone = false;
	/**
	 * Heartbeat interval in seconds. A value from HSP_HEARTBEAT_TIMEINTERVAL replaces it and is
	 * not range-checked.
	 */
	private long mHeartBeatTimeInterval = 120;
	private long mLncRefreshTimeInterval = 300;
	private String mDebugLevel = HSPConfiguration.HSP_DEBUG_HIGH;
	private String mLocale = HSP_LOCALE_KR;
	private String mMarketCode = HSP_MARKET_KG;
	private long mTimeoutTCP = 5;
	private long mTimeoutHTTP = 10;
	private boolean mShowUiWelcomeMessage = true;
	private boolean mShowUiVersionCheck = true;
	private boolean mShowUiMaintenance = true;
	private boolean mShowUiRecommendGame = true;
	private boolean mUsePush = false;
	private boolean mResendFailedData = true;
	private long mSuspendDelayTime = 10;
	private boolean mEnforcedDeviceLogin = false;
	private boolean mEnforcedGuestLogin = false;
	/**
	 * Null means no local setting, so the getters below fall back to the values from
	 * LncInfoManager.
	 */
	private String mNeloLogLvl = null;
	private String mUseNelo = null;
	// ==================================================================
	// 내부 설정값을 저장하기 위한 Map
	// 향후 추가적으로 Configuration项을 추가하거나 수정할 필요가 있을 경우 mConfigurationItemMap을 사용하면 된다.
	private final Map<String, String> mConfigurationItemMap = new HashMap<String, String>();
	// ==================================================================
	
	private static HSPConfiguration sInstance = null;
	private static final String TAG = "HSPConfiguration";
	
	/**
	 * Lazily built, once per process. If construction throws, the error is only logged, null is
	 * returned and the next call tries again, so callers have to handle a null result.
	 */
	public synchronized static HSPConfiguration getInstance(Context context) {
		if (sInstance == null) {
			try {
				// Holds the application context so that no Activity context is kept by the
				// singleton.
				sInstance = new HSPConfiguration(context.getApplicationContext());
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			}
		}
		return sInstance;
	}
	
	/**
	 * 싱글톤 패턴
	 */
	private HSPConfiguration(Context context) throws Exception {
		// The zones must be loaded first, because a HSP_LAUNCHING_ZONE item in the configuration
		// XML looks its name up in launchingZoneMap and throws if the name is not there.
		loadLaunchingZone(context);
		loadConfiguration(context);
	}
	
	/**
	 * 추천 게임 UI 출력 여부<br>
	 * 
	 * @return true, 출력함 false, 미출력함
	 */
	private boolean isShowUiRecommendGame() {
		return mShowUiRecommendGame;
	}

	/**
	 * 추천 게임 UI 출력 여부를 설정한다<br>
	 * HSP Framework이 초기화 완료된 경우에는 호출시에 아무런 반응이 없다. <br>
	 * 
	 * @param showUiRecommendGame true, 출력, false, 미출력
	 */
	private void setShowUiRecommendGame(final boolean showUiRecommendGame) {
		Log.i(TAG, "setShowUiRecommendGame(" + showUiRecommendGame + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		this.mShowUiRecommendGame = showUiRecommendGame;
	}

	/**
	 * Returns true, and logs an error, once HSPCore reports that initialization has finished.
	 */
	private boolean isHSPInitialized() {
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return true;
		}
		
		return false;
	}
	
	/**
	 * HSP launching zone XML을 읽어 zone 목록을 구성한다.
	 * @param context
	 * @throws Exception
	 */
	private void loadLaunchingZone(Context context) throws Exception {
        // Zones are keyed by their name attribute. A duplicate name replaces the earlier entry,
        // and an element with no name is stored under a null key.
        launchingZoneMap.clear();
		final Resources resources = context.getResources();
		final int resourceID = resources.getIdentifier("hsp_launching_zone", "xml", context.getPackageName());
		// getIdentifier returns 0 when the resource does not exist. Without
		// hsp_launching_zone.xml, construction fails and getInstance returns null.
		if (resourceID == 0) {
			throw new FileNotFoundException("hsp_launching_zone file is not exist");
		}
		XmlResourceParser parser = resources.getXml(resourceID);
		try {
			for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				// Only launchingZone start tags are read, and the tag name is matched
				// case-insensitively. Attributes that are absent are stored as null.
				if (eventType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase("launchingZone")) {
					LaunchingZoneData data = new LaunchingZoneData();
					data.name = parser.getAttributeValue(null, "name");
					data.address = parser.getAttributeValue(null, "address");
					data.locale = parser.getAttributeValue(null, "locale");
					data.isRealZone = parser.getAttributeValue(null, "isRealZone");
					launchingZoneMap.put(data.name, data);
				}
			}
		} finally {
			if(parser != null)
				parser.close();
		}
	}
	
	/**
	 * HSPConfiguration XML을 읽어 속성값을 설정한다.
	 * @param context
	 * @throws Exception
	 */
	private void loadConfiguration(Context context) throws Exception {
		final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		final XmlPullParser xpp = factory.newPullParser();
		
		InputStream inStream = null;
		try {
			// The asset is required: open throws if HSPConfiguration.xml is missing, and that
			// makes getInstance return null.
			inStream = context.getAssets().open("HSPConfiguration.xml", AssetManager.ACCESS_BUFFER);
			// The whole file is read in one call, with available() used as its size. The bytes are
			// decoded with the platform default charset.
			byte[] buff = new byte[inStream.available()];
			inStream.read(buff);
			String xmlStr = new String(buff);
			xpp.setInput(new StringReader(xmlStr));
	    	for (int tagType = xpp.getEventType(); tagType != XmlPullParser.END_DOCUMENT; tagType = xpp.next()) {
	    		// Each configuration element gives one key/value pair. Later elements with the
	    		// same key override earlier ones.
	    		if (tagType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("configuration")) {
	    			final String key = xpp.getAttributeValue(null, "key");
	    			final String value = xpp.getAttributeValue(null, "value");
	    			// Exceptions from here are not caught, so an unknown zone or a non-numeric
	    			// timeout aborts loading of everything that follows.
	    			processConfigurationItem(key, value);
	    		}
	    	}
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					Log.e(TAG, e.toString(), e);
				}
			}
		}
	}
	
	/**
	 * Configuration 설정을 처리한다.
	 * @param key
	 * @param value
	 */
	private void processConfigurationItem(String key, String value) {
		// Keys are matched case-insensitively. A key that is not recognised is only stored in
		// mConfigurationItemMap and has no other effect.
		if ("HSP_LAUNCHING_ZONE".equalsIgnoreCase(key)) {
			setLaunchingZone(value);
		} else if ("HSP_MARKET".equalsIgnoreCase(key)) {
			mMarketCode = value;
		} else if ("HSP_USE_PUSH".equalsIgnoreCase(key)) {
			// Any value other than "true", ignoring case, and including null, becomes false.
			mUsePush = "true".equalsIgnoreCase(value);
		} else if ("HSP_DEBUG_LEVEL".equalsIgnoreCase(key)) {
			setDebugLevel(value);
		} else if ("HSP_TIMEOUT_TCP".equalsIgnoreCase(key)) {
			// Long.parseLong throws NumberFormatException for a null, empty or non-numeric value,
			// so construction fails.
			mTimeoutTCP = Long.parseLong(value);
		} else if ("HSP_TIMEOUT_HTTP".equalsIgnoreCase(key)) {
			mTimeoutHTTP = Long.parseLong(value);
		} else if ("HSP_LAUNCHING_REFRESH_TIMEINTERVAL".equalsIgnoreCase(key)) {
			mLncRefreshTimeInterval = Long.parseLong(value);
		} else if ("HSP_HEARTBEAT_TIMEINTERVAL".equalsIgnoreCase(key)) {
			mHeartBeatTimeInterval = Long.parseLong(value);
		} else if ("HSP_SHOW_UI_WELCOMEMESSAGE".equalsIgnoreCase(key)) {
			mShowUiWelcomeMessage = "true".equalsIgnoreCase(value);
		} else if ("HSP_SHOW_UI_VERSIONCHECK".equalsIgnoreCase(key)) {
			mShowUiVersionCheck = "true".equalsIgnoreCase(value);
		} else if ("HSP_SHOW_UI_MAINTENANCE".equalsIgnoreCase(key)) {
			mShowUiMaintenance = "true".equalsIgnoreCase(value);
		} else if ("HSP_SHOW_UI_RECOMMENDGAME".equalsIgnoreCase(key)) {
			mShowUiRecommendGame = "true".equalsIgnoreCase(value);
		} else if ("HSP_RESEND_FAILED_DATA".equalsIgnoreCase(key)) {
			mResendFailedData = "true".equalsIgnoreCase(value);
		} else if ("HSP_SUSPEND_DELAY_TIME".equalsIgnoreCase(key)) {
			mSuspendDelayTime = Long.parseLong(value);
		} else if ("HSP_ENFORCED_DEVICE_LOGIN".equalsIgnoreCase(key)) {
			mEnforcedDeviceLogin = "true".equalsIgnoreCase(value);
		} else if ("HSP_ENFORCED_GUEST_LOGIN".equalsIgnoreCase(key)) {
			mEnforcedGuestLogin = "true".equalsIgnoreCase(value);
		} else if("HSP_NELO_DEBUG_LEVEL".equalsIgnoreCase(key)) {
			mNeloLogLvl = value;
		} else if("HSP_USE_NELO".equalsIgnoreCase(key)) {
			mUseNelo = value;
		}
		
		// 위에서 처리된 configuration item을 저장한다.
		mConfigurationItemMap.put(key, value);
	}
	
	/**
	 * 설정된 Configuration Item값을 가져온다<br>
	 * HSPConfiguration.xml에서 설정된 값을 가져온다.<br>
	 * Configuration Item의 값은 setConfigurationItem()을 통해 설정한 값이 있다면 변경된 값을 반환한다.<br>
	 * 
	 * @param key
	 * @return
	 */
	public String getConfigurationItem(String key) {
		// Returns null for a key that was never set. The key has to match the case used in the XML
		// or in setConfigurationItem.
		return mConfigurationItemMap.get(key);
	}

	/**
	 * Configuration Item의 값을 설정한다<br>
	 * HSP Framework이 초기화 완료된 경우에는 호출시에 아무런 반응이 없다. <br>
	 * 
	 * @param key
	 * @param value
	 */
	public void setConfigurationItem(String key, String value) {
		Log.i(TAG, "setConfigurationItem(key=" + key + ",value=" + value + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		// TODO note. 다른 configuration item의 setting 또한 같은 key값인 경우에는 값의 변경과 함께 재설정이 필요하다.
		mConfigurationItemMap.put(key, value);
	}	
	
	/**
	 * 설정된 Launching 서버 주소값을 반환한다<br>
	 * setAddressLaunching() 또는 setLaunchingZone()을 통해 마지막으로 설정된 값을 반환한다.<br>
	 * 
	 * @return launching 서버 주소값
	 */
	public String getAddressLaunching() {
		return mAddressLaunching;
	}
	
	/**
	 * 설정된 Launching 서버 주소값을 설정한다<br>
	 * HSP Framework이 초기화 완료된 경우에는 호출시에 아무런 반응이 없다. <br>
	 * 
	 * @param addressLaunching launching 서버 주소값
	 */
	public void setAddressLaunching(String addressLaunching) { 
		Log.i(TAG, "setAddressLaunching(" + addressLaunching + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		this.mAddressLaunching = addressLaunching; 
		if (!this.mAddressLaunching.endsWith("/")) {
			this.mAddressLaunching += "/";
		}
	}	
	
	/**
	 * 설정된 하트비트를 보내는 시간주기 값을 반환한다 <br>
	 * 기본값은 120초 이다. <br>
	 * 
	 * @return 하트비트 전송 시간주기 (sec)
	 */
	public long getHeartBeatTimeInterval() {
		return mHeartBeatTimeInterval;
	}

	/**
	 * 하트비트를 보내는 시간주기를 설정한다 <br>
	 * HSP Framework이 초기화 완료되었을 경우 아무런 반응이 없다. <br>
	 * 
	 * @param heartBeatTimeInterval 하트비트 전송 시간주기 (sec)
	 */
	public void setHeartBeatTimeInterval(long heartBeatTimeInterval) {
		Log.i(TAG, "setHeartBeatTimeInterval(" + heartBeatTimeInterval + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		this.mHeartBeatTimeInterval = heartBeatTimeInterval;
	}

	/**
	 * 설정된 Launching 값을 갱신하는 시간주기(s) 값을 반환한다 <br>
	 * 기본값은 300초 이다. <br>
	 * 
	 * @return Launching 값 갱신 시간주기 (sec)
	 */
	public long getLncRefreshTimeInterval() {
		return mLncRefreshTimeInterval;
	}

	/**
	 * Launching 값을 갱신하는 시간주기를 설정한다 <br>
	 * HSP Framework이 초기화 완료되었을 경우 아무런 반응이 없다. <br>
	 * 
	 * @param lncRefreshTimeInterval Launching 값 갱신 시간주기 (sec)
	 */
	public void setLncRefreshTimeInterval(long lncRefreshTimeInterval) {
		Log.i(TAG, "setLncRefreshTimeInterval(" + lncRefreshTimeInterval + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		this.mLncRefreshTimeInterval = lncRefreshTimeInterval;
	}
	
	/**
	 * 설정된 로그레벨을 반환한다 <br>
	 * 기본값은 "HIGH" 이다. <br>
	 * 
	 * @return 로그레벨 (HIGH, MIDDLE, LOW, NONE)
	 */
	public String getDebugLevel() {
		return mDebugLevel;
	}

	/**
	 * 로그레벨을 설정한다 <br>
	 * HSP Framework이 초기화 완료되었을 경우 아무런 반응이 없다. <br>
	 * 
	 * @param debugLevel 로그레벨 (HIGH.MIDDLE.LOW.NONE)
	 */
	public void setDebugLevel(String debugLevel) {
		Log.i(TAG, "setDebugLevel(" + debugLevel + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		// The level is stored without validation and is passed on to DebugManager immediately.
		this.mDebugLevel = debugLevel;
		DebugManager.setDebugLevel(this.mDebugLevel);
	}

	/**
	 * 설정된 로케일정보를 반환한다. <br>
	 * 기본값은 {@link HSPConfiguration#HSP_LOCALE_KR} 이다. <br>
	 * 
	 * @return 로케일정보 (HSP_LOCALE_KR, HSP_LOCALE_JP)
	 */
	public String getLocale() {
		return mLocale;
	}

	/**
	 * 로케일정보를 설정한다. <br>
	 * HSP Framework이 초기화 완료되었을 경우 아무런 반응이 없다. <br>
	 * 
	 * @param locale 로케일정보
	 */
	public void setLocale(String locale) {
		Log.i(TAG, "setLocale(" + locale + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		this.mLocale = locale;
	}
	
	/**
	 * 에러가 발생했을 때처럼 실패한 작업이 있을 경우에 재전송 여부를 반환한다 <br>
	 * 기본값은 true이다. <br>
	 * 
	 * @return true/false
	 */
	public boolean isResendFailedData() {
		return mResendFailedData;
	}

	/**
	 * 실패한 작업이 있을 경우 재전송 여부를 설정한다. <br>
	 * HSP Framework이 초기화 완료되었을 경우 아무런 반응이 없다. <br>
	 * 
	 * @param resendFailedData true/false
	 */
	public void setResendFailedData(boolean resendFailedData) {
		Log.i(TAG, "setResendFailedData(" + resendFailedData + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		mResendFailedData = resendFailedData;
	}
	
	/**
	 * 설정 된 장애 타임아웃 (TCP) 시간(sec)을 반환한다 <br>
	 * 기본값은 5초 이다. <br>
	 * 
	 * @return 장애 타임아웃 (TCP) 시간(sec)
	 */
	public long getTimeoutTCP() {
		return mTimeoutTCP;
	}

	/**
	 * 장애 타임아웃 (TCP) 시간(sec)을 설정한다 <br>
	 * HSP Framework이 초기화 완료되었을 경우 아무런 반응이 없다. <br>
	 * 
	 * @param timeoutTCP
	 */
	public void setTimeoutTCP(long timeoutTCP) {
		Log.i(TAG, "setTimeoutTCP(" + timeoutTCP + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		this.mTimeoutTCP = timeoutTCP;
	}

	/**
	 * 설정된 장애 타임아웃 (HTTP) 시간(sec)을 반환한다 <br>
	 * 기본값은 10초 이다. <br>
	 * 
	 * @return 장애 타임아웃 (HTTP) 시간(sec)
	 */
	public long getTimeoutHTTP() {
		return mTimeoutHTTP;
	}

	/**
	 * 장애 타임아웃 (HTTP) 시간(sec)을 설정한다 <br>
	 * HSP Framework이 초기화 완료되었을 경우 아무런 반응이 없다. <br>
	 * 
	 * @param timeoutHTTP
	 */
	public void setTimeoutHTTP(long timeoutHTTP) {
		Log.i(TAG, "setTimeoutHTTP(" + timeoutHTTP + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		this.mTimeoutHTTP = timeoutHTTP;
	}	

	/**
	 * 알림 메시지 수신 사용 여부<br>
	 * 
	 * @return true, 사용함 false, 사용하지 않음
	 */
	public boolean isUsePush() {
		return mUsePush;
	}

	/**
	 * 알림 메시지 수신 사용 여부를 설정한다. <br>
	 * HSP Framework이 초기화 완료되었을 경우 아무런 반응이 없다. <br>
	 * 
	 * @param isUsePush
	 */
	public void setIsUsePush(boolean isUsePush) {
		Log.i(TAG, "setIsUsePush(" + isUsePush + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		this.mUsePush = isUsePush;
	}
	
	/**
	 * 설정된 Launching Zone 설정값을 반환한다<br>
	 * 
	 * @return launchingZone 설정값
	 */
	public String getLaunchingZone() {
		return this.mLaunchingZone;
	}	
	
	/**
	 * 설정된 Launching Zone 설정값을 변경한다<br>
	 * HSP Framework이 초기화 완료된 경우에는 호출시에 아무런 반응이 없다. <br>
	 * 등록되지 않은 zone인 경우 IllegalArgumentException이 발생한다. <br>
	 * 
	 * @param launchingZone Launching Zone 설정값
	 */
	public void setLaunchingZone(String launchingZone) {
		Log.i(TAG, "setLaunchingZone(" + launchingZone + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		// The name must match a zone name from hsp_launching_zone.xml exactly, including case. An
		// unknown name throws, and the current zone is then left unchanged.
		LaunchingZoneData zoneData = launchingZoneMap.get(launchingZone);
		if (zoneData == null) {
			final String msg = "invalid lanching zone setting: " + launchingZone;
			Log.e(TAG, msg);
			throw new IllegalArgumentException(msg);
		}
		
		this.mLaunchingZone = launchingZone;
		// The address and locale setters are called again here, but initialization was already
		// checked above, so they do take effect.
		setAddressLaunching(zoneData.address);
		setLocale(zoneData.locale);
		// Only an isRealZone attribute equal to "true", ignoring case, counts. A missing attribute
		// means the zone is not real.
		this.mRealLaunchingZone = "true".equalsIgnoreCase(zoneData.isRealZone);
	}

	/**
	 * 현재 LaunchingZone이 Real 환경인지 여부
	 * @return true real zone 여부
	 */
	public boolean isRealLaunchingZone() {
		return this.mRealLaunchingZone;
	}

	/**
	 * Auto suspend 사용 여부를 설정한다.<br>
	 * 
	 * @deprecated 사용하지 않음
	 * @param isUseAutoSuspend
	 */
	@Deprecated
	public void setUseAutoSuspend(boolean isUseAutoSuspend) {
		Log.i(TAG, "setUseAutoSuspend(" + isUseAutoSuspend + ")");
	}
	
	/**
	 * Auto suspend 사용 여부<br>
	 * 
	 * @deprecated 사용하지 않음
	 * @return 항상 false
	 */
	@Deprecated
	public boolean isUseAutoSuspend() {
		return false;
	}	
	
	/**
	 * 설정 된 Suspend 지연 시간(sec)을 반환한다 <br>
	 * 기본값은 10초 이다. <br>
	 * 
	 * @return Suspend 지연 시간(sec)
	 */
	public long getSuspendDelayTime() {
		return mSuspendDelayTime;
	}

	/**
	 * Suspend 지연 시간(sec)을 설정한다 <br>
	 * HSP Framework이 초기화 완료되었을 경우 아무런 반응이 없다. <br>
	 * 
	 * @param suspendDelayTime Suspend 지연 시간(sec)
	 */
	public void setSuspendDelayTime(long suspendDelayTime) {
		Log.i(TAG, "setSuspendDelayTime(" + suspendDelayTime + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		this.mSuspendDelayTime = suspendDelayTime;
	}	
	
	/**
	 * 설정된 마켓코드를 반환한다<br>
	 * HSPConfiguration.xml의 HSP_MARKET 값 또는 setMarketCode()로 설정된 값을 반환한다.<br>
	 * @return 마켓코드
	 */
	public String getMarketCode() {
		return mMarketCode;
	}

	/**
	 * 마켓코드를 설정한다.<br>
	 * HSP Framework이 초기화 완료되었을 경우 아무런 반응이 없다. <br>
	 * @param marketCode
	 */
	public void setMarketCode(String marketCode) {
		Log.i(TAG, "setMarketCode(" + marketCode + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		this.mMarketCode = marketCode;
	}

	/**
	 * Welcome 메시지(배너) 출력 여부<br>
	 * 
	 * @return true, 출력함 false, 미출력함
	 */
	public boolean isShowUiWelcomeMessage() {
		return mShowUiWelcomeMessage;
	}

	/**
	 * Welcome Message(배너) 출력 여부를 설정한다<br>
	 * HSP Framework이 초기화 완료된 경우에는 호출시에 아무런 반응이 없다. <br>
	 * 
	 * @param showUiMessage
	 */
	public void setUiWelcomeMessage(boolean showUiMessage) {
		Log.i(TAG, "setUiWelcomeMessage(" + showUiMessage + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		this.mShowUiWelcomeMessage = showUiMessage;
	}
	
	/**
	 * Version Check 창 출력 여부<br>
	 * 
	 * @return true, 출력함 false, 출력하지 않음
	 */
	public boolean isShowUiVersionCheck() {
		return mShowUiVersionCheck;
	}

	/**
	 * 버전 체크창을 보여줄지 여부를 설정한다<br>
	 * HSP Framework이 초기화 완료된 경우에는 호출시에 아무런 반응이 없다. <br>
	 * 
	 * @param showUiVersionCheck
	 */
	public void setShowUiVersionCheck(boolean showUiVersionCheck) {
		Log.i(TAG, "setShowUiVersionCheck(" + showUiVersionCheck + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		this.mShowUiVersionCheck = showUiVersionCheck;
	}	

	/**
	 * 게임 점검창을 출력 여부<br>
	 * 
	 * @return true, 출력함 false, 출력하지 않음
	 */
	public boolean isShowUiMaintenance() {
		return mShowUiMaintenance;
	}

	/**
	 * 게임 점검창을 출력 여부를 설정한다<br>
	 * HSP Framework이 초기화 완료된 경우에는 호출시에 아무런 반응이 없다. <br>
	 * 
	 * @param showUiMaintenance
	 */
	public void setShowUiMaintenance(boolean showUiMaintenance) {
		Log.i(TAG, "setShowUiMaintenance(" + showUiMaintenance + ")");
		if (HSPCore.isInitialized()) {
			Log.e(TAG, "HSP is aleady initialized");
			return;
		}
		
		this.mShowUiMaintenance = showUiMaintenance;
	}
	
	/**
	 * 단말 로그인 강제 여부를 반환한다 <br>
	 * 기본값은 false이다.<br>
	 * 
	 * @return 단말 로그인 강제 여부
	 */
	public boolean isEnforcedDeviceLogin() {
		return mEnforcedDeviceLogin;
	}

	/**
	 * 단말 로그인 강제 여부를 설정한다. <br>
	 * 
	 * @param enforcedDeviceLogin
	 */
	public void setEnforcedDeviceLogin(boolean enforcedDeviceLogin) {
		this.mEnforcedDeviceLogin = enforcedDeviceLogin;
	}

	/**
	 * 게스트 로그인 강제 여부<br>
	 * 
	 * @return true, 사용함 false, 사용하지 않음
	 */
	public boolean isEnforcedGuestLogin() {
		return mEnforcedGuestLogin;
	}
	
	/**
	 * nelo log 사용 여부를 반환한다.<br>
	 * 설정값이 없으면 Launching 정보의 값을 따른다.
	 *
	 * @return nelo log 사용 여부
	 */
	 public boolean isNeloUse() {
		// An empty or absent local value defers to the launching info. Otherwise only "true",
		// ignoring case, enables it.
		return TextUtils.isEmpty(mUseNelo) ? LncInfoManager.useNelo() : "true".equalsIgnoreCase(mUseNelo);
	}

	 /**
	  * nelo reported log level
	  * 설정값이 없으면 Launching 정보의 값을, 그것도 없으면 ERROR를 사용한다.
	  *
	  * @return nelo log level
	  */
	 public String getNeloLogLvl() {
	 	// The resolved level is cached in mNeloLogLvl. Once it is set, later changes in the
	 	// launching info are not seen. "ERROR" is the final fallback.
	 	if (TextUtils.isEmpty(mNeloLogLvl)) {
	 		mNeloLogLvl = LncInfoManager.getNeloLogLevel();		//  nelo debug level
	 		if (!TextUtils.isEmpty(mNeloLogLvl)) return mNeloLogLvl;
				mNeloLogLvl = "ERROR";
	 	}
		 return mNeloLogLvl;
	 }

	// XML 설정 정보의 toString 결과로 출력하기 위해 추가
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("HSPConfiguration: ").append(mConfigurationItemMap.toString());
		return sb.toString();
	}

	/**
	 * One entry from hsp_launching_zone.xml. Every field is the raw attribute string and may be
	 * null.
	 */
	private static class LaunchingZoneData {
		private String name;
		private String address;
		private String locale;
		private String isRealZone;
	}
}
