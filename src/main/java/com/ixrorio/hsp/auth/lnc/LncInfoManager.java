/*
 * Reads typed values out of the launch-info map that HSPLaunchingService holds, fetching that map
 * again on every lookup, so each getter sees the current map and falls back to null, -1, false or
 * a default when the map or the key is missing. A few private helpers do the lookup and the
 * coercion to int, long or String, logging a wrong or missing value instead of throwing; the
 * public getters pair one of them with a key constant. Nested sections such as "idpInfo", "sns",
 * "serverInfos" and "clientAttributes" are cast to maps and read one level deeper. Yes/no flags
 * are strings compared with "Y" or "N", ignoring case, while server and web addresses come from
 * the service properties rather than this map.
 */
package com.ixrorio.hsp.auth.lnc;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPServiceProperties.HSPServerName;
import com.ixrorio.hsp.HSPServiceProperties.HSPWebName;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.Map;

/**
 * LaunchingService를 통해 전달된 Json 정보를 관리하는 class
 */
public class LncInfoManager {

    private static final String LNCKEY_FOR_TERMS_URL = "termsUrl";
    private static final String LNCKEY_FOR_HEARTBEAT_INTERVAL = "heartBeatInterval";
    private static final String LNCKEY_FOR_CUSTOMER_CENTER_URL = "customerCenterUrl";
    private static final String LNCKEY_FOR_CGP = "cgp";
    private static final String LNCKEY_FOR_PAYMENT = "payment";
    private static final String LNCKEY_FOR_SERVICE_DOMAIN = "serviceDomain";
    private static final String LNCKEY_FOR_CURRENT_TIME = "currentTime";
    private static final String LNCKEY_FOR_CLIENT_KEY = "clientAttributes";
    /**
     * "stabilityStatus" and "logLevel" are looked up inside the "nelo" section, which itself sits
     * inside "clientAttributes"; "nelo2" is read from the top level.
     */
    private static final String LNCKEY_FOR_NELO_USE = "stabilityStatus";
    private static final String LNCKEY_FOR_NELO_KEY = "nelo";
    private static final String LNCKEY_FOR_NELO_LOGLEVEL = "logLevel";
    private static final String LNCKEY_FOR_NELO_ADDRESS = "nelo2";
    private static final String LNCKEY_FOR_LOGIN_URL = "loginUrl";
    private static final String LNCKEY_FOR_STATE = "state";
    private static final String LNCKEY_FOR_STATE_MESSAGE = "stateMessage";
    
    private static final String LNCKEY_FOR_LOGINABLE = "loginable";
    private static final String LNCKEY_FOR_PLAYABLE = "playable";
    private static final String LNCKEY_FOR_LNC_NOTICE = "lncNotices";
    private static final String LNCKEY_FOR_CACHE_TTL_TIME = "cacheTTLSec";
    private static final String LNCKEY_FOR_IDP_INFO = "idpInfo";
    private static final String LNCKEY_FOR_SNS = "sns";
	/**
	 * Name of the idpInfo entry that the SNS getters check first when the site is "facebook".
	 */
	private static final String LNCKEY_FOR_IDPINFO_FACEBOOK4FEED_KEY = "facebook4Feed";
    
    // OAuth 정보조회를 위한 Key
        private static final String LNCKEY_FOR_SNS_CONSUMER_KEY = "consumerKey";
        private static final String LNCKEY_FOR_SNS_CONSUMER_SECRET = "consumerSecret";
        private static final String LNCKEY_FOR_SNS_REDIRECTION_URL = "redirectionUrl";
	private static final String LNCKEY_FOR_ENFORCED_IDP_LOGIN = "ENFORCED_IDP_LOGIN";
	private static final String LNCKEY_FOR_HOLD_IDP_LOGIN = "HOLD_IDP_LOGIN";
	/**
	 * Read from the "serverInfos" section, not from the top level like the two keys above it.
	 */
	private static final String LNCKEY_FOR_LIGHTHOUSE = "LIGHTHOUSE";
	private static final String LNCKEY_FOR_LITMUS_VERSION = "litmusVersion";
	
