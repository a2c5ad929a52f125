/*
 * Caches ranking definitions in the HSPRanking table, each row tying a RankingInfo to a game
 * number and a flag marking that game's representative ranking. insert writes rows through
 * makeContentValues, and the select methods read them back through loadData, which rebuilds only
 * the RankingInfo fields and not the game number or flag. The selects filter by nothing, by game,
 * by game and factor, or by game and flag, while the deletes go by factor or remove everything.
 * One shared instance built on the HSPCacheManager helper serves all callers, and each public
 * method hands its database to HSPCacheManager.dbClose.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;

import java.util.ArrayList;
import java.util.List;

final class HSPRankingInfoCache
{
	static private final String TAG = "HSPRankingInfoCache";
	
	/**
	 * gameNo and repRanking are fetched, but loadData ignores them; they matter only in the where
	 * clauses.
	 */
	static private String[] COLUMS = { 
		"factor",
		"period",
		"name",
		"unit",
		"reservedData",
		"gameNo",
		"repRanking",
	};
	
	private final SQLiteOpenHelper sDbHelper;

	//===========================================================
	// Creation 
	//===========================================================
	private HSPRankingInfoCache(final Context context)
	{
		sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPRankingInfoCache");
	}
	
	static private HSPRankingInfoCache sCache = null;
	/**
	 * Synchronized so only one instance is created; the first caller's context decides the helper.
	 */
	static synchronized public HSPRankingInfoCache getInstance(final Context context)
	{
		if (sCache == null) {
            sCache = new HSPRankingInfoCache(context);
            Log.d(TAG, "getInstance");
        }
		
        return sCache;
	}
	
	//===========================================================
	// Internal method
	//===========================================================
	private RankingInfo loadData(final Cursor cursor)
	{
		RankingInfo rankingInfo = new RankingInfo();
		
		rankingInfo.rankingFactor = cursor.getInt(cursor.getColumnIndex("factor"));
		
		rankingInfo.rankingName = cursor.getString(cursor.getColumnIndex("name"));
		
		rankingInfo.unitTxt = cursor.getString(cursor.getColumnIndex("unit"));
		
		// The column is written from the byte field rankingPeriod, so casting the int back loses
		// nothing for rows made by makeContentValues.
		rankingInfo.rankingPeriod = (byte) cursor.getInt(cursor.getColumnIndex("period"));
		
		rankingInfo.reserved = cursor.getString(cursor.getColumnIndex("reservedData"));
		
		Log.d(TAG, "loadData: " + rankingInfo);
		
		return rankingInfo;
	}
	
	private ContentValues makeContentValues(final RankingInfo rankingInfo, final int gameNo, final boolean repRanking)
	{
		Log.d(TAG, "makeContentValues: " + rankingInfo);
		
		ContentValues values = new ContentValues();
		
		values.put("factor", rankingInfo.rankingFactor);
		
		values.put("period", rankingInfo.rankingPeriod);
		
		values.put("name", rankingInfo.rankingName);
		
		values.put("unit", rankingInfo.unitTxt);
		
		values.put("reservedData", rankingInfo.reserved);
		
		values.put("gameNo", gameNo);
		
		// The boolean is stored as 1 or 0, which is what the repRanking=1 filter in
		// selectRepRanking matches.
		values.put("repRanking", repRanking);
		
		return values;
	}
	
	//===========================================================
	// Public method
	//===========================================================
	public boolean delete(final int factor)
	{
		// Removes the rows with this factor for every game, not just one; true when any row was
		// removed.
		Log.d(TAG, "delete: " + factor);
		
		boolean ret = false;
		
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		long id = 0L;
		
		id = db.delete("HSPRanking",
				"factor=" + factor, null);
		ret = (id > 0);
		
		HSPCacheManager.dbClose(db);
		return ret;
	}
	
	public boolean deleteAll()
	{
		Log.d(TAG, "deleteAll");
		
		boolean ret = false;
		
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		long id = 0L;
		
		id = db.delete("HSPRanking", null, null);
		ret = (id > 0);
		
		HSPCacheManager.dbClose(db);
		return ret;
	}
	
	public long insert(final RankingInfo rankingInfo, final int gameNo, final boolean repRanking)
	{
		Log.d(TAG, "Insert: " + rankingInfo + ":" + repRanking);
		
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		
		// Returns the new row id, or -1 when SQLite reports the insert failed.
		long id = db.insert("HSPRanking", 
				null, makeContentValues(rankingInfo, gameNo, repRanking));
		
		HSPCacheManager.dbClose(db);
		return id;
	}
	
	public List<RankingInfo> select()
	{
		Log.d(TAG, "select: All");
		
		List<RankingInfo> rankingList = null;
		
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		Cursor cursor = db.query("HSPRanking", COLUMS,
				null, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) 
			{
				// The list is created only once a row exists, so an empty table gives null, which
				// the log below reports as a failure.
				rankingList = new ArrayList<RankingInfo>();
				do {
					RankingInfo rankingInfo = loadData(cursor);
					rankingList.add(rankingInfo);
		        } while (cursor.moveToNext());
			}
            cursor.close();
        }

		HSPCacheManager.dbClose(db);
		
		if (rankingList == null)
		{
			Log.d(TAG, "select failed");
		}
		else
		{
			Log.d(TAG, "select success: " + rankingList.size());
		}
		
		return rankingList;
	}
	
	public List<RankingInfo> select(final int gameNo)
	{
		Log.d(TAG, "select: " + gameNo);
		
		List<RankingInfo> rankingList = null;
		
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		// gameNo is an int joined into the clause, so for game 12 it reads 'gameNo=12'.
		Cursor cursor = db.query("HSPRanking", COLUMS,
				"gameNo=" + gameNo, null, null, null, null);
		if (cursor != null) 
		{
			if (cursor.moveToFirst()) 
			{
				rankingList = new ArrayList<RankingInfo>();
				do {
					RankingInfo rankingInfo = loadData(cursor);
					rankingList.add(rankingInfo);
		        } while (cursor.moveToNext());
			}
            cursor.close();
        }

		HSPCacheManager.dbClose(db);
		
		if (rankingList == null)
		{
			Log.d(TAG, "select failed");
		}
		else
		{
			Log.d(TAG, "select success: " + rankingList.size());
		}
		
		return rankingList;
	}
	
	public List<RankingInfo> select(final int gameNo, final int rankingFactor)
	{
		Log.d(TAG, "select: " +gameNo +":" + rankingFactor);
		
		List<RankingInfo> rankingList = null;
		
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		
		StringBuilder selection = new StringBuilder();
		// Both numbers are ints joined into the clause; game 12 and factor 3 give 'gameNo=12 AND
		// factor=3'.
		selection.append("gameNo=" + gameNo);
		selection.append(" AND ");
		selection.append("factor=" + rankingFactor);
		
		Cursor cursor = db.query("HSPRanking", COLUMS,
				selection.toString(), null, null, null, null);
		if (cursor != null) 
		{
			if (cursor.moveToFirst()) 
			{
				rankingList = new ArrayList<RankingInfo>();
				do {
					RankingInfo rankingInfo = loadData(cursor);
					rankingList.add(rankingInfo);
		        } while (cursor.moveToNext());
			}
            cursor.close();
        }

		HSPCacheManager.dbClose(db);
		
		if (rankingList == null)
		{
			Log.d(TAG, "select failed");
		}
		else
		{
			Log.d(TAG, "select success: " + rankingList.size());
		}
		
		return rankingList;
	}
	
	public RankingInfo selectRepRanking(final int gameNo)
	{
		Log.d(TAG, "selectRepRanking: " + gameNo);
		
		RankingInfo rankingInfo = null;
		
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		
		StringBuilder selection = new StringBuilder();
		selection.append("gameNo=" + gameNo);
		selection.append(" AND ");
		selection.append("repRanking=1");
		
		Cursor cursor = db.query("HSPRanking", COLUMS,
				selection.toString(), null, null, null, null);
		if (cursor != null) 
		{
			if (cursor.moveToFirst()) 
			{
				// Only the first flagged row is read; the query has no order, so if several rows
				// of the game carry the flag, SQLite decides which comes first.
				rankingInfo = loadData(cursor);
		    }
            cursor.close();
        }

		HSPCacheManager.dbClose(db);
		
		if (rankingInfo == null)
		{
			Log.d(TAG, "selectRepRanking failed");
		}
		else
		{
			Log.d(TAG, "selectRepRanking success: " + rankingInfo);
		}
		
		return rankingInfo;
	}
}
