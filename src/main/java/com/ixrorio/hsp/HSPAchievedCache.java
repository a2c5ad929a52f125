/*
 * Stores the achieved flag of each achievement per game and member in the HSPAchieved table of the
 * database shared through HSPCacheManager, and reads one flag back. Each method takes its own
 * database reference from the shared helper and gives it back with HSPCacheManager.dbClose. A row
 * with the same game, member and achievement id replaces the older one.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.List;

/**
 * Process-wide SQLite-backed cache of which achievements a member has achieved, in table HSPAchieved.
 */
final class HSPAchievedCache {
	private static final String TAG = "HSPAchievedCache";
	private static HSPAchievedCache sCache = null;
	private final SQLiteOpenHelper sDbHelper;

	private static final String[] COLUMS = { "achievementID", "gameNo", "memberNo", "achieved" };

	private HSPAchievedCache(Context context) {
		sDbHelper = HSPCacheManager.getDbHelper(context);
	}

	/**
	 * The context is used only on the first call; later calls return the same instance whatever
	 * context they pass.
	 */
	public static synchronized HSPAchievedCache getInstance(Context context) {
		if (sCache == null) {
			sCache = new HSPAchievedCache(context);
		}
		return sCache;
	}

	private ContentValues makeContentValues(String achievementID, int gameNo, long memberNo, boolean achieved) {
		ContentValues cv = new ContentValues();
		cv.put("achievementID", achievementID);
		cv.put("gameNo", gameNo);
		cv.put("memberNo", memberNo);
		// ContentValues stores the boolean as the integer 1 or 0, which select reads back with
		// getInt.
		cv.put("achieved", achieved);
		return cv;
	}

	/** Stores the flags of the given ids (same index in both lists) in one transaction; false on any failure. */
	public boolean insert(List<String> achievementIDs, int gameNo, long memberNo, List<Boolean> achieved) {
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		boolean result = true;
		db.beginTransaction();
		try {
			// achieved needs an entry at every index of achievementIDs; an empty id list commits
			// an empty transaction and returns true.
			for (int i = 0; i < achievementIDs.size(); i++) {
				if (db.insert("HSPAchieved", null,
						makeContentValues(achievementIDs.get(i), gameNo, memberNo, achieved.get(i))) < 0) {
					Log.w(TAG, "insert error: " + achievementIDs.get(i));
					result = false;
					break;
				}
			}
			// Without setTransactionSuccessful, endTransaction rolls back every row inserted
			// before the failure, so either all flags are stored or none is.
			if (result) {
				db.setTransactionSuccessful();
			}
		} finally {
			db.endTransaction();
			HSPCacheManager.dbClose(db);
		}
		return result;
	}

	public boolean insert(String achievementID, int gameNo, long memberNo, boolean achieved) {
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		// SQLiteDatabase.insert returns -1 on failure and the new row id otherwise.
		boolean result = db.insert("HSPAchieved", null, makeContentValues(achievementID, gameNo, memberNo, achieved)) >= 0;
		HSPCacheManager.dbClose(db);
		return result;
	}

	/** Whether the member has achieved the achievement, as cached; false when not cached. */
	public boolean select(String achievementID, int gameNo, long memberNo) {
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		boolean achieved = false;
		Cursor cursor = db.query("HSPAchieved", COLUMS, "achievementID=? AND gameNo=? AND memberNo=?",
				new String[] { achievementID, String.valueOf(gameNo), String.valueOf(memberNo) }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				achieved = cursor.getInt(cursor.getColumnIndex("achieved")) != 0;
			}
			cursor.close();
		}
		HSPCacheManager.dbClose(db);
		return achieved;
	}
}
