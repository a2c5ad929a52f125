package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPGame;
import com.ixrorio.hsp.HSPGameMail;
import com.ixrorio.hsp.HSPMemberDataStorage;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.itemdelivery.model.ItemInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HSPUnityPluginActivity extends UnityPlayerActivity {
	/**
	 * Name of the Unity game object that receives every UnitySendMessage call in this class; it
	 * starts empty.
	 */
	static String _cbGameObject = "";
	/**
	 * Maps the handle numbers given to Unity to the Java objects behind them. Callbacks add an
	 * entry for every result or game they report, and an entry stays until
	 * hsp_global_releaseObject removes it.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();

	static public void hsp_gameMail_sendGameMail(long memberNo, int mailType, String contents, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_queryNewGameMailCount");
		HSPGameMail.sendGameMail(memberNo, mailType, contents, new HSPGameMail.HSPSendGameMailCB() {
			public void onGameMailSend(HSPGameMail gameMail, HSPResult result) {
				// The message begins with the caller's handler number, so Unity can route the
				// reply to the request that started it. Next come the handle of the mail, then the
				// handle of the result, and the receiving side must read them in the same order.
				String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
				int who = getObjectNum(); objectMap.put(who, gameMail); msg = new StringBuilder(msg).append(addIntValue(who)).toString();
				int what = getObjectNum(); objectMap.put(what, result); msg = new StringBuilder(msg).append(addIntValue(what)).toString();
				unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_sendGameMail_onGameMailSend : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_sendGameMail_onGameMailSend", msg);
			}
		});
	}

	static public String hsp_gameMail_toString(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_toString");
		// Every getter below returns a default of null, 0 or false when the handle is unknown,
		// already released, or points to an object of another type.
		Object obj = objectMap.get(hsp_handler);
		return obj != null && obj instanceof HSPGameMail ? ((HSPGameMail)obj).toString() :null;
	}

	static public long hsp_game_getAdminMemberNo(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getAdminMemberNo");
		Object obj = objectMap.get(hsp_handler);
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
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).launchApp(scheme) :false;
	}

	static public boolean hsp_game_launchAppOrStore(int hsp_handler, java.lang.String scheme){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_launchAppOrStore");
		Object obj = objectMap.get(hsp_handler);
		// Unlike launchApp and launchStore, this call also passes the current Unity activity.
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).launchAppOrStore(UnityPlayer.currentActivity, scheme) :false;
	}

	static public boolean hsp_game_launchStore(int hsp_handler, java.lang.String scheme){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_launchStore");
		Object obj = objectMap.get(hsp_handler);
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).launchStore(scheme) :false;
	}

	static public void hsp_game_loadGames(int offset, int count, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames");
		HSPGame.loadGames(offset, count, new HSPGame.HSPLoadGamesCB() {
			public void onGamesLoad(List<HSPGame> who, HSPResult what) {
				String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
				// With a null list, a count of 0 and no handles are written. This keeps the
				// message layout the same as an empty list: handler, count, game handles, result
				// handle.
				if (who != null) {
					msg = new StringBuilder(msg).append(addIntValue(who.size())).toString();
					for (HSPGame game : who) {
						// Each game gets its own handle, so a list of n games adds n + 1 map
						// entries once the result handle is counted.
						int number = getObjectNum(); objectMap.put(number, game);
						msg = new StringBuilder(msg).append(addIntValue(number)).toString();
					}
				} else {
					msg = new StringBuilder(msg).append(addIntValue(0)).toString();
				}
				int number = getObjectNum(); objectMap.put(number, what); msg = new StringBuilder(msg).append(addIntValue(number)).toString();
				unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames_onGamesLoad : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_game_loadGames_onGamesLoad", msg);
			}
		});
	}


	static public void hsp_game_loadGames(int[] gameNos, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames");
		// The int array is boxed into a list for the SDK call; this overload then reports through
		// the same Unity method as the offset and count version.
		List<Integer> gameNo = new ArrayList<Integer>();
		for (int number : gameNos) gameNo.add(number);
		HSPGame.loadGames(gameNo, new HSPGame.HSPLoadGamesCB() {
			public void onGamesLoad(List<HSPGame> who, HSPResult what) {
				String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
				if (who != null) {
					msg = new StringBuilder(msg).append(addIntValue(who.size())).toString();
					for (HSPGame game : who) {
						int number = getObjectNum(); objectMap.put(number, game);
						msg = new StringBuilder(msg).append(addIntValue(number)).toString();
					}
				} else {
					msg = new StringBuilder(msg).append(addIntValue(0)).toString();
				}
				int number = getObjectNum(); objectMap.put(number, what); msg = new StringBuilder(msg).append(addIntValue(number)).toString();
				unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames_onGamesLoad : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_game_loadGames_onGamesLoad", msg);
			}
		});
	}

	static public String hsp_game_toString(int hsp_handler){
		unity_android_log("HSP UnityPlugin Android", "hsp_game_toString");
		Object obj = objectMap.get(hsp_handler);
		return obj != null && obj instanceof HSPGame ? ((HSPGame)obj).toString() :null;
	}

	/**
	 * Releasing a handle that does not exist only logs a message, so releasing twice does no harm
	 * beyond that.
	 */
	static public void hsp_global_releaseObject(int hsp_handler) {
		unity_android_log("HSP UnityPlugin Android", "hsp_global_releaseObject : " + hsp_handler);
		Object removedObj = objectMap.remove(hsp_handler); if (removedObj != null) {unity_android_log("HSP UnityPlugin Android", "object removed.");} else {unity_android_log("HSP UnityPlugin Android", "no object exist.");}
	}

	static public boolean hsp_itemDelivery_finishItemDelivery(long memberNo, long[] arg0){
		unity_android_log("HSP UnityPlugin Android", "hsp_itemDelivery_finishItemDelivery");
		List<Long> _arg0 = new ArrayList<Long>();
		// The Unity side passes a primitive array, and the SDK takes a list of boxed values, so
		// the array is copied element by element.
		for (long anArg0 : arg0) _arg0.add(anArg0);
		return HSPItemDelivery.finishItemDelivery(memberNo, _arg0);
	}

	static public void hsp_itemDelivery_requestItemDelivery(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_itemDelivery_requestItemDelivery");
		HSPItemDelivery.requestItemDelivery(new HSPItemDelivery.RequestItemDeliveryCallback() {
			public void onRequestItemDelivery(HSPResult who, long what, List<ItemInfo> when, String where) {
				String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
				// Message layout: handler number, result handle, the long value, the item count,
				// then per item its id, sequence and quantity, and finally the trailing string.
				int number = getObjectNum(); objectMap.put(number, who); msg = new StringBuilder(msg).append(addIntValue(number)).toString();
				msg = new StringBuilder(msg).append(addLongValue(what)).toString();
				// A null item list is sent as count 0, so the trailing string stays at the same
				// place for the reader.
				if (when != null) {
					msg = new StringBuilder(msg).append(addIntValue(when.size())).toString();
					for (ItemInfo item : when) {
						msg = new StringBuilder(msg).append(addStringValue(item.getItemId())).toString();
						msg = new StringBuilder(msg).append(addLongValue(item.getItemSequence())).toString();
						msg = new StringBuilder(msg).append(addIntValue(item.getQuantity())).toString();
					}
				} else {
					msg = new StringBuilder(msg).append(addIntValue(0)).toString();
				}
				msg = new StringBuilder(msg).append(addStringValue(where)).toString();
				unity_android_log("HSP UnityPlugin Android", "hsp_itemDelivery_requestItemDelivery_onRequestItemDelivery : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_itemDelivery_requestItemDelivery_onRequestItemDelivery", msg);
			}
		});
	}

	static public void hsp_kakao_queryHSPMemberNos(String[] arg0, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryHSPMemberNos");
		List<String> _arg0 = new ArrayList<String>();
		for (String anArg0 : arg0) _arg0.add(anArg0);
		// HSPKakao is named by string and called through reflection, so this file does not depend
		// on the Kakao classes at compile time.
		unity_call_staticMethod("com.ixrorio.hsp.kakao.HSPKakao", "queryHSPMemberNos", _arg0, proxyHandler("com.ixrorio.hsp.kakao.HSPKakao", "HSPQueryHSPMemberNosCB", new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				// The proxy answers every method of the interface; only this callback sends
				// anything, and all other calls return null.
				if (method.getName().equals("onHSPMemberNosReceive")) {
					String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
					// The callback interface is reached through reflection and a proxy, so the
					// arguments arrive as an untyped array: args[0] is the id map and args[1] the
					// HSPResult, in that order.
					Map<String, Long> who = (Map<String, Long>)args[0];
					// Entries with a null member number are skipped. The count has to come before
					// the entries in the message but is only known after the loop, so the entries
					// are collected in whoMsg first and appended after the count.
					int count = 0; String whoMsg = "";
					for (Map.Entry<String, Long> entry : who.entrySet()) {
						String item1 = entry.getKey(); Long item2 = entry.getValue();
						if (item2 != null) { count++;
							whoMsg = new StringBuilder(whoMsg).append(addStringValue(item1)).toString();
							whoMsg = new StringBuilder(whoMsg).append(addLongValue(item2)).toString();
						}
					}
					msg = new StringBuilder(msg).append(addIntValue(count)).toString();
					msg = new StringBuilder(msg).append(whoMsg).toString();
					HSPResult what = (HSPResult)args[1];
					int number = getObjectNum(); objectMap.put(number, what); msg = new StringBuilder(msg).append(addIntValue(number)).toString();
					unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryHSPMemberNos_onHSPMemberNosReceive : " + msg);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_kakao_queryHSPMemberNos_onHSPMemberNosReceive", msg);
				}
				return null;
			}
		}));
	}

	static public void hsp_kakao_queryKakaoIds(long[] arg0, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryKakaoIds");
		List<Long> _arg0 = new ArrayList<Long>();
		for (long anArg0 : arg0) _arg0.add(anArg0);
		unity_call_staticMethod("com.ixrorio.hsp.kakao.HSPKakao", "queryKakaoIds", _arg0, proxyHandler("com.ixrorio.hsp.kakao.HSPKakao", "HSPQueryKakaoIDsCB", new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("onKakaoIDsReceive")) {
					String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
					// The key and value types are the reverse of the member-number query: the
					// Kakao id is the value, and entries with a null id are dropped before
					// counting.
					Map<Long, String> who = (Map<Long, String>)args[0];
					int count = 0; String whoMsg = "";
					for (Map.Entry<Long, String> entry : who.entrySet()) {
						Long item1 = entry.getKey(); String item2 = entry.getValue();
						if (item2 != null) { count++;
							whoMsg = new StringBuilder(whoMsg).append(addLongValue(item1)).toString();
							whoMsg = new StringBuilder(whoMsg).append(addStringValue(item2)).toString();
						}
					}
					msg = new StringBuilder(msg).append(addIntValue(count)).toString();
					msg = new StringBuilder(msg).append(whoMsg).toString();
					HSPResult what = (HSPResult)args[1];
					int number = getObjectNum(); objectMap.put(number, what); msg = new StringBuilder(msg).append(addIntValue(number)).toString();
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
		// Keys keep their array order in the list passed to the SDK.
		for (int i = 0; i < keys.length; i++) _keys.add(keys[i]);
		HSPMemberDataStorage.loadMemberData(_keys, new HSPMemberDataStorage.HSPLoadMemberDataCB() {
			public void onMemberDataLoad(Map<String,String> who, HSPResult what) {
				String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
				int keySize = 0; String keysMsg = "";
				// Only entries with a non-null value are sent, and keySize counts just those, so
				// Unity reads exactly keySize key and value pairs.
				for (Map.Entry<String, String> entry : who.entrySet()) {
					String key = entry.getKey(); String value = entry.getValue();
					if (value != null && value instanceof String) {
						keySize++;
						keysMsg = new StringBuilder(keysMsg).append(addStringValue(key)).toString();
						keysMsg = new StringBuilder(keysMsg).append(addStringValue(value)).toString();
					}
				}
				msg = new StringBuilder(msg).append(addIntValue(keySize)).toString();
				msg = new StringBuilder(msg).append(keysMsg).toString();
				int number = getObjectNum(); objectMap.put(number, what); msg = new StringBuilder(msg).append(addIntValue(number)).toString();
				unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_loadMemberData_onMemberDataLoad : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_memberDataStorage_loadMemberData_onMemberDataLoad", msg);
			}
		});
	}

	static public void hsp_memberDataStorage_removeMemberData(String[] keys, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_removeMemberData");
		List<String> _keys = new ArrayList<String>();
		for (int i = 0; i < keys.length; i++) _keys.add(keys[i]);
		HSPMemberDataStorage.removeMemberData(_keys, new HSPMemberDataStorage.HSPRemoveMemberDataCB() {
			public void onMemberDataRemove(HSPResult who) {
				String msg = new StringBuilder("").append(addIntValue(fHandlerNum)).toString();
				// The remove callback carries only a result, so the message is just the handler
				// number and one result handle.
				int number = getObjectNum(); objectMap.put(number, who); msg = new StringBuilder(msg).append(addIntValue(number)).toString();
				unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_removeMemberData_onMemberDataRemove : " + msg);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_memberDataStorage_removeMemberData_onMemberDataRemove", msg);
			}
		});
	}

}
