/*
 * Caches members' punishment records in the HSPPunishment table, one row per punishment, through a
 * single shared instance built on the helper from HSPCacheManager. insert writes every entry of a
 * punishment map for one member, and select rebuilds such a map from the stored rows through
 * loadData, keyed by punishment type. The type is stored as the string from its getValue and
 * turned back into a type by HSPCacheManager.getPunishmentType when read.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.HSPDetailedProfile.HSPPunishmentInfo;
import com.ixrorio.hsp.HSPDetailedProfile.HSPPunishmentType;
import com.ixrorio.hsp.util.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class HSPPunishmentCache
{
	static private final String TAG = "HSPPunishmentCache";
	
	/**
	 * loadData does not read memberNo; a map returned by select belongs to the member the query
	 * was filtered on.
	 */
	static private String[] COLUMS = { 
		"memberNo",
		"type",
		"count",
		"endDate",
	};

	private final SQLiteOpenHelper sDbHelper;

	//===========================================================
	// Creation 
	//===========================================================
	private HSPPunishmentCache(final Context context)
	{
		sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPPunishmentCache");
	}
	
	static private HSPPunishmentCache sCache = null;
	/**
	 * Synchronized so only one instance is ever created; later calls ignore their context.
	 */
	static synchronized public HSPPunishmentCache getInstance(final Context context)
	{
		if (sCache == null) {
            sCache = new HSPPunishmentCache(context);
            Log.d(TAG, "getInstance");
        }
		
        return sCache;
	}
	
	//===========================================================
	// Internal method
	//===========================================================
	private HSPPunishmentInfo loadData(final Cursor cursor)
	{
		HSPPunishmentInfo punishment = new HSPPunishmentInfo();
		
		String type = cursor.getString(cursor.getColumnIndex("type"));
		punishment.mType = HSPCacheManager.getPunishmentType(type);
		
		punishment.mCount = cursor.getInt(cursor.getColumnIndex("count"));
		
		// endDate holds seconds since the epoch and is scaled back to milliseconds; a stored zero
		// leaves the release date unset.
		int secondsSinceEpoc = cursor.getInt(cursor.getColumnIndex("endDate"));
		if (secondsSinceEpoc != 0)
		{
			punishment.mReleaseDate = new Date(secondsSinceEpoc * 1000L); 
		}
		
		Log.d(TAG, "HSPPunishmentCache: " + punishment.toString());
		
		return punishment;
	}
	
	/**
	 * A null type or release date leaves its column out of the row, and the date is cut to whole
	 * seconds by the division.
	 */
	private ContentValues makeContentValues(final long memberNo,
			final String type, final int count, final Date releaseDate)
	{
		ContentValues values = new ContentValues();
		
		values.put("memberNo", memberNo);
		
		if (type != null)
		{
			values.put("type", type);
		}
		
		values.put("count", count);
		
		if (releaseDate != null)
		{
			values.put("endDate", releaseDate.getTime() / 1000L);
		}

		return values;
	}
	
	//===========================================================
	// Public method
	//===========================================================
	public boolean delete(Long memberNo)
	{
		// Removes every punishment row of the member at once; true when at least one was removed.
		Log.d(TAG, "HSPPunishmentCache Delete: " + memberNo);
		
		long id = 0L;
		boolean bDeleted = false;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		
		id = db.delete("HSPPunishment", 
				"memberNo=" + memberNo, null);
		bDeleted = (id > 0L);
		
		HSPCacheManager.dbClose(db);
		return bDeleted;
	}
	
	public boolean deleteAll()
	{
		Log.d(TAG, "HSPPunishmentCache Delete All");
		
		long id = 0L;
		boolean bDeleted = false;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		
		id = db.delete("HSPPunishment", null, null);
		bDeleted = (id > 0L);
		
		HSPCacheManager.dbClose(db);
		return bDeleted;
	}
	
	/**
	 * All entries of the map go in one transaction; an exception or a single failed insert rolls
	 * back every insert and makes the result false.
	 */
	public boolean insert(final long memberNo, final Map<HSPPunishmentType, HSPPunishmentInfo> punishments)
	{
		boolean ret = true;
		
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		db.beginTransaction();
		try
		{
			for(HSPPunishmentInfo punishment : punishments.values())
			{
				
				// The map keys are not used, only each value's own mType, which must be non-null
				// since getValue is called on it.
				ContentValues values = makeContentValues(memberNo, punishment.mType.getValue(), punishment.mCount, punishment.mReleaseDate);
				
				Log.d(TAG, "HSPPunishmentCache Insert: " + memberNo + ":" + punishment + ":" + punishment.mCount + ":" + punishment.mReleaseDate);
				
				if (db.insert("HSPPunishment", null, values) < 0) {
					Log.w(TAG, "HSPPunishmentCache insert error " + memberNo + ":" + punishment + ":" + punishment.mCount + ":" + punishment.mReleaseDate);
					ret = false;
				}
                
            }
			if (ret) {
				db.setTransactionSuccessful();
			}
		}
		catch(Exception e)
		{
			ret = false;
			Log.d(TAG, "HSPPunishmentCache Insert error in transaction", e);
		}
		finally
		{
			db.endTransaction();
		}
		
		return ret;
	}
	
	public Map<HSPPunishmentType, HSPPunishmentInfo> select(final long memberNo)
	{
		Log.d(TAG, "HSPPunishmentCache select: " + memberNo);

		Map<HSPPunishmentType, HSPPunishmentInfo> punishments = null;
		
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		Cursor cursor = db.query("HSPPunishment", COLUMS,
				"memberNo=" + memberNo, null, null, null, null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) 
			{
				punishments = new HashMap<HSPPunishmentType, HSPDetailedProfile.HSPPunishmentInfo>(); 
				do {
					HSPPunishmentInfo punishment = loadData(cursor);
					// Rows are keyed by type, so when two rows share a type the later row replaces
					// the earlier; no row at all gives null rather than an empty map.
					punishments.put(punishment.mType, punishment);
		        } while (cursor.moveToNext());
			}
            cursor.close();
        }
		
		HSPCacheManager.dbClose(db);
		
		return punishments;
	}
}
