/*
 * Queues achievement ids and ranking scores as JSON arrays in a private preference file, one array
 * per kind, game and member, and sends them again later. addAchievementID and addRankingScore
 * append to the array. The two report methods read the current array, send requests through
 * MashupMessageUtil and, on an accepted answer, remove what was sent, so entries added while a
 * request is in flight are kept. Every read and write of an array goes through synchronized static
 * methods that share the class lock.
 */
package com.ixrorio.hsp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.RankingScore;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetAchieved;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetRankingScoreList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetAchieved;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetRankingScoreList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps achievement and ranking-score reports that failed on the network (4097/4098) and sends them again after
 * the next login. Kept per game and member in their own preference file (logout does not clear it).
 */
public final class FailedDataCacheManager {
	private static final String TAG = "FailedDataCacheManager";
	private static final String PREFS_NAME = "com.ixrorio.hsp.faileddata";

	private FailedDataCacheManager() {
	}

	private static SharedPreferences getPreferences() {
		return ResourceUtil.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Builds the key from the kind and the current login, e.g. kind "scores", game 12 and member
	 * 345 give "scores_12_345", so each member and game has its own queue; it must run while the
	 * intended member is logged in.
	 */
	private static String key(String kind) {
		HSPCore core = HSPCore.getInstance();
		return kind + "_" + core.getGameNo() + "_" + core.getMemberNo();
	}

	private static synchronized JSONArray read(String key) {
		try {
			// A missing key reads as "[]", an empty array; stored text that fails to parse is
			// logged and also treated as empty, so the next write replaces it.
			return new JSONArray(getPreferences().getString(key, "[]"));
		} catch (JSONException e) {
			Log.e(TAG, e.toString(), e);
			return new JSONArray();
		}
	}

	private static synchronized void add(String key, Object item) {
		JSONArray items = read(key);
		items.put(item);
		// Read, append and commit all happen under the class lock, so two concurrent adds cannot
		// overwrite each other's entry; commit writes synchronously.
		getPreferences().edit().putString(key, items.toString()).commit();
	}

	/** Removes the given items (as sent) and keeps any added meanwhile. */
	private static synchronized void remove(String key, JSONArray sent) {
		JSONArray items = read(key);
		JSONArray left = new JSONArray();
		// Items are only appended, so the ones sent are the first sent.length() stored; e.g.
		// stored [a,b,c,d] after sending [a,b] leaves [c,d].
		for (int i = sent.length(); i < items.length(); i++) {
			left.put(items.opt(i));
		}
		getPreferences().edit().putString(key, left.toString()).commit();
	}

	public static void addAchievementID(String achievementID) {
		Log.d(TAG, "addAchievementID: " + achievementID);
		add(key("achievements"), achievementID);
	}

	/** Keeps a ranking score that could not be reported. */
	public static void addRankingScore(int factor, double score, String extra) {
		Log.d(TAG, "addRankingScore: " + factor + "," + score);
		try {
			JSONObject item = new JSONObject();
			item.put("factor", factor);
			item.put("score", score);
			item.put("extra", extra == null ? "" : extra);
			add(key("scores"), item);
		} catch (JSONException e) {
			Log.e(TAG, e.toString(), e);
		}
	}

	/** Sends each kept achievement id again (one SetAchieved each); those the server accepts are dropped. */
	public static void reportCachedAchievementIDs() {
		// The key is fixed here, so the answers remove from this member's queue even if the login
		// changes before they arrive.
		final String key = key("achievements");
		JSONArray ids = read(key);
		final int gameNo = HSPCore.getInstance().getGameNo();
		final long memberNo = HSPCore.getInstance().getMemberNo();
		// An empty queue sends nothing; each id gets its own request and its own answer handler.
		for (int i = 0; i < ids.length(); i++) {
			final String achievementID = ids.optString(i);
			ReqSetAchieved request = new ReqSetAchieved();
			MashupMessageUtil.makeHeader(request.header);
			request.memberNo = memberNo;
			request.gameNo = gameNo;
			request.achieveId = achievementID;
			MashupMessageUtil.request(request, new HSPResHandler() {
				public void onReceive(Object context, HSPResult result, byte[] data) {
					// A transport failure leaves the id queued for the next resend.
					if (!result.isSuccess()) {
						Log.w(TAG, "resend of achievement " + achievementID + " failed: " + result);
						return;
					}
					AnsSetAchieved response = new AnsSetAchieved();
					MashupMessageUtil.load(response, data);
					if (response.header.status == 0) {
						removeValue(key, achievementID);
						// as HSPAchievement.reportAchievement does on success
						if (HSPCacheManager.useCacheData(System.currentTimeMillis())) {
							HSPAchievedCache.getInstance(ResourceUtil.getContext()).insert(achievementID, gameNo, memberNo, true);
						}
					} else {
						Log.w(TAG, "resend of achievement " + achievementID + " status " + response.header.status);
					}
				}
			});
		}
	}

	private static synchronized void removeValue(String key, String value) {
		JSONArray items = read(key);
		JSONArray left = new JSONArray();
		boolean removed = false;
		for (int i = 0; i < items.length(); i++) {
			// Only the first equal entry is dropped, so an id queued twice loses one copy per
			// accepted answer.
			if (!removed && value.equals(items.optString(i))) {
				removed = true;
			} else {
				left.put(items.opt(i));
			}
		}
		getPreferences().edit().putString(key, left.toString()).commit();
	}

	/** Sends every kept ranking score again in one SetRankingScoreList; dropped once the server accepts them. */
	public static void reportCachedRankingScores() {
		final String key = key("scores");
		final JSONArray scores = read(key);
		// Nothing queued means no request is made.
		if (scores.length() == 0) {
			return;
		}
		ReqSetRankingScoreList request = new ReqSetRankingScoreList();
		MashupMessageUtil.makeHeader(request.header);
		request.gameNo = HSPCore.getInstance().getGameNo();
		for (int i = 0; i < scores.length(); i++) {
			JSONObject item = scores.optJSONObject(i);
			RankingScore score = new RankingScore();
			// Every score is sent for the member logged in now; no member number is stored with a
			// score.
			score.memberNo = HSPCore.getInstance().getMemberNo();
			score.rankingFactor = item.optInt("factor");
			score.rankingScore = item.optDouble("score");
			score.rankingExtra = item.optString("extra");
			request.scoreList.add(score);
		}
		MashupMessageUtil.request(request, new HSPResHandler() {
			public void onReceive(Object context, HSPResult result, byte[] data) {
				if (!result.isSuccess()) {
					Log.w(TAG, "resend of ranking scores failed: " + result);
					return;
				}
				AnsSetRankingScoreList response = new AnsSetRankingScoreList();
				MashupMessageUtil.load(response, data);
				if (response.header.status == 0) {
					// Drops only as many leading entries as this request carried, keeping scores
					// queued while it was in flight; a non-zero status keeps them all.
					remove(key, scores);
				} else {
					Log.w(TAG, "resend of ranking scores status " + response.header.status);
				}
			}
		});
	}
}
