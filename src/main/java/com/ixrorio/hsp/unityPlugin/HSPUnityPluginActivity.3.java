package com.ixrorio.hsp.unityPlugin;

import android.graphics.Bitmap;
import android.util.Base64;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HSPUnityPluginActivity extends UnityPlayerActivity {
	
	/**
	 * Callback results and messages are parked here under the number sent to Unity, so the Unity
	 * side can refer back to the Java object by that number. The shown code only adds entries.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	/**
	 * Every listener and callback reads this when it fires, not when it is registered. A later
	 * createInstance call therefore redirects all earlier-registered events to the new game
	 * object.
	 */
	static String _cbGameObject = "";
	
	// Create Function
	public static boolean hsp_core_createInstance(int gameNo,String gameVersion,String fakeID,String cbGameObject) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_createInstance");
		_cbGameObject = cbGameObject;
		boolean result = HSPCore.createInstance(UnityPlayer.currentActivity, gameNo, gameVersion, fakeID);
		if (result == true) {	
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
			
			// The HSPMessage is not serialized. Unity receives only its map key and must resolve
			// it through objectMap.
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
			
			HSPMessage.addPacketReceiveListener(new HSPMessage.HSPReceivePacketListener() {
				@Override
				public void onPacketReceive(int majorProtocol, int minorProtocol,long member_no, byte[] packet) {		
					String parameter = "";
					parameter += HSPUnityPluginActivity.addIntValue(majorProtocol);
					parameter += HSPUnityPluginActivity.addIntValue(minorProtocol);
					parameter += HSPUnityPluginActivity.addLongValue(member_no);
					// Base64.DEFAULT wraps its output with line breaks, so the encoded packet can
					// contain newlines inside this string value.
					parameter += HSPUnityPluginActivity.addStringValue(Base64.encodeToString(packet, Base64.DEFAULT));
					String result = parameter;
					unity_android_log("HSP UnityPlugin Android", "hsp_message_addPacketReceiveListener_onPacketReceive : " + result);					
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addPacketReceiveListener_onPacketReceive", result);					
				}
			});
			
			HSPMessage.addPushNotificationReceiveListener(new HSPMessage.HSPReceivePushNotificationListener() {
				@Override
				public void onPushNotificationReceive(java.util.Map<String, Object> message) {
					// The payload is the count first, then one key and value pair per entry. For
					// example, two String entries give count 2 followed by four string values. The
					// count must equal the number of pairs appended, so it is only incremented
					// alongside them.
					String parameter = "";
					int stringNum = 0;
					String push_data = "";
					java.util.Map<String, Object> data = message;
					for(java.util.Map.Entry<String, Object> e : data.entrySet())
					{
						String key = e.getKey();
						Object v = e.getValue();
						
						// Null values are dropped entirely, including their key, so they never
						// reach Unity.
						if (v == null) {
							continue;
						}
						
						// Only String values are forwarded. Entries of any other type are skipped
						// and do not count toward stringNum.
						if (v instanceof String) {
							stringNum++;
							push_data += HSPUnityPluginActivity.addStringValue(key);
							push_data += HSPUnityPluginActivity.addStringValue((String)v);
						}
					}
					parameter += HSPUnityPluginActivity.addIntValue(stringNum);
					parameter += push_data;
					String result = parameter;
					unity_android_log("HSP UnityPlugin Android", "hsp_message_addPushNotificationReceiveListener_onPushNotificationReceive : " + result);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addPushNotificationReceiveListener_onPushNotificationReceive", result);
				}
			});
			
			HSPMyProfile.addMyProfileChangeListener(new HSPMyProfile.HSPChangeMyProfileListener() {
				@Override
				public void onMyProfileAllPropertiesChange() {
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileAllPropertiesChange : " );
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileAllPropertiesChange", "");
				}

				@Override
				public void onMyProfileImageChange(Bitmap image) {
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileImageChange", "");
				}

				@Override
				public void onMyProfileGameUserDataChange(String gameUserData) {
					String parameter = "";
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

				// Hide, rotate and user-interaction events are received but deliberately not
				// forwarded to Unity.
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
		
		return result;
	}
	
	/**
	 * The work happens only if an HSPCore instance exists. Otherwise nothing is sent back, and the
	 * Unity handler registered under fHandlerNum is never called.
	 */
	public static void hsp_core_login(boolean showLoginUI, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_login");
		HSPCore myInstance = HSPCore.getInstance();
		
		if (myInstance != null) {
			// The message is fHandlerNum, then the objectMap key of the HSPResult, then the ui
			// flag. The Unity side parses it in that order.
			myInstance.login(UnityPlayer.currentActivity, showLoginUI, new HSPCore.HSPLoginCB() {				
				@Override
				public void onLogin(HSPResult result, boolean ui) {
					int objectNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objectNum, result);
					
					String parameter = "";
					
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
	 * This returns null when no HSPCore instance exists.
	 */
	public static String hsp_core_getGameID() {
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			return myInstance.getGameID();
		}
		return null;
	}
	
	/**
	 * This returns 0 when no HSPCore instance exists, which Unity cannot tell apart from a real
	 * value of 0.
	 */
	public static int hsp_core_getGameNo() {
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			return myInstance.getGameNo();
		}
		
		return 0;
	}
	
	public static String hsp_core_getGameVersion() {
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			return myInstance.getGameVersion();
		}
		return null;
	}

	/**
	 * This returns 0 when no HSPCore instance exists.
	 */
	public static long hsp_core_getMemberNo() {
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			return myInstance.getMemberNo();
		}
		return 0;
	}
		
	/**
	 * Only reports whether service properties are available: 0 if present, -1 if there is no
	 * instance or the properties are null. The properties themselves are not passed to Unity.
	 */
	public static int hsp_core_getServiceProperties() {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_getServiceProperties");
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			if (myInstance.getServiceProperties() != null) {
				return 0;
			}
		}
		return -1;
	}
		
	/**
	 * The state is converted by getStateValue. The fallback 0 for a missing instance may coincide
	 * with one of its mapped values.
	 */
	public static int hsp_core_getState() {
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			return getStateValue(myInstance.getState());
		}
		return 0;
	}
		
	/**
	 * This returns null when no HSPCore instance exists.
	 */
	public static String hsp_core_getTicket() {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_getTicket");
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
			return myInstance.getTicket();
		}
		return null;
	}
		
	/**
	 * The message is fHandlerNum followed by the objectMap key of the HSPResult. If no instance
	 * exists, no callback is ever sent.
	 */
	public static void hsp_core_logout(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_logout");
		HSPCore myInstance = HSPCore.getInstance();
		if (myInstance != null) {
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
		
	/**
	 * This has the same message layout as logout: fHandlerNum, then the objectMap key of the
	 * result. Nothing is sent if there is no instance.
	 */
	public static void hsp_core_requestMappingToAccount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_requestMappingToAccount");
		HSPCore myInstance = HSPCore.getInstance();
		
		if (myInstance != null) {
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
		
	/**
	 * Unlike the other callbacks, the order here is fHandlerNum, then the timestamp, then the
	 * objectMap key. Unity must parse it in this order.
	 */
	public static void hsp_core_requestServerUTC(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_requestServerUTC");
		HSPCore myInstance = HSPCore.getInstance();
		
		if (myInstance != null) {
			myInstance.requestServerUTC(new HSPCore.HSPRequestServerUTCCB() {				
				@Override
				public void onServerUTCReceive(Date serverUTC, HSPResult result) {					
					String parameter = "";
					parameter += addIntValue(fHandlerNum);
					
					// The pattern yields 14 digits, year first, down to seconds. SimpleDateFormat
					// uses the device's default time zone unless one is set on it.
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
					// format throws if serverUTC is null, and then no message reaches Unity.
					String timeStamp = format.format(serverUTC);
					parameter += addStringValue(timeStamp);
					
					// The result is stored after the timestamp is formatted, so a formatting
					// failure leaves no objectMap entry behind.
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
	
}