	private static final String LNCKEY_FOR_PUNISH_REASON_URL = "punishReasonUrl";
    
    private static final String LNCKEY_FOR_SERVER_INFOS = "serverInfos";
    private static final String LNCKEY_FOR_MAXRANKING_SIZE = "maxRankingSize";

    
    // 탈옥단말 제한을 위한 키 값
    private static final String LNCKEY_FOR_USE_ROOTING_DETECTION = "useRootingDetection";
    private static final String LNCKEY_FOR_PLAYABLE_ON_ROOTING = "playableOnRootedPhone";
    private static final String LNCKEY_FOR_USE_BLUESTACK_DETECTION = "useBluestackDetection";
    private static final String LNCKEY_FOR_PLAYABLE_ON_BLUESTACK = "playableOnBluestack";
    // 해킹 단말 제한을 위한 키 값
    private static final String LNCKEY_FOR_USE_HACKING_DETECTION = "useHackingDetection";
    private static final String LNCKEY_FOR_PLAYABLE_ON_HACKING = "playableOnHackedPhone";
    // 변조 단말 제한을 위한 키 값
    private static final String LNCKEY_FOR_USE_INTEGRITY_DETECTION = "useIntegrityDetection";
    private static final String LNCKEY_FOR_PLAYABLE_ON_INTEGRITY = "playableOnIntegrity";
    
    /**
     * Flags that default to off are compared with "Y"; flags that default to on (loginable,
     * playable) are compared with "N", so any other value, including a missing one, leaves them
     * on.
     */
    private static final String TRUE = "Y";
    private static final String FALSE = "N";
    
    private static final String TAG = "LncInfoManager";
    
    public static Map<String, Object> getCGPInfoMap() {
        Map<String, Object> launchingInfoMap = getLaunchingInfoMap();

        // Unchecked cast: the "cgp" value must be a JSON object, or this throws
        // ClassCastException; a missing map or key gives null.
        return launchingInfoMap == null ? null : (Map<String, Object>) launchingInfoMap.get(LNCKEY_FOR_CGP);
    }

    public static int getCacheTTLTime() {
        // Defaults to 0, whereas the other int getters default to -1 through the one-argument
        // overload.
        return getLanchingInfoInt(LNCKEY_FOR_CACHE_TTL_TIME, 0);
    }
    
    public static Map<String, Object> getClientInfo() {
        // Looks the key up twice, each time re-reading the launch map; null when either the map or
        // the key is absent.
        return (getLanchingInfo(LNCKEY_FOR_CLIENT_KEY) != null) ? (Map<String, Object>) getLanchingInfo(LNCKEY_FOR_CLIENT_KEY) : null;
    }

    public static long getCurrentTime() {
        // -1 when the key is missing or unparsable; a string such as "12345" is parsed to 12345.
        return getLanchingInfoLong(LNCKEY_FOR_CURRENT_TIME);
    }
    
    public static String getCustomerCenterUrl() {
        return getLanchingInfoString(LNCKEY_FOR_CUSTOMER_CENTER_URL);
    }

    /**
     * Walks sns -> siteName -> key; any missing level yields null rather than an exception.
     */
    private static String getData(String siteName, String key) {
        String ret = null;
        Map<String, Object> snsMap = getSnsMap();

        if (snsMap != null) {
            Map<String, String> map = (Map<String, String>) snsMap.get(siteName);

            if (map != null) {
                ret = map.get(key);
            }
        }

        return ret;
    }

    public static String getDownloadUrl() {
        return getWebUrl(HSPWebName.HSP_WEBNAME_DOWNLOAD_URL);
    }
    
