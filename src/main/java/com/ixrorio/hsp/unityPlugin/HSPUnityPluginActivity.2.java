package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.HSPCGP;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import java.util.Map;

/**
 * Static entry points called from Unity. They either forward to HSPCGP and HSPConfiguration or
 * reply to Unity by message, which is addressed by game object name.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity
{	
	/**
	 * Name of the Unity game object that receives every callback message sent from this class. It
	 * starts empty, so it must be set before any call that replies asynchronously.
	 */
	static String _cbGameObject = "";
	// objects handed to Unity, looked up by the number returned to it
	static Map<Integer, Object> objectMap = new HashMap<>();

	/* CGP */
	public static boolean hsp_cgp_checkPromotion(final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_checkPromotion");
		
		// A null map is passed as the request parameters.
		return HSPCGP.checkPromotion((HashMap)null, new HSPCGP.CheckPromotionCB() {
			
			@Override
			public void onCheckPromotion(HSPResult result, Object resultObject,
					PromotionState promotionState) {

				String fResult = "";
				// The message is built in a fixed order: handler number, promotion state value,
				// then the result's object number. The Unity handler reads the fields in this
				// order, so reordering these appends breaks its parsing.
				fResult += addIntValue(fHandlerNum);
				fResult += addIntValue(getPromotionStateValue(promotionState));
				// The result object stays in Java and Unity gets only its number, so the Unity
				// side must hand this same number back to reach the object later. The entry stays
				// in objectMap after this message is sent.
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				fResult += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_cgp_checkPromotion_onCheckPromotion : " + fResult);
				// send message to unity
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_cgp_checkPromotion_onCheckPromotion", fResult);
			}
			
		});
	}
	
	public static boolean hsp_cgp_completePromotion(){
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_completePromotion");
		
		// The application context is passed here rather than the activity itself, so this call
		// does not tie the activity's lifetime to the work.
		return HSPCGP.completePromotion(UnityPlayer.currentActivity.getApplicationContext());
	}
	
	/**
	 * Returns a key into objectMap rather than the object itself, because Unity receives only
	 * plain values.
	 */
	public static int hsp_cgp_getPromotionInfo(){
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_getPromotionInfo");
		
		// -1 tells Unity that no promotion info was available. It is returned only when
		// getPromotionInfo gives null, and in that case nothing is stored in objectMap.
		int objectNum = -1;
		
		PromotionInfo promotionInfo = HSPCGP.getPromotionInfo();

		// The object is registered only when it exists. Unity must check for -1 before using the
		// number as a key.
		if(promotionInfo != null) {
			objectNum = getObjectNum();
			objectMap.put(objectNum, promotionInfo);
		}
		
		return objectNum;
	}
	
	public static boolean hsp_cgp_launchPromotion(){
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_launchPromotion");
		
		// The current Unity activity is passed because launching a promotion needs a running
		// activity. The result is whatever HSPCGP returns.
		return HSPCGP.launchPromotion(UnityPlayer.currentActivity);
	}
	
	public static void hsp_cgp_sendCustomData(String value, int tagIndex, int dataIndex){
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_sendCustomData");
	}
	/* CGP */
	
	/* Configure Start */
	public static String hsp_configuration_getAddressLaunching(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_getAddressLaunching");
		
		// Every configuration accessor below uses the same lookup. Once HSPCore exists, its
		// configuration is used so that reads and writes reach the live instance. Before that, the
		// configuration comes from UnityPlayer.currentActivity, so a value set before core
		// start-up goes to that instance instead.
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			// This branch depends on UnityPlayer.currentActivity being set, so it only works once
			// the Unity activity is running.
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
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
		
		return configure.getConfigurationItem(key);
	}

	/**
	 * Unlike the other accessors, this one writes no log line before reading.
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
		
		return configure.isUsePush();
	}
	
	/**
	 * Setters change only the configuration object chosen above. Any effect on connections that
	 * are already open depends on HSPConfiguration, not on this plugin.
	 */
	public static void hsp_configuration_setAddressLaunching(String url){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setAddressLaunching");

		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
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
		
		configure.setTimeoutTCP(timeoutTCP);
	}
	
	/**
	 * The bridge name setUiWelcomeMessage differs from its getter, isShowUiWelcomeMessage.
	 * Unity-side callers must use these exact names.
	 */
	public static void hsp_configuration_setUiWelcomeMessage(boolean value){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_setUiWelcomeMessage");
		
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration configure = null;
		
		if(core != null){
			configure = core.getConfiguration();
		}else{
			configure = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		}
		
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
		
		// The bridge name setUsePush maps to setIsUsePush on HSPConfiguration. The two names
		// differ, so rename them together or neither.
		configure.setIsUsePush(value);
	}
	/* Configure End */
}
