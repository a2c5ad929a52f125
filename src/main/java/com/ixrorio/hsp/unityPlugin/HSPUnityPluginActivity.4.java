package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.oauth.HSPOAuth20;
import com.ixrorio.hsp.sns.HSPFacebook;
import com.ixrorio.hsp.sns.HSPFacebookProfile;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HSPUnityPluginActivity extends UnityPlayerActivity {
	/**
	 * Name of the Unity GameObject that receives every callback message sent through
	 * UnityPlayer.UnitySendMessage below.
	 */
	static String _cbGameObject = "";
	
	/**
	 * Maps integer handles to native objects (results, profiles, OAuth info) so Unity can refer to
	 * them by number and pass the number back into the getters below.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	
	
	//HSPCore
	public static void hsp_core_resetAccount(final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_core_resetAccount");
		HSPCore core = HSPCore.getInstance();
		if(core != null){
			HSPCore.HSPResetAccountCB cb = new HSPCore.HSPResetAccountCB() {
				public void onAccountReset(HSPResult result) {
					String sendValues = "";
					
					// The payload always starts with the caller's handler number, so Unity can
					// match the reply to the pending request.
					sendValues = new StringBuilder(String.valueOf(sendValues)).append(
							addIntValue(fHandlerNum)).toString();
					
					//Result
					int iResultHandlerNum = getObjectNum();
					// The result is stored before its handle is appended, so the handle Unity
					// receives already resolves in objectMap.
					objectMap.put(iResultHandlerNum, result);
					sendValues = new StringBuilder(String.valueOf(sendValues)).append(
							addIntValue(iResultHandlerNum)).toString();
					
					unity_android_log("HSP UnityPlugin Android", "hsp_core_resetAccount_onAccountReset : "+sendValues);
					// The payload order is handler number, then result handle; the Unity-side
					// parser depends on this order.
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_resetAccount_onAccountReset", sendValues);
				}
			};
			
			core.resetAccount(cb);
		}
	}
	
	/**
	 * Same request and reply shape as hsp_core_resetAccount: handler number, then result handle.
	 */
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
			
			core.suspend(cb);
		}
	}
	
	/**
	 * Same request and reply shape as hsp_core_resetAccount: handler number, then result handle.
	 */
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
			
			core.withdrawAccount(cb);
		}
	}
	
	
	//HSPDetailedProfile
	public static int hsp_detailedProfile_getAge(int iProfileHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getAge");
		Object object = objectMap.get(iProfileHandle);
		// The instanceof check keeps a handle to another stored type, such as an HSPResult, from
		// causing a ClassCastException.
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
			// getGenderValue converts the enum to the int that is passed across the bridge.
			return getGenderValue(gender);
		}
		return 0;
	}
	
	public static String hsp_detailedProfile_getGameUserData(int iProfileHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getGameUserData");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			return detailedProfile.getGameUserData();
		}
		return null;
	}
	
	/**
	 * Only iValue 0 or 1 is mapped; any other value returns null, the same as an unknown handle.
	 */
	public static String hsp_detailedProfile_getIdpID(int iProfileHandle, int iValue){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getIdpID");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			if(iValue == 0){
				return detailedProfile.getIdpID(HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY);
			}else if(iValue == 1){
				return detailedProfile.getIdpID(HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER);
			}
		}
		return null;
	}
	
	/**
	 * Returns the count followed by each game number, in list order. An empty list sends only a
	 * count of 0, while null means no list or an invalid handle.
	 */
	public static String hsp_detailedProfile_getPlayedGameNoList(int iProfileHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getPlayedGameNoList");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			
			List<Integer> list = detailedProfile.getPlayedGameNoList();
			if(list != null){
				String sendValues = "";
				
				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(list.size())).toString();
				
				for(int i=0; i<list.size(); i++){
					int value = (Integer)list.get(i);
					sendValues = new StringBuilder(String.valueOf(sendValues)).append(
							addIntValue(value)).toString();
				}
				
				return sendValues;
			}
		}
		return null;
	}
	
	/**
	 * Only iValue 0 or 1 is mapped; any other value returns 0.
	 */
	public static int hsp_detailedProfile_getPunishmentCount(int iProfileHandle, int iValue){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getPunishmentCount");
		Object object = objectMap.get(iProfileHandle);
		if(object != null && object instanceof HSPDetailedProfile){
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			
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
			// Unlike getPunishmentCount, any iValue other than 0 falls through to PROFILEIMAGE
			// instead of a default return.
			if(iValue == 0){
				punishmentType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_TODAYWORDS;
			}else{
				punishmentType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE;
			}
			
			Date date = detailedProfile.getPunishmentEndDate(punishmentType);
			// Fixed 14-digit layout, year first down to seconds, which Unity can parse by
			// position. It uses the device's default time zone.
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
			// Relation codes sent to Unity: 1 means follow, 2 means block, and 0 means any other
			// relation or an invalid handle.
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
			// Uses the same codes as getRelationTypeFromMe: 1 for follow, 2 for block, 0
			// otherwise.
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
			// Any iValue other than 0 is treated as TWITTER, unlike getIdpID, which returns null
			// for values other than 0 and 1.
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
			return detailedProfile.toString();
		}
		return null;
	}

	
	//HSPFacebookProfile
	public static String hsp_facebookProfile_getFacebookId(int iProfileFacebookHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebookProfile_getFacebookId");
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
			return detailedProfile.getMemberNo();
		}
		return 0;
	}
	
	public static boolean hsp_facebookProfile_isMyFriend(int iProfileFacebookHandle){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebookProfile_isMyFriend");
		Object object = objectMap.get(iProfileFacebookHandle);
		if(object != null && object instanceof HSPFacebookProfile){
			HSPFacebookProfile detailedProfile = (HSPFacebookProfile)object;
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
		// HSPFacebook is called statically, so there is no null-instance guard here, unlike the
		// HSPCore methods.
		HSPFacebook.feed(suppressDialog, message, link, picture, name, caption, description, new HSPFacebook.HSPFacebookFeedCB() {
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
		HSPFacebook.feedByUI(fasebookUIType, message, link, picture, name, caption, description, new HSPFacebook.HSPFacebookFeedByUICB() {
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
	
	/**
	 * Returns -1 when no OAuth info is available; otherwise it returns a new handle on every call,
	 * even for the same object.
	 */
	public static int hsp_facebook_getOAuthInfo(){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_getOAuthInfo");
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
				// The log text differs from the message name; Unity dispatches on the message name
				// "hsp_facebook_login_onLogin".
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_login_onLogin", sendValues);
			}
		});
	}
	
	public static void hsp_facebook_logout(final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_logout");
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
	
	/**
	 * Copies the array into a List for the SDK call; a null array would throw here before any
	 * request is made.
	 */
	public static void hsp_facebook_queryHSPMemberNos(String[] memberNos, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_queryHSPMemberNos");
		List<String> list = new ArrayList<String>();
				
		for(String memberNo : memberNos){
			list.add(memberNo);
		}
		
		HSPFacebook.queryHSPMemberNos(list, new HSPFacebook.HSPFacebookQueryHSPMemberNosCB() {
			public void onHSPMemberNosReceive(List<HSPFacebookProfile> list, HSPResult result) {
				String sendValues = "";

				sendValues = new StringBuilder(String.valueOf(sendValues)).append(
						addIntValue(fHandlerNum)).toString();

				// The payload is the handler number, then a count, then that many profile handles,
				// then the result handle.
				if(list != null){
					sendValues = new StringBuilder(String.valueOf(sendValues)).append(
							addIntValue(list.size())).toString();
					
					for(HSPFacebookProfile profile : list){
						int iObjHandlerNum = getObjectNum();
						// Each profile gets its own handle, so Unity can query it with the
						// hsp_facebookProfile_ getters.
						objectMap.put(iObjHandlerNum, profile);
						
						sendValues = new StringBuilder(String.valueOf(sendValues)).append(
								addIntValue(iObjHandlerNum)).toString();
					}
				}else{
					// A null list is sent as a count of 0, so the result handle stays at the same
					// position that Unity reads.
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
				
				// The name goes between the handler number and the result handle; its encoding is
				// whatever addStringValue produces.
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
	
	
}