    public static String getGameIndicatorBipServerUrl() {
        return getServerUrl(HSPServerName.HSP_SERVERNAME_GAME_INDICATOR_BIP);
    }
    
    public static String getGameRedirectionUrl() {
        return getWebUrl(HSPWebName.HSP_WEBNAME_GAME_REDIRECTION);
    }
    
    /**
     * Picks "gree" when idpInfo has a "gree" entry and "gree-sb" otherwise, including when the
     * launch map itself is missing.
     */
    public static String getGreeOAuthProvider() {
        String greeProvider = "gree";
        
        Map<String, Object> idpInfoMap = getIdpInfoMap();
        if (idpInfoMap == null || idpInfoMap.get("gree") == null) {
            greeProvider = "gree-sb";
        }
            
        return greeProvider;
    }
    
    public static int getHeartBeatInterval() {
        // -1 when the key is absent, not a number or not a numeric string.
        return getLanchingInfoInt(LNCKEY_FOR_HEARTBEAT_INTERVAL);        
    }
    
    /**
     * The first matching domain check wins, so the order of these branches matters. The plain
     * Ixrorio case is split by locale: non-Japan uses "ixrorio", and Japan, reached only when the
     * earlier check fails, uses "hangamejp". Any other domain returns null.
     */
    public static String getIdpClientId() {
    	
    	// Each branch goes through getIdpInfoClientId, so a missing idpInfo section or entry also
    	// ends in null, the same result as the final else.
    	if (HSPServiceDomain.isKakaoGame())	    	
    		return getIdpInfoClientId("kakao");
        // 라인 게임일 경우 clientId 설정
        else if (HSPServiceDomain.isLineGame())
            return getIdpInfoClientId("line");
        else if (HSPServiceDomain.isGreeGame())
            return getIdpInfoClientId("gree");
        else if (HSPServiceDomain.isGlobalGameKR())
        	return getIdpInfoClientId("ixrorio");
        else if (HSPServiceDomain.isGlobalGameKR_PR())
        	return getIdpInfoClientId("poketroket");
        else if (HSPServiceDomain.isGlobalGame())
        	return getIdpInfoClientId("gsquare");
        
        else if (HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan() == false)
        	return getIdpInfoClientId("ixrorio");
        
        else if (HSPServiceDomain.isIxrorio())
        	return getIdpInfoClientId("hangamejp");
        
        // 생략된 partern에 대해서 아무것도 설정하지 않는다.
        else
            return null;
    }

    /**
     * Null when no info object comes back for this IdP.
     */
    private static String getIdpInfoClientId(String idp) {
        LncIdpInfo idpInfo = getIdpInfo(idp);
        return (idpInfo != null) ? idpInfo.getClientId() : null;
    }
    
	/**
	 * 특정 IdP에 대한 정보 객체를 가져온다.
	 */
	public static LncIdpInfo getIdpInfo(String idp) {
		// Read before the "gree" name is replaced, so a null idpInfo section still gives null
		// whatever the name.
		Map<String, Object> map = getIdpInfoMap();
		
		// A caller asking for "gree" gets the "gree-sb" entry whenever no "gree" entry exists.
		if ("gree".equals(idp)) {
			idp = getGreeOAuthProvider();
		}
		
		return (map != null) ? LncIdpInfo.createIntance((Map<String, Object>)map.get(idp)) : null;
	}
	
    public static Map<String, Object> getIdpInfoMap() {
        Map<String, Object> launchingInfoMap = getLaunchingInfoMap();

        return launchingInfoMap == null ? null : (Map<String, Object>) launchingInfoMap
                .get(LNCKEY_FOR_IDP_INFO);
    }
    
    public static String getImageResizeServerUrl() {
        return getServerUrl(HSPServerName.HSP_SERVERNAME_IMAGE_RESIZE);
    }
    
    public static String getImageServerUrl() {
        return getServerUrl(HSPServerName.HSP_SERVERNAME_IMAGE);
    }

