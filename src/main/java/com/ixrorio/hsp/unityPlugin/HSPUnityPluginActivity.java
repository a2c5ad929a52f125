package com.ixrorio.hsp.unityPlugin;

import android.os.Handler;

import com.ixrorio.hsp.HSPAchievement;
import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HSPUnityPluginActivity extends UnityPlayerActivity
{
	private static final String TAG = "HSP UnityPlugin Android";
	
	private static Handler shandler = null;
	
	/**
	 * Name of the Unity GameObject that every UnitySendMessage call targets. It is empty until
	 * something assigns it.
	 */
	static String 					_cbGameObject = "";
	static Map<Integer, Object>		objectMap = new HashMap<Integer, Object>();
	  
	// Values sent to Unity are '$'-terminated; strings are prefixed with their length.
	public static String
	addStringValue(String str)
	{
		String ret = "";
	
		if(str == null)
		    str = "";
	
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
	
		// Sent as the literal words "true$" or "false$", not as 1 or 0.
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
	
		ret 	+= inte;
		ret 	+= "$";
	
		return ret;
	}
	
	public static String
	addDoubleValue(double dbl)
	{
		String ret = "";
	
		// Uses Java's double formatting, so 1 becomes "1.0$" and 1e10 becomes "1.0E10$". The Unity
		// parser must accept both forms.
		ret 	+= dbl;
		ret 	+= "$";
	
		return ret;
	}
	
	public static String
	addLongValue(long lng)
	{
		String ret = "";
	
		ret 	+= lng;
		ret	+= "$";
	
		return ret;
	}
	
	public static String
	addByteValue(byte oct)
	{
		String ret = "";
	
		// Bytes are signed, so 0xFF is sent as "-1$".
		ret 	+= oct;
		ret 	+= "$";
	
		return ret;
	}
	
	/**
	 * Handles given to Unity in place of Java objects. They start at 0 and rise by one per stored
	 * object. Unity passes a handle back to the getters below to reach the object stored under it
	 * in objectMap.
	 */
	private static int sObjectNum = 0;
	
	static int getObjectNum()
	{
		// Post-increment, so the first call returns 0 and the next returns 1. Entries are put into
		// objectMap and never removed here, so a handle stays valid for as long as the process
		// runs.
		return sObjectNum++;
	}
	
	/**
	 * Male is 1, female is 2, and any other value, including null, is 0.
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
	   * Only 0 and 1 are mapped. Every other value gives the same code as 0.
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
	   * 0 is all, 1 is friend and 2 is gamemate. Out-of-range values give all.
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
	   * 0 to 3 map to daily, weekly, monthly and total. Any other value gives daily.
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
	   * This is the inverse of getRankingPeriod, and unknown periods give 0.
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
	   * Init is 0, online 1, offline 2 and unavailable 3. Anything else is also 0, so it cannot be
	   * told apart from init.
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
	   * These codes are not contiguous (0–4, 8, 10, 91, 92, 99, 255), so the Unity side must match
	   * them exactly. An unrecognised state maps to 0, the same value as OK.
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
	   * String names from Unity are matched case-sensitively. Any other name falls back to NOTICE,
	   * and a null name throws on equals().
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
	   * Matching is case-sensitive, and unknown names fall back to the privacy URL.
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
	 * Anything other than the two named states is sent as 0, like CGP_NONE.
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
	   * Each getter returns null, 0 or false when the handle is unknown or holds something other
	   * than an HSPAchievement. That way a handle pointing at a stored HSPResult never gets cast.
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
	    // The non-short-circuit & still gives the same answer: instanceof is false for null, so
	    // the cast runs only on an HSPAchievement.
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
	  
	  public static void hsp_achievement_loadAchievedInfo(int userNo, long startTime, final int fHandlerNum)
	  {
	    unity_android_log(TAG, "hsp_achievement_loadAchievedInfo");
	    
	    HSPAchievement.loadAchievedInfo(userNo, startTime, new HSPAchievement.HSPLoadAchievedInfoCB()
	    {
	      public void onAchievedInfoLoad(int allCount, int achievedCount, HSPResult result)
	      {
	        // Layout: handler number, allCount, achievedCount, then the handle of the stored
	        // HSPResult.
	        String cbString = "";
	        cbString += addIntValue(fHandlerNum);
	        cbString += addIntValue(allCount);
	        cbString += addIntValue(achievedCount);
	        // The result is stored before the message is sent, so the handle is already valid when
	        // Unity reads it.
	        int objnum = HSPUnityPluginActivity.getObjectNum();
	        HSPUnityPluginActivity.objectMap.put(Integer.valueOf(objnum), result);
	        cbString += addIntValue(objnum);
	        HSPUnityPluginActivity.unity_android_log(HSPUnityPluginActivity.TAG, "hsp_achievement_loadAchievedInfo_onAchievedInfoLoad : " + cbString);
	        UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_achievement_loadAchievedInfo_onAchievedInfoLoad", cbString);
	      }
	    });
	  }
	  
	  public static void hsp_achievement_loadAchievements(int userNo, long startTime, final int fHandlerNum)
	  {
	    unity_android_log(TAG, "hsp_achievement_loadAchievements");
	    
	    HSPAchievement.loadAchievements(userNo, startTime, new HSPAchievement.HSPLoadAchievementsCB()
	    {
	      // Message layout: handler number, list count, one handle per achievement, then allCount,
	      // achievedCount, unachievedCount and hiddenCount, then the result handle. For example,
	      // two achievements give "h$2$a$b$all$ach$un$hid$r$". The Unity side must read the fields
	      // in exactly this order.
	      public void onAchievementsLoad(List<HSPAchievement> achievement, int allCount, int achievedCount, int unachievedCount, int hiddenCount, HSPResult result)
	      {
	        String cbString = "";
	        cbString += addIntValue(fHandlerNum);
	        int objnum;
	        if (achievement != null)
	        {
	          cbString += addIntValue(achievement.size());
	          for (HSPAchievement element : achievement)
	          {
	            objnum = HSPUnityPluginActivity.getObjectNum();
	            HSPUnityPluginActivity.objectMap.put(Integer.valueOf(objnum), element);
	            cbString += addIntValue(objnum);
	          }
	        }
	        else
	        {
	          // A null list is sent as a count of 0 with no handles after it, so the fixed fields
	          // that follow stay at the same positions.
	          cbString += addIntValue(0);
	        }
	        cbString += addIntValue(allCount);
	        cbString += addIntValue(achievedCount);
	        cbString += addIntValue(unachievedCount);
	        cbString += addIntValue(hiddenCount);
	        objnum = HSPUnityPluginActivity.getObjectNum();
	        HSPUnityPluginActivity.objectMap.put(Integer.valueOf(objnum), result);
	        cbString += addIntValue(objnum);
	        HSPUnityPluginActivity.unity_android_log(HSPUnityPluginActivity.TAG, "hsp_achievement_loadAchievements_onAchievementsLoad : " + cbString);
	        UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_achievement_loadAchievements_onAchievementsLoad", cbString);
	      }
	    });
	  }
	  
	  public static void hsp_achievement_reportAchievement(String achievementID, final int fHandlerNum)
	  {
	    unity_android_log(TAG, "hsp_achievement_reportAchievement");
	    
	    HSPAchievement.reportAchievement(achievementID, new HSPAchievement.HSPReportAchievementCB()
	    {
	      public void onAchievementReport(HSPResult result)
	      {
	        // Layout: handler number, then the handle of the stored HSPResult. The other report
	        // callbacks below use the same two fields.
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
	  
	  public static void hsp_bip_reportGameMetaInfo(String gameVersion, String[] keys, String[] values, final int fHandlerNum)
	  {
	    unity_android_log(TAG, "hsp_bip_reportGameMetaInfo");
	    
	    // Arrays are paired by index, so values must be at least as long as keys or indexing
	    // throws. If a key repeats, the later value replaces the earlier one in the HashMap.
	    Map<String, String> map = new HashMap<String, String>();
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
	}
