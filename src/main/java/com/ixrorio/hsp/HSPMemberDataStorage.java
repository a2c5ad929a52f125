/*
 * Loads, saves and removes named string values kept on a server for the current member and game.
 * Each public method turns its input into key or key-value entries stamped with the member number
 * from HSPCore. It then fills a request whose header comes from MashupMessageUtil.makeHeader and
 * whose game number comes from HSPCore, and sends it with MashupMessageUtil.request. The result
 * reaches the caller's callback only through an HSPUiResHandler. A failed transport result is
 * passed on as it is. Otherwise the packet is parsed into the matching answer, and its header
 * status decides between a success result and an error result under "MASHUP".
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.request.GameBucketKey;
import com.ixrorio.hsp.xdr.hsp13.request.GameBucketKeyValue;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRemoveGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRemoveGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.GameBucketInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * <p>
 * 사용자별 아이템의 서버 보관 시스템
 * </p>
 */
public final class HSPMemberDataStorage {
	/**
	 * 사용자 정보 조회 핸들러
	 */
	public static interface HSPLoadMemberDataCB {
		/**
		 * 사용자 정보 조회 콜백함수
		 * @param memberDataList 사용자 정보
		 * @param result 결과
		 */
		void onMemberDataLoad(Map<String, String> memberDataList, HSPResult result);
	}

	/**
	 * 사용자 정보 삭제 핸들러
	 */
	public static interface HSPRemoveMemberDataCB {
		/**
		 * 사용자 정보 삭제 결과
		 * @param result 결과
		 */
		void onMemberDataRemove(HSPResult result);
	}

	/**
	 * 사용자 정보 저장 핸들러
	 */
	public static interface HSPSaveMemberDataCB {
		/**
		 * 사용자의 정보 저장이 완료되었다.
		 * @param result 결과
		 */
		void onMemberDataSave(HSPResult result);
	}

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private HSPMemberDataStorage() {
	}

	/**
	 * Makes one key per name in list order, so duplicate names give duplicate keys and an empty
	 * list gives an empty vector. The member number is read again from HSPCore for each key, at
	 * the time of the call.
	 */
	private static Vector<GameBucketKey> createGameBucketKeySet(List<String> keys) {
		Vector<GameBucketKey> keySet = new Vector<GameBucketKey>();
		Iterator<String> iterator = keys.iterator();
		while (iterator.hasNext()) {
			GameBucketKey key = new GameBucketKey();
			key.bucketName = iterator.next();
			key.memberNo = HSPCore.getInstance().getMemberNo();
			keySet.add(key);
		}
		return keySet;
	}