    /**
     * Central lookup for all typed helpers; null for a missing map or a missing key, logging only
     * the missing-map case here.
     */
    private static Object getLanchingInfo(String key) {
        Object value = null;
        Map<String, Object> launchingInfoMap = getLaunchingInfoMap();

        if (launchingInfoMap != null) {
            value = launchingInfoMap.get(key);
        } else {
            Log.e(TAG, "launchingInfoMap is empty");
        }

        return value;
    }

    private static int getLanchingInfoInt(String key) {
        return getLanchingInfoInt(key, -1);
    }

    /**
     * A Number is narrowed with intValue (30.7 becomes 30), a String is parsed ("30" gives 30,
     * "abc" logs and keeps defValue), and null or any other type logs a warning and keeps
     * defValue.
     */
    private static int getLanchingInfoInt(String key, int defValue) {
        int ret = defValue;
        Object value = getLanchingInfo(key);

        if (value instanceof Number) {
            ret = ((Number) value).intValue();
        } else if (value instanceof String) {
        	try {
        		ret = Integer.parseInt((String) value);
        	} catch (NumberFormatException e) {        		
        		Log.e(TAG, e.toString(), e);
        	}
        } else {
            Log.w(TAG, "invalid key=" + key + "," + "value=" + value);
        }
        return ret;
    }

    /**
     * Same coercion as the int helper, but the fallback is always -1.
     */
    private static long getLanchingInfoLong(String key) {
        long ret = -1;
        Object value = getLanchingInfo(key);

        if (value instanceof Number) {
            ret = ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
            	ret = Long.parseLong((String) value);
			} catch (NumberFormatException e) {				
				Log.e(TAG, e.toString(), e);
			}
        } else {
            Log.w(TAG, "invalid key=" + key + ",value=" + value);
        }

