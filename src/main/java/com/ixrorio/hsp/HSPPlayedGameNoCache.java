/*
 * Keeps a local SQLite list of game numbers per member in the table HSPPlayedGameNo, one row per
 * member and game number. One shared instance, made by getInstance, works on the helper from
 * HSPCacheManager.getDbHelper. insert writes a whole list in one transaction and select reads the
 * numbers back. The two delete methods clear either one member or every member. Each method hands
 * the database to HSPCacheManager.dbClose when it is done.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 사용자가 게임을 수행한 게임 번호를 gameno 정보를 저장한다.
 */
final class HSPPlayedGameNoCache {
	private static final String TAG = "HSPPlayedGameNoCache";
	/**
	 * Created by the first getInstance call and reused after that, so later Context arguments are
	 * ignored.
	 */
	private static HSPPlayedGameNoCache sCache = null;
	private final static String[] COLUMS = {"memberNo", "gameNo"};
	private final SQLiteOpenHelper sDbHelper;

	private HSPPlayedGameNoCache(Context context) {
		sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPPlayedGameNoCache");
	}

	/**
	 * Synchronized so that two threads which both see sCache as null cannot each build an
	 * instance.
	 */
	public static synchronized HSPPlayedGameNoCache getInstance(Context context) {
		if (sCache == null) {
			sCache = new HSPPlayedGameNoCache(context);
			Log.d(TAG, "getInstance");
		}
		return sCache;
	}

	/**
	 * One row holds a single pair of member number and game number.
	 */
	private ContentValues makeContentValues(long memberNo, int gameNo) {
		final ContentValues values = new ContentValues();
		values.put("memberNo", memberNo);
		values.put("gameNo", gameNo);
		return values;
	}

	
	/**
	 * Returns true when at least one row was removed, and false when the member had none.
	 */
	public boolean delete(Long memberNo) {
		Log.d(TAG, "HSPPlayedGameNoCache Delete: "+ memberNo);
		final SQLiteDatabase db = sDbHelper.getWritableDatabase();
		final boolean result = (db.delete("HSPPlayedGameNo", "memberNo="+memberNo , null) > 0);
		HSPCacheManager.dbClose(db);
		return result;
	}
	
	/**
	 * Returns false when the table was already empty.
	 */
	public boolean deleteAll() {
		Log.d(TAG, "HSPPlayedGameNoCache Delete All");
		final SQLiteDatabase db = sDbHelper.getWritableDatabase();
		final boolean result = (db.delete("HSPPlayedGameNo", null, null) > 0);
		HSPCacheManager.dbClose(db);
		return result;
	}
	
	/**
	 * Stops at the first failed row and rolls the whole call back, as an exception does.
	 */
	public boolean insert(long memberNo, List<Integer> list) {
		// An empty list skips the loop, commits nothing and returns true. A null element fails
		// when it is unboxed to int, so the exception lands in the catch and the call returns
		// false with nothing written.
		boolean result = true;
		final SQLiteDatabase db = sDbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (int gameNo : list) {
				final ContentValues values = makeContentValues(memberNo, gameNo);
				Log.d(TAG, "HSPPlayedGameNoCache Insert: "+ memberNo +":"+gameNo);
				if (db.insert("HSPPlayedGameNo", null, values) < 0) {
					Log.w(TAG, "HSPPlayedGameNoCache Insert error!! " + memberNo +":"+gameNo);
					result = false;
					break;
				}
			}
			if (result) {
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			result = false;
			Log.d(TAG, "HSPPlayedGameNoCache Insert error in transaction", e);
		} finally {
			db.endTransaction();
		}
		// Called after endTransaction, so the transaction is closed before the database is given
		// up.
		HSPCacheManager.dbClose(db);
		return result;
	}

	/**
	 * Returns null, not an empty list, when the member has no rows. Duplicate game numbers are
	 * kept, and the query asks for no ordering.
	 */
	public List<Integer> select(long memberNo) {
		Log.d(TAG, "HSPPlayedGameNoCache select: "+ memberNo);
		final SQLiteDatabase db = sDbHelper.getReadableDatabase();
		final Cursor cursor = db.query("HSPPlayedGameNo", COLUMS, "memberNo="+memberNo , null, null, null, null);
		List<Integer> list = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				list = new ArrayList<Integer>();
				do {
					list.add(cursor.getInt(cursor.getColumnIndex("gameNo")));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		HSPCacheManager.dbClose(db);
		return list;
	}
	
}