	/**
	 * Appends to the caller's vector rather than returning a new one, adding one entry per map
	 * entry in the map's iteration order. For example, {"gold":"10"} adds one entry with
	 * bucketName gold, value 10 and the current member number.
	 */
	private static void createGameBucketKeyValue(Map<String, String> map, Vector<GameBucketKeyValue> keyValueSet) {
		Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> next = iterator.next();
			GameBucketKeyValue keyValue = new GameBucketKeyValue();
			keyValue.bucketName = next.getKey();
			keyValue.value = next.getValue();
			keyValue.memberNo = HSPCore.getInstance().getMemberNo();
			keyValueSet.add(keyValue);
		}
	}

	/**
	 * Expects gameBucketList to have been filled by MashupMessageUtil.load. If the server lists
	 * one name twice, the later value wins in the returned map.
	 */
	private static HashMap<String, String> createHashMapFromGamebucketInfo(AnsGetGameBucketList ansGetGameBucketList) {
		Vector<GameBucketInfo> bucketList = ansGetGameBucketList.gameBucketList;
		HashMap<String, String> hashMap = new HashMap<String, String>();
		Iterator<GameBucketInfo> iterator = bucketList.iterator();
		while (iterator.hasNext()) {
			GameBucketInfo next = iterator.next();
			hashMap.put(next.bucketName, next.value);
		}
		return hashMap;
	}

	/**
	 * 아이템 사물함에서 아이템 정보를 삭제하다.
	 * @param keys 아이템 정보 형태
	 * @param callback 아이템을 삭제 결과를 수신할 핸들러
	 */
	public static void removeMemberData(List<String> keys, final HSPRemoveMemberDataCB callback) {
		// The keys are built before the request is sent, so they carry the member number current
		// at call time, not the one current when the answer arrives.
		Vector<GameBucketKey> keySet = createGameBucketKeySet(keys);
		HSPUiResHandler handler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] packet) {
				// A transport failure (offline, timeout) is passed on as it is.
				if (!result.isSuccess()) {
					callback.onMemberDataRemove(result);
					return;
				}
				AnsRemoveGameBucketList ansRemoveGameBucketList = new AnsRemoveGameBucketList();
				// Fills a fresh answer object from the raw packet bytes, and only its header
				// status is read afterwards.
				MashupMessageUtil.load(ansRemoveGameBucketList, packet);
				// Only header status 0x10 is reported as success; any other status is passed on to
				// HSPResult.getResult under "MASHUP".
				if (ansRemoveGameBucketList.header.status == 0x10) {
					callback.onMemberDataRemove(HSPResult.getSuccessResult("MASHUP"));
				} else {
					callback.onMemberDataRemove(HSPResult.getResult("MASHUP", ansRemoveGameBucketList.header.status));
				}
			}
		};
		// The header is made before the other fields are set, and the request is sent last, once
		// the handler exists.
		ReqRemoveGameBucketList reqRemoveGameBucketList = new ReqRemoveGameBucketList();
		MashupMessageUtil.makeHeader(reqRemoveGameBucketList.header);
		reqRemoveGameBucketList.gameNo = HSPCore.getInstance().getGameNo();
		reqRemoveGameBucketList.gameBucketKeyList = keySet;
		MashupMessageUtil.request(reqRemoveGameBucketList, handler);
	}

	/**
	 * 사용자의 아이템 정보를 저장하다.
	 * @param itemdata 아이템 정보 형태
	 * @param callback 아이템 정보 저장 결과를 수신할 핸들러
	 */
	public static void saveMemberData(Map<String, String> itemdata, final HSPSaveMemberDataCB callback) {
		// The entries are built now, so changes made to itemdata after this call are not sent.
		Vector<GameBucketKeyValue> keyValueSet = new Vector<GameBucketKeyValue>();
		createGameBucketKeyValue(itemdata, keyValueSet);
		HSPUiResHandler handler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] packet) {
				// Follows the same rule as removal: a failed transport result goes to the callback
				// unchanged and the packet is not parsed.
				if (!result.isSuccess()) {
					callback.onMemberDataSave(result);
					return;
				}
				AnsSetGameBucketList ansSetGameBucketList = new AnsSetGameBucketList();
				MashupMessageUtil.load(ansSetGameBucketList, packet);
				// Status 0x10 means success. Any other status becomes an error result that carries
				// that status.
				if (ansSetGameBucketList.header.status == 0x10) {
					callback.onMemberDataSave(HSPResult.getSuccessResult("MASHUP"));
				} else {
					callback.onMemberDataSave(HSPResult.getResult("MASHUP", ansSetGameBucketList.header.status));
				}
			}
		};
		// All entries go out in one request, and only one header status is read for the whole
		// list.
		ReqSetGameBucketList reqSetGameBucketList = new ReqSetGameBucketList();
		MashupMessageUtil.makeHeader(reqSetGameBucketList.header);
		reqSetGameBucketList.gameNo = HSPCore.getInstance().getGameNo();
		reqSetGameBucketList.gameBucketKeyValueList = keyValueSet;
		MashupMessageUtil.request(reqSetGameBucketList, handler);
	}

	/**
	 * 사용자의 아이템 정보를 조회하다.
	 * @param keys 아이템 정보 형태
	 * @param callback 아이템 정보 조회 결과를 수신할 핸들러
	 */
	public static void loadMemberData(List<String> keys, final HSPLoadMemberDataCB callback) {
		Vector<GameBucketKey> keySet = createGameBucketKeySet(keys);
		HSPUiResHandler handler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] packet) {
				if (!result.isSuccess()) {
					// On transport failure the callback still gets an empty map rather than null,
					// so it can iterate without a null check.
					callback.onMemberDataLoad(new HashMap<String, String>(), result);
					return;
				}
				AnsGetGameBucketList ansGetGameBucketList = new AnsGetGameBucketList();
				MashupMessageUtil.load(ansGetGameBucketList, packet);
				if (ansGetGameBucketList.header.status == 0x10) {
					callback.onMemberDataLoad(createHashMapFromGamebucketInfo(ansGetGameBucketList),
							HSPResult.getSuccessResult("MASHUP"));
				} else {
					// Even with a status other than 0x10, the map is built from the answer's
					// bucket list, so the callback receives whatever values it carries together
					// with the error result.
					callback.onMemberDataLoad(createHashMapFromGamebucketInfo(ansGetGameBucketList),
							HSPResult.getResult("MASHUP", ansGetGameBucketList.header.status));
				}
			}
		};
		// Built like the remove request, with header, game number and key list, but for reading.
		// It is then sent with the handler.
		ReqGetGameBucketList reqGetGameBucketList = new ReqGetGameBucketList();
		MashupMessageUtil.makeHeader(reqGetGameBucketList.header);
		reqGetGameBucketList.gameNo = HSPCore.getInstance().getGameNo();
		reqGetGameBucketList.gameBucketKeyList = keySet;
		MashupMessageUtil.request(reqGetGameBucketList, handler);
	}
}
