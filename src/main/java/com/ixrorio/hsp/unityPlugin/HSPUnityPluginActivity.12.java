package com.ixrorio.hsp.unityPlugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPSocial;
import com.ixrorio.hsp.sns.HSPTwitter;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static bridge called from Unity. Each method starts an HSP call, and its callback builds a
 * string with the addIntValue, addLongValue and addStringValue helpers. The string is sent to the
 * _cbGameObject object through UnitySendMessage, under a method name equal to the wrapper's name
 * plus the callback's name.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {
	/**
	 * This is the receiver name for every UnitySendMessage. It starts empty, so it must be set
	 * before any callback fires.
	 */
	static String _cbGameObject = "";
	/**
	 * Holds the HSPResult objects handed to Unity, keyed by the number from getObjectNum.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();


	public static void hsp_social_queryMembersRecommended( final int count, final int offset, final int limit,final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersRecommended");
		HSPSocial.queryMembersRecommended(count, offset, limit, new HSPSocial.HSPQueryMembersRecommendedCB() {
			@Override
			public void onMembersReceive(List<Long> members, HSPResult result) {
				String return_str = "";
				// The handler number always goes first, so the receiver can send the reply to the
				// call that started it.
				return_str += addIntValue(fHandlerNum);
				// A null member list is sent as a count of 0, the same as an empty list, so the
				// receiver always reads a count followed by that many longs. For example, members
				// [5, 9] add count 2, then 5, then 9.
				if(members != null) {
					return_str += addIntValue(members.size());
					for(Long n : members) {
						return_str += addLongValue(n);
					}
				}else {
					return_str += addIntValue(0);
				}
				// Each result is stored under a fresh number, and only that number goes in the
				// message, so the receiver can look the result up later. Nothing in the code shown
				// removes entries, so every callback adds one to the map.
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				// The result handle always goes last, after the handler number and the list. The
				// receiver has to parse the fields in this same order.
				return_str += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersRecommended_onMembersReceive : "+return_str);
				// The message name must match a method on the Unity receiver object, or the reply
				// is lost.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryMembersRecommended_onMembersReceive", return_str);
			}
		});
	} 

	public static void hsp_social_queryMembersWithNickname( final String nickname, final int offset, final int limit,final int fHandlerNum ) {
		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersWithNickname");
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
		// A null memberIDs array throws here before the HSP call is made. An empty array sends an
		// empty list.
		for(long n : memberIDs) {
			members.add(n);
		}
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
		// A null memberIDs array throws here before the HSP call is made. An empty array sends an
		// empty list.
		for(long n : memberIDs) {
			members.add(n);
		}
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
		// This uses the overload that takes an image path, not a Bitmap. The reply uses the same
		// layout as hsp_twitter_feed, under its own message name.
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
		// This uses the image-path overload of feedByUI. The reply layout is unchanged.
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
			// The screenshot is read from a fixed name, twitterScreenShot.png, in the app's files
			// directory, so the caller must write it there before calling. Any failure to open or
			// decode is only printed, and bmp stays null and is still passed to the feed.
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
			// Same fixed screenshot path as the non-UI variant. If the file is missing or can't be
			// decoded, bmp stays null and feedByUI is still called with it.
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
		List<Long> idlist_list = new ArrayList<Long>();
		// The Unity side passes a primitive long array, which is boxed into the list type the HSP
		// API takes. A null array throws here.
		for(long n : idlist) {
			idlist_list.add(n);
		}
		HSPTwitter.requestFriendInfos(idlist_list, new HSPTwitter.HSPTwitterRequestFriendInfosCB() {
			@Override
			public void onFriendInfosReceive(List<Long> idlist, List<String> namelist, 
					List<String> imageUrlList, HSPResult result) {
				String return_str = "";
				return_str += addIntValue(fHandlerNum);
				// Each of the three lists is sent as its own count followed by its items, and a
				// null list counts as 0. The counts are not checked against each other, so the
				// lists can arrive with different lengths.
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
				// The result handle comes after all three lists, so the receiver only finds it
				// after reading every count and item.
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

}
