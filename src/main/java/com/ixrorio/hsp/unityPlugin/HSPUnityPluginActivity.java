/*
 * Bridges a Unity game to the HSP platform SDK. Unity calls the public static hsp_* methods by
 * name, and each call either returns a value at once or starts an SDK request whose callback later
 * answers through UnityPlayer.UnitySendMessage, addressed to the game object that
 * hsp_core_createInstance stored. SDK objects stay on the Java side in the shared objectMap under
 * integer handles from getObjectNum; Unity passes those handles back to getters, which look the
 * object up, check its type and fall back to null, 0, false or -1. Callback payloads are flat
 * strings built with the add*Value helpers, usually the caller's fHandlerNum first and the
 * HSPResult handle last. A small reflection layer reaches SDK classes by name and builds callback
 * proxies for them.
 */
package com.ixrorio.hsp.unityPlugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.ixrorio.hsp.HSPAchievement;
import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPGame;
import com.ixrorio.hsp.HSPGameLog.HSPLoadGameLogsCB;
import com.ixrorio.hsp.HSPGameLog;
import com.ixrorio.hsp.HSPGameMail.HSPGameMailBoxType;
import com.ixrorio.hsp.HSPGameMail.HSPLoadGameMailsForPageCB;
import com.ixrorio.hsp.HSPGameMail.HSPModifyGameMailCB;
import com.ixrorio.hsp.HSPGameMail.HSPQueryNewGameMailCountCB;
import com.ixrorio.hsp.HSPGameMail.HSPRemoveGameMailCB;
import com.ixrorio.hsp.HSPGameMail;
import com.ixrorio.hsp.HSPMemberDataStorage;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPProfile;
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPScore;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPSocial;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.cgp.HSPCGP;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.itemdelivery.model.ItemInfo;
import com.ixrorio.hsp.oauth.HSPOAuth20;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookSendAppRequestCB;
import com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookUploadImageByUICB;
import com.ixrorio.hsp.sns.HSPFacebook.HSPFacebookUploadImageCB;
import com.ixrorio.hsp.sns.HSPFacebook;
import com.ixrorio.hsp.sns.HSPFacebookProfile;
import com.ixrorio.hsp.sns.HSPTwitter;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the Unity player activity, so one class both hosts the game and carries the static
 * bridge methods. All bridge state is held in static fields, so it is shared by every instance of
 * the activity rather than belonging to one of them.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity
{
	/**
	 * Log tag used by the achievement and bip methods. The rest of the class passes the same text
	 * as a literal, so changing this constant alone does not rename every log line.
	 */
	private static final String TAG = "HSP UnityPlugin Android";
	
	/**
	 * Created in onCreate only while still null. The no-argument Handler constructor binds to the
	 * looper of the thread running onCreate, and it stays null until the first onCreate runs.
	 */
	private static Handler shandler = null;
	
	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage call made here. It is
	 * empty until hsp_core_createInstance stores the name passed from Unity, and a later
	 * createInstance call replaces it for every callback still pending.
	 */
	static String 					_cbGameObject = "";
	/**
	 * Handle table shared by every bridge method. getObjectNum supplies the keys, callbacks and
	 * factory methods put SDK objects in, and getters read them back by handle. Only
	 * hsp_global_releaseObject removes entries, so every stored object stays reachable until Unity
	 * releases its handle. HashMap accepts null values, so a handle can map to null when the SDK
	 * delivered no object; getters then answer as if the handle were missing.
	 */
	static Map<Integer, Object>		objectMap = new HashMap<Integer, Object>();
	  
	// Values sent to Unity are '$'-terminated; strings are prefixed with their length.
	public static String
	addStringValue(String str)
	{
		String ret = "";
	
		// A null string is sent like an empty one, as "0$$", so Unity cannot tell null from empty.
		if(str == null)
		    str = "";
	
		// The length prefix lets a reader take the body by count, so a body that itself contains
		// '$' stays intact: "a$b" becomes "3$a$b$". length() counts UTF-16 code units, so a
		// character outside the Basic Multilingual Plane adds 2 to the prefix.
		ret 	+= str.length();
		ret 	+= "$";
		ret 	+= str;
		ret 	+= "$";
	
		return ret;
	}
	
	public static String
	addBooleanValue(boolean bool)
	{
		String ret = "";
		String value = "";
	
		// Booleans travel as the words true and false, not as 1 or 0, so addBooleanValue(true)
		// gives "true$".
		if(bool == true)
		    value = "true";
		else
		    value = "false";
	
		ret	+= value;
		ret += "$";
	
		return ret;
	}
	
	public static String
	addIntValue(int inte)
	{
		String ret = "";
	
		// Concatenation writes decimal digits with a leading minus for negatives, so 42 becomes
		// "42$" and the -1 that several callbacks use for "no object" becomes "-1$".
		ret 	+= inte;
		ret 	+= "$";
	
		return ret;
	}
	
	public static String
	addDoubleValue(double dbl)
	{
		String ret = "";
	
		// Uses Java's double-to-string conversion, so 1.5 gives "1.5$", 3.0 gives "3.0$", and
		// values of 10 million or more switch to exponent form, e.g. 1e10 gives "1.0E10$".
		ret 	+= dbl;
		ret 	+= "$";
	
		return ret;
	}
	
	public static String
	addLongValue(long lng)
	{
		String ret = "";
	
		// Same decimal form as addIntValue. Member numbers, transaction ids and item sequences
		// travel this way, e.g. 123456789012L gives "123456789012$".
		ret 	+= lng;
		ret	+= "$";
	
		return ret;
	}
	
	public static String
	addByteValue(byte oct)
	{
		String ret = "";
	
		// Java bytes are signed, so a byte holding 0xFF is sent as "-1$", not "255$".
		ret 	+= oct;
		ret 	+= "$";
	
		return ret;
	}
	
	/**
	 * Next handle to hand out. It starts at 0, only grows and is never reset, so a released handle
	 * number is never reused. It is a plain int, so after Integer.MAX_VALUE it wraps to
	 * Integer.MIN_VALUE.
	 */
	private static int sObjectNum = 0;
	
	static int getObjectNum()
	{
		// Post-increment, so the first call returns 0 and the next returns 1. Entries are put into
		// objectMap and stay there until hsp_global_releaseObject removes them.
		return sObjectNum++;
	}
	
	/**
	 * Maps an SDK gender to Unity's code: 1 for male, 2 for female, and 0 for HSP_GENDER_UNKNOWN,
	 * null or anything else. hsp_myProfile_reportGender performs the reverse mapping.
	 */
	private static int getGenderValue(HSPDetailedProfile.HSPGender gender)
	{
		if (gender == HSPDetailedProfile.HSPGender.HSP_GENDER_MALE) 
			return 1;
		if (gender == HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE) 
			return 2;
		return 0;
	}
	
	  /**
	   * Maps Unity's identity-provider number to the SDK code: 0 is ME2DAY, 1 is TWITTER, and
	   * every other number, including negatives, falls back to ME2DAY. Only
	   * hsp_social_queryFollowingMemberIDs calls it; the profile methods repeat the same mapping
	   * inline.
	   */
	  private static HSPDetailedProfile.HSPIDPCode getIDPCode(int i)
	  {
	    if (i == 0) 
	    	return HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
	    if (i == 1) 
	    	return HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER;
	    return HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
	  }
	  
	  /**
	   * Maps Unity's scope number: 0 all, 1 friends, 2 game mates. Any other value silently
	   * becomes ALL, so a scope of 5 queries the whole ranking rather than failing.
	   */
	  private static HSPRanking.HSPRankingScope getRankingScope(int i)
	  {
	    if (i == 0)
	    	return HSPRanking.HSPRankingScope.HSP_RANKINGSCOPE_ALL;
	    if (i == 1)
	    	return HSPRanking.HSPRankingScope.HSP_RANKINGSCOPE_FRIEND;
	    if (i == 2) 
	    	return HSPRanking.HSPRankingScope.HSP_RANKINGSCOPE_GAMEMATE;
	    return HSPRanking.HSPRankingScope.HSP_RANKINGSCOPE_ALL;
	  }
	  
	  /**
	   * Maps Unity's period number: 0 daily, 1 weekly, 2 monthly, 3 total. Out-of-range values
	   * such as 7 fall back to DAILY, so a bad period returns daily data instead of an error.
	   */
	  private static HSPRanking.HSPRankingPeriod getRankingPeriod(int i)
	  {
	    if (i == 0)
	    	return HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
	    if (i == 1)
	    	return HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY;
	    if (i == 2)
	    	return HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY;
	    if (i == 3)
	    	return HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL;
	    return HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
	  }
	  
	  
	  /**
	   * Inverse of getRankingPeriod, used when periods travel back to Unity. null and unknown
	   * periods map to 0, the same code as DAILY.
	   */
	  private static int getRankingPeriodValue(HSPRanking.HSPRankingPeriod rankingPeriod)
	  {
	    if (rankingPeriod == HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY)
	    	return 0;
	    if (rankingPeriod == HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY) 
	    	return 1;
	    if (rankingPeriod == HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY) 
	    	return 2;
	    if (rankingPeriod == HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL) 
	    	return 3;
	    return 0;
	  }
	  
	  /**
	   * State code for Unity: 0 init, 1 online, 2 offline, 3 unavailable. Any other or null state
	   * also gives 0, the same code as HSP_STATE_INIT.
	   */
	  private static int getStateValue(HSPState state)
	  {
	    if (state == HSPState.HSP_STATE_INIT) 
	    	return 0;
	    if (state == HSPState.HSP_STATE_ONLINE) 
	    	return 1;
	    if (state == HSPState.HSP_STATE_OFFLINE) 
	    	return 2;
	    if (state == HSPState.HSP_STATE_UNAVAILABLE) 
	    	return 3;
	    return 0;
	  }
	  
	  /**
	   * Launching-state code for Unity. The numbers are not consecutive: the three inspection
	   * states are 4, 8 and 10, device states are 91 and 92, internal error is 99 and access
	   * denied is 255, e.g. HSP_LAUNCHINGSTATE_BLOCKED_DEVICE gives 91. Any other or null state
	   * gives 0, the same code as OK.
	   */
	  private static int getLaunchingStateValue(HSPServiceProperties.HSPLaunchingState launchingState)
	  {
	    if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_OK) 
	    	return 0;
	    if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INFO_FAIL) 
	    	return 1;
	    if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL) 
	    	return 2;
	    if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST) 
	    	return 3;
	    if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION) 
	    	return 4;
	    if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION) 
	    	return 8;
	    if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION) 
	    	return 10;
	    if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_BLOCKED_DEVICE) 
	    	return 91;
	    if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_NOT_USABLE_DEVICE) 
	    	return 92;
	    if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_INTERNAL_ERROR) 
	    	return 99;
	    if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_ACCESS_DENIED) 
	    	return 255;
	    return 0;
	  }
	  
	  /**
	   * Maps the server name Unity sends to the SDK enum by exact, case-sensitive match.
	   * serverName must not be null because equals is called on it, and an unrecognised name such
	   * as "notice" in lower case resolves to NOTICE.
	   */
	  private static HSPServiceProperties.HSPServerName getServerName(String serverName)
	  {
	    if (serverName.equals("NOTICE")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_NOTICE;
	    if (serverName.equals("GAME_INDICATOR_BIP")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_GAME_INDICATOR_BIP;
	    if (serverName.equals("MFS")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_MFS;
	    if (serverName.equals("CS")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_CS;
	    if (serverName.equals("IMAGE")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_IMAGE;
	    if (serverName.equals("IMAGE_RESIZE")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_IMAGE_RESIZE;
	    if (serverName.equals("GAME_PLUS")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_GAME_PLUS;
	    if (serverName.equals("STABILITY_BIP")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_STABILITY_BIP;
	    if (serverName.equals("SILOS")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_SILOS;
	    if (serverName.equals("LOGIN")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_LOGIN;
	    if (serverName.equals("GAMESVR")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_GAMESVR;
	    if (serverName.equals("NOMAD")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_NOMAD;
	    if (serverName.equals("RTA_BIP")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_RTA_BIP;
	    if (serverName.equals("PHOTO")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_PHOTO;
	    if (serverName.equals("LCS")) 
	    	return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_LCS;
	    
	    return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_NOTICE;
	  }
	  
	  /**
	   * Maps the web page name Unity sends to the SDK enum by exact, case-sensitive match. Unknown
	   * names resolve to the privacy URL, and a null name throws because equals is called on it.
	   */
	  private static HSPServiceProperties.HSPWebName getWebName(String webName)
	  {
	    if (webName.equals("privacyUrl")) 
	    	return HSPServiceProperties.HSPWebName.HSP_WEBNAME_PRIVACY_URL;
	    if (webName.equals("termsUrl")) 
	    	return HSPServiceProperties.HSPWebName.HSP_WEBNAME_TERMS_URL;
	    if (webName.equals("smartTermsUrl")) 
	    	return HSPServiceProperties.HSPWebName.HSP_WEBNAME_SMART_TERMS_URL;
	    if (webName.equals("downloadUrl")) 
	    	return HSPServiceProperties.HSPWebName.HSP_WEBNAME_DOWNLOAD_URL;
	    if (webName.equals("smsCertHelpUrl")) 
	    	return HSPServiceProperties.HSPWebName.HSP_WEBNAME_SMS_CERT_HELP_URL;
	    if (webName.equals("faqUrl")) 
	    	return HSPServiceProperties.HSPWebName.HSP_WEBNAME_FAQ_URL;
	    if (webName.equals("punishInfoUrl")) 
	    	return HSPServiceProperties.HSPWebName.HSP_WEBNAME_PUNISH_INFO_URL;
	    if (webName.equals("miniBannerUrl")) 
	    	return HSPServiceProperties.HSPWebName.HSP_WEBNAME_MINI_BANNER_URL;
	    if (webName.equals("webCSUrl")) 
	    	return HSPServiceProperties.HSPWebName.HSP_WEBNAME_WEB_CS_URL;
	    if (webName.equals("gameRedirectionUrl")) 
	    	return HSPServiceProperties.HSPWebName.HSP_WEBNAME_GAME_REDIRECTION;
	    if (webName.equals("webUiBase")) 
	    	return HSPServiceProperties.HSPWebName.HSP_WEBNAME_WEBUIBASE;
	    
	    return HSPServiceProperties.HSPWebName.HSP_WEBNAME_PRIVACY_URL;
	  }
	  
	  
	/**
	 * Promotion-state code for Unity: 0 none, 1 promotion exists, 2 reward required. Any other or
	 * null state also gives 0.
	 */
	private static int getPromotionStateValue(PromotionState state)
	  {
	    if (state == PromotionState.CGP_NONE) 
	    	return 0;
	    if (state == PromotionState.CGP_PROMOTION_EXISTS) 
	    	return 1;
	    if (state == PromotionState.CGP_REWARD_REQUIRED) 
	    	return 2;
	    return 0;
	  }
	  
	  /**
	   * Achievement getters share one pattern: look the handle up in objectMap and call the getter
	   * only if it holds an HSPAchievement. A released, never-issued or wrongly typed handle
	   * yields null here. Handles come from hsp_achievement_loadAchievements.
	   */
	  public static String hsp_achievement_getAchievedIconURL(int benum)
	  {
		    unity_android_log(TAG, "hsp_achievement_getAchievedIconURL");
		    
		    String cbString = null;
		    Object object = objectMap.get(benum);
		    if ((object != null ) && ((object instanceof HSPAchievement))) {
		      cbString = ((HSPAchievement)object).getAchievedIconURL();
		    }
		    return cbString;
	  }
	  
	  public static String hsp_achievement_getTitle(int benum)
	  {
	    unity_android_log(TAG, "hsp_achievement_getTitle");
	    
	    String cbString = null;
	    Object object = objectMap.get(benum);
	    if ((object != null) && ((object instanceof HSPAchievement))) {
	      cbString = ((HSPAchievement)object).getTitle();
	    }
	    return cbString;
	  }
	  
	  /**
	   * A missing or non-achievement handle gives 0, which Unity cannot tell apart from a real
	   * score of 0.
	   */
	  public static int hsp_achievement_getScore(int benum)
	  {
	    unity_android_log(TAG, "hsp_achievement_getScore");
	    
	    int cbScore = 0;
	    Object object = objectMap.get(benum);
	    if ((object != null) && ((object instanceof HSPAchievement))) {
	      cbScore = ((HSPAchievement)object).getScore();
	    }
	    return cbScore;
	  }
	  
	  /**
	   * A missing handle reads as false, the same as an unachieved achievement.
	   */
	  public static boolean hsp_achievement_isAchieved(int benum)
	  {
	    unity_android_log(TAG, "hsp_achievement_isAchieved");
	    boolean cbString = false;
	    Object object = objectMap.get(benum);
	    if ((object != null) && ((object instanceof HSPAchievement))) {
	      cbString = ((HSPAchievement)object).isAchieved();
	    }
	    return cbString;
	  }
	  
	  public static String hsp_achievement_getAchievementID(int benum)
	  {
	    unity_android_log(TAG, "hsp_achievement_getAchievementID");
	    
	    String cbString = null;
	    Object object = objectMap.get(benum);
	    // The bitwise & on 0/1 flags gives the same answer as the && used by the sibling getters.
	    // Both sides always run, which does no harm because instanceof on null is false.
	    if ((((object != null) ? 1 : 0) & ((object instanceof HSPAchievement) ? 1 : 0)) != 0) {
	      cbString = ((HSPAchievement)object).getAchievementID();
	    }
	    return cbString;
	  }
	  
	  public static String hsp_achievement_getUnachievedIconURL(int benum)
	  {
	    unity_android_log(TAG, "hsp_achievement_getUnachievedIconURL");
	    
	    String cbString = null;
	    Object object = objectMap.get(benum);
	    if ((object != null) && ((object instanceof HSPAchievement))) {
	      cbString = ((HSPAchievement)object).getUnachievedIconURL();
	    }
	    return cbString;
	  }
	  
	  public static String hsp_achievement_getDetail(int benum)
	  {
	    unity_android_log(TAG, "hsp_achievement_getDetail");
	    
	    String cbString = null;
	    Object object = objectMap.get(benum);
	    if ((object != null) && ((object instanceof HSPAchievement))) {
	      cbString = ((HSPAchievement)object).getDetail();
	    }
	    return cbString;
	  }
	  
	  /**
	   * Returns the SDK object's own text form, or null when the handle does not hold an
	   * achievement.
	   */
	  public static String hsp_achievement_toString(int benum)
	  {
	    unity_android_log(TAG, "hsp_achievement_toString");
	    
	    String cbString = null;
	    Object object = objectMap.get(benum);
	    if ((object != null) && ((object instanceof HSPAchievement))) {
	      cbString = ((HSPAchievement)object).toString();
	    }
	    return cbString;
	  }
	  
	  /**
	   * Starts the request and returns at once. The answer arrives later as
	   * hsp_achievement_loadAchievedInfo_onAchievedInfoLoad with fields: handler, total count,
	   * achieved count, result handle. For example handler 4, 10 achievements, 3 achieved and
	   * result handle 17 give "4$10$3$17$".
	   */
	  public static void hsp_achievement_loadAchievedInfo(int userNo, long startTime, final int fHandlerNum)
	  {
	    unity_android_log(TAG, "hsp_achievement_loadAchievedInfo");
	    
	    HSPAchievement.loadAchievedInfo(userNo, startTime, new HSPAchievement.HSPLoadAchievedInfoCB()
	    {
	      public void onAchievedInfoLoad(int allCount, int achievedCount, HSPResult result)
	      {
	        String cbString = "";
	        cbString += addIntValue(fHandlerNum);
	        cbString += addIntValue(allCount);
	        cbString += addIntValue(achievedCount);
	        // The HSPResult is stored rather than serialised. Unity reads its code, domain and
	        // success through the hsp_result_* getters with this handle and must release it
	        // afterwards.
	        int objnum = HSPUnityPluginActivity.getObjectNum();
	        HSPUnityPluginActivity.objectMap.put(Integer.valueOf(objnum), result);
	        cbString += addIntValue(objnum);
	        HSPUnityPluginActivity.unity_android_log(HSPUnityPluginActivity.TAG, "hsp_achievement_loadAchievedInfo_onAchievedInfoLoad : " + cbString);
	        UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_achievement_loadAchievedInfo_onAchievedInfoLoad", cbString);
	      }
	    });
	  }
	  
	  /**
	   * Reply layout: handler, list size, one handle per achievement, then all-count, achieved,
	   * unachieved and hidden counts, then the result handle. Two achievements might give
	   * "1$2$20$21$10$3$7$0$22$".
	   */
	  public static void hsp_achievement_loadAchievements(int userNo, long startTime, final int fHandlerNum)
	  {
	    unity_android_log(TAG, "hsp_achievement_loadAchievements");
	    
	    HSPAchievement.loadAchievements(userNo, startTime, new HSPAchievement.HSPLoadAchievementsCB()
	    {
	      public void onAchievementsLoad(List<HSPAchievement> achievement, int allCount, int achievedCount, int unachievedCount, int hiddenCount, HSPResult result)
	      {
	        String cbString = "";
	        cbString += addIntValue(fHandlerNum);
	        int objnum;
	        // A null list is sent as count 0 with no handles, so the four counts and the result
	        // handle keep their positions for Unity's parser.
	        if (achievement != null)
	        {
	          cbString += addIntValue(achievement.size());
	          // One new handle per achievement, in list order. Unity owns all of them and must
	          // release each one as well as the result handle.
	          for (HSPAchievement element : achievement)
	          {
	            objnum = HSPUnityPluginActivity.getObjectNum();
	            HSPUnityPluginActivity.objectMap.put(Integer.valueOf(objnum), element);
	            cbString += addIntValue(objnum);
	          }
	        }
	        else
	        {
	          cbString += addIntValue(0);
	        }
	        cbString += addIntValue(allCount);
	        cbString += addIntValue(achievedCount);
	        cbString += addIntValue(unachievedCount);
	        cbString += addIntValue(hiddenCount);
	        // The result handle is allocated after the element handles, so it is always the
	        // largest number in this reply and the last field.
	        objnum = HSPUnityPluginActivity.getObjectNum();
	        HSPUnityPluginActivity.objectMap.put(Integer.valueOf(objnum), result);
	        cbString += addIntValue(objnum);
	        HSPUnityPluginActivity.unity_android_log(HSPUnityPluginActivity.TAG, "hsp_achievement_loadAchievements_onAchievementsLoad : " + cbString);
	        UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_achievement_loadAchievements_onAchievementsLoad", cbString);
	      }
	    });
	  }
	  
	  /**
	   * Reply: handler then result handle, e.g. "6$31$". The achievement id is passed to the SDK
	   * unchanged, so null reaches it as null.
	   */
	  public static void hsp_achievement_reportAchievement(String achievementID, final int fHandlerNum)
	  {
	    unity_android_log(TAG, "hsp_achievement_reportAchievement");
	    
	    HSPAchievement.reportAchievement(achievementID, new HSPAchievement.HSPReportAchievementCB()
	    {
	      public void onAchievementReport(HSPResult result)
	      {
	        String cbString = "";
	        cbString += addIntValue(fHandlerNum);
	        int objnum = HSPUnityPluginActivity.getObjectNum();
	        HSPUnityPluginActivity.objectMap.put(Integer.valueOf(objnum), result);
	        cbString += addIntValue(objnum);
	        HSPUnityPluginActivity.unity_android_log(HSPUnityPluginActivity.TAG, "hsp_achievement_reportAchievement_onAchievementReport : " + cbString);
	        UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_achievement_reportAchievement_onAchievementReport", cbString);
	      }
	    });
	  }
	  
	  /**
	   * Reports an inflow step number unchanged. The reply holds only the handler and the result
	   * handle.
	   */
	  public static void hsp_bip_reportInflowStep(int step, final int fHandlerNum)
	  {
	    unity_android_log(TAG, "hsp_bip_reportInflowStep");
	    
	    HSPBip.reportInflowStep(step, new HSPBip.HSPReportInflowStepCB()
	    {
	      public void onInflowStepReport(HSPResult result)
	      {
	        String cbString = "";
	        cbString += addIntValue(fHandlerNum);
	        int objnum = HSPUnityPluginActivity.getObjectNum();
	        HSPUnityPluginActivity.objectMap.put(Integer.valueOf(objnum), result);
	        cbString += addIntValue(objnum);
	        HSPUnityPluginActivity.unity_android_log(HSPUnityPluginActivity.TAG, "hsp_bip_reportInflowStep_onInflowStepReport : " + cbString);
	        UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_bip_reportInflowStep_onInflowStepReport", cbString);
	      }
	    });
	  }
	  
	  /**
	   * Reply layout matches reportInflowStep: handler, then result handle.
	   */
	  public static void hsp_bip_reportConnectedInfo(final int fHandlerNum)
	  {
	    unity_android_log(TAG, "hsp_bip_reportConnectedInfo");
	    
	    HSPBip.reportConnectedInfo(new HSPBip.HSPReportConnectedInfoCB()
	    {
	      public void onConnectedInfoReport(HSPResult result)
	      {
	        String cbString = "";
	        cbString += addIntValue(fHandlerNum);
	        int objnum = HSPUnityPluginActivity.getObjectNum();
	        HSPUnityPluginActivity.objectMap.put(Integer.valueOf(objnum), result);
	        cbString += addIntValue(objnum);
	        HSPUnityPluginActivity.unity_android_log(HSPUnityPluginActivity.TAG, "hsp_bip_reportConnectedInfo_onConnectedInfoReport : " + cbString);
	        UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_bip_reportConnectedInfo_onConnectedInfoReport", cbString);
	      }
	    });
	  }
	  
	  /**
	   * Builds a string map from two parallel arrays before reporting. The reply is handler then
	   * result handle.
	   */
	  public static void hsp_bip_reportGameMetaInfo(String gameVersion, String[] keys, String[] values, final int fHandlerNum)
	  {
	    unity_android_log(TAG, "hsp_bip_reportGameMetaInfo");
	    
	    Map<String, String> map = new HashMap<String, String>();
	    // keys and values are paired by index. values must be at least as long as keys or an
	    // ArrayIndexOutOfBoundsException is thrown before any request is made. Extra values are
	    // ignored, and a repeated key keeps the value from its last position.
	    for (int idx = 0; idx < keys.length; idx++) {
	      map.put(keys[idx], values[idx]);
	    }
	    HSPBip.reportGameMetaInfo(gameVersion, map, new HSPBip.HSPReportGameMetaInfoCB()
	    {
	      public void onGameMetaInfoReport(HSPResult result)
	      {
	        String cbString = "";
	        cbString += HSPUnityPluginActivity.addIntValue(fHandlerNum);
	        int objnum = HSPUnityPluginActivity.getObjectNum();
	        HSPUnityPluginActivity.objectMap.put(Integer.valueOf(objnum), result);
	        cbString += HSPUnityPluginActivity.addIntValue(objnum);
	        HSPUnityPluginActivity.unity_android_log(HSPUnityPluginActivity.TAG, "hsp_bip_reportGameMetaInfo_onGameMetaInfoReport : " + cbString);
	        UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_bip_reportGameMetaInfo_onGameMetaInfoReport", cbString);
	      }
	    });
	  }
	
	/* CGP */
	public static boolean hsp_cgp_checkPromotion(final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_checkPromotion");
		
		// A null context is passed; the SDK only echoes it back as resultObject.
		return HSPCGP.checkPromotion((android.content.Context)null, new HSPCGP.CheckPromotionCB() {
			
			@Override
			public void onCheckPromotion(HSPResult result, Object resultObject,
					PromotionState promotionState) {

				// Reply layout: handler, promotion-state code, result handle. For example, state
				// CGP_REWARD_REQUIRED with handler 2 and result handle 40 gives "2$2$40$".
				String fResult = "";
				fResult += addIntValue(fHandlerNum);
				fResult += addIntValue(getPromotionStateValue(promotionState));
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				fResult += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_cgp_checkPromotion_onCheckPromotion : " + fResult);
				// send message to unity
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_cgp_checkPromotion_onCheckPromotion", fResult);
			}
			
		});
	}
	
	/**
	 * Synchronous: hands the SDK the application context, not the activity, and returns its
	 * boolean directly. There is no Unity callback.
	 */
	public static boolean hsp_cgp_completePromotion(){
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_completePromotion");
		
		return HSPCGP.completePromotion(UnityPlayer.currentActivity.getApplicationContext());
	}
	
	/**
	 * Returns a handle for the current PromotionInfo, or -1 when the SDK has none. Each call
	 * allocates a new handle, so calling it twice needs two releases.
	 */
	public static int hsp_cgp_getPromotionInfo(){
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_getPromotionInfo");
		
		int objectNum = -1;
		
		PromotionInfo promotionInfo = HSPCGP.getPromotionInfo();

		if(promotionInfo != null) {
			objectNum = getObjectNum();
			objectMap.put(objectNum, promotionInfo);
		}
		
		return objectNum;
	}
	
	/**
	 * Passes the current Unity activity, since launching needs an activity, and returns the SDK's
	 * boolean with no callback.
	 */
	public static boolean hsp_cgp_launchPromotion(){
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_launchPromotion");
		
		return HSPCGP.launchPromotion(UnityPlayer.currentActivity);
	}
	
	public static void hsp_cgp_sendCustomData(String value, int tagIndex, int dataIndex){
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_sendCustomData");
	}
	/* CGP */
	
	/* Configure Start */
	public static String hsp_configuration_getAddressLaunching(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_getAddressLaunching");
		
		// Uses the running HSPCore's configuration if an instance exists, otherwise
		// HSPConfiguration.getInstance for the current Unity activity. Every configuration method
		// below resolves its target this way, so calls made before hsp_core_createInstance still
		// have an object to work on.
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Returns the SDK value as is, so a null address reaches Unity as null.
		return configure.getAddressLaunching();
	}

	public static String hsp_configuration_getConfigurationItem(String key){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_getConfigurationItem");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Looks up an arbitrary item by key. Behaviour for an unknown or null key is whatever
		// getConfigurationItem does; nothing here checks the key.
		return configure.getConfigurationItem(key);
	}

	/**
	 * Does not call unity_android_log. The level it returns is the same string that
	 * unity_android_log compares with "HIGH".
	 */
	public static String hsp_configuration_getDebugLevel(){
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		return configure.getDebugLevel();
	}
	
	public static String hsp_configuration_getLaunchingZone(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_getLaunchingZone");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Returns the configured launching zone string unchanged.
		return configure.getLaunchingZone();
	}
	
	public static long hsp_configuration_getLncRefreshTimeInterval(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_getLncRefreshTimeInterval");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Interval value returned as a long exactly as the SDK stores it; the unit is whatever the
		// SDK uses.
		return configure.getLncRefreshTimeInterval();
	}
	
	public static String hsp_configuration_getLocale(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_getLocale");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Locale string unchanged from the configuration.
		return configure.getLocale();
	}
	
	public static String hsp_configuration_getMarketCode(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_getMarketCode");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Market code string unchanged from the configuration.
		return configure.getMarketCode();
	}
	
	public static long hsp_configuration_getTimeoutHTTP(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_getTimeoutHTTP");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// HTTP timeout as a long, unconverted.
		return configure.getTimeoutHTTP();
	}
	
	public static long hsp_configuration_getTimeoutTCP(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_getTimeoutTCP");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// TCP timeout as a long, unconverted.
		return configure.getTimeoutTCP();
	}
	
	public static boolean hsp_configuration_isEnforcedDeviceLogin(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_isEnforcedDeviceLogin");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Boolean configuration flags below are returned straight to Unity with no default of
		// their own.
		return configure.isEnforcedDeviceLogin();
	}
	
	public static boolean hsp_configuration_isRealLaunchingZone(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_isRealLaunchingZone");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Tells whether the configured launching zone is the real one, as the SDK decides.
		return configure.isRealLaunchingZone();
	}
	
	public static boolean hsp_configuration_isResendFailedData(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_isResendFailedData");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Reads the flag that setResendFailedData writes.
		return configure.isResendFailedData();
	}
	
	public static boolean hsp_configuration_isShowUiMaintenance(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_isShowUiMaintenance");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Reads the flag that setShowUiMaintenance writes.
		return configure.isShowUiMaintenance();
	}
	
	public static boolean hsp_configuration_isShowUiVersionCheck(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_isShowUiVersionCheck");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Reads the flag that setShowUiVersionCheck writes.
		return configure.isShowUiVersionCheck();
	}
	
	public static boolean hsp_configuration_isShowUiWelcomeMessage(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_isShowUiWelcomeMessage");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Reads the flag written by hsp_configuration_setUiWelcomeMessage; the setter's bridge
		// name drops the "Show".
		return configure.isShowUiWelcomeMessage();
	}
	
	public static boolean hsp_configuration_isUsePush(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_isUsePush");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Reads the push flag that hsp_configuration_setUsePush writes through setIsUsePush.
		return configure.isUsePush();
	}
	
	public static void hsp_configuration_setAddressLaunching(String url){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setAddressLaunching");

		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Setters below forward Unity's value unchanged and return nothing, so Unity gets no
		// confirmation and no error report.
		configure.setAddressLaunching(url);
	}
	
	public static void hsp_configuration_setConfigurationItem(String key, String value){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setConfigurationItem");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Stores an arbitrary key/value pair; hsp_configuration_getConfigurationItem reads it back
		// by the same key.
		configure.setConfigurationItem(key, value);
	}
	
	public static void hsp_configuration_setDebugLevel(String value){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setDebugLevel");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Setting "HIGH", with exactly that case, turns on the bridge's own logging, because
		// unity_android_log and the reflection helpers compare the level with that string.
		configure.setDebugLevel(value);
	}
	
	public static void hsp_configuration_setEnforcedDeviceLogin(boolean value){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setEnforcedDeviceLogin");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Forwards the device-login flag unchanged.
		configure.setEnforcedDeviceLogin(value);
	}
	
	public static void hsp_configuration_setHeartBeatTimeInterval(long timeInterval){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setHeartBeatTimeInterval");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// There is no static bridge getter to pair with this setter; the matching getter is the
		// instance method hsp_configuration_getHeartBeatTimeInterval.
		configure.setHeartBeatTimeInterval(timeInterval);
	}
	
	public static void hsp_configuration_setLaunchingZone(String url){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setLaunchingZone");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// The parameter is named url but is forwarded as the launching zone value.
		configure.setLaunchingZone(url);
	}
	
	public static void hsp_configuration_setLncRefreshTimeInterval(long timeInterval){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setLncRefreshTimeInterval");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Forwards the interval as a long without conversion.
		configure.setLncRefreshTimeInterval(timeInterval);
	}
	
	public static void hsp_configuration_setLocale(String locale){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setLocale");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Forwards the locale string unchanged; null is passed through.
		configure.setLocale(locale);
	}
	
	public static void hsp_configuration_setMarketCode(String marketCode){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setMarketCode");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Forwards the market code string unchanged.
		configure.setMarketCode(marketCode);
	}
	
	public static void hsp_configuration_setResendFailedData(boolean value){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setResendFailedData");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Forwards the resend flag read by hsp_configuration_isResendFailedData.
		configure.setResendFailedData(value);
	}
	
	public static void hsp_configuration_setShowUiMaintenance(boolean value){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setShowUiMaintenance");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Forwards the maintenance UI flag.
		configure.setShowUiMaintenance(value);
	}
	
	public static void hsp_configuration_setShowUiVersionCheck(boolean value){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setShowUiVersionCheck");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Forwards the version-check UI flag.
		configure.setShowUiVersionCheck(value);
	}
	
	public static void hsp_configuration_setTimeoutHTTP(long timeoutHTTP){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setTimeoutHTTP");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Forwards the HTTP timeout without unit conversion.
		configure.setTimeoutHTTP(timeoutHTTP);
	}
	
	public static void hsp_configuration_setTimeoutTCP(long timeoutTCP){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setTimeoutTCP");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Forwards the TCP timeout without unit conversion.
		configure.setTimeoutTCP(timeoutTCP);
	}
	
	public static void hsp_configuration_setUiWelcomeMessage(boolean value){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setUiWelcomeMessage");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// Forwards the welcome-message flag read by hsp_configuration_isShowUiWelcomeMessage.
		configure.setUiWelcomeMessage(value);
	}
	
	public static void hsp_configuration_setUsePush(boolean value){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setUsePush");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
		// The SDK setter is named setIsUsePush, unlike the bridge name and the isUsePush getter.
		configure.setIsUsePush(value);
	}
	/* Configure End */
	
	// Create Function
	public static boolean hsp_core_createInstance(int gameNo,String gameVersion,String fakeID,String cbGameObject) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_createInstance");
		// Stored before the SDK call so every listener below, and every later callback, addresses
		// this Unity object. It is stored even when creation fails.
		_cbGameObject = cbGameObject;
		// The Unity activity serves as the context; gameNo, gameVersion and fakeID are forwarded
		// unchanged.
		boolean result = HSPCore.createInstance(UnityPlayer.currentActivity, gameNo, gameVersion, fakeID);
		// Listeners are registered only when creation succeeds. On failure Unity gets false and
		// receives no lifecycle, message, profile or UI events.
		if (result == true) {	
			// The eight core lifecycle listeners send an empty payload; the Unity method name
			// alone tells which before/after event fired.
			HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener() {
				@Override
				public void onAfterLogin() {
					String result = "";
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addAfterLoginListener_onAfterLogin : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addAfterLoginListener_onAfterLogin", result);
				}
			});
			HSPCore.getInstance().addAfterLogoutListener(new HSPCore.HSPAfterLogoutListener() {
				@Override
				public void onAfterLogout() {
					String result = "";
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addAfterLogoutListener_onAfterLogout : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addAfterLogoutListener_onAfterLogout", result);
				}
			});
			HSPCore.getInstance().addAfterResetAccountListener(new HSPCore.HSPAfterResetAccountListener() {
				@Override
				public void onAfterResetAccount() {
					String result = "";
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addAfterResetAccountListener_onAfterResetAccount : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addAfterResetAccountListener_onAfterResetAccount", result);
				}
			});
			HSPCore.getInstance().addAfterMappingToAccountListener(new HSPCore.HSPAfterMappingToAccountListener() {
				@Override
				public void onAfterMappingToAccount() {
					String result = "";
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addAfterMappingToAccountListener_onAfterMappingToAccount : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addAfterMappingToAccountListener_onAfterMappingToAccount", result);
				}
			});
			
			HSPCore.getInstance().addBeforeLoginListener(new HSPCore.HSPBeforeLoginListener() {
				@Override
				public void onBeforeLogin() {
					String result = "";
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addBeforeLoginListener_onBeforeLogin : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addBeforeLoginListener_onBeforeLogin", result);
				}
			});
			HSPCore.getInstance().addBeforeLogoutListener(new HSPCore.HSPBeforeLogoutListener() {
				@Override
				public void onBeforeLogout() {
					String result = "";
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addBeforeLogoutListener_onBeforeLogout : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addBeforeLogoutListener_onBeforeLogout", result);
				}
			});
			HSPCore.getInstance().addBeforeResetAccountListener(new HSPCore.HSPBeforeResetAccountListener() {
				@Override
				public void onBeforeResetAccount() {
					String result = "";
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addBeforeResetAccountListener_onBeforeResetAccount : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addBeforeResetAccountListener_onBeforeResetAccount", result);
				}
			});
			HSPCore.getInstance().addBeforeMappingToAccountListener(new HSPCore.HSPBeforeMappingToAccountListener() {
				@Override
				public void onBeforeMappingToAccount() {
					String result = "";
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addBeforeMappingToAccountListener_onBeforeMappingToAccount : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addBeforeMappingToAccountListener_onBeforeMappingToAccount", result);
				}
			});
			
			// Each received message is stored under a new handle and only that handle is sent,
			// e.g. "12$". Unity reads the message through the hsp_message_* getters and must
			// release it.
			HSPMessage.addMessageReceiveListener(new HSPMessage.HSPReceiveMessageListener() {
				@Override
				public void onMessageReceive(HSPMessage message) {
					int objectNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objectNum, message);					
					String parameter = "";
					parameter += HSPUnityPluginActivity.addIntValue(objectNum);
					String result = parameter;
					unity_android_log("HSP UnityPlugin Android", "hsp_message_addMessageReceiveListener_onMessageReceive : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addMessageReceiveListener_onMessageReceive", result);
				}
			});
			
			// Packet events carry no handler number, since they are not answers to a Unity
			// request. The fields are major protocol, minor protocol, sender member number and the
			// Base64 packet.
			HSPMessage.addPacketReceiveListener(new HSPMessage.HSPReceivePacketListener() {
				@Override
				public void onPacketReceive(int majorProtocol, int minorProtocol,long member_no, byte[] packet) {		
					String parameter = "";
					parameter += HSPUnityPluginActivity.addIntValue(majorProtocol);
					parameter += HSPUnityPluginActivity.addIntValue(minorProtocol);
					parameter += HSPUnityPluginActivity.addLongValue(member_no);
					// Base64.DEFAULT breaks the output into lines and ends it with a newline, and
					// the length prefix keeps those characters inside the field. Three packet
					// bytes encode to four characters plus a newline, so the field is "5$"
					// followed by those five characters and a closing '$'.
					parameter += HSPUnityPluginActivity.addStringValue(Base64.encodeToString(packet, Base64.DEFAULT));
					String result = parameter;
					unity_android_log("HSP UnityPlugin Android", "hsp_message_addPacketReceiveListener_onPacketReceive : " + result);					
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addPacketReceiveListener_onPacketReceive", result);					
				}
			});
			
			HSPMessage.addPushNotificationReceiveListener(new HSPMessage.HSPReceivePushNotificationListener() {
				@Override
				public void onPushNotificationReceive(java.util.Map<String, Object> message) {
					// Flattens the push map into a count followed by key/value string pairs.
					String parameter = "";
					int stringNum = 0;
					String push_data = "";
					java.util.Map<String, Object> data = message;
					for(java.util.Map.Entry<String, Object> e : data.entrySet())
					{
						String key = e.getKey();
						Object v = e.getValue();
						
						// Null values are skipped, and values that are not strings, such as
						// numbers or nested maps, are dropped too; stringNum counts only the pairs
						// actually written.
						if (v == null) {
							continue;
						}
						
						if (v instanceof String) {
							stringNum++;
							push_data += HSPUnityPluginActivity.addStringValue(key);
							push_data += HSPUnityPluginActivity.addStringValue((String)v);
						}
					}
					// The count goes first although it is only known after the loop, which is why
					// the pairs were collected in push_data. For example {a=x, b=5} gives
					// "1$1$a$1$x$". Pair order follows the map's iteration order.
					parameter += HSPUnityPluginActivity.addIntValue(stringNum);
					parameter += push_data;
					String result = parameter;
					unity_android_log("HSP UnityPlugin Android", "hsp_message_addPushNotificationReceiveListener_onPushNotificationReceive : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addPushNotificationReceiveListener_onPushNotificationReceive", result);
				}
			});
			
			// One listener forwards every profile-change kind under its own Unity method name.
			// Scalar values travel with the event; the events without a parameter send an empty
			// payload.
			HSPMyProfile.addMyProfileChangeListener(new HSPMyProfile.HSPChangeMyProfileListener() {
				@Override
				public void onMyProfileAllPropertiesChange() {
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileAllPropertiesChange : " );
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileAllPropertiesChange", "");
				}

				@Override
				public void onMyProfileImageChange(Bitmap image) {
					// The Bitmap is not forwarded, so Unity only learns that the image changed and
					// must fetch it another way.
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileImageChange", "");
				}

				@Override
				public void onMyProfileGameUserDataChange(String gameUserData) {
					String parameter = "";
					// A null game-user-data string arrives as "0$$".
					parameter += addStringValue(gameUserData);
					String result = parameter; 
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileGameUserDataChange", result);
				}

				@Override
				public void onMyProfilePhoneNoChange(String phoneNo) {
					String parameter = "";
					parameter += addStringValue(phoneNo);
					String result = parameter;
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfilePhoneNoChange : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfilePhoneNoChange", result);
				}

				@Override
				public void onMyProfileBirthDateChange(int birthdate) {
					String parameter = "";
					// The birth date integer is forwarded unchanged; nothing here splits it into
					// year, month or day.
					parameter += addIntValue(birthdate);
					String result = parameter;
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileBirthDateChange : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileBirthDateChange", result);
				}

				@Override
				public void onMyProfileExposeAgeChange(boolean exposeAge) {
					String parameter = "";
					parameter += addBooleanValue(exposeAge);
					String result = parameter;
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeAgeChange : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeAgeChange", result);
				}

				@Override
				public void onMyProfileExposeGenderChange(boolean exposeGender) {
					String parameter = "";
					parameter += addBooleanValue(exposeGender);
					String result = parameter;
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeGenderChange", result);
				}

				@Override
				public void onMyProfileExposeIdpIDChange() {
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeIdpIDChange", "");
				}

				@Override
				public void onMyProfileExposeOnlineChange(boolean exposeOnline) {
					String parameter = "";
					parameter += addBooleanValue(exposeOnline);
					String result = parameter;
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeOnlineChange", result);
				}

				@Override
				public void onMyProfileGenderChange(HSPDetailedProfile.HSPGender gender) {
					String parameter = "";
					// Gender goes through getGenderValue, so unknown arrives as 0.
					parameter += addIntValue(getGenderValue(gender));
					String result = parameter;
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileGenderChange", result);
				}

				@Override
				public void onMyProfileIdpIDChange() {
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileIdpIDChange", "");
				}

				@Override
				public void onMyProfileNicknameChange(String nickname) {
					String parameter = "";
					parameter += addStringValue(nickname);
					String result = parameter;
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileNicknameChange", result);
				}

				@Override
				public void onMyProfileTodayWordsChange(String todayWords) {						
					String parameter = "";
					parameter += addStringValue(todayWords);
					String result = parameter;
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileTodayWordsChange : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileTodayWordsChange", result);
				}

				@Override
				public void onMyProfileUseAddressBookChange(boolean useAddressBook) {
					String parameter = "";
					parameter += addBooleanValue(useAddressBook);
					String result = parameter;
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileUseAddressBookChange : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileUseAddressBookChange", result);
				}
			});
			
			// Only show and close events reach Unity.
			HSPUiLauncher.getInstance().addUiEventListener(new HSPUiLauncher.HSPUiEventListener() {					
				@Override
				public void onShow() {
					String result = "";
					unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_uiEventListener_onShow : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_uiLauncher_uiEventListener_onShow", result);
				}

				@Override
				public void onClose() {
					String result = "";
					unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_uiEventListener_onClose : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_uiLauncher_uiEventListener_onClose", result);
				}

				// Hide, rotate and user-interaction callbacks are left empty, so Unity never sees
				// those events.
				@Override
				public void onHide() {
				}

				@Override
				public void onRotate(int orientation) {
				}

				@Override
				public void onUserInteraction() {
				}
			});
		}
		
		// true only when HSPCore.createInstance reported success.
		return result;
	}
	
	public static void hsp_core_login(boolean showLoginUI, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_login");
		HSPCore myInstance = HSPCore.getInstance();
		
		// Without a core instance nothing is requested and Unity's handler never gets an answer,
		// so Unity must call hsp_core_createInstance first.
		if (myInstance != null) {
			myInstance.login(UnityPlayer.currentActivity, showLoginUI, new HSPCore.HSPLoginCB() {				
				@Override
				public void onLogin(HSPResult result, boolean ui) {
					int objectNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objectNum, result);
					
					String parameter = "";
					
					// Here the result handle sits in the middle and the ui flag comes last:
					// handler 2, result handle 9, ui true gives "2$9$true$".
					parameter += addIntValue(fHandlerNum);
					parameter += addIntValue(objectNum);						
					parameter += addBooleanValue(ui);
					
					String function = "hsp_core_login_onLogin";						
					String message = parameter;
					
					unity_android_log("HSP UnityPlugin Android", function + " : " + message);					
					UnityPlayer.UnitySendMessage(_cbGameObject, function, message);					
				}
			});
		}		
	}
	
	/**
	 * Returns null when no core exists yet.
	 */
	public static String hsp_core_getGameID() {
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			return myInstance.getGameID();
		}
		return null;
	}
	
	/**
	 * 0 when no core exists.
	 */
	public static int hsp_core_getGameNo() {
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			return myInstance.getGameNo();
		}
		
		return 0;
	}
	
	/**
	 * null when no core exists.
	 */
	public static String hsp_core_getGameVersion() {
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			return myInstance.getGameVersion();
		}
		return null;
	}

	/**
	 * 0 when no core exists, which Unity cannot tell from a member number of 0.
	 */
	public static long hsp_core_getMemberNo() {
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			return myInstance.getMemberNo();
		}
		return 0;
	}
		
	/**
	 * Returns a handle to the service properties (for hsp_serviceProperties_getWebURL), or -1 if
	 * there is no instance or the properties are null.
	 */
	public static int hsp_core_getServiceProperties() {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_getServiceProperties");
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			// Each call allocates a new handle even for the same properties object, so repeated
			// calls need one release each.
			if (myInstance.getServiceProperties() != null) {
				int num = getObjectNum();
				objectMap.put(num, myInstance.getServiceProperties());
				return num;
			}
		}
		return -1;
	}
		
	public static int hsp_core_getState() {
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			// Returns 0 (init) both for a real init state and when no core exists.
			return getStateValue(myInstance.getState());
		}
		return 0;
	}
		
	public static String hsp_core_getTicket() {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_getTicket");
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			// Returns null without a core.
			return myInstance.getTicket();
		}
		return null;
	}
		
	public static void hsp_core_logout(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_logout");
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			// Reply: handler, result handle. No callback is sent when no core exists.
			myInstance.logout(new HSPCore.HSPLogoutCB() {
				@Override
				public void onLogout(HSPResult result) {									
					int objectNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objectNum, result);
					String parameter = "";
					
					parameter += addIntValue(fHandlerNum);
					parameter += addIntValue(objectNum);
					
					String function = "hsp_core_logout_onLogout";
					String message = parameter;
					
					unity_android_log("HSP UnityPlugin Android", function + " : " + message);
					UnityPlayer.UnitySendMessage(_cbGameObject, function, message);
				}
			});
		}
	}
		
	public static void hsp_core_requestMappingToAccount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_requestMappingToAccount");
		HSPCore myInstance = HSPCore.getInstance();
		
		if (myInstance != null) {
			// Reply: handler, result handle, under the method name ending in onIdpIDMap.
			myInstance.requestMappingToAccount(new HSPCore.HSPRequestMappingToAccountCB() {				
				@Override
				public void onIdpIDMap(HSPResult result) {										
					int objectNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objectNum, result);
					String parameter = "";
					
					parameter += addIntValue(fHandlerNum);
					parameter += addIntValue(objectNum);
					
					String function = "hsp_core_requestMappingToAccount_onIdpIDMap";
					String message = parameter;
					
					unity_android_log("HSP UnityPlugin Android", function + " : " + message);
					UnityPlayer.UnitySendMessage(_cbGameObject, function, message);
				}
			});
		}
	}
		
	public static void hsp_core_requestServerUTC(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_requestServerUTC");
		HSPCore myInstance = HSPCore.getInstance();
		
		if (myInstance != null) {
			myInstance.requestServerUTC(new HSPCore.HSPRequestServerUTCCB() {				
				@Override
				public void onServerUTCReceive(Date serverUTC, HSPResult result) {					
					String parameter = "";
					parameter += addIntValue(fHandlerNum);
					
					// Formats the server time in UTC, unlike the other date getters here, which
					// use the device's default time zone. The pattern always gives 14 characters
					// for four-digit years, so the field reads "14$" followed by year, month, day,
					// hour (0-23), minute and second digits, e.g. "3$14$<digits>$12$" for handler
					// 3 and result handle 12.
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
					format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
					// Assumes serverUTC is not null; format is called on it directly.
					String timeStamp = format.format(serverUTC);
					parameter += addStringValue(timeStamp);
					
					int objectNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objectNum, result);
					parameter += addIntValue(objectNum);
					
					String function = "hsp_core_requestServerUTC_onServerUTCReceive";
					String message = parameter;
					
					unity_android_log("HSP UnityPlugin Android", function + " : " + message);
					UnityPlayer.UnitySendMessage(_cbGameObject, function, message);
				}
			});
		}
	}
	
	//HSPCore
	public static void hsp_core_resetAccount(final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_core_resetAccount");
		HSPCore core = HSPCore.getInstance();
		if(core != null){
			// Reset, suspend and withdraw send the same two-field reply: handler then result
			// handle. Without a core instance none of them calls the SDK or sends a reply.
			HSPCore.HSPResetAccountCB cb = new HSPCore.HSPResetAccountCB() {
				public void onAccountReset(HSPResult result) {
					String sendValues = "";
					
					// Appending through a StringBuilder seeded with String.valueOf gives the same
					// text as the += used elsewhere.
					sendValues = new StringBuilder(String.valueOf(sendValues)).append(
							addIntValue(fHandlerNum)).toString();
					
					//Result
					int iResultHandlerNum = getObjectNum();
					// Result handle allocated inside the callback, so it only exists once the SDK
					// has answered.
					objectMap.put(iResultHandlerNum, result);
					sendValues = new StringBuilder(String.valueOf(sendValues)).append(
							addIntValue(iResultHandlerNum)).toString();
					
					unity_android_log("HSP UnityPlugin Android", "hsp_core_resetAccount_onAccountReset : "+sendValues);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_resetAccount_onAccountReset", sendValues);
				}
			};
			
			core.resetAccount(cb);
		}
	}
	
	public static void hsp_core_suspend(final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_core_suspend");
		HSPCore core = HSPCore.getInstance();
		if(core != null){
			HSPCore.HSPSuspendCB cb = new HSPCore.HSPSuspendCB() {
				public void onSuspend(HSPResult result) {
					String sendValues = "";
					
					sendValues = new StringBuilder(String.valueOf(sendValues)).append(
							addIntValue(fHandlerNum)).toString();
					
					//Result
					int iResultHandlerNum = getObjectNum();
					objectMap.put(iResultHandlerNum, result);
					sendValues = new StringBuilder(String.valueOf(sendValues)).append(
							addIntValue(iResultHandlerNum)).toString();
					
					unity_android_log("HSP UnityPlugin Android", "hsp_core_suspend_onSuspend : "+sendValues);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_suspend_onSuspend", sendValues);
				}
			};
			
			// The callback above is built first and handed to suspend.
			core.suspend(cb);
		}
	}
	
	public static void hsp_core_withdrawAccount(final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_core_withdrawAccount");
		HSPCore core = HSPCore.getInstance();
		if(core != null){
			HSPCore.HSPWithdrawAccountCB cb = new HSPCore.HSPWithdrawAccountCB() {
				public void onAccountWithdraw(HSPResult result) {
					String sendValues = "";
					
					sendValues = new StringBuilder(String.valueOf(sendValues)).append(
							addIntValue(fHandlerNum)).toString();
					
					//Result
					int iResultHandlerNum = getObjectNum();
					objectMap.put(iResultHandlerNum, result);
					sendValues = new StringBuilder(String.valueOf(sendValues)).append(
							addIntValue(iResultHandlerNum)).toString();
					
					unity_android_log("HSP UnityPlugin Android", "hsp_core_withdrawAccount_onAccountWithdraw : "+sendValues);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_withdrawAccount_onAccountWithdraw", sendValues);
				}
			};
			
			// Withdraw is requested with the callback built above.
			core.withdrawAccount(cb);
		}
	}
	
	
	//HSPDetailedProfile
	public static int hsp_detailedProfile_getAge(int iProfileHandle){
		// Detailed-profile getters take handles from hsp_profile_getDetailedProfile or from the
		// hsp_profile_loadDetailedProfile reply. A missing or wrongly typed handle gives 0 here.
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getAge");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			return detailedProfile.getAge();
		}
		return 0;
	}
	
	public static int hsp_detailedProfile_getGender(int iProfileHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getGender");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			HSPDetailedProfile.HSPGender gender = detailedProfile.getGender();
			// Coded by getGenderValue: 1 male, 2 female, 0 otherwise.
			return getGenderValue(gender);
		}
		return 0;
	}
	
	public static String hsp_detailedProfile_getGameUserData(int iProfileHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getGameUserData");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			// null either when the handle is missing or when the profile has no game user data.
			return detailedProfile.getGameUserData();
		}
		return null;
	}
	
	public static String hsp_detailedProfile_getIdpID(int iProfileHandle, int iValue){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getIdpID");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			// 0 selects ME2DAY and 1 TWITTER; any other number returns null rather than falling
			// back as getIDPCode does.
			if(iValue == 0){
				return detailedProfile.getIdpID(HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY);
			}else if(iValue == 1){
				return detailedProfile.getIdpID(HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER);
			}
		}
		return null;
	}
	
	public static String hsp_detailedProfile_getPlayedGameNoList(int iProfileHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getPlayedGameNoList");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			
			// Packed as count then values, like a callback body but without the handler: [3, 7]
			// gives "2$3$7$". A null list returns null, so Unity must check for null before
			// parsing.
			List<Integer> list = detailedProfile.getPlayedGameNoList();
			if(list != null){
				String sendValues = "";
				
				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(list.size())).toString();
				
				for(int i=0; i<list.size(); i++){
					int value = list.get(i);
					sendValues = new StringBuilder(String.valueOf(sendValues)).append(
							addIntValue(value)).toString();
				}
				
				return sendValues;
			}
		}
		return null;
	}
	
	public static int hsp_detailedProfile_getPunishmentCount(int iProfileHandle, int iValue){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getPunishmentCount");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			
			// 0 selects today-words punishments and 1 profile-image ones; other numbers return 0.
			if(iValue == 0){
				return detailedProfile.getPunishmentCount(HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_TODAYWORDS);
			}else if(iValue == 1){
				return detailedProfile.getPunishmentCount(HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE);
			}
		}
		return 0;
	}
	
	public static String hsp_detailedProfile_getPunishmentEndDate(int iProfileHandle, int iValue){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getPunishmentEndDate");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			
			HSPDetailedProfile.HSPPunishmentType punishmentType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_TODAYWORDS;
			// Here any value other than 0 means profile image, unlike getPunishmentCount, where
			// only 1 does.
			if(iValue == 0){
				punishmentType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_TODAYWORDS;
			}else{
				punishmentType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE;
			}
			
			Date date = detailedProfile.getPunishmentEndDate(punishmentType);
			if (date == null) {
				return null;
			}
			// No time zone is set, so the end date is written in the device's default zone as
			// yyyyMMddHHmmss.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String endDate = sdf.format(date);
			return endDate;
		}
		return null;
	}
	
	public static String hsp_detailedProfile_getTodayWords(int iProfileHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getTodayWords");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			return detailedProfile.getTodayWords();
		}
		return null;
	}
	
	public static int hsp_detailedProfile_getRelationTypeFromMe(int iProfileHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getRelationTypeFromMe");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			HSPDetailedProfile.HSPRelationType relationType = detailedProfile.getRelationTypeFromMe();
			// Relation code: 1 follow, 2 block, 0 for any other relation or a missing handle.
			if(relationType == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW){
				return 1;
			}else if(relationType == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK){
				return 2;
			}
		}
		return 0;
	}
	
	public static int hsp_detailedProfile_getRelationTypeToMe(int iProfileHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getRelationTypeToMe");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			HSPDetailedProfile.HSPRelationType relationType = detailedProfile.getRelationTypeToMe();
			// Same coding as getRelationTypeFromMe, read in the other direction.
			if(relationType == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW){
				return 1;
			}else if(relationType == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK){
				return 2;
			}
		}
		return 0;
	}
	
	public static boolean hsp_detailedProfile_isAdmin(int iProfileHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_isAdmin");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			// false for a missing handle as well as a non-admin profile.
			return detailedProfile.isAdmin();
		}
		return false;
	}
	
	public static boolean hsp_detailedProfile_isAgeExposed(int iProfileHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_isAgeExposed");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			return detailedProfile.isAgeExposed();
		}
		return false;
	}
	
	public static boolean hsp_detailedProfile_isGenderExposed(int iProfileHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_isGenderExposed");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			return detailedProfile.isGenderExposed();
		}
		return false;
	}

	public static boolean hsp_detailedProfile_isIdpIDExposed(int iProfileHandle, int iValue){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_isIdpIDExposed");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			
			HSPDetailedProfile.HSPIDPCode idpId = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
			// 0 asks about ME2DAY; any other value asks about TWITTER.
			if(iValue == 0){
				idpId = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
			}else{
				idpId = HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER;
			}
			return detailedProfile.isIdpIDExposed(idpId);
		}
		return false;
	}

	public static boolean hsp_detailedProfile_isNicknameChanged(int iProfileHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_isNicknameChanged");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			return detailedProfile.isNicknameChanged();
		}
		return false;
	}
	
	public static String hsp_detailedProfile_toString(int iProfileHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_toString");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			// Text form of the detailed profile, or null for a bad handle.
			return detailedProfile.toString();
		}
		return null;
	}

	
	//HSPFacebookProfile
	public static String hsp_facebookProfile_getFacebookId(int iProfileFacebookHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebookProfile_getFacebookId");
		// Facebook profile handles come from the hsp_facebook_queryHSPMemberNos reply. The local
		// variable is named detailedProfile but holds an HSPFacebookProfile.
		Object object = objectMap.get(iProfileFacebookHandle);
		if(object != null && object instanceof HSPFacebookProfile){
			HSPFacebookProfile detailedProfile = (HSPFacebookProfile)object;
			return detailedProfile.getFacebookId();
		}
		return null;
	}
	
	public static long hsp_facebookProfile_getMemberNo(int iProfileFacebookHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebookProfile_getMemberNo");
		Object object = objectMap.get(iProfileFacebookHandle);
		if(object != null && object instanceof HSPFacebookProfile){
			HSPFacebookProfile detailedProfile = (HSPFacebookProfile)object;
			// 0 when the handle is missing.
			return detailedProfile.getMemberNo();
		}
		return 0;
	}
	
	public static boolean hsp_facebookProfile_isMyFriend(int iProfileFacebookHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebookProfile_isMyFriend");
		Object object = objectMap.get(iProfileFacebookHandle);
		if(object != null && object instanceof HSPFacebookProfile){
			HSPFacebookProfile detailedProfile = (HSPFacebookProfile)object;
			// false when the handle is missing.
			return detailedProfile.isMyFriend();
		}
		return false;
	}
	
	public static String hsp_facebookProfile_toString(int iProfileFacebookHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebookProfile_toString");
		Object object = objectMap.get(iProfileFacebookHandle);
		if(object != null && object instanceof HSPFacebookProfile){
			HSPFacebookProfile detailedProfile = (HSPFacebookProfile)object;
			return detailedProfile.toString();
		}
		return null;
	}
	
	
	//HSPFacebook
	public static void hsp_facebook_feed(final boolean suppressDialog, final String message, final String link, 
			final String picture, final String name, final String caption, final String description, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_feed");
		// The SDK takes picture and name before link, so the arguments are passed in a different
		// order than this method receives them. Keep that order if either signature changes.
		// Reply: handler, result handle.
		HSPFacebook.feed(suppressDialog, message, picture, name, link, caption, description, new HSPFacebook.HSPFacebookFeedCB() {
			public void onFeed(HSPResult result) {
				String sendValues = "";

				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(fHandlerNum)).toString();

				//Result
				int iResultHandlerNum = getObjectNum();
				objectMap.put(iResultHandlerNum, result);
				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(iResultHandlerNum)).toString();

				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_feed_onFeed : "+sendValues);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_feed_onFeed", sendValues);
			}
		});
	}
	
	public static void hsp_facebook_feedByUI(final boolean fasebookUIType, final String message, final String link, 
			final String picture, final String name, final String caption, final String description, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_feedByUI");
		// Same argument reordering as hsp_facebook_feed; the boolean is forwarded as the UI-type
		// flag.
		HSPFacebook.feedByUI(fasebookUIType, message, picture, name, link, caption, description, new HSPFacebook.HSPFacebookFeedByUICB() {
			public void onFeed(HSPResult result) {
				String sendValues = "";

				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(fHandlerNum)).toString();

				//Result
				int iResultHandlerNum = getObjectNum();
				objectMap.put(iResultHandlerNum, result);
				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(iResultHandlerNum)).toString();

				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_feedByUI_onFeed : "+sendValues);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_feedByUI_onFeed", sendValues);
			}
		});
	}
	
	public static int hsp_facebook_getOAuthInfo(){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_getOAuthInfo");
		// Returns a handle to the OAuth data for the hsp_oAuth20_* getters, or -1 when the SDK has
		// none.
		HSPOAuth20 oAuthInfo = HSPFacebook.getOAuthInfo();
		int iOAuthInfoHandlerNum = -1;
		if(oAuthInfo != null){
			iOAuthInfoHandlerNum = getObjectNum();
			objectMap.put(iOAuthInfoHandlerNum, oAuthInfo);
		}
		return iOAuthInfoHandlerNum;
	}
	
	public static void hsp_facebook_login(final boolean displayUI, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_login");
		// Reply goes to hsp_facebook_login_onLogin with handler and result handle.
		HSPFacebook.login(displayUI, new HSPFacebook.HSPFacebookLoginCB() {
			public void onLogin(HSPResult result) {
				String sendValues = "";

				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(fHandlerNum)).toString();

				//Result
				int iResultHandlerNum = getObjectNum();
				objectMap.put(iResultHandlerNum, result);
				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(iResultHandlerNum)).toString();

				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_login : "+sendValues);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_login_onLogin", sendValues);
			}
		});
	}
	
	public static void hsp_facebook_logout(final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_logout");
		// Reply goes to hsp_facebook_logout_onLogout with handler and result handle.
		HSPFacebook.logout(new HSPFacebook.HSPFacebookLogoutCB() {
			public void onLogout(HSPResult result) {
				String sendValues = "";

				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(fHandlerNum)).toString();

				//Result
				int iResultHandlerNum = getObjectNum();
				objectMap.put(iResultHandlerNum, result);
				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(iResultHandlerNum)).toString();

				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_logout_onLogout : "+sendValues);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_logout_onLogout", sendValues);
			}
		});
	}
	
	public static void hsp_facebook_queryHSPMemberNos(String[] memberNos, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_queryHSPMemberNos");
		List<String> list = new ArrayList<String>();
				
		// Copies the ids into a list. A null array throws before any request, while null elements
		// are copied as null.
		for(String memberNo : memberNos){
			list.add(memberNo);
		}
		
		HSPFacebook.queryHSPMemberNos(list, new HSPFacebook.HSPFacebookQueryHSPMemberNosCB() {
			public void onHSPMemberNosReceive(List<HSPFacebookProfile> list, HSPResult result) {
				String sendValues = "";

				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(fHandlerNum)).toString();

				// Reply: handler, profile count, one handle per HSPFacebookProfile, result handle.
				// A null list gives count 0.
				if(list != null){
					sendValues = new StringBuilder(String.valueOf(sendValues)).append(
							addIntValue(list.size())).toString();
					
					for(HSPFacebookProfile profile : list){
						int iObjHandlerNum = getObjectNum();
						objectMap.put(iObjHandlerNum, profile);
						
						sendValues = new StringBuilder(String.valueOf(sendValues)).append(
								addIntValue(iObjHandlerNum)).toString();
					}
				}else{
					sendValues = new StringBuilder(String.valueOf(sendValues)).append(
							addIntValue(0)).toString();
				}

				//Result
				int iResultHandlerNum = getObjectNum();
				objectMap.put(iResultHandlerNum, result);
				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(iResultHandlerNum)).toString();

				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_queryHSPMemberNos_onHSPMemberNosReceive : "+sendValues);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_queryHSPMemberNos_onHSPMemberNosReceive", sendValues);
			}
		});
	}
	
	public static void hsp_facebook_requestUserName(String userId, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_requestUserName");
		HSPFacebook.requestUserName(userId, new HSPFacebook.HSPFacebookRequestUserNameCB() {
			public void onUserNameReceive(String receiverName, HSPResult result) {
				String sendValues = "";

				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(fHandlerNum)).toString();
				
				// The name comes before the result handle; a null name is sent as "0$$".
				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addStringValue(receiverName)).toString();

				//Result
				int iResultHandlerNum = getObjectNum();
				objectMap.put(iResultHandlerNum, result);
				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(iResultHandlerNum)).toString();

				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_requestUserName_onUserNameReceive : "+sendValues);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_requestUserName_onUserNameReceive", sendValues);
			}
		});
	}
	
	/**
	 * Send an application request with a given message to the given Facebook IDs.
	 * @param recipientList List of Facebook IDs to send the request out to.
	 * @param message       Message string of the request.
	 * @param fHandlerNum   Identifier to indicate where the request came from.
	 */
	public static void hsp_facebook_sendAppRequest(String[] recipientList, String message, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_sendAppRequest");
		
		// Copies the recipient array into a list in order.
		List<String> _recipientList = new ArrayList<String>();
		for (String recipienter : recipientList) {
			_recipientList.add(recipienter);
		}
		HSPFacebook.sendAppRequest(_recipientList, message, new HSPFacebookSendAppRequestCB() {
			@Override
			public void onAppRequestSend(HSPResult result) {
				// Reply: handler then result handle.
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_sendAppRequest_onAppRequestSend : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_sendAppRequest_onAppRequestSend", msg);
			}
		});
	}
	
	/**
	 * Upload an image with given file path to Facebook.
	 * @param requiresConfirm Confirmation flag passed on to HSPFacebook.
	 * @param recipient       Facebook ID to upload this image to.
	 * @param fLocalFile      FilePath for the local file.
	 * @param fHandlerNum     Identifier to indicate where the request came from.
	 */
	public static void hsp_facebook_uploadImagePath(boolean requiresConfirm, String recipient, String fLocalFile, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePath");
		
		// The file path is passed to the SDK as is; reading the file is left to it.
		HSPFacebook.uploadImage(requiresConfirm, recipient, fLocalFile, new HSPFacebookUploadImageCB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePath_onImageUpload : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadImagePath_onImageUpload", msg);
			}
		});
	}
	
	/**
	 * Upload an image with given file path to Facebook using UI.
	 * @param requiresConfirm Confirmation flag passed on to HSPFacebook.
	 * @param recipient       Facebook ID to upload this image to.
	 * @param fLocalFile      FilePath for the local file.
	 * @param fHandlerNum     Identifier to indicate where the request came from.
	 */
	public static void hsp_facebook_uploadImagePathByUI(boolean requiresConfirm, String recipient, String fLocalFile, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePathByUI");
		
		// Same as hsp_facebook_uploadImagePath, but through the SDK's UI variant and its own Unity
		// callback name.
		HSPFacebook.uploadImageByUI(requiresConfirm, recipient, fLocalFile, new HSPFacebookUploadImageByUICB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePathByUI_onImageUpload : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadImagePathByUI_onImageUpload", msg);
			}
		});
	}
	
	/**
	 * Upload the screenshot saved as facebookScreenShot.png in the app's files directory to Facebook.
	 * @param requiresConfirm Confirmation flag passed on to HSPFacebook.
	 * @param recipient       Facebook ID to upload this image to.
	 * @param fHandlerNum     Identifier to indicate where the request came from.
	 */
	public static void hsp_facebook_uploadScreenShot(boolean requiresConfirm, String recipient, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShot");
		
		
		Bitmap image = null;
	    FileInputStream fis = null;
	      
	    try {
	          // Reads facebookScreenShot.png from the app's internal files directory, so Unity
	          // must have written the screenshot there before calling.
	          fis = new FileInputStream(UnityPlayer.currentActivity.getApplicationContext().getFilesDir() + "/facebookScreenShot.png");
	          BufferedInputStream bis = new BufferedInputStream(fis);
	          image = BitmapFactory.decodeStream(bis);
	    } catch (Exception e){
	          e.printStackTrace();
	    }
	    
		// The upload is requested even when image is null, so Unity still gets a callback and
		// learns of the failure from the result handle.
		HSPFacebook.uploadImage(requiresConfirm, recipient, image, new HSPFacebookUploadImageCB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShot_onImageUpload : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadScreenShot_onImageUpload", msg);
			}
		});
	}
	
	/**
	 * Upload the screenshot saved as facebookScreenShot.png in the app's files directory to Facebook using UI.
	 * @param requiresConfirm Confirmation flag passed on to HSPFacebook.
	 * @param recipient       Facebook ID to upload this image to.
	 * @param fHandlerNum     Identifier to indicate where the request came from.
	 */
	public static void hsp_facebook_uploadScreenShotByUI(boolean requiresConfirm, String recipient, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShotByUI");
		
		
		Bitmap image = null;
	    FileInputStream fis = null;
	      
	    try {
	          // Same screenshot file as hsp_facebook_uploadScreenShot.
	          fis = new FileInputStream(UnityPlayer.currentActivity.getApplicationContext().getFilesDir() + "/facebookScreenShot.png");
	          BufferedInputStream bis = new BufferedInputStream(fis);
	          image = BitmapFactory.decodeStream(bis);
	    } catch (Exception e){
	          e.printStackTrace();
	    }
		
		// Called with a possibly null image, as in the non-UI variant.
		HSPFacebook.uploadImageByUI(requiresConfirm, recipient, image, new HSPFacebookUploadImageByUICB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShotByUI_onImageUpload : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadScreenShotByUI_onImageUpload", msg);
			}
		});
	}
	
	/**
	 * Verifies that the current user is authenticated for FB.
	 * @param fHandlerNum   Identifier to indicate where the request came from.
	 */
	public static void hsp_facebook_verifyAuthentication(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_verifyAuthentication");
		
		HSPFacebook.verifyAuthentication(new HSPFacebook.HSPFacebookVerifyAuthenticationCB() {
			@Override
			public void onAuthenticationVerify(Map<String, Object> data,
					HSPResult result) {
				// The data map from the SDK is not forwarded; Unity gets only the handler and the
				// result handle.
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_verifyAuthentication_onAuthenticationVerify : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_verifyAuthentication_onAuthenticationVerify", msg);
			}
			
		});
	}
	
	public static void hsp_gameLog_loadGameLogs(int[] gameNos, long memberNo,
			final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_loadGameLogs");
		
		List<Integer> _gameNo = new ArrayList<Integer>();
		// Boxes each game number; a null array throws before any request.
		for (int gameNo : gameNos) {
			_gameNo.add(Integer.valueOf(gameNo));
		}
		HSPGameLog.loadGameLogs(_gameNo, memberNo, new HSPLoadGameLogsCB() {
			
			@Override
			public void onGameLogsLoad(List<HSPGameLog> gameLogs, HSPResult result) {
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				// Reply: handler, log count, one handle per HSPGameLog, result handle.
				if (gameLogs != null) {
					msg += addIntValue(gameLogs.size());
					for (HSPGameLog gameLog : gameLogs) {
						
						int num = getObjectNum();
						objectMap.put(num, gameLog);
						msg += addIntValue(num);
					}
				} else {
					msg += addIntValue(0);
				}
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_loadGameLogs_onGameLogsLoad : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameLog_loadGameLogs_onGameLogsLoad", msg);
			}
		});
	}
	
	/**
	 * Get the first played date time.
	 *
	 * @return the firstPlayedDate.
	 */
	public static String hsp_gameLog_getFirstPlayedDate(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_getFirstPlayedDate");
		
		String ret = null;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameLog) {
			HSPGameLog gameLog = (HSPGameLog) object;
			// Formatted in the device's default time zone as yyyyMMddHHmmss.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");  
	        ret = df.format(gameLog.getFirstPlayedDate());  
		}
		
		return ret;
	}
	
	/**
	 * Get the gameNo.
	 *
	 * @return the gameNo.
	 */
	public static int hsp_gameLog_getGameNo(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_getGameNo");
		
		int ret = 0;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameLog) {
			HSPGameLog gameLog = (HSPGameLog) object;
			// 0 when the handle does not hold a game log.
			ret = gameLog.getGameNo();
		}
		
		return ret;
	}
	
	/**
	 * Get the last played date time.
	 *
	 * @return the lastPlayedDate.
	 */
	public static String hsp_gameLog_getLastPlayedDate(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_getLastPlayedDate");
		
		String ret = null;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameLog) {
			HSPGameLog gameLog = (HSPGameLog) object;
			// Same format and time zone as getFirstPlayedDate.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");  
	        ret = df.format(gameLog.getLastPlayedDate());  
		}
		
		return ret;
	}
	
	
	/**
	 * Get the string form of the game log.
	 *
	 * @return the value as string.
	 */
	public static String hsp_gameLog_toString(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_toString");
		
		String ret = null;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameLog) {
			HSPGameLog gameLog = (HSPGameLog) object;
			// Text form of the game log, or null for a bad handle.
			ret = gameLog.toString();
		}
		
		return ret;
	}
	
	/**
	 * Get the content.
	 *
	 * @return the content.
	 */
	public static String hsp_gameMail_getContent(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getContent");
		
		String ret = null;
		
		// Game-mail getters take handles from the loadGameMails or sendGameMail replies and return
		// null, 0 or false for a bad handle.
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			ret = gameMail.getContent();
		}
		
		return ret;
	}
	
	
	/**
	 * Get the content type.
	 *
	 * @return the contentType.
	 */
	public static int hsp_gameMail_getContentType(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getContentType");
		
		int ret = 0;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			// The content type integer is returned unchanged.
			ret = gameMail.getContentType();
		}
		
		return ret;
	}
	
	/**
	 * Get the mail no.
	 *
	 * @return the mailNo.
	 */
	public static long hsp_gameMail_getMailNo(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getMailNo");
		
		long ret = 0;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			// Mail number as a long, or 0.
			ret = gameMail.getMailNo();
		}
		
		return ret;
	}
	
	/**
	 * Get the received date time.
	 *
	 * @return the receivedDate.
	 */
	public static String hsp_gameMail_getReceivedDate(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getReceivedDate");
		
		String ret = null;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			// Received date in the device's default time zone as yyyyMMddHHmmss.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");  
	        ret = df.format(gameMail.getReceivedDate());  
		}
		
		return ret;
	}
	
	/**
	 * Get the receiver member no.
	 *
	 * @return the receiverMemberNo.
	 */
	public static long hsp_gameMail_getReceiverMemberNo(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getReceiverMemberNo");
		
		long ret = 0;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			// Receiver member number, or 0 for a bad handle.
			ret = gameMail.getReceiverMemberNo();
		}
		
		return ret;
	}
	
	/**
	 * Get the reserved.
	 *
	 * @return the reserved.
	 */
	public static String hsp_gameMail_getReserved(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getReserved");
		
		String ret = null;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			// Reserved field returned unchanged.
			ret = gameMail.getReserved();
		}
		
		return ret;
	}
	
	/**
	 * Get the sender member no.
	 *
	 * @return the senderMemberNo.
	 */
	public static long hsp_gameMail_getSenderMemberNo(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getSenderMemberNo");
		
		long ret = 0;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			// Sender member number, or 0 for a bad handle.
			ret = gameMail.getSenderMemberNo();
		}
		
		return ret;
	}
	
	/**
	 * Get the sent date time.
	 *
	 * @return the sentDate.
	 */
	public static String hsp_gameMail_getSentDate(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getSentDate");
		
		String ret = null;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			// Sent date in the device's default time zone.
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");  
	        ret = df.format(gameMail.getSentDate());  
		}
		
		return ret;
	}
	
	
	/**
	 * Get if receiver is admin or not.
	 *
	 * @return the isReceiverAdmin.
	 */
	public static boolean hsp_gameMail_isReceiverAdmin(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_isReceiverAdmin");
		
		boolean ret = false;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			// false for a bad handle as well as a non-admin receiver.
			ret = gameMail.isReceiverAdmin();
		}
		
		return ret;
	}
	
	/**
	 * Get if sender is admin or not.
	 *
	 * @return the isSenderAdmin().
	 */
	public static boolean hsp_gameMail_isSenderAdmin(int objectKey) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_isSenderAdmin");
		
		boolean ret = false;
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			// false for a bad handle as well as a non-admin sender.
			ret = gameMail.isSenderAdmin();
		}
		
		return ret;
	}
	
	/**
	 * Load game mails.
	 * 
	 * @param memberNo the member no
	 * @param gameMailBoxType 0 for the outgoing box, 1 for the incoming box
	 * @param searchTargetDate the search target date time as yyyyMMddHHmmss
	 * @param pageNo the page no
	 * @param pageSize the page size
	 * @param searchOlderThenSearchTargetDate true if search for older mails
	 * @param fHandlerNum identifier to indicate where the request came from
	 */
	public static void hsp_gameMail_loadGameMails(int memberNo, int gameMailBoxType, String searchTargetDate,
			int pageNo, int pageSize, boolean searchOlderThenSearchTargetDate, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_loadGameMails");
		
		// 0 selects outgoing and 1 incoming; any other number silently stays on outgoing.
		HSPGameMailBoxType _gameMailBoxType = HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
		if (gameMailBoxType == 0) {
			_gameMailBoxType = HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
		} else if (gameMailBoxType == 1) {
			_gameMailBoxType = HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING;
		}
		Date _searchTargetDate = null;
		// The date string is parsed in the device's default time zone. A malformed or null string
		// is caught and printed, and the request then goes out with a null date.
		try{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			_searchTargetDate = sdf.parse(searchTargetDate);
		}catch(Exception e){
			e.printStackTrace();
		}
		// memberNo arrives as an int here and is passed on to the SDK.
		HSPGameMail.loadGameMails(memberNo, _gameMailBoxType, _searchTargetDate, pageNo, pageSize,searchOlderThenSearchTargetDate, new HSPLoadGameMailsForPageCB(){

			@Override
			public void onGameMailsLoad(List<HSPGameMail> gameMails,
					int totalGameMailsCount, HSPResult result) {
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				// Reply: handler, count, mail handles, total count, result handle. A null list
				// gives count 0 and the total still follows.
				if (gameMails != null) {
					msg += addIntValue(gameMails.size());
					for (HSPGameMail gameMail : gameMails) {
						
						int num = getObjectNum();
						objectMap.put(num, gameMail);
						msg += addIntValue(num);
					}
				} else {
					msg += addIntValue(0);
				}
				
				// The total mail count comes after the page's handles, so Unity must read the
				// handle list first to find it.
				msg += addIntValue(totalGameMailsCount);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_loadGameMails_onGameMailsLoad : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_loadGameMails_onGameMailsLoad", msg);
			}
			
		});
	}
	/**
	 * Modify game mail.
	 * 
	 * @param contentType the content type
	 * @param content the content
	 * @param fHandlerNum identifier to indicate where the request came from
	 */
	public static void hsp_gameMail_modifyGameMail(int objectKey, int contentType, String content, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_modifyGameMail");
		
		Object object = objectMap.get(objectKey);
		// Only a handle holding an HSPGameMail starts the request; otherwise nothing is sent and
		// Unity's handler never gets an answer.
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			gameMail.modifyGameMail(contentType, content, new HSPModifyGameMailCB(){
				
				@Override
				public void onGameMailModify(HSPResult result) {
					String msg = "";
					msg += addIntValue(fHandlerNum);
					
					int num = getObjectNum();
					objectMap.put(num, result);
					msg += addIntValue(num);
					
					unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_modifyGameMail_onGameMailModify : " + msg);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_modifyGameMail_onGameMailModify", msg);
			}});
		}
	}
	
	/**
	 * Query new game mail count.
	 * 
	 * @param memberNo the member no
	 * @param fHandlerNum identifier to indicate where the request came from
	 */
	public static void hsp_gameMail_queryNewGameMailCount(int memberNo, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_queryNewGameMailCount");
		
		// Reply: handler, new mail count, result handle.
		HSPGameMail.queryNewGameMailCount(memberNo, new HSPQueryNewGameMailCountCB(){
			
			@Override
			public void onGameMailCountReceive(int newGameMailCount, HSPResult result) {
				String msg = "";
				msg += addIntValue(fHandlerNum);
				
				msg += addIntValue(newGameMailCount);
				
				int num = getObjectNum();
				objectMap.put(num, result);
				msg += addIntValue(num);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_queryNewGameMailCount_onGameMailCountReceive : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_queryNewGameMailCount_onGameMailCountReceive", msg);
			}
		});
	}
	
	/**
	 * Remove game mail.
	 *
	 * @param gameMailBoxType 0 for the outgoing box, 1 for the incoming box
	 * @param fHandlerNum identifier to indicate where the request came from
	 */
	public static void hsp_gameMail_removeGameMail(int objectKey, int gameMailBoxType, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_removeGameMail");
		
		Object object = objectMap.get(objectKey);
		if (object != null && object instanceof HSPGameMail) {
			HSPGameMail gameMail = (HSPGameMail) object;
			
			HSPGameMailBoxType _gameMailBoxType = HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
			// Same box coding as loadGameMails: 0 outgoing, 1 incoming, other numbers stay
			// outgoing.
			if (gameMailBoxType == 0) {
				_gameMailBoxType = HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
			} else if (gameMailBoxType == 1) {
				_gameMailBoxType = HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING;
			}
			
			// Removes through the mail object itself, so the mail handle stays in objectMap until
			// Unity releases it.
			gameMail.removeGameMail(_gameMailBoxType, new HSPRemoveGameMailCB(){
				
				@Override
				public void onGameMailRemove(HSPResult result) {
					String msg = "";
					msg += addIntValue(fHandlerNum);
					
					int num = getObjectNum();
					objectMap.put(num, result);
					msg += addIntValue(num);
					
					unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_removeGameMail_onGameMailRemove : " + msg);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_removeGameMail_onGameMailRemove", msg);
			}});
		}
	}
	
	static public void hsp_gameMail_sendGameMail(long memberNo, int mailType, String contents, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_queryNewGameMailCount");
		// Reply: handler, sent-mail handle, result handle.
		HSPGameMail.sendGameMail(memberNo, mailType, contents, new HSPGameMail.HSPSendGameMailCB() {
			public void onGameMailSend(HSPGameMail gameMail, HSPResult result) {
				String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
				// The mail handle is allocated even if gameMail is null, because HashMap stores
				// null values. Getters then return their defaults for that handle.
				int mailNumber = getObjectNum(); objectMap.put(mailNumber, gameMail); msg = new StringBuilder(msg).append(addIntValue(mailNumber)).toString();
				int resultNumber = getObjectNum(); objectMap.put(resultNumber, result); msg = new StringBuilder(msg).append(addIntValue(resultNumber)).toString();
				unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_sendGameMail_onGameMailSend : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_sendGameMail_onGameMailSend", msg);
			}
		});
	}

	static public String hsp_gameMail_toString(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_toString");
		Object obj = objectMap.get(hsp_handler);
		// Game getters take handles from the hsp_game_loadGames replies and return null, 0 or
		// false for a bad handle.
		return obj != null && obj instanceof HSPGameMail ? ((HSPGameMail)obj).toString() :null;
	}

	static public long hsp_game_getAdminMemberNo(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getAdminMemberNo");
		Object obj = objectMap.get(hsp_handler);
		// Admin member number, or 0.
		return obj != null && obj instanceof HSPGame? ((HSPGame)obj).getAdminMemberNo() : 0;
	}

	static public String hsp_game_getBundleID(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getBundleID");
		Object obj = objectMap.get(hsp_handler);
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).getBundleID() :null;
	}

	static public String hsp_game_getCustomURL(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getCustomURL");
		Object obj = objectMap.get(hsp_handler);
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).getCustomURL() :null;
	}

	static public String hsp_game_getGameID(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getGameID");
		Object obj = objectMap.get(hsp_handler);
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).getGameID() :null;
	}

	static public String hsp_game_getGameIconURL(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getGameIconURL");
		Object obj = objectMap.get(hsp_handler);
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).getGameIconURL() :null;
	}

	static public String hsp_game_getGameName(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getGameName");
		Object obj = objectMap.get(hsp_handler);
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).getGameName() :null;
	}

	static public int hsp_game_getGameNo(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getGameNo");
		Object obj = objectMap.get(hsp_handler);
		// Game number, or 0 for a bad handle.
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).getGameNo() :0;
	}

	static public String hsp_game_getRedirectionURL(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getRedirectionURL");
		Object obj = objectMap.get(hsp_handler);
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).getRedirectionURL() :null;
	}

	static public String hsp_game_getStatusCode(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getStatusCode");
		Object obj = objectMap.get(hsp_handler);
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).getStatusCode() :null;
	}

	static public boolean hsp_game_isInstalled(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_isInstalled");
		Object obj = objectMap.get(hsp_handler);
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).isInstalled() :false;
	}

	static public boolean hsp_game_isSupported(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_isSupported");
		Object obj = objectMap.get(hsp_handler);
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).isSupported() :false;
	}

	static public boolean hsp_game_launchApp(int hsp_handler, java.lang.String scheme){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_launchApp");
		Object obj = objectMap.get(hsp_handler);
		// launchApp and launchStore get only the scheme; launchAppOrStore below also passes the
		// current Unity activity.
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).launchApp(scheme) :false;
	}

	static public boolean hsp_game_launchAppOrStore(int hsp_handler, java.lang.String scheme){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_launchAppOrStore");
		Object obj = objectMap.get(hsp_handler);
		// The Unity activity lets the SDK start either the app or the store from it.
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).launchAppOrStore(UnityPlayer.currentActivity, scheme) :false;
	}

	static public boolean hsp_game_launchStore(int hsp_handler, java.lang.String scheme){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_launchStore");
		Object obj = objectMap.get(hsp_handler);
		// Returns false without calling the SDK when the handle is not a game.
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).launchStore(scheme) :false;
	}

	static public void hsp_game_loadGames(int offset, int count, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames");
		// Loads a page of games by offset and count.
		HSPGame.loadGames(offset, count, new HSPGame.HSPLoadGamesCB() {
			public void onGamesLoad(List<HSPGame> games, HSPResult result) {
				String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
				// Reply: handler, game count, game handles, result handle; a null list gives count
				// 0.
				if (games != null) {
					msg = new StringBuilder(msg).append(addIntValue(games.size())).toString();
					for (HSPGame game : games) {
						int number = getObjectNum(); objectMap.put(number, game);
						msg = new StringBuilder(msg).append(addIntValue(number)).toString();
					}
				} else {
					msg = new StringBuilder(msg).append(addIntValue(0)).toString();
				}
				int number = getObjectNum(); objectMap.put(number, result); msg = new StringBuilder(msg).append(addIntValue(number)).toString();
				unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames_onGamesLoad : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_game_loadGames_onGamesLoad", msg);
			}
		});
	}


	/**
	 * Loads specific games by number. It replies under the same Unity method name as the offset
	 * overload, so Unity tells the two apart only by fHandlerNum.
	 */
	static public void hsp_game_loadGames(int[] gameNos, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames");
		List<Integer> gameNo = new ArrayList<Integer>();
		for (int number : gameNos) gameNo.add(number);
		HSPGame.loadGames(gameNo, new HSPGame.HSPLoadGamesCB() {
			public void onGamesLoad(List<HSPGame> games, HSPResult result) {
				String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
				if (games != null) {
					msg = new StringBuilder(msg).append(addIntValue(games.size())).toString();
					for (HSPGame game : games) {
						int number = getObjectNum(); objectMap.put(number, game);
						msg = new StringBuilder(msg).append(addIntValue(number)).toString();
					}
				} else {
					msg = new StringBuilder(msg).append(addIntValue(0)).toString();
				}
				int number = getObjectNum(); objectMap.put(number, result); msg = new StringBuilder(msg).append(addIntValue(number)).toString();
				unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames_onGamesLoad : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_game_loadGames_onGamesLoad", msg);
			}
		});
	}

	static public String hsp_game_toString(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_toString");
		Object obj = objectMap.get(hsp_handler);
		// Text form of the game, or null for a bad handle.
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).toString() :null;
	}

	static public void hsp_global_releaseObject(int hsp_handler) {
		unity_android_log("HSP UnityPlugin Android", "hsp_global_releaseObject : " + hsp_handler);
		// The only place entries leave objectMap. Releasing an unknown or already released handle
		// only logs, and the number is not handed out again.
		Object removedObj = objectMap.remove(hsp_handler); if (removedObj != null) {unity_android_log("HSP UnityPlugin Android", "object removed.");} else {unity_android_log("HSP UnityPlugin Android", "no object exist.");}
	}

	static public boolean hsp_itemDelivery_finishItemDelivery(long memberNo, long[] itemSequences){
		unity_android_log("HSP UnityPlugin Android", "hsp_itemDelivery_finishItemDelivery");
		List<Long> itemSequenceList = new ArrayList<Long>();
		// Boxes each sequence; the SDK's boolean is returned at once, with no callback.
		for (long itemSequence : itemSequences) itemSequenceList.add(itemSequence);
		return HSPItemDelivery.finishItemDelivery(memberNo, itemSequenceList);
	}

	static public void hsp_itemDelivery_requestItemDelivery(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_itemDelivery_requestItemDelivery");
		// Reply layout differs from most: handler, result handle, transaction id, item count, then
		// for each item its id string, sequence and quantity, then the receipt. Handler 5, result
		// 7, transaction 123, one item "gem" with sequence 9 and quantity 2, and a null receipt
		// give "5$7$123$1$3$gem$9$2$0$$".
		HSPItemDelivery.requestItemDelivery(new HSPItemDelivery.RequestItemDeliveryCallback() {
			public void onRequestItemDelivery(HSPResult result, long transactionId, List<ItemInfo> items, String receipt) {
				String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
				int number = getObjectNum(); objectMap.put(number, result); msg = new StringBuilder(msg).append(addIntValue(number)).toString();
				msg = new StringBuilder(msg).append(addLongValue(transactionId)).toString();
				// A null item list gives count 0 and the receipt still follows.
				if (items != null) {
					msg = new StringBuilder(msg).append(addIntValue(items.size())).toString();
					for (ItemInfo item : items) {
						msg = new StringBuilder(msg).append(addStringValue(item.getItemId())).toString();
						msg = new StringBuilder(msg).append(addLongValue(item.getItemSequence())).toString();
						msg = new StringBuilder(msg).append(addIntValue(item.getQuantity())).toString();
					}
				} else {
					msg = new StringBuilder(msg).append(addIntValue(0)).toString();
				}
				msg = new StringBuilder(msg).append(addStringValue(receipt)).toString();
				unity_android_log("HSP UnityPlugin Android", "hsp_itemDelivery_requestItemDelivery_onRequestItemDelivery : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_itemDelivery_requestItemDelivery_onRequestItemDelivery", msg);
			}
		});
	}

	static public void hsp_kakao_queryHSPMemberNos(String[] kakaoIds, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryHSPMemberNos");
		List<String> kakaoIdList = new ArrayList<String>();
		for (String kakaoId : kakaoIds) kakaoIdList.add(kakaoId);
		// HSPKakao is reached only by reflection. proxyHandler builds an implementation of its
		// nested callback interface, and unity_call_staticMethod invokes the first public static
		// queryHSPMemberNos with the list and that proxy. If HSPKakao is absent both helpers
		// return null, no request is made and Unity gets no answer.
		unity_call_staticMethod("com.ixrorio.hsp.kakao.HSPKakao", "queryHSPMemberNos", kakaoIdList, proxyHandler("com.ixrorio.hsp.kakao.HSPKakao", "HSPQueryHSPMemberNosCB", new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				// Only the callback method is handled. Any other method called on the proxy
				// returns null and sends nothing.
				if (method.getName().equals("onHSPMemberNosReceive")) {
					String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
					// args[0] is taken as the id-to-number map and args[1] as the HSPResult,
					// matching the callback's parameter order; the cast is unchecked.
					Map<String, Long> memberNos = (Map<String, Long>)args[0];
					// Entries with a null member number are skipped. The count has to come before
					// the entries in the message but is only known after the loop, so the entries
					// are collected in entriesMsg first and appended after the count.
					int count = 0; String entriesMsg = "";
					for (Map.Entry<String, Long> entry : memberNos.entrySet()) {
						String kakaoId = entry.getKey(); Long memberNo = entry.getValue();
						if (memberNo != null) { count++;
							entriesMsg = new StringBuilder(entriesMsg).append(addStringValue(kakaoId)).toString();
							entriesMsg = new StringBuilder(entriesMsg).append(addLongValue(memberNo)).toString();
						}
					}
					msg = new StringBuilder(msg).append(addIntValue(count)).toString();
					msg = new StringBuilder(msg).append(entriesMsg).toString();
					HSPResult result = (HSPResult)args[1];
					int number = getObjectNum(); objectMap.put(number, result); msg = new StringBuilder(msg).append(addIntValue(number)).toString();
					unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryHSPMemberNos_onHSPMemberNosReceive : " + msg);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_kakao_queryHSPMemberNos_onHSPMemberNosReceive", msg);
				}
				return null;
			}
		}));
	}

	static public void hsp_kakao_queryKakaoIds(long[] memberNos, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryKakaoIds");
		List<Long> memberNoList = new ArrayList<Long>();
		for (long memberNo : memberNos) memberNoList.add(memberNo);
		// Mirror of hsp_kakao_queryHSPMemberNos using the HSPQueryKakaoIDsCB interface. Each pair
		// is written as member number then Kakao id, the reverse of that method.
		unity_call_staticMethod("com.ixrorio.hsp.kakao.HSPKakao", "queryKakaoIds", memberNoList, proxyHandler("com.ixrorio.hsp.kakao.HSPKakao", "HSPQueryKakaoIDsCB", new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("onKakaoIDsReceive")) {
					String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
					Map<Long, String> kakaoIds = (Map<Long, String>)args[0];
					int count = 0; String entriesMsg = "";
					for (Map.Entry<Long, String> entry : kakaoIds.entrySet()) {
						Long memberNo = entry.getKey(); String kakaoId = entry.getValue();
						// Entries with a null id are skipped and not counted, e.g. {10=a, 11=null}
						// gives count 1 followed by "10$1$a$".
						if (kakaoId != null) { count++;
							entriesMsg = new StringBuilder(entriesMsg).append(addLongValue(memberNo)).toString();
							entriesMsg = new StringBuilder(entriesMsg).append(addStringValue(kakaoId)).toString();
						}
					}
					msg = new StringBuilder(msg).append(addIntValue(count)).toString();
					msg = new StringBuilder(msg).append(entriesMsg).toString();
					HSPResult result = (HSPResult)args[1];
					int number = getObjectNum(); objectMap.put(number, result); msg = new StringBuilder(msg).append(addIntValue(number)).toString();
					unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryKakaoIds_onKakaoIDsReceive : " + msg);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_kakao_queryKakaoIds_onKakaoIDsReceive", msg);
				}
				return null;
			}
		}));
	}

	static public void hsp_memberDataStorage_loadMemberData(String[] keys, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_loadMemberData");
		List<String> _keys = new ArrayList<String>();
		// Copies keys in order; the SDK decides what to do with duplicates.
		for (int i = 0; i < keys.length; i++) _keys.add(keys[i]);
		HSPMemberDataStorage.loadMemberData(_keys, new HSPMemberDataStorage.HSPLoadMemberDataCB() {
			public void onMemberDataLoad(Map<String,String> memberData, HSPResult result) {
				String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
				int keySize = 0; String keysMsg = "";
				// Reply: handler, pair count, key/value strings, result handle. The count is built
				// in keySize while the pairs accumulate in keysMsg, because the count must come
				// first.
				for (Map.Entry<String, String> entry : memberData.entrySet()) {
					String key = entry.getKey(); String value = entry.getValue();
					// Null values are skipped and not counted. For a non-null value the instanceof
					// test always holds, since the map is typed to String values.
					if (value != null && value instanceof String) {
						keySize++;
						keysMsg = new StringBuilder(keysMsg).append(addStringValue(key)).toString();
						keysMsg = new StringBuilder(keysMsg).append(addStringValue(value)).toString();
					}
				}
				msg = new StringBuilder(msg).append(addIntValue(keySize)).toString();
				msg = new StringBuilder(msg).append(keysMsg).toString();
				int number = getObjectNum(); objectMap.put(number, result); msg = new StringBuilder(msg).append(addIntValue(number)).toString();
				unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_loadMemberData_onMemberDataLoad : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_memberDataStorage_loadMemberData_onMemberDataLoad", msg);
			}
		});
	}

	static public void hsp_memberDataStorage_removeMemberData(String[] keys, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_removeMemberData");
		List<String> _keys = new ArrayList<String>();
		for (int i = 0; i < keys.length; i++) _keys.add(keys[i]);
		// Reply: handler then result handle.
		HSPMemberDataStorage.removeMemberData(_keys, new HSPMemberDataStorage.HSPRemoveMemberDataCB() {
			public void onMemberDataRemove(HSPResult result) {
				String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
				int number = getObjectNum(); objectMap.put(number, result); msg = new StringBuilder(msg).append(addIntValue(number)).toString();
				unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_removeMemberData_onMemberDataRemove : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_memberDataStorage_removeMemberData_onMemberDataRemove", msg);
			}
		});
	}
	
	public static void hsp_memberDataStorage_saveMemberData(String[] arrKey,
			String[] arrValue, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_saveMemberData");

		Map<String, String> saveMap = new HashMap<String, String>();
		String key = "", value = "";
		// keys and values paired by index, as in hsp_bip_reportGameMetaInfo: arrValue shorter than
		// arrKey throws, and a repeated key keeps its last value.
		for (int i = 0; i < arrKey.length; i++) {
			key = arrKey[i];
			value = arrValue[i];
			saveMap.put(key, value);
		}

		HSPMemberDataStorage.saveMemberData(saveMap,
				new HSPMemberDataStorage.HSPSaveMemberDataCB() {
					@Override
					public void onMemberDataSave(HSPResult result) {
						String ret = "";
						ret += addIntValue(fHandlerNum);
						int onSaveMemberDataNum = getObjectNum();
						objectMap.put(onSaveMemberDataNum, result);
						ret += addIntValue(onSaveMemberDataNum);

						unity_android_log("HSP UnityPlugin Android",
								"hsp_memberDataStorage_saveMemberData_onMemberDataSave"
										+ " : " + ret);
						UnityPlayer.UnitySendMessage(_cbGameObject,
								"hsp_memberDataStorage_saveMemberData_onMemberDataSave", ret);
					}
				});
	}

	public static void hsp_message_addMessageReceiveListener() {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_addMessageReceiveListener");
		
		// Registers a separate listener in addition to the one hsp_core_createInstance already
		// adds. It sends the same payload under the same Unity method name.
		HSPMessage.addMessageReceiveListener(new HSPMessage.HSPReceiveMessageListener() {

			@Override
			public void onMessageReceive(HSPMessage message) {
				int messageNo = getObjectNum();
				objectMap.put(messageNo, message);
				
				String msgParam = "";
				msgParam += addIntValue(messageNo);
				
				unity_android_log("HSP UnityPlugin Android",
					"hsp_message_addMessageReceiveListener_onMessageReceive"
							+ " : " + msgParam);
				
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_addMessageReceiveListener_onMessageReceive",
					msgParam);
			}
			
		});
	}

	public static void hsp_message_addPacketReceiveListener() {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_addPacketReceiveListener");
		
		// Same payload as the packet listener registered in hsp_core_createInstance, using that
		// SDK callback's second parameter in place of the minor protocol.
		HSPMessage.addPacketReceiveListener(new HSPMessage.HSPReceivePacketListener() {

			@Override
			public void onPacketReceive(int packetType, int packetArg,
					long fromMemberNo, byte[] packet) {
				String msg = "";
				msg += addIntValue(packetType);
				msg += addIntValue(packetArg);
				msg += addLongValue(fromMemberNo);
				msg += addStringValue(Base64.encodeToString(packet, Base64.DEFAULT));
				
				unity_android_log("HSP UnityPlugin Android",
						"hsp_message_addPacketReceiveListener_onPacketReceive"
								+ " : " + msg);
				
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_addPacketReceiveListener_onPacketReceive",
					msg);
			}
			
		});
	}

	public static String hsp_message_getContent(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getContent");
		
		// Message getters take handles from the message listener, loadMessagesFromMessageNo or
		// sendTextMessage, and return null, 0 or false for a bad handle.
		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			return ((HSPMessage)o).getContent();
		}
		
		return null;
	}

	public static int hsp_message_getContentType(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getContentType");

		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			// 1 text, 2 image. Any other type, and also a missing handle, gives 1, so Unity cannot
			// detect a bad handle from this getter.
			HSPMessage.HSPMessageContentType t = ((HSPMessage)o).getContentType();
			if (t == HSPMessage.HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT) {
				return 1;
			} else if (t == HSPMessage.HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE) {
				return 2;
			}
		}
		
		return 1;
	}

	public static long hsp_message_getMessageNo(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getMessageNo");

		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			// Message number as a long, or 0.
			return ((HSPMessage)o).getMessageNo();
		}
		
		return 0;
	}

	public static long hsp_message_getReceiverMemberNo(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getReceiverMemberNo");

		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			// Receiver member number, or 0.
			return ((HSPMessage)o).getReceiverMemberNo();
		}
		
		return 0;
	}

	public static String hsp_message_getSendedDate(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getSendedDate");

		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			HSPMessage m = (HSPMessage)o;
			// Sent date in the device's default time zone as yyyyMMddHHmmss.
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
			return f.format(m.getSendedDate());
		}
		
		return null;
	}

	public static long hsp_message_getSenderMemberNo(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getSenderMemberNo");

		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			// Sender member number, or 0.
			return ((HSPMessage)o).getSenderMemberNo();
		}
		
		return 0;
	}

	public static boolean hsp_message_isReceiverAdmin(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_isReceiverAdmin");

		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			// false for a bad handle as well as a non-admin receiver.
			return ((HSPMessage)o).isReceiverAdmin();
		}
		
		return false;
	}

	public static boolean hsp_message_isSenderAdmin(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_isSenderAdmin");

		Object o = objectMap.get(messageNo);
		if ((null != o) && (o instanceof HSPMessage)) {
			// false for a bad handle as well as a non-admin sender.
			return ((HSPMessage)o).isSenderAdmin();
		}
		
		return false;
	}

	public static void hsp_message_loadMessagesFromMessageNo(
			long fromMessageNo, int count, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_loadMessagesFromMessageNo");

		// Reply: handler, message count, message handles, result handle; a null list gives count
		// 0.
		HSPMessage.loadMessagesFromMessageNo(fromMessageNo, count, new HSPMessage.HSPLoadMessagesCB() {
			@Override
			public void onMessagesLoad(List<HSPMessage> messages,
					HSPResult result) {
				String ret = "";
				ret += addIntValue(fHandlerNum);

				if (null != messages) {
					ret += addIntValue(messages.size());
	
					for (HSPMessage message : messages) {
						int messageNo = getObjectNum();
						objectMap.put(messageNo, message);
						ret += addIntValue(messageNo);
					}
				} else {
					ret += addIntValue(0);
				}

				int resultNo = getObjectNum();
				objectMap.put(resultNo, result);
				ret += addIntValue(resultNo);

				unity_android_log("HSP UnityPlugin Android",
					"hsp_message_loadMessagesFromMessageNo_onMessagesLoad"
							+ " : " + ret);
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_loadMessagesFromMessageNo_onMessagesLoad",
					ret);
			}
		});
	}

	public static void hsp_message_queryNewMessageCount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_queryNewMessageCount");
		
		// Reply: handler, unread message count, result handle.
		HSPMessage.queryNewMessageCount(new HSPMessage.HSPQueryNewMessageCountCB() {
			@Override
			public void onNewMessageCountReceive(int count, HSPResult result) {
				String ret = "";
				ret += addIntValue(fHandlerNum);

				ret += addIntValue(count);

				int resultNo = getObjectNum();
				objectMap.put(resultNo, result);
				ret += addIntValue(resultNo);
				
				unity_android_log("HSP UnityPlugin Android",
					"hsp_message_queryNewMessageCount_onNewMessageCountReceive"
							+ " : " + ret);
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_queryNewMessageCount_onNewMessageCountReceive",
					ret);
			}
		});
	}

	public static void hsp_message_queryNewNoticeCount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_queryNewNoticeCount");
		
		// Reply: handler, unread notice count, result handle.
		HSPMessage.queryNewNoticeCount(new HSPMessage.HSPQueryNewNoticeCountCB() {
			@Override
			public void onNewNoticeCountReceive(int count, HSPResult result) {
				String ret = "";
				ret += addIntValue(fHandlerNum);

				ret += addIntValue(count);

				int resultNo = getObjectNum();
				objectMap.put(resultNo, result);
				ret += addIntValue(resultNo);
				
				unity_android_log("HSP UnityPlugin Android",
					"hsp_message_queryNewNoticeCount_onNewNoticeCountReceive"
							+ " : " + ret);
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_queryNewNoticeCount_onNewNoticeCountReceive",
					ret);
			}
		});
	}

	public static void hsp_message_sendPacket(long toMemberNo,
			int packetType, byte[] packet, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_sendPacket");

		// The packet bytes come straight from Unity; only the answer is serialised, as handler
		// then result handle.
		HSPMessage.sendPacket(toMemberNo, packetType, packet, new HSPMessage.HSPSendPacketCB() {
			@Override
			public void onPacketSend(HSPResult result) {
				String ret = "";
				ret += addIntValue(fHandlerNum);

				int resultNo = getObjectNum();
				objectMap.put(resultNo, result);
				ret += addIntValue(resultNo);
				
				unity_android_log("HSP UnityPlugin Android",
					"hsp_message_sendPacket_onPacketSend"
							+ " : " + ret);
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_sendPacket_onPacketSend",
					ret);
			}
		});
	}

	public static void hsp_message_sendPushNotification(long toMemberNo,
			String content, String[] arrKey, String[] arrValue, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_sendPushNotification");

		Map<String, String> extraData = new HashMap<String, String>();
		String key = "", value = "";
		// Extra data is built from parallel arrays paired by index; arrValue must be at least as
		// long as arrKey.
		for (int i = 0; i < arrKey.length; i++) {
			key = arrKey[i];
			value = arrValue[i];
			extraData.put(key, value);
		}
		
		HSPMessage.sendPushNotification(toMemberNo, content, extraData, new HSPMessage.HSPSendPushNotificationCB() {
			@Override
			public void onPushNotificationSend(HSPResult result) {
				String ret = "";
				ret += addIntValue(fHandlerNum);

				int resultNo = getObjectNum();
				objectMap.put(resultNo, result);
				ret += addIntValue(resultNo);
				
				unity_android_log("HSP UnityPlugin Android",
					"hsp_message_sendPushNotification_onPushNotificationSend"
							+ " : " + ret);
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_sendPushNotification_onPushNotificationSend",
					ret);
			}
		});
	}

	public static void hsp_message_sendTextMessage(long toMemberNo,
			String message, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_sendTextMessage");

		// Reply: handler, handle of the sent HSPMessage, result handle.
		HSPMessage.sendTextMessage(toMemberNo, message, new HSPMessage.HSPSendTextMessageCB() {
			@Override
			public void onMessageSend(HSPMessage message, HSPResult result) {
				String ret = "";
				ret += addIntValue(fHandlerNum);

				int messageNo = getObjectNum();
				// The callback's message parameter shadows the method's text argument; the stored
				// object is the HSPMessage the SDK returned.
				objectMap.put(messageNo, message);
				ret += addIntValue(messageNo);
				
				int resultNo = getObjectNum();
				objectMap.put(resultNo, result);
				ret += addIntValue(resultNo);
				
				unity_android_log("HSP UnityPlugin Android",
					"hsp_message_sendTextMessage_onMessageSend"
							+ " : " + ret);
				UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_message_sendTextMessage_onMessageSend",
					ret);
			}
		});
	}

	public static String hsp_message_toString(int messageNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_toString");
		
		Object o = objectMap.get(messageNo);
		// Text form of the message, or null for a bad handle.
		if ((null != o) && (o instanceof HSPMessage)) {
			return ((HSPMessage)o).toString();
		}
		
		return null;
	}

	public static void hsp_myProfile_confirmToExposeAge(int myProfileNo,
			boolean isExposed, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeAge");

		// The my-profile handle comes from the hsp_myProfile_loadMyProfile reply. A bad handle
		// means no request and no Unity callback.
		Object o = objectMap.get(myProfileNo);
		if ((null != o) && (o instanceof HSPMyProfile)) {
			((HSPMyProfile)o).confirmToExposeAge(isExposed, new HSPMyProfile.HSPConfirmToExposeAgeCB() {
				@Override
				public void onConfirm(HSPResult result) {
					String ret = "";
					// Each confirm reply is handler then result handle.
					ret += addIntValue(fHandlerNum);

					int resultNo = getObjectNum();
					objectMap.put(resultNo, result);
					ret += addIntValue(resultNo);
					
					unity_android_log("HSP UnityPlugin Android",
						"hsp_myProfile_confirmToExposeAge_onConfirm"
								+ " : " + ret);
					UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_myProfile_confirmToExposeAge_onConfirm",
						ret);
				}
			});
		}
	}

	public static void hsp_myProfile_confirmToExposeGender(int myProfileNo,
			boolean isExposed, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeGender");

		// Same handle check as confirmToExposeAge; a bad handle sends nothing.
		Object o = objectMap.get(myProfileNo);
		if ((null != o) && (o instanceof HSPMyProfile)) {
			((HSPMyProfile)o).confirmToExposeGender(isExposed, new HSPMyProfile.HSPConfirmToExposeGenderCB() {
				@Override
				public void onConfirm(HSPResult result) {
					String ret = "";
					ret += addIntValue(fHandlerNum);

					int resultNo = getObjectNum();
					objectMap.put(resultNo, result);
					ret += addIntValue(resultNo);
					
					unity_android_log("HSP UnityPlugin Android",
						"hsp_myProfile_confirmToExposeGender_onConfirm"
								+ " : " + ret);
					UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_myProfile_confirmToExposeGender_onConfirm",
						ret);
				}
			});
		}
	}

	public static void hsp_myProfile_confirmToExposeIdpID(int myProfileNo,
			int idpCodeInt, boolean isExposed, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeIdpID");
		
		Object o = objectMap.get(myProfileNo);
		if ((null != o) && (o instanceof HSPMyProfile)) {
			// 0 is ME2DAY and 1 TWITTER; any other number stays ME2DAY.
			HSPDetailedProfile.HSPIDPCode idpCodeEnum = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
			if (0 == idpCodeInt) {
				idpCodeEnum = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
			} else if (1 == idpCodeInt) {
				idpCodeEnum = HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER;
			}

			((HSPMyProfile)o).confirmToExposeIdpID(idpCodeEnum, isExposed,
					new HSPMyProfile.HSPConfirmToExposeIdpIDCB() {
						@Override
						public void onConfirm(HSPResult result) {
							String ret = "";
							ret += addIntValue(fHandlerNum);

							int resultNo = getObjectNum();
							objectMap.put(resultNo, result);
							ret += addIntValue(resultNo);

							unity_android_log(
									"HSP UnityPlugin Android",
									"hsp_myProfile_confirmToExposeIdpID_onConfirm"
											+ " : " + ret);
							UnityPlayer
									.UnitySendMessage(
											_cbGameObject,
											"hsp_myProfile_confirmToExposeIdpID_onConfirm",
											ret);
						}
					});
		}
	}

	public static void hsp_myProfile_confirmToExposeOnline(int myProfileNo,
			boolean isExposed, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeOnline");

		// Same pattern for the online-exposure setting.
		Object o = objectMap.get(myProfileNo);
		if ((null != o) && (o instanceof HSPMyProfile)) {
			((HSPMyProfile)o).confirmToExposeOnline(isExposed, new HSPMyProfile.HSPConfirmToExposeOnlineCB() {
				@Override
				public void onConfirm(HSPResult result) {
					String ret = "";
					ret += addIntValue(fHandlerNum);

					int resultNo = getObjectNum();
					objectMap.put(resultNo, result);
					ret += addIntValue(resultNo);
					
					unity_android_log("HSP UnityPlugin Android",
						"hsp_myProfile_confirmToExposeOnline_onConfirm"
								+ " : " + ret);
					UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_myProfile_confirmToExposeOnline_onConfirm",
						ret);
				}
			});
		}
	}

	public static void hsp_myProfile_confirmToUseAddressbook(int myProfileNo,
			boolean isUsed, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToUseAddressbook");

		// Same pattern for the address-book permission.
		Object o = objectMap.get(myProfileNo);
		if ((null != o) && (o instanceof HSPMyProfile)) {
			((HSPMyProfile)o).confirmToUseAddressbook(isUsed, new HSPMyProfile.HSPConfirmToUseAddressbookCB() {
				@Override
				public void onConfirm(HSPResult result) {
					String ret = "";
					ret += addIntValue(fHandlerNum);

					int resultNo = getObjectNum();
					objectMap.put(resultNo, result);
					ret += addIntValue(resultNo);
					
					unity_android_log("HSP UnityPlugin Android",
						"hsp_myProfile_confirmToUseAddressbook_onConfirm"
								+ " : " + ret);
					UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_myProfile_confirmToUseAddressbook_onConfirm",
						ret);
				}
			});
		}
	}
	
    public static void hsp_myProfile_deleteProfileImage(int iObject, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_deleteProfileImage");
        // Missing or wrongly typed handles return silently, so Unity's handler never fires.
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        me.deleteProfileImage(new HSPMyProfile.HSPDeleteProfileImageCB() {
            @Override
            public void onDelete(HSPResult result) {
                String parmaStr = new String("");
                // Reply: handler then result handle.
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_deleteProfileImage_onDelete : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_deleteProfileImage_onDelete", parmaStr);
            }
        });
    }

    public static String hsp_myProfile_getIxrorioID(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_getIxrorioID");
        String ret = null;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return ret;
        HSPMyProfile me = (HSPMyProfile) obj;
        // Returns null for a bad handle.
        ret = me.getIxrorioID();
        return ret;
    }

    public static String hsp_myProfile_getPhoneNo(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_getPhoneNo");
        String ret = null;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return ret;
        HSPMyProfile me = (HSPMyProfile) obj;
        // Returns null for a bad handle.
        ret = me.getPhoneNo();
        return ret;
    }

    public static void hsp_myProfile_loadMyProfile(final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_loadMyProfile");
        // Reply: handler, my-profile handle, result handle. The profile handle is allocated even
        // when myProfile is null, in which case every hsp_myProfile_* call on it does nothing.
        HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
            @Override
            public void onMyProfileLoad(HSPMyProfile myProfile, HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);

                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, myProfile);
                parmaStr += addIntValue(objectNum);

                objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_loadMyProfile_onMyProfileLoad : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_loadMyProfile_onMyProfileLoad", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_reportBirthDate(int iObject, int year, int month, int day, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportBirthDate");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        // year, month and day are passed as three ints; nothing here checks their ranges.
        me.reportBirthDate(year, month, day, new HSPMyProfile.HSPReportBirthDateCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportBirthDate_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportBirthDate_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_reportGameUserData(int iObject, String gameUserData, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGameUserData");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        // The game user data string is forwarded unchanged.
        me.reportGameUserData(gameUserData, new HSPMyProfile.HSPReportGameUserDataCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGameUserData_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportGameUserData_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_reportGender(int iObject, int gender, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGender");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        // 1 is male and 2 female; any other number, including 0, is sent as HSP_GENDER_UNKNOWN.
        // This reverses getGenderValue.
        HSPDetailedProfile.HSPGender hspGender = HSPDetailedProfile.HSPGender.HSP_GENDER_UNKNOWN;
        switch(gender) {
            case 1:
                hspGender = HSPDetailedProfile.HSPGender.HSP_GENDER_MALE;
                break;
            case 2:
                hspGender = HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE;
                break;
        }
        me.reportGender(hspGender, new HSPMyProfile.HSPReportGenderCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGender_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportGender_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_reportIdpID(int iObject, int idpCode, String id, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportIdpID");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        // 0 is ME2DAY and 1 TWITTER; any other code stays ME2DAY.
        HSPDetailedProfile.HSPIDPCode hspIDPCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
        switch(idpCode) {
            case 0:
                hspIDPCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
                break;
            case 1:
                hspIDPCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER;
                break;
        }
        me.reportIdpID(hspIDPCode, id, new HSPMyProfile.HSPReportIdpIDCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportIdpID_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportIdpID_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_reportNickname(int iObject, String newNickname, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportNickname");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        // The new nickname is forwarded unchanged; acceptance shows only in the result handle.
        me.reportNickname(newNickname, new HSPMyProfile.HSPReportNicknameCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportNickname_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportNickname_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_reportPhoneNo(int iObject, int authCode, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportPhoneNo");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        // authCode is the number Unity collected, forwarded as an int, so leading zeros are not
        // kept.
        me.reportPhoneNo(authCode, new HSPMyProfile.HSPReportPhoneNoCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportPhoneNo_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportPhoneNo_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_reportTodayWords(int iObject, String todayWords, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportTodayWords");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        // Today-words text forwarded unchanged.
        me.reportTodayWords(todayWords, new HSPMyProfile.HSPReportTodayWordsCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportTodayWords_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportTodayWords_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_requestCertificationNo(int iObject, String phoneNo, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        // Requests a certification number for the given phone number; the reply is handler then
        // result handle.
        me.requestCertificationNo(phoneNo, new HSPMyProfile.HSPRequestCertificationNoCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_requestCertificationNo_onReport", parmaStr);
            }
        });
    }

    public static void hsp_myProfile_requestCertificationNo(int iObject, String phoneNo, String idpID, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo");
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return;
        HSPMyProfile me = (HSPMyProfile) obj;
        // Replies under the same Unity method name as the two-argument overload, so only
        // fHandlerNum tells them apart.
        me.requestCertificationNo(phoneNo, new HSPMyProfile.HSPRequestCertificationNoCB() {
            @Override
            public void onReport(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo_onReport : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_requestCertificationNo_onReport", parmaStr);
            }
        });
    }

    public static String hsp_myProfile_toString(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_toString");
        String ret = null;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return ret;
        HSPMyProfile me = (HSPMyProfile) obj;
        // Text form of my profile, or null for a bad handle.
        ret = me.toString();
        return ret;
    }

    public static void hsp_myProfile_uploadProfileImage(final int iObject, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_uploadProfileImage");
        // Uploads the image picked from the gallery as the profile image.
        HSPUtil.getSelectedImageFromGallery(new HSPUtil.HSPDownloadImageCB() {
	@Override
	public void onImageDownload(Bitmap data,
			HSPResult result) {
		if(result.isSuccess()){
			// The profile handle is looked up when the gallery returns, not when this method is
			// called. If Unity released the handle meanwhile, nothing is uploaded and no reply is
			// sent.
			Object obj = HSPUnityPluginActivity.objectMap.get(iObject);
			if(obj != null && obj instanceof HSPMyProfile){
				((HSPMyProfile)obj).uploadProfileImage(data, new HSPMyProfile.HSPUploadProfileImageCB() {
	@Override
	public void onUpload(HSPResult result){
		String tmp = "";
		tmp += HSPUnityPluginActivity.addIntValue(fHandlerNum);
		
		int resultNum = HSPUnityPluginActivity.getObjectNum();
		HSPUnityPluginActivity.objectMap.put(resultNum, result);
		tmp += HSPUnityPluginActivity.addIntValue(resultNum);
		
		HSPUnityPluginActivity.unity_android_log("HSP UnityPlugin Android","hsp_myProfile_uploadProfileImage_onUpload : " + tmp);
		UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_myProfile_uploadProfileImage_onUpload",tmp);
	}
				});
			}
		}else{
			// On a failed pick the gallery's own result is reported under the same onUpload name,
			// so Unity handles both failure points in one place.
			String tmp = "";
			tmp += HSPUnityPluginActivity.addIntValue(fHandlerNum);
			
			int resultNum = HSPUnityPluginActivity.getObjectNum();
			HSPUnityPluginActivity.objectMap.put(resultNum, result);
			tmp += HSPUnityPluginActivity.addIntValue(resultNum);
			
			HSPUnityPluginActivity.unity_android_log("HSP UnityPlugin Android","hsp_myProfile_uploadProfileImage_onUpload : " + tmp);
			UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_myProfile_uploadProfileImage_onUpload",tmp);
		}
	}
        });
    }

    public static boolean hsp_myProfile_useAddressBook(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_useAddressBook");
        boolean ret = false;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPMyProfile))
            return ret;
        HSPMyProfile me = (HSPMyProfile) obj;
        // false for a bad handle as well as a disabled address book.
        ret = me.useAddressBook();
        return ret;
    }

    public static String hsp_oAuth20_getAccessToken(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getAccessToken");
        String ret = null;
        // OAuth getters take the handle returned by hsp_facebook_getOAuthInfo and return null or
        // false for a bad one.
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPOAuth20))
            return ret;
        HSPOAuth20 obj20 = (HSPOAuth20) obj;
        ret = obj20.getAccessToken();
        return ret;
    }

    public static String hsp_oAuth20_getConsumerKey(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getConsumerKey");
        String ret = null;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPOAuth20))
            return ret;
        HSPOAuth20 obj20 = (HSPOAuth20) obj;
        // Returns the consumer key string as the SDK holds it, or null.
        ret = obj20.getConsumerKey();
        return ret;
    }

    public static String hsp_oAuth20_getConsumerSecret(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getConsumerSecret");
        String ret = null;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPOAuth20))
            return ret;
        HSPOAuth20 obj20 = (HSPOAuth20) obj;
        // Returns the consumer secret string as the SDK holds it, or null.
        ret = obj20.getConsumerSecret();
        return ret;
    }

    public static String hsp_oAuth20_getServiceProvider(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getServiceProvider");
        String ret = null;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPOAuth20))
            return ret;
        HSPOAuth20 obj20 = (HSPOAuth20) obj;
        // Service provider string, or null.
        ret = obj20.getServiceProvider();
        return ret;
    }

    public static boolean hsp_oAuth20_hasAccessToken(int iObject) {
        unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_hasAccessToken");
        boolean ret = false;
        Object obj = objectMap.get(iObject);
        if(obj == null || !(obj instanceof HSPOAuth20))
            return ret;
        HSPOAuth20 obj20 = (HSPOAuth20) obj;
        // false for a bad handle as well as a missing token.
        ret = obj20.hasAccessToken();
        return ret;
    }

    public static boolean hsp_payment_closePaymentService() {
        unity_android_log("HSP UnityPlugin Android", "hsp_payment_closePaymentService");
        boolean ret = false;
        // Returns the SDK's boolean directly.
        ret = HSPPayment.closePaymentService();
        return ret;
    }

    public static void hsp_payment_initialize() {
        unity_android_log("HSP UnityPlugin Android", "hsp_payment_initialize");
        // Must run before the purchase methods; the current Unity activity is handed to the SDK.
        HSPPayment.initialize(UnityPlayer.currentActivity);
    }

    public static boolean hsp_payment_purchase(String productID, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase");
        boolean ret = false;
        // The returned boolean only tells whether the request started. The purchase outcome
        // arrives later as handler and result handle; retObject is not forwarded.
        ret = HSPPayment.purchase(UnityPlayer.currentActivity, productID, new HSPPayment.PurchaseCB() {
            @Override
            public void onPurchase(HSPResult result, Object retObject) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase_onPurchase : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_purchase_onPurchase", parmaStr);
            }
        });
        return ret;
    }

    public static boolean hsp_payment_purchase2(String productID, long price, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase2");
        boolean ret = false;
        // Price variant. It replies under the same Unity method name as hsp_payment_purchase, so
        // Unity tells them apart only by fHandlerNum.
        ret = HSPPayment.purchase(UnityPlayer.currentActivity, productID, price, new HSPPayment.PurchaseCB() {
            @Override
            public void onPurchase(HSPResult result, Object retObject) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase_onPurchase : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_purchase_onPurchase", parmaStr);
            }
        });
        return ret;
    }

    public static void hsp_payment_redeem(String rawString, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_payment_redeem");
        // The raw string is forwarded unchanged; reply is handler then result handle.
        HSPPayment.redeem(rawString, new HSPPayment.HSPRedeemCB() {
            @Override
            public void onRedeem(HSPResult result) {
                String parmaStr = new String("");
                parmaStr += addIntValue(fHandlerNum);
                int objectNum = HSPUnityPluginActivity.getObjectNum();
                objectMap.put(objectNum, result);
                parmaStr += addIntValue(objectNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_payment_redeem_onRedeem : " + parmaStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_redeem_onRedeem", parmaStr);
            }
        });
    }

    public static void hsp_payment_uninitialize() {
        unity_android_log("HSP UnityPlugin Android", "hsp_payment_uninitialize");
        // Pairs with hsp_payment_initialize.
        HSPPayment.uninitialize();
    }
	
    public static int hsp_profile_getDetailedProfile (int profileObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_getDetailedProfile");
        
        int detailedProfileObjectNum = -1;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        // A handle is allocated whenever the profile handle is valid, even if getDetailedProfile
        // returned null. -1 only means the profile handle itself was bad.
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    HSPDetailedProfile hspDetailedProfile = hspProfile.getDetailedProfile();
    	    
    	    detailedProfileObjectNum = getObjectNum();
    	    objectMap.put(detailedProfileObjectNum, hspDetailedProfile);
    	}
    	
    	return detailedProfileObjectNum;
    }
    
    public static String hsp_profile_getLastLoginDate (int profileObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_getLastLoginDate");
        
        String lastLoginDateString = null;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    // Formatted in the device's default time zone as yyyyMMddHHmmss.
    	    Date lastLoginDate = hspProfile.getLastLoginDate();
    	    
    	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    	    lastLoginDateString = dateFormat.format(lastLoginDate);
    	}
    	
    	return lastLoginDateString;
    }
    
    public static long hsp_profile_getMemberNo (int profileObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_getMemberNo");
        
        long memberNo = 0;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    // 0 for a bad handle.
    	    memberNo = hspProfile.getMemberNo();
    	}
    	
    	return memberNo;
    }
    
    public static String hsp_profile_getNickname (int profileObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_getNickname");
        
        String nickname = null;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    // null for a bad handle.
    	    nickname = hspProfile.getNickname();
    	}
    	
    	return nickname;
    }
    
    public static String hsp_profile_getProfileImageURL (int profileObjectNum, boolean isBigSize) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_getProfileImageURL");
        
        String profileImageURL = null;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    // isBigSize picks the image size the SDK returns.
    	    profileImageURL = hspProfile.getProfileImageURL(isBigSize);
    	}
    	
    	return profileImageURL;
    }
    
    public static String hsp_profile_getProfileImageURL2 (long memberNo, boolean isBigSize) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_getProfileImageURL2");
        
        String profileImageURL = null;
        
		// Static variant that needs only a member number, no profile handle.
		profileImageURL = HSPProfile.getProfileImageURL(memberNo, isBigSize);
    	
    	return profileImageURL;
    }
    
    public static int hsp_profile_getRecentPlayedGameNo (int profileObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_getRecentPlayedGameNo");
        
        int recentPlayedGameNo = 0;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    // 0 for a bad handle.
    	    recentPlayedGameNo = hspProfile.getRecentPlayedGameNo();
    	}
    	
    	return recentPlayedGameNo;
    }
    
    public static boolean hsp_profile_isOnlineExposed (int profileObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_isOnlineExposed");
        
        boolean isOnlineExposed = false;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    // false for a bad handle.
    	    isOnlineExposed = hspProfile.isOnlineExposed();
    	}
    	
    	return isOnlineExposed;
    }
    
    public static boolean hsp_profile_isValid (int profileObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_profile_isValid");

        boolean isValid = false;

        Object objectInstance = objectMap.get(profileObjectNum);

        if (objectInstance != null && objectInstance instanceof HSPProfile) {

			HSPProfile hspProfile = (HSPProfile)objectInstance;
    	    // false for a bad handle as well as an invalid profile.
    	    isValid = hspProfile.isValid();
    	}

    	return isValid;
    }
    
    public static void hsp_profile_loadDetailedProfile (int profileObjectNum, final int fHandlerNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadDetailedProfile");
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        // A bad profile handle means no request and no Unity callback.
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
			hspProfile.loadDetailedProfile(new HSPProfile.HSPLoadDetailedProfileCB() {
			    @Override
			    public void onDetailedProfileLoad(HSPDetailedProfile detailedProfile, HSPResult result) {
			    	
			    	String cbMsg = "";
			    	cbMsg += addIntValue(fHandlerNum);
			    	
			    	// Unlike hsp_profile_getDetailedProfile, a null detailed profile is sent as -1
			    	// here, e.g. "3$-1$15$".
			    	if (detailedProfile != null) {
			    	    int detailedProfileObjectNum = getObjectNum();
			    	    objectMap.put(detailedProfileObjectNum, detailedProfile);
			    		
			    		cbMsg += addIntValue(detailedProfileObjectNum);
			    	} else {
			    		cbMsg += addIntValue(-1);
			    	}
			    	
			    	int resultObjectNum = getObjectNum();
				    objectMap.put(resultObjectNum, result);
				    cbMsg += addIntValue(resultObjectNum);
			    	
			    	unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadDetailedProfile_onDetailedProfileLoad : " + cbMsg);
			    	UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_loadDetailedProfile_onDetailedProfileLoad", cbMsg);
			    }
			});
		}
    }
    
    public static void hsp_profile_loadProfiles (long[] memberNoArray, final int fHandlerNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadProfiles");
		
		List<Long> memberNoList = new ArrayList<Long>();
		// Boxes member numbers; a null array throws before the request.
		for (long memberNo : memberNoArray) {
			memberNoList.add(memberNo);
		}
		
		HSPProfile.loadProfiles(memberNoList, new HSPProfile.HSPLoadProfilesCB() {
			@Override
			public void onProfilesLoad(List<HSPProfile> profiles, HSPResult result) {
				
				String cbMsg = "";
				cbMsg += addIntValue(fHandlerNum);
				
				// Reply: handler, profile count, profile handles, result handle.
				if (profiles != null) {
					cbMsg += addIntValue(profiles.size());
					
					for (HSPProfile profile : profiles) {
						int profileObjectNum = getObjectNum();
						objectMap.put(profileObjectNum, profile);
						
						cbMsg += addIntValue(profileObjectNum);
					}
				} else {
					cbMsg += addIntValue(0);
				}
				
				int resultObjectNum = getObjectNum();
			    objectMap.put(resultObjectNum, result);
			    cbMsg += addIntValue(resultObjectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadProfiles_onProfilesLoad : " + cbMsg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_loadProfiles_onProfilesLoad", cbMsg);
			}
		});
    }
    
    public static void hsp_profile_queryCurrentGameNos (long[] memberNoArray, final int fHandlerNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_queryCurrentGameNos");
		
		List<Long> memberNoList = new ArrayList<Long>();
		for (long memberNo : memberNoArray) {
			memberNoList.add(memberNo);
		}
		
		HSPProfile.queryCurrentGameNos(memberNoList, new HSPProfile.HSPQueryCurrentGameNosCB() {
		    @Override
		    public void onCurrentGameNosReceive(Map<Long, Integer> gameNos, HSPResult result) {
		    	
		    	String cbMsg = "";
				cbMsg += addIntValue(fHandlerNum);
		    	
		    	// The pair count is collected while the pairs accumulate in arrayMsg, because the
		    	// count must come first.
		    	int dataCount = 0;
		    	String arrayMsg = "";
		    	for (Map.Entry<Long, Integer> entry : gameNos.entrySet()) {
		    		Long memberNo = entry.getKey();
		    	    Integer gameNo = entry.getValue();
		    	    
		    	    // Null game numbers are skipped and not counted. The instanceof test always
		    	    // holds for a non-null Integer, so {100=5, 101=null} gives "1$100$5$".
		    	    if (gameNo != null && gameNo instanceof Integer) {
		    	    	dataCount++;
		    	    	
		    	    	arrayMsg += addLongValue(memberNo.longValue());
		    	    	arrayMsg += addIntValue(gameNo.intValue());
		    	    }
		    	}
		    	
		    	cbMsg += addIntValue(dataCount);
				cbMsg += arrayMsg;
		    	
			    int resultObjectNum = getObjectNum();
			    objectMap.put(resultObjectNum, result);
			    cbMsg += addIntValue(resultObjectNum);

			    unity_android_log("HSP UnityPlugin Android", "hsp_profile_queryCurrentGameNos_onCurrentGameNosReceive : " + cbMsg);
			    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_queryCurrentGameNos_onCurrentGameNosReceive", cbMsg);
		    }
		});
    }
    
    public static void hsp_profile_requestProfileImageUrls (long[] memberNoArray, boolean isBigSize, final int fHandlerNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_requestProfileImageUrls");
		
		List<Long> memberNoList = new ArrayList<Long>();
		for (long memberNo : memberNoArray) {
			memberNoList.add(memberNo);
		}
		
		HSPProfile.requestProfileImageUrls(memberNoList, isBigSize, new HSPProfile.HSPRequestProileImageUrlsCB() {
			@Override
			public void onProfileImageUrlsReceive(List<String> imageUrls, HSPResult result) {
				
				String cbMsg = "";
				cbMsg += addIntValue(fHandlerNum);
				
				// Image URLs are sent as strings, not handles; a null URL inside the list is sent
				// as "0$$".
				if (imageUrls != null) {
					cbMsg += addIntValue(imageUrls.size());
					
					for (String imageUrl : imageUrls) {
						cbMsg += addStringValue(imageUrl);
					}
				} else {
					cbMsg += addIntValue(0);
				}
				
				int resultObjectNum = getObjectNum();
			    objectMap.put(resultObjectNum, result);
			    cbMsg += addIntValue(resultObjectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_profile_requestProfileImageUrls_onProfileImageUrlsReceive : " + cbMsg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_requestProfileImageUrls_onProfileImageUrlsReceive", cbMsg);
			}
		});
    }
    
    public static String hsp_profile_toString (int profileObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_profile_toString");
        
        String profileString = null;
        
        Object objectInstance = objectMap.get(profileObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPProfile) {
    	      
			HSPProfile hspProfile = (HSPProfile)objectInstance;
			// Text form of the profile, or null for a bad handle.
			profileString = hspProfile.toString();
    	}
    	
    	return profileString;
    }

    public static String hsp_promotionInfo_getBubbleText(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getBubbleText");

        String bubbleText = null;

        // Promotion-info getters take the handle returned by hsp_cgp_getPromotionInfo and return
        // null or 0 for a bad one.
        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			bubbleText = promotionInfo.getBubbleText();
    	}

    	return bubbleText;
    }

    public static String hsp_promotionInfo_getButtonUrl(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getButtonUrl");

        String buttonUrl = null;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			// Button URL, or null.
			buttonUrl = promotionInfo.getButtonUrl();
    	}

    	return buttonUrl;
    }

    public static String hsp_promotionInfo_getEventUrl (int promotionInfoObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getEventUrl");
        
        String eventUrl = null;
        
        Object objectInstance = objectMap.get(promotionInfoObjectNum);
        
        if (objectInstance != null && objectInstance instanceof PromotionInfo) {
    	      
			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			// Event URL, or null.
			eventUrl = promotionInfo.getEventUrl();
    	}
    	
    	return eventUrl;
    }

    public static String hsp_promotionInfo_getPromotionBannerLandUrl(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionBannerLandUrl");

        String promotionBannerLandUrl = null;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			// Landscape banner URL, or null.
			promotionBannerLandUrl = promotionInfo.getPromotionBannerLandUrl();
    	}

    	return promotionBannerLandUrl;
    }

    public static String hsp_promotionInfo_getPromotionBannerPortUrl(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionBannerPortUrl");

        String promotionBannerPortUrl = null;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			// Portrait banner URL, or null.
			promotionBannerPortUrl = promotionInfo.getPromotionBannerPortUrl();
    	}

    	return promotionBannerPortUrl;
    }

    public static int hsp_promotionInfo_getPromotionId(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionId");

        int promotionId = 0;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			// 0 for a bad handle.
			promotionId = promotionInfo.getPromotionId();
    	}

    	return promotionId;
    }

    public static String hsp_promotionInfo_getRewardCode(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getRewardCode");

        String rewardCode = null;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			// Reward code, or null.
			rewardCode = promotionInfo.getRewardCode();
    	}

    	return rewardCode;
    }

    public static int hsp_promotionInfo_getRewardValue(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getRewardValue");

        int rewardValue = 0;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			// 0 for a bad handle.
			rewardValue = promotionInfo.getRewardValue();
    	}

    	return rewardValue;
    }

    public static int hsp_promotionInfo_getTypeCode(int promotionInfoObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getTypeCode");

        int typeCode = 0;

        Object objectInstance = objectMap.get(promotionInfoObjectNum);

        if (objectInstance != null && objectInstance instanceof PromotionInfo) {

			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			// 0 for a bad handle.
			typeCode = promotionInfo.getTypeCode();
    	}

    	return typeCode;
    }

    public static String hsp_promotionInfo_toString (int promotionInfoObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_toString");
        
        String promotionInfoString = null;
        
        Object objectInstance = objectMap.get(promotionInfoObjectNum);
        
        if (objectInstance != null && objectInstance instanceof PromotionInfo) {
    	      
			PromotionInfo promotionInfo = (PromotionInfo)objectInstance;
			// Text form, or null for a bad handle.
			promotionInfoString = promotionInfo.toString();
    	}
    	
    	return promotionInfoString;
    }
    
    public static int hsp_ranking_getFactor (int rankingObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getFactor");
        
        int rankingFactor = 0;
        
        // Ranking getters take handles from loadRanking or loadRankings and return 0 or null for a
        // bad one.
        Object objectInstance = objectMap.get(rankingObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPRanking) {
    	      
			HSPRanking hspRanking = (HSPRanking)objectInstance;
			rankingFactor = hspRanking.getFactor();
    	}
    	
    	return rankingFactor;
    }
    
    public static String hsp_ranking_getName (int rankingObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getName");
        
        String rankingName = null;
        
        Object objectInstance = objectMap.get(rankingObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPRanking) {
    	      
			HSPRanking hspRanking = (HSPRanking)objectInstance;
			// Ranking name, or null.
			rankingName = hspRanking.getName();
    	}
    	
    	return rankingName;
    }
    
    public static String hsp_ranking_getPeriods (int rankingObjectNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getPeriods");
        
        String rankingPeriods = null;
        
        Object objectInstance = objectMap.get(rankingObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPRanking) {
    	      
			HSPRanking hspRanking = (HSPRanking)objectInstance;
			
			// Periods are packed as count then period codes: [WEEKLY, TOTAL] gives "2$1$3$". A
			// null list leaves the result null rather than "0$".
			List<HSPRanking.HSPRankingPeriod> rankingPeriodsList = hspRanking.getPeriods();
			
			if (rankingPeriodsList != null) {
				rankingPeriods = "";
				rankingPeriods += addIntValue(rankingPeriodsList.size());
				
				for (int i = 0; i < rankingPeriodsList.size(); i++) {
					HSPRanking.HSPRankingPeriod rankingPeriod = rankingPeriodsList.get(i);
					
					rankingPeriods += addIntValue(getRankingPeriodValue(rankingPeriod));
				}
			}
    	}
    	
    	return rankingPeriods;
    }
    
    public static String hsp_ranking_getResetDate (int rankingObjectNum, int periodStep) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getResetDate");
        
        String resetDateString = null;
        
        Object objectInstance = objectMap.get(rankingObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPRanking) {
    	      
			HSPRanking hspRanking = (HSPRanking)objectInstance;
			
			// periodStep goes through getRankingPeriod, so an unknown step asks for the daily
			// reset date.
			Date resetDate = hspRanking.getResetDate(getRankingPeriod(periodStep));
			if (resetDate != null) {
				// Formatted in the device's default time zone; a null reset date returns null.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			    resetDateString = dateFormat.format(resetDate);
			}
    	}
    	
    	return resetDateString;
    }

    public static String hsp_ranking_getUnit (int rankingObjectNum) {

        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getUnit");

        String unit = null;

        Object objectInstance = objectMap.get(rankingObjectNum);

        if (objectInstance != null && objectInstance instanceof HSPRanking) {

			HSPRanking hspRanking = (HSPRanking)objectInstance;
			// Score unit string, or null.
			unit = hspRanking.getUnit();
    	}

    	return unit;
    }

    public static void hsp_ranking_loadRanking (int rankingNo, int gameNo, final int fHandlerNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_loadRanking");
    	
    	HSPRanking.loadRanking(rankingNo, gameNo, new HSPRanking.HSPLoadRankingCB() {
			@Override
			public void onRankingLoad(HSPRanking ranking, HSPResult result) {
				
				String cbMsg = "";
				cbMsg += addIntValue(fHandlerNum);
				
				// The ranking handle is allocated even if ranking is null. Reply: handler, ranking
				// handle, result handle.
				int rankingObjectNum = getObjectNum();
				objectMap.put(rankingObjectNum, ranking);
				cbMsg += addIntValue(rankingObjectNum);
				
				int resultObjectNum = getObjectNum();
			    objectMap.put(resultObjectNum, result);
			    cbMsg += addIntValue(resultObjectNum);
				
		    	unity_android_log("HSP UnityPlugin Android", "hsp_ranking_loadRanking_onRankingLoad : " + cbMsg);
		    	UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_loadRanking_onRankingLoad", cbMsg);
			}
		});
    }
    
    public static void hsp_ranking_loadRankings (int gameNo, final int fHandlerNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_loadRankings");
    	
    	HSPRanking.loadRankings(gameNo, new HSPRanking.HSPLoadRankingsCB() {
		    @Override
		    public void onRankingsLoad(List<HSPRanking> rankings, int unreadGameMessageCount, HSPRanking.HSPRankingPeriod unreadRankingPeriod, HSPResult result) {
		    	
		    	String cbMsg = "";
				cbMsg += addIntValue(fHandlerNum);
				
				// Reply: handler, ranking count, ranking handles, unread message count, unread
				// period code, result handle.
				if (rankings != null) {
					cbMsg += addIntValue(rankings.size());
					
					for (HSPRanking ranking : rankings) {
						int rankingObjectNum = getObjectNum();
				        objectMap.put(rankingObjectNum, ranking);
				        cbMsg += addIntValue(rankingObjectNum);
					}
				} else {
					cbMsg += addIntValue(0);
				}
				
				cbMsg += addIntValue(unreadGameMessageCount);
				// A null unread period is sent as 0, the same as daily.
				cbMsg += addIntValue(getRankingPeriodValue(unreadRankingPeriod));
				
				int resultObjectNum = getObjectNum();
			    objectMap.put(resultObjectNum, result);
			    cbMsg += addIntValue(resultObjectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_ranking_loadRankings_onRankingsLoad : " + cbMsg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_loadRankings_onRankingsLoad", cbMsg);
		    }
		});
    }
    
    public static void hsp_ranking_queryPreviousScoresAroundMemberNo (int rankingObjectNum, long memberNo, int period, int prevCount, int nextCount, final int fHandlerNum) {
        
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresAroundMemberNo");
        
        // A bad ranking handle means no request and no reply.
        Object objectInstance = objectMap.get(rankingObjectNum);
        
        if (objectInstance != null && objectInstance instanceof HSPRanking) {
    	      
			HSPRanking ranking = (HSPRanking)objectInstance;
			// The period number goes through getRankingPeriod; prevCount and nextCount are
			// forwarded unchanged.
			ranking.queryPreviousScoresAroundMemberNo(memberNo, getRankingPeriod(period), prevCount, nextCount, new HSPRanking.HSPQueryScoresAroundMemberNoCB() {
			    @Override
			    public void onScoresReceive(List<HSPScore> scores, HSPResult result) {
			    	
			    	String cbMsg = "";
					cbMsg += addIntValue(fHandlerNum);
					
					// Reply: handler, score count, score handles, result handle.
					if (scores != null) {
						cbMsg += addIntValue(scores.size());
						
						for (HSPScore score : scores) {
							int scoreObjectNum = getObjectNum();
							objectMap.put(scoreObjectNum, score);
							
							cbMsg += addIntValue(scoreObjectNum);
						}
					} else {
						cbMsg += addIntValue(0);
					}
					
					int resultObjectNum = getObjectNum();
				    objectMap.put(resultObjectNum, result);
				    cbMsg += addIntValue(resultObjectNum);
					
					unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresAroundMemberNo_onScoresReceive : " + cbMsg);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryPreviousScoresAroundMemberNo_onScoresReceive", cbMsg);
			    }
			});
    	}
    }
	
    public static void hsp_ranking_queryPreviousScoresByScope(final int handle, int _hsp_ranking_scope, int _hsp_ranking_period, int offset, int limitCount, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresByScope");
        // Score query replies from a ranking put the caller's own score handle first, then the
        // other scores.
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPRanking) {
            HSPRanking ranking = (HSPRanking) obj;
            ranking.queryPreviousScoresByScope(getRankingScope(_hsp_ranking_scope), getRankingPeriod(_hsp_ranking_period), offset, limitCount, new HSPRanking.HSPQueryScoresByScopeCB() {
                @Override
                public void onScoresReceive(HSPScore myScore, List<HSPScore> scores, HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    // -1 marks a missing own score, so Unity reads "-1$" where a handle would be.
                    if (myScore != null) {
                        //Add_myRankingScore
                        int num = getObjectNum();
                        objectMap.put(num, myScore);
                        ret += addIntValue(num);
                    } else {
                        //Add_myRankingScore
                        int num = -1;
                        ret += addIntValue(num);
                    }


                    // After the own-score field come the count and score handles, then the result
                    // handle.
                    if (scores != null) {
                        ret += addIntValue(scores.size());
                        for (HSPScore i : scores) {
                            //Add_rankingScoreArray
                            int num = getObjectNum();
                            objectMap.put(num, i);
                            ret += addIntValue(num);
                        }
                    } else ret += addIntValue(0);

                    //Add_Result
                    int resultNum = getObjectNum();
                    objectMap.put(resultNum, result);
                    ret += addIntValue(resultNum);

                    unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresByScope_onScoresReceive : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryPreviousScoresByScope_onScoresReceive", ret);
                }
            });
        }
    }

    public static void hsp_ranking_queryPreviousScoresByScopeInMembers(final int handle, long[] memberNoList, int _hsp_ranking_period, int offset, int limitCount, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresByScopeInMembers");
        // Restricts the query to these member numbers, boxed in order.
        List<Long> members = new ArrayList<Long>();
        for (long i : memberNoList) {
            members.add(i);
        }
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPRanking) {
            HSPRanking ranking = (HSPRanking) obj;
            // Uses the previous-period query with the given period number; scope is implied by the
            // member list.
            ranking.queryPreviousScoresByScopeInMembers(members, getRankingPeriod(_hsp_ranking_period), offset, limitCount, new HSPRanking.HSPQueryScoresByScopeCB() {
                @Override
                public void onScoresReceive(HSPScore myScore, List<HSPScore> scores, HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    if (myScore != null) {
                        //Add_myRankingScore
                        int num = getObjectNum();
                        objectMap.put(num, myScore);
                        ret += addIntValue(num);
                    } else {
                        //Add_myRankingScore
                        int num = -1;
                        ret += addIntValue(num);
                    }


                    if (scores != null) {
                        ret += addIntValue(scores.size());
                        for (HSPScore i : scores) {
                            //Add_rankingScoreArray
                            int num = getObjectNum();
                            objectMap.put(num, i);
                            ret += addIntValue(num);
                        }
                    } else ret += addIntValue(0);

                    //Add_Result
                    int resultNum = getObjectNum();
                    objectMap.put(resultNum, result);
                    ret += addIntValue(resultNum);

                    unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresByScopeInMembers_onScoresReceive : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryPreviousScoresByScopeInMembers_onScoresReceive", ret);
                }
            });
        }
    }

    public static void hsp_ranking_queryScores(long memberNo, int gameID, int[] _hsp_ranking_key, int[] _hsp_ranking_period, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScores");
        List<HSPRanking.HSPRankingKey> keyList = new ArrayList<HSPRanking.HSPRankingKey>();
        int i = 0;

        // Keys and periods are paired by index. The period array must be at least as long as the
        // key array, e.g. keys [5, 6] with periods [0, 3] ask for key 5 daily and key 6 total.
        for (int id : _hsp_ranking_key) {
            keyList.add(HSPRanking.HSPRankingKey.getRankingKey(id, getRankingPeriod(_hsp_ranking_period[i++])));
        }

        HSPRanking.queryScores(memberNo, gameID, keyList, new HSPRanking.HSPQueryScoresCB() {
            @Override
            public void onScoresReceive(List<HSPScore> scores, HSPResult result) {
                String ret = "";

                ret += addIntValue(fHandlerNum);

                // Reply: handler, score count, score handles, result handle.
                if (scores != null) {
                    ret += addIntValue(scores.size());
                    for (HSPScore i : scores) {
                        //Add_ScoreArray
                        int num = getObjectNum();
                        objectMap.put(num, i);
                        ret += addIntValue(num);
                    }
                } else ret += addIntValue(0);

                //Add_Result
                int resultNum = getObjectNum();
                objectMap.put(resultNum, result);
                ret += addIntValue(resultNum);

                unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScores_onScoresReceive : " + ret);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryScores_onScoresReceive", ret);
            }
        });
    }

    public static void hsp_ranking_queryScoresAroundMemberNo(final int handle, long _hsp_ranking_memberNO, int _hsp_ranking_period, int offset, int limitCount, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresAroundMemberNo");
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPRanking) {
            HSPRanking ranking = (HSPRanking) obj;
            // Current-period variant of the around-member query; offset and limitCount are
            // forwarded unchanged.
            ranking.queryScoresAroundMemberNo(_hsp_ranking_memberNO, getRankingPeriod(_hsp_ranking_period), offset, limitCount, new HSPRanking.HSPQueryScoresAroundMemberNoCB() {
                @Override
                public void onScoresReceive(List<HSPScore> scores, HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    if (scores != null) {
                        ret += addIntValue(scores.size());
                        for (HSPScore i : scores) {
                            //Add_rankingScoreArray
                            int num = getObjectNum();
                            objectMap.put(num, i);
                            ret += addIntValue(num);
                        }
                    } else ret += addIntValue(0);

                    //Add_Result
                    int resultNum = getObjectNum();
                    objectMap.put(resultNum, result);
                    ret += addIntValue(resultNum);

                    unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresAroundMemberNo_onScoresReceive : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryScoresAroundMemberNo_onScoresReceive", ret);
                }
            });
        }
    }

    public static void hsp_ranking_queryScoresByScope(final int handle, int _hsp_ranking_scope, int _hsp_ranking_period, int offset, int limitCount, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresByScope");
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPRanking) {
            HSPRanking ranking = (HSPRanking) obj;
            // Current-period variant of queryPreviousScoresByScope with the same reply layout.
            ranking.queryScoresByScope(getRankingScope(_hsp_ranking_scope), getRankingPeriod(_hsp_ranking_period), offset, limitCount, new HSPRanking.HSPQueryScoresByScopeCB() {
                @Override
                public void onScoresReceive(HSPScore myScore, List<HSPScore> scores, HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    if (myScore != null) {
                        //Add_myRankingScore
                        int num = getObjectNum();
                        objectMap.put(num, myScore);
                        ret += addIntValue(num);
                    } else {
                        //Add_myRankingScore
                        int num = -1;
                        ret += addIntValue(num);
                    }


                    if (scores != null) {
                        ret += addIntValue(scores.size());
                        for (HSPScore i : scores) {
                            //Add_rankingScoreArray
                            int num = getObjectNum();
                            objectMap.put(num, i);
                            ret += addIntValue(num);
                        }
                    } else ret += addIntValue(0);

                    //Add_Result
                    int resultNum = getObjectNum();
                    objectMap.put(resultNum, result);
                    ret += addIntValue(resultNum);

                    unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresByScope_onScoresReceive : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryScoresByScope_onScoresReceive", ret);
                }
            });
        }
    }

    public static void hsp_ranking_queryScoresByScopeInMembers(final int handle, long[] memberNoList, int _hsp_ranking_period, int offset, int limitCount, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresByScopeInMembers");
        List<Long> members = new ArrayList<Long>();
        for (long i : memberNoList) {
            members.add(i);
        }
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPRanking) {
            HSPRanking ranking = (HSPRanking) obj;
            // Current-period variant of queryPreviousScoresByScopeInMembers with the same reply
            // layout.
            ranking.queryScoresByScopeInMembers(members, getRankingPeriod(_hsp_ranking_period), offset, limitCount, new HSPRanking.HSPQueryScoresByScopeCB() {
                @Override
                public void onScoresReceive(HSPScore myScore, List<HSPScore> scores, HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    if (myScore != null) {
                        //Add_myRankingScore
                        int num = getObjectNum();
                        objectMap.put(num, myScore);
                        ret += addIntValue(num);
                    } else {
                        //Add_myRankingScore
                        int num = -1;
                        ret += addIntValue(num);
                    }


                    if (scores != null) {
                        ret += addIntValue(scores.size());
                        for (HSPScore i : scores) {
                            //Add_rankingScoreArray
                            int num = getObjectNum();
                            objectMap.put(num, i);
                            ret += addIntValue(num);
                        }
                    } else ret += addIntValue(0);

                    //Add_Result
                    int resultNum = getObjectNum();
                    objectMap.put(resultNum, result);
                    ret += addIntValue(resultNum);

                    unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresByScopeInMembers_onScoresReceive : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryScoresByScopeInMembers_onScoresReceive", ret);
                }
            });
        }
    }

    public static String hsp_ranking_toString(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getName");
        String ret = null;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPRanking) {
            HSPRanking ranking = (HSPRanking) obj;
            // Text form of the ranking, or null for a bad handle.
            ret = ranking.toString();
        }

        return ret;
    }

    public static int hsp_result_getCode(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_result_getCode");
        int ret = 0;
        // Result getters read the result handle that ends almost every reply. A bad handle gives
        // code 0.
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPResult) {
            HSPResult result = (HSPResult) obj;
            ret = result.getCode();
        }

        return ret;
    }

    public static String hsp_result_getDetail(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_result_getDetail");
        String ret = null;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPResult) {
            HSPResult result = (HSPResult) obj;
            // Detail text, or null.
            ret = result.getDetail();
        }

        return ret;
    }

    public static String hsp_result_getDomain(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_result_getDomain");
        String ret = null;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPResult) {
            HSPResult result = (HSPResult) obj;
            // Domain text, or null.
            ret = result.getDomain();
        }

        return ret;
    }

    public static boolean hsp_result_isSuccess(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_result_isSuccess");
        boolean ret = false;
        // A bad or released handle reads as false, the same as a failed request.
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPResult) {
            HSPResult result = (HSPResult) obj;
            ret = result.isSuccess();
        }

        return ret;
    }

    public static void hsp_result_requestResultPageURL(final int handle, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_result_requestResultPageURL");
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPResult) {
            HSPResult result = (HSPResult) obj;
            // The callback's result parameter shadows the outer one. The new result is stored
            // under a new handle, while the original handle stays in place until released.
            result.requestResultPageURL(new HSPResult.HSPRequestResultPageURLCB() {
                @Override
                public void onResultPageURLReceive(String url, HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    // The URL comes before the new result handle; a null URL is sent as "0$$".
                    ret += addStringValue(url); //Add_url

                    //Add_result
                    int num = getObjectNum();
                    objectMap.put(num, result);
                    ret += addIntValue(num);

                    unity_android_log("HSP UnityPlugin Android", "hsp_result_requestResultPageURL_onResultPageURLReceive : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_result_requestResultPageURL_onResultPageURLReceive", ret);
                }
            });
        }
    }

    public static String hsp_result_toString(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_result_toString");
        String ret = null;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPResult) {
            HSPResult result = (HSPResult) obj;
            ret = result.toString();
        }

        return ret;
    }

    public static void hsp_rr(int gameID, double _hsp_score, int _hsp_ranking_key, String _hsp_extra_data, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_reportRankingScore");

        // Reports only when gameID equals this fixed value. For any other gameID nothing is sent
        // and Unity's handler never fires.
        if (gameID == 0x000014D9) {
            // Null extra data is replaced by an empty string before reaching the SDK.
            HSPRanking.reportRankingScore(_hsp_score, _hsp_ranking_key, ((_hsp_extra_data != null) ? _hsp_extra_data : ""), new HSPRanking.HSPReportRankingCB() {
                @Override
                public void onRankingReport(HSPResult result) {
                    String ret = "";

                    // Reply: handler then result handle, under the reportRankingScore callback
                    // name.
                    ret += addIntValue(fHandlerNum);

                    //Add_result
                    int num = getObjectNum();
                    objectMap.put(num, result);
                    ret += addIntValue(num);


                    unity_android_log("HSP UnityPlugin Android", "hsp_ranking_reportRankingScore_onRankingReport : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_reportRankingScore_onRankingReport", ret);
                }
            });
        }
    }

    public static int hsp_score_getChangeGrade(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_score_getChangeGrade");
        int ret = 0;
        // Score getters take handles from the ranking score queries and return 0 or null for a bad
        // one.
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPScore) {
            HSPScore score = (HSPScore) obj;
            ret = score.getChangeGrade();
        }

        return ret;
    }

    public static String hsp_score_getExtraData(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_score_getExtraData");
        String ret = null;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPScore) {
            HSPScore score = (HSPScore) obj;
            // Extra data string, or null.
            ret = score.getExtraData();
        }

        return ret;
    }

    public static int hsp_score_getGrade(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_score_getGrade");
        int ret = 0;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPScore) {
            HSPScore score = (HSPScore) obj;
            // Grade, or 0.
            ret = score.getGrade();
        }

        return ret;
    }

    public static long hsp_score_getMemberNo(int handle) {
        // Member number, or 0; this getter does not log.
        long ret = 0;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPScore) {
            HSPScore score = (HSPScore) obj;
            ret = score.getMemberNo();
        }

        return ret;
    }

    public static double hsp_score_getScore(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_score_getScore");
        // The float literal 0.0f widens exactly to the double 0.0.
        double ret = 0.0f;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPScore) {
            HSPScore score = (HSPScore) obj;
            ret = score.getScore();
        }

        return ret;
    }

    public static String hsp_score_toString(int handle) {
        unity_android_log("HSP UnityPlugin Android", "hsp_score_toString");
        String ret = null;
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPScore) {
            HSPScore score = (HSPScore) obj;
            // Text form of the score, or null.
            ret = score.toString();
        }

        return ret;
    }

    public static int hsp_serviceProperties_getLaunchingState() {
        unity_android_log("HSP UnityPlugin Android", "hsp_serviceProperties_getLaunchingState");
        int ret = 0;

        // Requires a created core: getInstance's result is dereferenced without a check. Null
        // properties give 0, the same as OK.
        HSPCore core = HSPCore.getInstance();
        HSPServiceProperties sp = core.getServiceProperties();

        if (sp != null) {
            ret = getLaunchingStateValue(sp.getLaunchingState());
        }

        return ret;
    }

    public static int hsp_serviceProperties_getMaxRankingSize() {
        unity_android_log("HSP UnityPlugin Android", "hsp_serviceProperties_getMaxRankingSize");
        // -1 when the properties are null, so Unity can tell that apart from a real size.
        int ret = -1;

        HSPCore core = HSPCore.getInstance();
        HSPServiceProperties sp = core.getServiceProperties();

        if (sp != null) {
            ret = sp.getMaxRankingSize();
        }

        return ret;
    }

    public static String hsp_serviceProperties_getServerAddress(String _hsp_server) {
        unity_android_log("HSP UnityPlugin Android", "hsp_serviceProperties_getServerAddress");
        String ret = null;

        HSPCore core = HSPCore.getInstance();
        HSPServiceProperties sp = core.getServiceProperties();

        if (sp != null) {
            // The name goes through getServerName, so an unknown name returns the NOTICE server's
            // address.
            ret = sp.getServerAddress(getServerName(_hsp_server));
        }

        return ret;
    }

    public static String hsp_serviceProperties_getWebURL(int handle, String _hsp_web) {
        unity_android_log("HSP UnityPlugin Android", "hsp_serviceProperties_getWebURL");
        String ret = null;
        // Unlike the other service-property methods, this one needs the handle from
        // hsp_core_getServiceProperties. The name goes through getWebName, so an unknown name
        // returns the privacy URL.
        Object obj = objectMap.get(handle);

        if (obj != null && obj instanceof HSPServiceProperties) {
            HSPServiceProperties sp = (HSPServiceProperties) obj;
            ret = sp.getWebURL(getWebName(_hsp_web));
        }

        return ret;
    }
	
	/* 소셜 */

	public static void hsp_social_blockMembers(long[] members, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_blockMembers");

		// Boxes member numbers in order before blocking them.
		List<Long> memberList = new ArrayList<Long>();
		for (long member : members) {
			memberList.add(member);
		}

		HSPSocial.blockMembers(memberList, new HSPSocial.HSPBlockMembersCB() {
			@Override
			public void onMembersBlock(List<Long> members, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);
				// Reply: handler, count of blocked member numbers as the SDK returned them, those
				// numbers as longs, result handle.
				if (members != null) {
					message += addIntValue(members.size());
					for (Long member : members) {
						message += addLongValue(member);
					}
				} else {
					message += addIntValue(0);
				}

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_blockMembers_onMembersBlock : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_blockMembers_onMembersBlock", message);
			}
		});
	}

	public static void hsp_social_queryBlockingMembers(final int fHandlerOffset,
			final int fHandlerCount, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryBlockingMembers");
		// Offset and count are forwarded unchanged despite their names. Reply layout matches
		// blockMembers.
		HSPSocial.queryBlockingMembers(fHandlerOffset, fHandlerCount, new HSPSocial.HSPQueryBlockingMembersCB() {
			@Override
			public void onMembersReceive(List<Long> members, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);
				if (members != null) {
					message += addIntValue(members.size());
					for (Long member : members) {
						message += addLongValue(member);
					}
				} else {
					message += addIntValue(0);
				}

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryBlockingMembers_onMembersReceive : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryBlockingMembers_onMembersReceive", message);
			}
		});
	}

	public static void hsp_social_queryBlockingMemberCount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryBlockingMemberCount");
		HSPSocial.queryBlockingMemberCount(new HSPSocial.HSPQueryBlockingMemberCountCB() {
			@Override
			public void onMemberCountReceive(int memberCount, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);
				// Reply: handler, blocking count, result handle.
				message += addIntValue(memberCount);

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryBlockingMemberCount_onMemberCountReceive : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryBlockingMemberCount_onMemberCountReceive", message);
			}
		});
	}

	public static void hsp_social_followMembers(long[] members, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_followMembers");

		List<Long> memberList = new ArrayList<Long>();
		for (long member : members) {
			memberList.add(member);
		}

		// Reply lists the member numbers the SDK reports as followed.
		HSPSocial.followMembers(memberList, new HSPSocial.HSPFollowMembersCB() {
			@Override
			public void onMembersFollow(List<Long> members, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);
				if (members != null) {
					message += addIntValue(members.size());
					for (Long member : members) {
						message += addLongValue(member);
					}
				} else {
					message += addIntValue(0);
				}

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_followMembers_onMembersFollow : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_followMembers_onMembersFollow", message);
			}
		});
	}

	public static void hsp_social_queryFollowers(final int fHandlerOffset,
			final int fHandlerCount, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowers");
		// Paged follower query; the reply is a count followed by member numbers.
		HSPSocial.queryFollowers(fHandlerOffset, fHandlerCount, new HSPSocial.HSPQueryFollowersCB() {
			@Override
			public void onMembersReceive(List<Long> members, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);
				if (members != null) {
					message += addIntValue(members.size());
					for (Long member : members) {
						message += addLongValue(member);
					}
				} else {
					message += addIntValue(0);
				}

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowers_onMembersReceive : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowers_onMembersReceive", message);
			}
		});
	}

	public static void hsp_social_queryFollowingMembers(final int fHandlerOffset,
			final int fHandlerCount, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMembers");
		// Paged query of followed members, same reply layout.
		HSPSocial.queryFollowingMembers(fHandlerOffset, fHandlerCount, new HSPSocial.HSPQueryFollowingMembersCB() {
			@Override
			public void onMembersReceive(List<Long> members, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);
				if (members != null) {
					message += addIntValue(members.size());
					for (Long member : members) {
						message += addLongValue(member);
					}
				} else {
					message += addIntValue(0);
				}

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMembers_onMembersReceive : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowingMembers_onMembersReceive", message);
			}
		});
	}

	public static void hsp_social_queryFollowingMemberCount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMemberCount");
		HSPSocial.queryFollowingMemberCount(new HSPSocial.HSPQueryFollowingMemberCountCB() {
			@Override
			public void onMemberCountReceive(int memberCount, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);
				// Reply: handler, following count, result handle.
				message += addIntValue(memberCount);

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMemberCount_onMemberCountReceive : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowingMemberCount_onMemberCountReceive", message);
			}
		});
	}

	public static void hsp_social_queryFollowingMemberIDs(final int fIDPCode,
			final int fHandlerOffset, final int fHandlerCount, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMemberIDs");
		// The IDP number goes through getIDPCode, so unknown numbers query ME2DAY.
		HSPSocial.queryFollowingMemberIDs(getIDPCode(fIDPCode),
				fHandlerOffset,
				fHandlerCount,
				new HSPSocial.HSPQueryFollowingMemberIDsCB() {
					@Override
					public void onMemberIDsReceive(List<Long> playerNos,
							List<String> playerIDs, HSPResult hspResult) {
						String message = "";

						message += addIntValue(fHandlerNum);
						// Two independent count-prefixed lists, member numbers then ID strings,
						// e.g. "1$2$10$11$2$1$a$1$b$7$"; Unity pairs them by position.
						if (playerNos != null) {
							message += addIntValue(playerNos.size());
							for (Long playerNo : playerNos) {
								message += addLongValue(playerNo);
							}
						} else {
							message += addIntValue(0);
						}
						if (playerIDs != null) {
							message += addIntValue(playerIDs.size());
							for (String playerID : playerIDs) {
								message += addStringValue(playerID);
							}
						} else {
							message += addIntValue(0);
						}

						int objNumSend = getObjectNum();
						objectMap.put(objNumSend, hspResult);
						message += addIntValue(objNumSend);

						unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMemberIDs_onMemberIDsReceive : " + message);
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowingMemberIDs_onMemberIDsReceive", message);
					}
				});
	}

	public static void hsp_social_queryMembersPlayedGame(final int membersPlayedGameType,
			final int fHandlerOffset, final int fHandlerCount, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersPlayedGame");
		// The type number is forwarded as an int; reply is handler, member count, members, result
		// handle.
		HSPSocial.queryMembersPlayedGame(membersPlayedGameType,
				fHandlerOffset,
				fHandlerCount,
				new HSPSocial.HSPQueryMembersPlayedGameCB() {
					@Override
					public void onMembersReceive(List<Long> players, HSPResult hspResult) {
						String message = "";

						message += addIntValue(fHandlerNum);

						if (players != null) {
							message += addIntValue(players.size());
							for (Long player : players) {
								message += addLongValue(player);
							}
						} else {
							message += addIntValue(0);
						}

						int objNumSend = getObjectNum();
						objectMap.put(objNumSend, hspResult);
						message += addIntValue(objNumSend);

						unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersPlayedGame_onMembersReceive : " + message);
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryMembersPlayedGame_onMembersReceive", message);
					}
				});
	}

	public static void hsp_social_queryFollowingMembersPlayedGame(final int membersPlayedGameType,
			final int fHandlerOffset, final int fHandlerCount, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMembersPlayedGame");
		// Following-only variant with the same reply layout.
		HSPSocial.queryFollowingMembersPlayedGame(membersPlayedGameType,
				fHandlerOffset,
				fHandlerCount,
				new HSPSocial.HSPQueryFollowingMembersPlayedGameCB() {
					@Override
					public void onMembersReceive(List<Long> players, HSPResult hspResult) {
						String message = "";

						message += addIntValue(fHandlerNum);

						if (players != null) {
							message += addIntValue(players.size());
							for (Long player : players) {
								message += addLongValue(player);
							}
						} else {
							message += addIntValue(0);
						}

						int objNumSend = getObjectNum();
						objectMap.put(objNumSend, hspResult);
						message += addIntValue(objNumSend);

						unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMembersPlayedGame_onMembersReceive : " + message);
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowingMembersPlayedGame_onMembersReceive", message);
					}
				});
	}

	public static void hsp_social_queryHSPMemberNos(String[] idpIds, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryHSPMemberNos");
		List<String> idpIdList = new ArrayList<String>();
		for (String idpId : idpIds) {
			idpIdList.add(idpId);
		}

		HSPSocial.queryHSPMemberNos(idpIdList, new HSPSocial.HSPQueryHSPMemeberNosCB() {
			@Override
			public void onHSPMemberNosReceive(Map<String, Long> idpIDs, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);

				int cnt = 0;
				String strPlayers = "";
				// Null member numbers are skipped and not counted; each pair is id string then
				// member number.
				for (Map.Entry<String, Long> entry : idpIDs.entrySet()) {
					String idpId = entry.getKey();
					Long member = entry.getValue();
					if (member != null) {
						cnt++;
						strPlayers += addStringValue(idpId);
						strPlayers += addLongValue(member);
					}
				}

				message += addIntValue(cnt);
				message += strPlayers;

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryHSPMemberNos_onHSPMemberNosReceive : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryHSPMemberNos_onHSPMemberNosReceive", message);
			}
		});
	}

	public static void hsp_social_queryIdpIds(long[] players, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryIdpIds");

		List<Long> playerList = new ArrayList<Long>();
		for (long player : players) {
			playerList.add(player);
		}

		HSPSocial.queryIdpIds(playerList, new HSPSocial.HSPQueryIdpIdsCB() {
			@Override
			public void onOauthIDsReceive(Map<Long, String> oauthIDs, HSPResult hspResult) {
				String message = "";

				message += addIntValue(fHandlerNum);

				int cnt = 0;
				String strPlayers = "";
				// Pairs are member number then id string, skipping null ids, the reverse order of
				// queryHSPMemberNos.
				for (Map.Entry<Long, String> entry : oauthIDs.entrySet()) {
					Long member = entry.getKey();
					String idpId = entry.getValue();
					if (idpId != null) {
						cnt++;
						strPlayers += addLongValue(member);
						strPlayers += addStringValue(idpId);
					}
				}

				message += addIntValue(cnt);
				message += strPlayers;

				int objNumSend = getObjectNum();
				objectMap.put(objNumSend, hspResult);
				message += addIntValue(objNumSend);

				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryIdpIds_onOauthIDsReceive : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryIdpIds_onOauthIDsReceive", message);
			}
		});
	}

	public static void hsp_serviceProperties_loadServiceProperties(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_serviceProperties_loadServiceProperties");
		// Requires a created core with non-null service properties; both are dereferenced without
		// a check.
		final HSPServiceProperties serviceProperties = HSPCore.getInstance().getServiceProperties();
		serviceProperties.loadServiceProperties(new HSPServiceProperties.HSPLoadServicePropertiesCB() {
			@Override
			public void onServicePropertiesLoad(HSPResult hspResult) {
				String message = "";

				// Reply: handler then result handle; the loaded values are read afterwards through
				// the service-property getters.
				message += addIntValue(fHandlerNum);

				int objNum = getObjectNum();
				objectMap.put(objNum, hspResult);
				message += addIntValue(objNum);

				unity_android_log("HSP UnityPlugin Android", "hsp_serviceProperties_loadServiceProperties_onServicePropertiesLoad : " + message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_serviceProperties_loadServiceProperties_onServicePropertiesLoad", message);
			}
		});
	}
	
	public static void hsp_social_queryMembersRecommended( final int count, final int offset, final int limit,final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersRecommended");
		// count, offset and limit are forwarded unchanged; reply is handler, member count,
		// members, result handle.
		HSPSocial.queryMembersRecommended(count, offset, limit, new HSPSocial.HSPQueryMembersRecommendedCB() {
			@Override
			public void onMembersReceive(List<Long> members, HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				if(members != null) {
					return_str += addIntValue(members.size());
					for(Long n : members) {
						return_str += addLongValue(n);
					}
				}else {
					return_str += addIntValue(0);
				}
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersRecommended_onMembersReceive : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryMembersRecommended_onMembersReceive", return_str);
			}
		});
	} 

	public static void hsp_social_queryMembersWithNickname( final String nickname, final int offset, final int limit,final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersWithNickname");
		// Same reply layout as queryMembersRecommended.
		HSPSocial.queryMembersWithNickname(nickname, offset, limit, new HSPSocial.HSPQueryMembersWithNicknameCB() {
			@Override
			public void onMembersReceive(List<Long> members, HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				if(members != null) {
					return_str += addIntValue(members.size());
					for(Long n : members) {
						return_str += addLongValue(n);
					}
				}else {
					return_str += addIntValue(0);
				}
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersWithNickname_onMembersReceive : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryMembersWithNickname_onMembersReceive", return_str);
			}
		});
	} 

	public static void hsp_social_sendRecommendingEmail( final String msg, final String url, final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_sendRecommendingEmail");
		// Reply: handler then result handle.
		HSPSocial.sendRecommendingEmail(msg, url, new HSPSocial.HSPSendRecommendingEmailCB() {
			@Override
			public void onEmailSend(HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_social_sendRecommendingEmail_onEmailSend : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_sendRecommendingEmail_onEmailSend", return_str);
			}
		});
	} 

	public static void hsp_social_sendRecommendingSMS( final String tel, final String msg, final String url, final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_sendRecommendingSMS");
		// Reply: handler then result handle.
		HSPSocial.sendRecommendingSMS(tel, msg, url, new HSPSocial.HSPSendRecommendingSMSCB() {
			@Override
			public void onSMSSend(HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_social_sendRecommendingSMS_onSMSSend : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_sendRecommendingSMS_onSMSSend", return_str);
			}
		});
	} 

	public static void hsp_social_unblockMembers( final long[] memberIDs, final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_unblockMembers");
		List<Long> members = new ArrayList<Long>();
		for(long n : memberIDs) {
			members.add(n);
		}
		// Reply carries only handler and result, not the unblocked list.
		HSPSocial.unblockMembers(members, new HSPSocial.HSPUnblockMembersCB() {
			@Override
			public void onMembersUnblock(HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_social_unblockMembers_onMembersUnblock : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_unblockMembers_onMembersUnblock", return_str);
			}
		});
	} 

	public static void hsp_social_unfollowMembers( final long[] memberIDs, final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_unfollowMembers");
		List<Long> members = new ArrayList<Long>();
		for(long n : memberIDs) {
			members.add(n);
		}
		// Reply carries only handler and result.
		HSPSocial.unfollowMembers(members, new HSPSocial.HSPUnfollowMembersCB() {
			@Override
			public void onMembersUnfollow(HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_social_unfollowMembers_onMembersUnfollow : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_unfollowMembers_onMembersUnfollow", return_str);
			}
		});
	} 

	public static void hsp_twitter_feed( final boolean withLogin, final String message, final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feed");
		// Twitter feed and login replies all share the handler-then-result layout.
		HSPTwitter.feed(withLogin, message, new HSPTwitter.HSPTwitterFeedCB() {
			@Override
			public void onFeed(HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feed_onFeed : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feed_onFeed", return_str);
			}
		});
	} 

	public static void hsp_twitter_feedByUI( final boolean withLogin, final String message, final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedByUI");
		// UI variant of hsp_twitter_feed with its own callback name.
		HSPTwitter.feedByUI(withLogin, message, new HSPTwitter.HSPTwitterFeedByUICB() {
			@Override
			public void onFeed(HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedByUI_onFeed : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedByUI_onFeed", return_str);
			}
		});
	} 

	public static void hsp_twitter_feedImagePath( final boolean withLogin, final String message, final String imagePath, final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedImagePath");
		// The image path is forwarded to the SDK's path overload.
		HSPTwitter.feed(withLogin, message, imagePath, new HSPTwitter.HSPTwitterFeedCB() {
			@Override
			public void onFeed(HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedImagePath_onFeed : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedImagePath_onFeed", return_str);
			}
		});
	} 

	public static void hsp_twitter_feedImagePathByUI( final boolean withLogin, final String message, final String imagePath, final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedImagePathByUI");
		// UI variant of the image-path feed.
		HSPTwitter.feedByUI(withLogin, message, imagePath, new HSPTwitter.HSPTwitterFeedByUICB() {
			@Override
			public void onFeed(HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedImagePathByUI_onFeed : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedImagePathByUI_onFeed", return_str);
			}
		});
	} 

	public static void hsp_twitter_feedScreenShot( final boolean withLogin, final String message, final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedScreenShot");
		Bitmap bmp = null;
		try{
			// Reads twitterScreenShot.png from internal files, a different file from the one the
			// Facebook screenshot methods read. On failure the bitmap stays null and the feed is
			// still requested.
			FileInputStream fis = new FileInputStream(UnityPlayer.currentActivity.getApplicationContext().getFilesDir()+"/twitterScreenShot.png");
			bmp = BitmapFactory.decodeStream(new BufferedInputStream(fis));
		}catch(Exception e){
			e.printStackTrace();
		}
		HSPTwitter.feed(withLogin, message, bmp, new HSPTwitter.HSPTwitterFeedCB() {
			@Override
			public void onFeed(HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedScreenShot_onFeed : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedScreenShot_onFeed", return_str);
			}
		});
	} 

	public static void hsp_twitter_feedScreenShotByUI( final boolean withLogin, final String message, final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedScreenShotByUI");
		Bitmap bmp = null;
		try{
			// Same file and failure handling as hsp_twitter_feedScreenShot.
			FileInputStream fis = new FileInputStream(UnityPlayer.currentActivity.getApplicationContext().getFilesDir()+"/twitterScreenShot.png");
			bmp = BitmapFactory.decodeStream(new BufferedInputStream(fis));
		}catch(Exception e){
			e.printStackTrace();
		}
		HSPTwitter.feedByUI(withLogin, message, bmp, new HSPTwitter.HSPTwitterFeedByUICB() {
			@Override
			public void onFeed(HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedScreenShotByUI_onFeed : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedScreenShotByUI_onFeed", return_str);
			}
		});
	} 

	public static void hsp_twitter_login( final boolean withUI, final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_login");
		// withUI is forwarded unchanged.
		HSPTwitter.login(withUI, new HSPTwitter.HSPTwitterLoginCB() {
			@Override
			public void onLogin(HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_twitter_login_onLogin : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_login_onLogin", return_str);
			}
		});
	} 

	public static void hsp_twitter_logout( final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_logout");
		// Reply: handler then result handle.
		HSPTwitter.logout(new HSPTwitter.HSPTwitterLogoutCB() {
			@Override
			public void onLogout(HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_twitter_logout_onLogout : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_logout_onLogout", return_str);
			}
		});
	} 

	public static void hsp_twitter_requestFriendInfos( final long[] idlist, final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestFriendInfos");
		// The callback's idlist parameter shadows this array inside the callback.
		List<Long> idlist_list = new ArrayList<Long>();
		for(long n : idlist) {
			idlist_list.add(n);
		}
		HSPTwitter.requestFriendInfos(idlist_list, new HSPTwitter.HSPTwitterRequestFriendInfosCB() {
			@Override
			public void onFriendInfosReceive(List<Long> idlist, List<String> namelist, 
					List<String> imageUrlList, HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				// Three independent count-prefixed lists, ids, names and image URLs; Unity pairs
				// them by position.
				if(idlist != null) {
					return_str += addIntValue(idlist.size());
					for(Long n : idlist) {
						return_str += addLongValue(n);
					}
				}else {
					return_str += addIntValue(0);
				}
				if(namelist != null) {
					return_str += addIntValue(namelist.size());
					for(String s : namelist) {
						return_str += addStringValue(s);
					}
				}else {
					return_str += addIntValue(0);
				}
				if(imageUrlList != null) {
					return_str += addIntValue(imageUrlList.size());
					for(String s : imageUrlList) {
						return_str += addStringValue(s);
					}
				}else {
					return_str += addIntValue(0);
				}
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestFriendInfos_onFriendInfosReceive : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_requestFriendInfos_onFriendInfosReceive", return_str);
			}
		});
	} 

	public static void hsp_twitter_requestFriendList( final String targetId, final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestFriendList");
		// Reply: handler, count, friend ids as longs, result handle.
		HSPTwitter.requestFriendList(targetId, new HSPTwitter.HSPTwitterRequestFriendListCB() {
			@Override
			public void onFriendListReceive(List<Long> idlist, HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				if(idlist != null) {
					return_str += addIntValue(idlist.size());
					for(Long n : idlist) {
						return_str += addLongValue(n);
					}
				}else {
					return_str += addIntValue(0);
				}
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestFriendList_onFriendListReceive : "+return_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_requestFriendList_onFriendListReceive", return_str);
			}
		});
	} 
	
	public static void hsp_twitter_requestUserName( String screenName, int fHandlerNum  ){
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestUserName");
		
		// Anonymous classes may only capture final variables (or, from Java 8, effectively final
		// ones), so the parameter is copied into a final local.
		final int _fHhandlerNum = fHandlerNum;
		HSPTwitter.requestUserName(screenName, new HSPTwitter.HSPTwitterRequestUserNameCB(){
			@Override
			public void onUserNameReceive(String userName,HSPResult result) {
				String _userData = "";
				_userData += addIntValue(_fHhandlerNum); 
				// The name comes before the result handle; null becomes "0$$".
				_userData += addStringValue(userName);
				int num = getObjectNum();
				objectMap.put(num, result);
				_userData += addIntValue(num);
				unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestUserName_onUserNameReceive : " + _userData);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_requestUserName_onUserNameReceive", _userData);
			}
		});
	}
	
	public static void hsp_twitter_verifyAuthentication( int fHandlerNum  ){
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_verifyAuthentication");

		// Same final copy as in hsp_twitter_requestUserName. The data map is not forwarded.
		final int _fHhandlerNum = fHandlerNum;
		HSPTwitter.verifyAuthentication(new HSPTwitter.HSPTwitterVerifyAuthenticationCB(){

			@Override
			public void onAuthenticationVerify(Map<String, Object> data,HSPResult result) {
				String _userData = "";
				_userData += addIntValue(_fHhandlerNum); 
				int num = getObjectNum();
				objectMap.put(num, result);
				_userData += addIntValue(num);
				unity_android_log("HSP UnityPlugin Android", "hsp_twitter_verifyAuthentication_onAuthenticationVerify : " + _userData);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_verifyAuthentication_onAuthenticationVerify", _userData);
			}
			
		});
	}
	
	public static int hsp_uiFactory_getUiUri( String name ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiFactory_getUiUri : "  + name);
		HSPUiUri value = HSPUiFactory.getUiUri(name);
		
		int num = -1;
		// Returns -1 when the factory has no such URI. This error is logged with Log.e, so it
		// appears regardless of the debug level.
		if( value == null ){
			Log.e("HSP UnityPlugin Android", "hsp_uiFactory_getUiUri Fail : HSPUiUri object is null.");
		}else{
			num = getObjectNum();
			objectMap.put(num, value);
		}
		return num;
	}
	
	public static int hsp_uiFactory_registerUiUri( String name, String action, String className ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiFactory_registerUiUri");
		HSPUiUri value = HSPUiFactory.registerUiUri(name, action, className);
		
		// A handle is allocated even when registerUiUri returns null.
		int num = getObjectNum();
		
		objectMap.put(num, value);
		return num;
	}
	
	public static int hsp_uiFactory_registerUiUri( String name, String action, String[] key, String[] value ){

		unity_android_log("HSP UnityPlugin Android", "hsp_uiFactory_registerUiUri");
		
		Map<String, String> parameters  = new HashMap<String, String>();
		// Parameters paired by index: value must be at least as long as key, and a repeated key
		// keeps its last value.
		for(int i=0; i < key.length; i++){
			parameters.put(key[i], value[i]);
		}
		
		HSPUiUri uri = HSPUiFactory.registerUiUri(name, action, parameters);
		
		int num = getObjectNum();
		
		objectMap.put(num, uri);

		return num;
	}
	
	public static void hsp_uiLauncher_closeAllView(){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_closeAllView");
		// No handle changes here; handles for closed views stay until released.
		HSPUiLauncher.getInstance().closeAllView();
	}
	
	public static int hsp_uiLauncher_getCurrentView(){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_getCurrentView");
		HSPUiUri uri =  HSPUiLauncher.getInstance().getCurrentView();
		
		// Allocates a new handle on every call, even when the current view is null.
		int num = getObjectNum();
		objectMap.put(num, uri);
		return num;
	}

	public static boolean hsp_uiLauncher_isShow(){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_isShow");
		// Returns the launcher's flag directly.
		return HSPUiLauncher.getInstance().isShow();
	}

	public static boolean hsp_uiLauncher_launch( int objNum ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_launch");
		Object value = objectMap.get(objNum);
		
		boolean success = false;
		
		// The empty branch leaves success false for a missing or non-URI handle.
		if( value == null || !( value instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)value;
			
			unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_launch : " + uri);
			// Only the success flag of the launch result reaches Unity; no result handle is
			// stored.
			success = HSPUiLauncher.getInstance().launch(uri).isSuccess();
		}
		
		return success;
	}

	public static boolean hsp_uiUri_containsParameter( int objNum, String key ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_containsParameter");
		
		Object value = objectMap.get(objNum);
		boolean success = false;

		if( value == null || !( value instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)value;
			// false for a bad handle.
			success = uri.containsParameter(key);
		}
		
		return success;
	}

	public static String hsp_uiUri_getAction( int objNum ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_getAction");
		
		Object value = objectMap.get(objNum);
		String success = null;
		
		if( value == null || !( value instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)value;
			// null for a bad handle.
			success = uri.getAction();
		}
		
		return success;

	}

	public static String hsp_uiUri_getClassName( int objNum ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_getClassName");
		
		Object value = objectMap.get(objNum);
		String success = null;

		if( value == null || !( value instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)value;
			// null for a bad handle.
			success = uri.getClassName();
		}
		
		return success;
	}

	public static String hsp_uiUri_getParameter( int objNum, String key ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_getParameter");

		Object value = objectMap.get(objNum);
		String success = null;
		
		if( value == null || !( value instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)value;
			// null for a bad handle or a missing parameter.
			success = uri.getParameter(key);
		}
		
		return success;
	}

	public static void hsp_uiUri_setParameter( int objNum, String key, String value ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_setParameter");

		Object val = objectMap.get(objNum);

		if( val == null || !( val instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)val;
			// Changes the stored URI in place, so later launches through the same handle use the
			// new value.
			uri.setParameter(key, value);
		}
	}

	public static void hsp_uiUri_setParameter( int objNum, String[] key, String[] value ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_setParameter");

		Object val = objectMap.get(objNum);

		if( val == null || !( val instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)val;
			
			Map<String, String> parameters = new HashMap<String, String>();
			// Parameters paired by index as in the array overload of registerUiUri.
			for(int i=0; i < key.length; i++){
				parameters.put(key[i], value[i]);
			}
			uri.setParameter(parameters);
		}
	}

	public static String hsp_uiUri_toString( int objNum ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_toString");

		Object value = objectMap.get(objNum);

		String result = null;
		if( value == null || !( value instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)value;
			// Text form of the URI, or null for a bad handle.
			result = uri.toString();
		}
				
		return result;
	}

	public static void hsp_util_alertViewWithAgeRequirement( int fHandlerNum ){
		unity_android_log("HSP UnityPlugin Android", "hsp_util_alertViewWithAgeRequirement");

		final int _fHhandlerNum = fHandlerNum;
		
	    HSPUtil.alertViewWithAgeRequirement( UnityPlayer.currentActivity, new HSPUtil.HSPAlertViewWithAgeRequirementCB(){
			@Override
			public void onCheckResult(HSPUtil.HSPAgeRequirement ageRequirement) {
				String _userData = "";
				_userData += addIntValue(_fHhandlerNum); 
				// Sends the SDK's numeric age value after the handler; no result handle is part of
				// this reply.
				_userData += addIntValue(ageRequirement.getVal());
				unity_android_log("HSP UnityPlugin Android", "hsp_util_alertViewWithAgeRequirement_onCheckResult : " + _userData);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_util_alertViewWithAgeRequirement_onCheckResult", _userData);
			}
	    });
	}

	public static void hsp_util_checkCheating( int fHandlerNum ){
		unity_android_log("HSP UnityPlugin Android", "hsp_util_checkCheating");

		final int _fHhandlerNum = fHandlerNum;
		
		HSPUtil.checkCheating(new HSPUtil.HSPCheckCheatingCB(){

			@Override
			public void onCheatingCheck(boolean result, HSPResult error) {
				String _userData = "";
				_userData += addIntValue(_fHhandlerNum); 
				// Reply: handler, cheating flag, result handle.
				_userData += addBooleanValue(result);
				int num = getObjectNum();
				objectMap.put(num, error);
				_userData += addIntValue(num);
				unity_android_log("HSP UnityPlugin Android", "hsp_util_checkCheating_onCheatingCheck : " + _userData);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_util_checkCheating_onCheatingCheck", _userData);
			}
		});
	}

	public static void hsp_util_checkCrackedDevice( final int fHandlerNum ){
		unity_android_log("HSP UnityPlugin Android", "hsp_util_checkCrackedDevice");
		
		final int _fHhandlerNum = fHandlerNum;
		
		HSPUtil.checkCrackedDevice(new HSPUtil.HSPCheckCrackedDeviceCB(){
			@Override
			public void onCrackedDeviceCheck(boolean result, HSPResult error) {
				String _userData = "";
				_userData += addIntValue(_fHhandlerNum); 
				// Reply: handler, cracked flag, result handle.
				_userData += addBooleanValue(result);
				int num = getObjectNum(); 
				objectMap.put(num, error);
				_userData += addIntValue(num);
				unity_android_log("HSP UnityPlugin Android", "hsp_util_checkCrackedDevice_onCrackedDeviceCheck : " + _userData);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_util_checkCrackedDevice_onCrackedDeviceCheck", _userData);
			}
		});
	}
	
	public static String hsp_util_getCarrierCode(){
		unity_android_log("HSP UnityPlugin Android", "hsp_util_getCarrierCode");
		
		// Carrier code straight from the SDK.
		return HSPUtil.getCarrierCode();
	}
	
	public static String hsp_util_getCarrierName(){
		unity_android_log("HSP UnityPlugin Android", "hsp_util_getCarrierName");

		// Carrier name straight from the SDK.
		return HSPUtil.getCarrierName();
	}

	public static String hsp_util_getCountryCode(){
		unity_android_log("HSP UnityPlugin Android", "hsp_util_getCountryCode");

		// Country code straight from the SDK.
		return HSPUtil.getCountryCode();
	}

	public static String hsp_util_getHSPVersion(){
		// SDK version string; this getter does not log.
		return HSPUtil.getHSPVersion();
	}

	public static String hsp_util_getUniqueDeviceID(){
		unity_android_log("HSP UnityPlugin Android", "hsp_util_getUniqueDeviceID");

		// Device id straight from the SDK.
		return HSPUtil.getUniqueDeviceID();
	}
	
	public static boolean hsp_webClient_isSupportedURI( String uri ){
		unity_android_log("HSP UnityPlugin Android", "hsp_webClient_isSupportedURI");

		// Synchronous check with no callback.
		return HSPWebClient.isSupportedURI(uri);
	}

	public static void hsp_webClient_process( String uri, int fHandlerNum  ){
		unity_android_log("HSP UnityPlugin Android", "hsp_webClient_process");
		final int _fHhandlerNum = fHandlerNum;
		
		HSPWebClient.process(uri, new HSPWebClient.HSPWebClientCB(){
			@Override
			public void onResult(String result, HSPResult error) {
				// Reply: handler, result string, result handle.
				String _userData = "";
				_userData += addIntValue(_fHhandlerNum); 
				_userData += addStringValue(result);
				int num = getObjectNum(); 
				objectMap.put(num, error);
				_userData += addIntValue(num);
				unity_android_log("HSP UnityPlugin Android", "hsp_webClient_process_onResult : " + _userData);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_webClient_process_onResult", _userData);
			}
		});
	}

	

	/**
	 * Finds a nested interface of a class by name and returns a dynamic proxy that routes every
	 * call on it to handler. It returns null when the outer class or the nested type cannot be
	 * found.
	 */
	static Object proxyHandler( String targetClassName, String _class, InvocationHandler handler ){
		
		try {
			Class[] classes = Class.forName(targetClassName).getDeclaredClasses();
			// Nested classes have binary names joined with '$', e.g. HSPKakao$HSPQueryKakaoIDsCB,
			// which is what getName returns.
			String targetClassFullName = targetClassName + "$"+_class;
			
			for (Class clazz : classes) {
				String className = clazz.getName();
				if( className.equals(targetClassFullName) ){
					
					// newProxyInstance requires clazz to be an interface; the proxy uses the class
					// loader that loaded it.
					Object p = Proxy.newProxyInstance(clazz.getClassLoader(),
							new Class[] { clazz }, handler);
					
					return p;
				}
			}
			
		} catch (ClassNotFoundException e) {
			
			// Only ClassNotFoundException is caught here; a stack trace is printed only when the
			// debug level is "HIGH".
			HSPConfiguration tmp = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
	    	
			if( tmp.getDebugLevel().equals("HIGH") ){
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * Logs at info level only when the resolved configuration's debug level equals "HIGH",
	 * case-sensitively. The configuration is resolved on every call, as in the configuration
	 * methods.
	 */
	public static void unity_android_log( String tag, String message ){
		HSPCore core = HSPCore.getInstance();
    	HSPConfiguration tmp = ( core != null )? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
    	
		if( tmp.getDebugLevel().equals("HIGH") ){
			Log.i(tag, message);
		}
	}
	
	
	static Object unity_call_staticMethod( String targetClassName, String methodName ){
		Object obj = null;
		
		try {
			Class targetClass = Class.forName(targetClassName);
			// getMethod finds only public methods, including inherited ones, and here only the
			// no-argument form.
			Method method = targetClass.getMethod(methodName);
			obj = method.invoke(null);
		} catch (Exception e) {

			HSPConfiguration tmp = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
	    			
			if( tmp.getDebugLevel().equals("HIGH") ){
				e.printStackTrace();
			}
		}
		
		return obj;
	}
	
	static Object unity_call_staticMethod( String targetClassName, String methodName, Object... obj ){
		Object value = null;
		try {
			Class targetClass = Class.forName(targetClassName);
			Method[] methods = targetClass.getMethods();
			for (Method method : methods) {
				
				// Takes the first public method with a matching name. If several overloads share
				// the name, which one runs depends on the order getMethods returns, which is not
				// specified.
				if( methodName.equals( method.getName() ) ){
					// The varargs array is spread into the call, so the argument count and types
					// must fit that method or invoke throws and null is returned.
					value = method.invoke(null, obj);
					break;
				}
			}
		} catch (Exception e) {

			HSPConfiguration tmp = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
	    	
			if( tmp.getDebugLevel().equals("HIGH") ){
				e.printStackTrace();
			}
		}
		
		return value;
	}
	
	static Object unity_get_field( Object target, String fieldName ){
		
		Object value = null;
		
		try {
			// getFields lists only public fields, including inherited ones; setAccessible is then
			// called on the match.
			Field[] fields = target.getClass().getFields();
			for(Field field : fields){
				if( field.getName().equals(fieldName) ){
					field.setAccessible(true);
					value = field.get(target);
					break;
				}
			}
		} catch (Exception e) {
			
			HSPConfiguration tmp = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
	    	
			if( tmp.getDebugLevel().equals("HIGH") ){
				e.printStackTrace();
			}
		}
		
		return value;
	}
	
	static Object unity_get_instanceMethod( Object target, String methodName ){
		
		Object value = null;

		try {
			Class targetClass = target.getClass();
			// Public no-argument instance method only; any failure returns null.
			Method method = targetClass.getMethod(methodName);
			value = method.invoke(target);
		} catch (Exception e) {
			
			HSPConfiguration tmp = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
	    	
			if( tmp.getDebugLevel().equals("HIGH") ){
				e.printStackTrace();
			}
		}

		return value;
	}
	
	static Object unity_get_instanceMethod( Object target, String methodName, Object... objects ){
		Object value = null;
		try {
			Class targetClass = target.getClass();
			Method[] methods = targetClass.getMethods();
			for (Method method : methods) {
				
				// First public method with a matching name, with the same overload caveat as the
				// static variant.
				if( methodName.equals( method.getName() ) ){
					value = method.invoke(target, objects );
					break;
				}
			}
		} catch (Exception e) {
			
			HSPConfiguration tmp = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
	    	
			if( tmp.getDebugLevel().equals("HIGH") ){
				e.printStackTrace();
			}
		}
		return value;
	}
	
	static Object unity_get_staticField( String targetClassName, String fieldName ){
		Object value = null;
		Class targetClass;
		try {
			targetClass = Class.forName(targetClassName);
			// Public static field by exact name; failure returns null and prints only at "HIGH".
			Field field = targetClass.getField(fieldName);
			value = field.get(null);
		} catch (Exception e) {

			HSPConfiguration tmp = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
	    	
			if( tmp.getDebugLevel().equals("HIGH") ){
				e.printStackTrace();
			}
		}
		
		return value;
	}
	
	/**
	 * Declared as an instance method, unlike every other bridge method, so it must be called on an
	 * activity instance rather than on the class.
	 */
	public long hsp_configuration_getHeartBeatTimeInterval(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_getHeartBeatTimeInterval");

		HSPCore core =HSPCore.getInstance();
		HSPConfiguration configuration = ( core != null )? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		
		return configuration.getHeartBeatTimeInterval();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Shows the same fixed long toast three times before the Unity player is created; the
		// toasts queue and appear one after another.
		Toast.makeText(this, "Sample安卓网·首发\n海量单机破解游戏尽在:m.sample-site.example!", Toast.LENGTH_LONG).show();
		Toast.makeText(this, "Sample安卓网·首发\n海量单机破解游戏尽在:m.sample-site.example!", Toast.LENGTH_LONG).show();
		Toast.makeText(this, "Sample安卓网·首发\n海量单机破解游戏尽在:m.sample-site.example!", Toast.LENGTH_LONG).show();
	    // Unity's own setup runs here, after the toasts are queued.
	    super.onCreate( savedInstanceState );
	    // Clears the window background drawable.
	    getWindow().setBackgroundDrawable(null);
	    // Created only on the first onCreate; later activity instances keep the existing handler.
	    if( shandler == null ){
	    	shandler = new Handler();
	    }
	    
	}
}