        return ret;
    }

    /**
     * Only an actual String is accepted: a JSON number such as 5, or a boolean, is logged as
     * invalid and null is returned, which the flag getters then treat as not "Y" and not "N".
     */
    private static String getLanchingInfoString(String key) {
        String ret = null;
        Object value = getLanchingInfo(key);

        if (value instanceof String) {
            ret = (String) value;
        } else {
            Log.w(TAG, "invalid key=" + key + "," + "value=" + value);
        }

        return ret;
    }
    
    /**
     * Logs when the map is null but still returns it; callers must handle null.
     */
    public static Map<String, Object> getLaunchingInfoMap() {
        Map<String, Object> launchingInfoMap = HSPLaunchingService.getLaunchingInfoMap();
        if (launchingInfoMap == null) {
            Log.e(TAG, "LaunchingInfoMap is null");
        }
        
        return launchingInfoMap;
    }
    
    /**
     * Null when "serverInfos" is missing or has no "LIGHTHOUSE" entry; a non-string value would
     * throw ClassCastException.
     */
    public static String getLightHouseUrl() {
        String lighthouseUrl = null;
        Map<String, Object> serverInfoMap = getServerInfoMap();
        if ( serverInfoMap != null ) {
            lighthouseUrl = (String) serverInfoMap.get(LNCKEY_FOR_LIGHTHOUSE); 
        }
        
        return lighthouseUrl;
    }
	
    public static String getLitmusVersion() {
    	return getLanchingInfoString(LNCKEY_FOR_LITMUS_VERSION);
    }

    /**
     * Returned raw; LncNoticeManager turns it back into text with toString and parses it as a JSON
     * list.
     */
    public static Object getLncNotices() {
        return getLanchingInfo(LNCKEY_FOR_LNC_NOTICE);
    }
    
    public static String getLncRequestUrl() {
        return HSPLaunchingService.getLncRequestUrl();
    }
    
    public static String getLoginServerUrl() {
        return getServerUrl(HSPServerName.HSP_SERVERNAME_LOGIN);
    }

    public static Map<String, Object> getLoginUrlMap() {
        Map<String, Object> launchingInfoMap = getLaunchingInfoMap();

        return launchingInfoMap == null ? null : (Map<String, Object>) launchingInfoMap
                .get(LNCKEY_FOR_LOGIN_URL);
    }
    
    public static String getMFSServerUrl() {
        return getServerUrl(HSPServerName.HSP_SERVERNAME_MFS);
    }
    
    public static String getMaintenanceInfoUrl() {
        return getWebUrl(HSPWebName.HSP_WEBNAME_MAINTENANCE_INFO_URL);
    }

    public static int getMaxRankingSize() {
        return getLanchingInfoInt(LNCKEY_FOR_MAXRANKING_SIZE);
    }

    @SuppressWarnings("unchecked")
	public static Map<String, Object> getNeloInfo() {
		Map<String, Object> data = getClientInfo(); 
		
		if (data != null) {
			return (Map<String, Object>)data.get(LNCKEY_FOR_NELO_KEY);
		}
		return null;
	}
    
    /**
     * Null at any missing level; the value is cast to String, so a non-string level would throw
     * ClassCastException.
     */
    public static String getNeloLogLevel() {
    	String level = null;
    	Map<String, Object> data = getNeloInfo(); 
    	if (data != null) {
    		level = (String)data.get(LNCKEY_FOR_NELO_LOGLEVEL);
    	}
    	return level;
    }

    public static String getNeloServerUrl() {
        return getLanchingInfoString(LNCKEY_FOR_NELO_ADDRESS);
    }
    
    public static String getNomadServerUrl() {
        return getServerUrl(HSPServerName.HSP_SERVERNAME_NOMAD);
    }
    
    public static String getNoticeServerUrl() {
        return getServerUrl(HSPServerName.HSP_SERVERNAME_NOTICE);
    }
    
    public static Map<String, Object> getPaymentInfoMap() {
        Map<String, Object> launchingInfoMap = getLaunchingInfoMap();

        return launchingInfoMap == null ? null : (Map<String, Object>) launchingInfoMap
                .get(LNCKEY_FOR_PAYMENT);
    }
    
    public static String getPhotoServerUrl() {
        return getServerUrl(HSPServerName.HSP_SERVERNAME_PHOTO);
    }
    
    public static String getPunishReasonUrl(){
    	return getLanchingInfoString(LNCKEY_FOR_PUNISH_REASON_URL);
    }
    
    public static String getRtaBipServerUrl() {
        return getServerUrl(HSPServerName.HSP_SERVERNAME_RTA_BIP);
    }

    public static Map<String, Object> getServerInfoMap() {
        Map<String, Object> launchingInfoMap = getLaunchingInfoMap();

        return launchingInfoMap == null ? null : (Map<String, Object>) launchingInfoMap
                .get(LNCKEY_FOR_SERVER_INFOS);
    }
    
    private static String getServerUrl(HSPServerName urlName) {
        // Server addresses come from the core service properties keyed by the enum, not from the
        // launch map.
        return HSPCore.getInstance().getServiceProperties().getServerAddress(urlName);
    }
    
    public static String getServiceDomain() {
        return getLanchingInfoString(LNCKEY_FOR_SERVICE_DOMAIN);
    }
    
    public static String getSilosServerUrl() {
        return getServerUrl(HSPServerName.HSP_SERVERNAME_SILOS);
    }

    /**
     * For "facebook" in any letter case, the "facebook4Feed" IdP entry wins and its id serves as
     * the consumer key; the "sns" section is used only when that lookup returns null, and for
     * every other site it is used directly.
     */
    public static String getSnsConsumerKey(String siteName) {
        String ret = null;

        if ("facebook".equalsIgnoreCase(siteName)) {
            LncIdpInfo idpInfo = getIdpInfo(LNCKEY_FOR_IDPINFO_FACEBOOK4FEED_KEY);
            	if (idpInfo != null) {
            		ret = idpInfo.getId();
            		Log.d(TAG, "getSnsConsumerKey :" + ret);
            	} else {
            		ret = getData(siteName, LNCKEY_FOR_SNS_CONSUMER_KEY);
            	}
        } else {
            ret = getData(siteName, LNCKEY_FOR_SNS_CONSUMER_KEY);
        }

        return ret;
    }

    /**
     * Same precedence as getSnsConsumerKey, taking the IdP entry's secret; the debug log leaves
     * the value out.
     */
    public static String getSnsConsumerSecret(String siteName) {
        String ret = null;
        
        if ("facebook".equalsIgnoreCase(siteName)) {
            LncIdpInfo idpInfo = getIdpInfo(LNCKEY_FOR_IDPINFO_FACEBOOK4FEED_KEY);
            	if (idpInfo != null) {
            		ret = idpInfo.getSecret();
            		Log.d(TAG, "getSnsConsumerSecret");
            	} else {
            		ret = getData(siteName, LNCKEY_FOR_SNS_CONSUMER_SECRET);
            	}
        } else {
            ret = getData(siteName, LNCKEY_FOR_SNS_CONSUMER_SECRET);
        }

        return ret;
    }

    public static Map<String, Object> getSnsMap() {
        Map<String, Object> launchingInfoMap = getLaunchingInfoMap();

        return launchingInfoMap == null ? null : (Map<String, Object>) launchingInfoMap
                .get(LNCKEY_FOR_SNS);
    }

    /**
     * With a "facebook4Feed" entry present, the URL comes from the JSON in its reserved field; if
     * that field is null the result stays null and the "sns" section is not consulted.
     */
    public static String getSnsRedirectionUrl(String siteName) {
        String ret = null;
        if ("facebook".equalsIgnoreCase(siteName)){
            LncIdpInfo idpInfo = getIdpInfo(LNCKEY_FOR_IDPINFO_FACEBOOK4FEED_KEY);
            if (idpInfo != null){
                String json = idpInfo.getReserved();
                if (json != null){
                    Map<String, Object> map = SimpleJsonParser.json2Map(json);
                    ret = (String) map.get(LNCKEY_FOR_SNS_REDIRECTION_URL);
                    Log.d(TAG, "getSnsConsumerSecret :" + ret);
                }
            }else{
                ret = getData(siteName, LNCKEY_FOR_SNS_REDIRECTION_URL);
            }
        }else {
            ret = getData(siteName, LNCKEY_FOR_SNS_REDIRECTION_URL);
        }
        
        return ret;
    }
    
    public static String getStabilityBipServerUrl() {
        return getServerUrl(HSPServerName.HSP_SERVERNAME_STABILITY_BIP);
    }

    /**
     * -1 when the key is missing or not numeric.
     */
    public static int getState() {
        return getLanchingInfoInt(LNCKEY_FOR_STATE);
    }
    
    public static String getStateMessage() {
        return getLanchingInfoString(LNCKEY_FOR_STATE_MESSAGE);
    }
    
    public static String getTersmsUrl() {
        return getLanchingInfoString(LNCKEY_FOR_TERMS_URL);
    }
    
    private static String getWebUrl(HSPWebName urlName) {
        return HSPCore.getInstance().getServiceProperties().getWebURL(urlName);
    }

    
    /**
     * True only for "Y" or "y"; a missing key or map gives false.
     */
    public static boolean isEnforcedIdpLogin() {
    	return TRUE.equalsIgnoreCase(getLanchingInfoString(LNCKEY_FOR_ENFORCED_IDP_LOGIN));	
    }

    public static boolean isExistLaunchingInfo() {
        return (HSPLaunchingService.getLaunchingInfoMap() != null);
    }

    /**
     * True only for "Y" or "y"; a missing key or map gives false.
     */
    public static boolean isHoldIdpLogin() {
    	return TRUE.equalsIgnoreCase(getLanchingInfoString(LNCKEY_FOR_HOLD_IDP_LOGIN));	
    }

    /**
     * True unless the value is "N" or "n": a missing map, a missing key or a non-string value all
     * count as loginable.
     */
    public static boolean isLoginable() {
        return !FALSE.equalsIgnoreCase(getLanchingInfoString(LNCKEY_FOR_LOGINABLE));        
    }
    
    /**
     * Same rule as isLoginable: only "N" or "n" turns it off.
     */
    public static boolean isPlayable() {
        return !FALSE.equalsIgnoreCase(getLanchingInfoString(LNCKEY_FOR_PLAYABLE));
    }
    
    /**
     * The four isPlayableOn getters are off by default: only "Y" or "y" returns true.
     */
    public static boolean isPlayableOnBluestackPhone() {
        return TRUE.equalsIgnoreCase(getLanchingInfoString(LNCKEY_FOR_PLAYABLE_ON_BLUESTACK));
    }

    public static boolean isPlayableOnHackedPhone() {
        return TRUE.equalsIgnoreCase(getLanchingInfoString(LNCKEY_FOR_PLAYABLE_ON_HACKING));
    }
    
    public static boolean isPlayableOnIntegrityPhone() {
        return TRUE.equalsIgnoreCase(getLanchingInfoString(LNCKEY_FOR_PLAYABLE_ON_INTEGRITY));
    }
    
    public static boolean isPlayableOnRootedPhone() {
        return TRUE.equalsIgnoreCase(getLanchingInfoString(LNCKEY_FOR_PLAYABLE_ON_ROOTING));
    }
    /**
     * Never returns null; true only when the site is "facebook" and a "facebook4Feed" IdP entry is
     * found.
     */
    public static Boolean isUseFacebookGameApp(String siteName) {
        Boolean ret = false;

        if ("facebook".equalsIgnoreCase(siteName)) {
            	LncIdpInfo idpInfo = getIdpInfo(LNCKEY_FOR_IDPINFO_FACEBOOK4FEED_KEY);
            	if (idpInfo != null) {
            		ret = true;
            	} 
        }

        return ret;
    }
    
    /**
     * The detection switches are off unless the value is "Y" or "y".
     */
    public static boolean useBluestackDetection() {
        return TRUE.equalsIgnoreCase(getLanchingInfoString(LNCKEY_FOR_USE_BLUESTACK_DETECTION));
    }


    public static boolean useHackingDetection() {
        return TRUE.equalsIgnoreCase(getLanchingInfoString(LNCKEY_FOR_USE_HACKING_DETECTION));
    }

    
    public static boolean useIntegrityDetection() {
        return TRUE.equalsIgnoreCase(getLanchingInfoString(LNCKEY_FOR_USE_INTEGRITY_DETECTION));
    }

    /**
     * Defaults to true when "clientAttributes" or its "nelo" section is missing; once the section
     * exists, only "Y" for stabilityStatus keeps it on, so a missing status gives false.
     */
    public static Boolean useNelo() {
		Boolean ret = true;
		Map<String, Object> data = getClientInfo(); 
		
		if (data != null) {
		  Map<String, Object> map = (Map<String, Object>)data.get(LNCKEY_FOR_NELO_KEY);
		  if (map != null) {
			  String str = (String)map.get(LNCKEY_FOR_NELO_USE);
			  if(TRUE.equalsIgnoreCase(str)) {
				  ret = true;
			  } else {
				  ret = false;
			  }
		  }
		}

        return ret;
    }

    
    /**
     * Off unless the value is "Y" or "y".
     */
    public static boolean useRootingDetection() {
        return TRUE.equalsIgnoreCase(getLanchingInfoString(LNCKEY_FOR_USE_ROOTING_DETECTION));
    }
}
