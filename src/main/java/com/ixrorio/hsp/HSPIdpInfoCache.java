/*
 * Keeps a local SQLite copy of a member's identity-provider entries in the table HSPIdpInfo, one
 * row per member number and provider code, with an id and an expose flag. One shared instance,
 * made by getInstance, works on the helper from HSPCacheManager.getDbHelper. Writes build their
 * rows with makeContentValues, and reads turn each row back into an HSPIDPInfo with loadData,
 * keyed by its code. Most methods open the database, run one statement or transaction, and then
 * hand the database to HSPCacheManager.dbClose.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPCode;
import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPInfo;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * IDP 정보를 저장한다
 */
final class HSPIdpInfoCache {
	private static final String TAG = "HSPIdpInfoCache";
	/**
	 * Created on the first getInstance call and reused after that, so the Context passed on later
	 * calls is ignored.
	 */
	private static HSPIdpInfoCache sCache = null;
	private final static String[] COLUMS = {"memberNo", "idpCode", "idpId", "isExpose"};
	private final SQLiteOpenHelper sDbHelper;

	private HSPIdpInfoCache(Context context) {
		sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPIdpInfoCache");
	}

	/**
	 * Synchronized so that two threads which both find sCache null cannot each build an instance.
	 */
	public static synchronized HSPIdpInfoCache getInstance(Context context) {
		if (sCache == null) {
			sCache = new HSPIdpInfoCache(context);
			Log.d(TAG, "getInstance");
		}
		return sCache;
	}

	/**
	 * Reads the row the cursor is on, so the caller must have moved it there first. Columns are
	 * found by name, so the order of COLUMS does not matter. Only a stored 1 reads as exposed: 1
	 * gives true, while 0 or 2 gives false.
	 */
	private HSPIDPInfo loadData(Cursor cursor) {
		final HSPIDPInfo info = new HSPIDPInfo();
		info.mCode = HSPCacheManager.getIdpCode(cursor.getString(cursor.getColumnIndex("idpCode")));
		info.mIDPID = cursor.getString(cursor.getColumnIndex("idpId"));
		info.mExposeID = (cursor.getInt(cursor.getColumnIndex("isExpose")) == 1) ? true : false;
		Log.d(TAG, "HSPIdpInfoCache: "+ info.mCode+":"+info.mIDPID+":"+info.mExposeID);
		return info;
	}

	/**
	 * A null idpCode or idpId leaves that column out of the row rather than writing null. SQLite
	 * stores the boolean isExpose as 1 or 0, which is the value loadData checks.
	 */
	private ContentValues makeContentValues(long memberNo, String idpCode, String idpId, boolean isExpose) {
		final ContentValues values = new ContentValues();
		values.put("memberNo", memberNo);
		if (idpCode != null)
			values.put("idpCode", idpCode);
		if (idpId != null)
			values.put("idpId", idpId);
		values.put("isExpose", isExpose);
		return values;
	}

	/**
	 * The code is passed as a bound argument through getName, so rows match on its string form.
	 * Returns true when at least one row was removed.
	 */
	public boolean delete(long memberNo, HSPIDPCode idpCode) {
		Log.d(TAG, "HSPIdpInfoCache Delete: "+ memberNo +":"+idpCode);
		final SQLiteDatabase db = sDbHelper.getReadableDatabase();
		final boolean result = (db.delete("HSPIdpInfo", "memberNo="+memberNo+" and idpCode=?", new String[] {idpCode.getName()}) > 0);
		HSPCacheManager.dbClose(db);
		return result;
	}

	public boolean delete(Long memberNo) {
		Log.d(TAG, "HSPIdpInfoCache Delete: "+ memberNo);
		final SQLiteDatabase db = sDbHelper.getWritableDatabase();
		final boolean result = (db.delete("HSPIdpInfo", "memberNo="+memberNo , null) > 0);
		HSPCacheManager.dbClose(db);
		return result;
	}
	
	/**
	 * Returns false when the table was already empty, even though nothing failed.
	 */
	public boolean deleteAll() {
		Log.d(TAG, "HSPIdpInfoCache Delete All");
		final SQLiteDatabase db = sDbHelper.getWritableDatabase();
		final boolean result = (db.delete("HSPIdpInfo", null, null) > 0);
		HSPCacheManager.dbClose(db);
		return result;
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long insert(long memberNo, String idpCode, String idpId, boolean isExpose) {
		Log.d(TAG, "HSPIdpInfoCache Insert: "+ memberNo +":"+idpCode+":"+idpId+":"+isExpose);
		final SQLiteDatabase db = sDbHelper.getWritableDatabase();
		final long ret = db.insert("HSPIdpInfo", null, makeContentValues(memberNo, idpCode, idpId, isExpose));
		HSPCacheManager.dbClose(db);
		return ret;
	}

	/**
	 * Each row takes its code from the value's mCode, and the map's keys are never read. An empty
	 * map skips the loop, commits an empty transaction and returns true.
	 */
	public boolean insert(long memberNo, Map<HSPIDPCode, HSPIDPInfo> idpInfoMap) {
		boolean result = true;
		final SQLiteDatabase db = sDbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (HSPIDPInfo info : idpInfoMap.values()) {
				final ContentValues values = makeContentValues(memberNo, info.mCode.getName(), info.mIDPID, info.mExposeID);
				Log.d(TAG, "HSPIdpInfoCache Insert: "+ memberNo +":"+info+":"+info.mCode.getName()+":"+info.mExposeID);
				if (db.insert("HSPIdpInfo", null, values) < 0) {
					Log.w(TAG, "HSPPunishmentCache insert error " + memberNo +":"+info+":"+info.mCode.getName()+":"+info.mExposeID);
					result = false;
				}
			}
			// Committed only when every row inserted; otherwise the whole map is rolled back.
			if (result) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			// An exception from getName or from an insert ends the loop, so the transaction is not
			// marked successful and false is returned.
			result = false;
			Log.d(TAG, "HSPPunishmentCache Insert error in transaction", e);
		} finally {
			// Ending the transaction in finally closes it on every path, and it rolls back unless
			// setTransactionSuccessful was reached.
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Returns null, not an empty map, when the member has no rows. If two rows share a code, only
	 * the later one stays in the map, since put replaces by key.
	 */
	public Map<HSPIDPCode, HSPIDPInfo> select(long memberNo) {
		Log.d(TAG, "HSPIdpInfoCache select: "+ memberNo);
		final SQLiteDatabase db = sDbHelper.getReadableDatabase();
		final Cursor cursor = db.query("HSPIdpInfo", COLUMS, "memberNo="+memberNo , null, null, null, null);
		Map<HSPIDPCode, HSPIDPInfo> map = null;	
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				map = new HashMap<HSPIDPCode, HSPIDPInfo>();
				do {
					final HSPIDPInfo info = loadData(cursor);
					map.put(info.mCode, info);
				} while (cursor.moveToNext());
			}
			// The cursor is closed before the database is passed to dbClose.
			cursor.close();
		}
		HSPCacheManager.dbClose(db);
		return map;
	}
}
