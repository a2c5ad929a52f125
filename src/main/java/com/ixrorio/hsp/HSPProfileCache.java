/*
 * Caches member profiles in the HSPProfile table of the SQLite database whose helper comes from
 * HSPCacheManager, through one shared instance. Writes turn a profile into column values with
 * makeContentValues, and reads rebuild a profile from the current cursor row with loadData. Most
 * public methods open a database from the shared helper and hand it to HSPCacheManager.dbClose
 * when done. The two list lookups query with an IN clause and then reorder the rows to follow the
 * order of the requested member numbers.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class HSPProfileCache
{
	static private final String TAG = "HSPProfileCache";
	
	/**
	 * Columns fetched by every select query; their order does not matter because loadData looks
	 * each one up by name.
	 */
	static private String[] COLUMS = { 
		"memberNo",
		"isValid",
		"nickname",
		"exposeOnline",
		"lastLoginDate",
		"recentPlayedGameNo",
		"reservedData",
	};
	
	/**
	 * Set once in the constructor; every read and write in this class opens its database from this
	 * helper.
	 */
	private final SQLiteOpenHelper sDbHelper;

	//===========================================================
	// Creation 
	//===========================================================
	private HSPProfileCache(final Context context)
	{
		sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPProfileCache");
	}
	
	static private HSPProfileCache sCache = null;
	/**
	 * Synchronized so concurrent first calls still create only one instance; the context of the
	 * first call decides the helper, and later contexts are ignored.
	 */
	static synchronized public HSPProfileCache getInstance(final Context context)
	{
		if (sCache == null) {
            sCache = new HSPProfileCache(context);
            Log.d(TAG, "getInstance");
        }
		
        return sCache;
	}
	
	//===========================================================
	// Internal method
	//===========================================================
	private HSPProfile loadData(final Cursor cursor)
	{
		HSPProfile profile = new HSPProfile();
		
		profile.mMemberNo = cursor.getLong(cursor.getColumnIndex("memberNo"));
		
		int valid = cursor.getInt(cursor.getColumnIndex("isValid"));
		// Booleans are written as integers, so only 1 reads as true and any other value, 0
		// included, gives false.
		profile.mIsValid = (valid == 1);
		
		profile.mNickname = cursor.getString(cursor.getColumnIndex("nickname"));
		
		int exposeOnline = cursor.getInt(cursor.getColumnIndex("exposeOnline"));
		profile.mExposeOnline = (exposeOnline == 1);
		
		// The date is kept as whole seconds since the epoch and scaled back to milliseconds, so
		// 1500000000 becomes 1500000000000 ms; a stored zero leaves the date unset.
		int secondsSinceEpoc = cursor.getInt(cursor.getColumnIndex("lastLoginDate"));
		if (secondsSinceEpoc != 0)
		{
			profile.mLastLoginDate = new Date(secondsSinceEpoc * 1000L); 
		}
		
		profile.mRecentPlayedGameNo = cursor.getInt(cursor.getColumnIndex("recentPlayedGameNo"));
		
		profile.mReserved = cursor.getString(cursor.getColumnIndex("reservedData"));
		
		Log.d(TAG, "HSPProfileCache: " + profile.toString());
		
		return profile;
	}
	
	/**
	 * Nickname, last login date and reserved data are put only when non-null, so a null field
	 * leaves that column out of the row instead of writing it.
	 */
	private ContentValues makeContentValues(final HSPProfile profile)
	{
		ContentValues values = new ContentValues();
		
		values.put("memberNo", profile.getMemberNo());
		values.put("isValid", profile.isValid());
		
		if (profile.getNickname() != null)
		{
			values.put("nickname", profile.getNickname());
		}
		
		values.put("exposeOnline", profile.isOnlineExposed());
		
		if (profile.getLastLoginDate() != null)
		{
			// Dividing by 1000 stores whole seconds and drops the millisecond part, which loadData
			// cannot get back.
			values.put("lastLoginDate", profile.getLastLoginDate().getTime() / 1000L);
		}
		
		values.put("recentPlayedGameNo", profile.getRecentPlayedGameNo());
		
		if (profile.getReserved() != null)
		{
			values.put("reservedData", profile.getReserved());
		}
		
		return values;
	}
	
	//===========================================================
	// Public method
	//===========================================================
	public boolean delete(final Long memberNo)
	{
		// Returns true when at least one row of the member was removed; the number is put straight
		// into the where clause.
		Log.d(TAG, "HSPProfileCache Delete: " + memberNo);
		
		long id = 0L;
		boolean bDeleted = false;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		
		id = db.delete("HSPProfile", 
				"memberNo=" + memberNo, null);
		
		bDeleted = (id > 0L);
		
		HSPCacheManager.dbClose(db);
		return bDeleted;
	}
	
	public boolean deleteAll()
	{
		Log.d(TAG, "HSPProfileCache Delete All");
		
		long id = 0L;
		boolean bDeleted = false;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		
		// A null where clause removes every row, so the result only tells whether the table held
		// any row.
		id = db.delete("HSPProfile", null, null);
		bDeleted = (id > 0L);
		
		HSPCacheManager.dbClose(db);
		return bDeleted;
	}
	
	public long insert(final HSPProfile profile)
	{
		Log.d(TAG, "HSPProfileCache Insert: " + profile.toString());
		
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		
		// Returns the new row id, or -1 when SQLite reports the insert failed.
		long id = db.insert("HSPProfile", null, makeContentValues(profile));
		
		HSPCacheManager.dbClose(db);
		return id;
	}
	
	public boolean insert(final List<HSPProfile> profileList)
	{
		boolean ret = true;
		
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		// All rows share one transaction, so an exception thrown in the loop rolls back every row
		// inserted before it.
		db.beginTransaction();
		try
		{
			for (HSPProfile profile : profileList)
			{
				ContentValues values = makeContentValues(profile);
				
				Log.d(TAG, "HSPProfileCache Insert: " + profile.toString());
				
				// A negative id only turns the result false; the loop goes on, and the transaction
				// is still marked successful, so the other rows are kept.
				if (db.insert("HSPProfile", null, values) < 0) {
					Log.w(TAG, "HSPProfileCache insert error " + profile);
					ret = false;
				}
                
            }
			db.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			ret = false;
			Log.d(TAG, "HSPGameCache Insert error in transaction", e);
		}
		finally
		{
			db.endTransaction();
		}
		
		return ret;
	}
	
	public HSPProfile select(final long memberNo)
	{
		Log.d(TAG, "HSPProfileCache select: " + memberNo);
		HSPProfile profile = null;
		
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		Cursor cursor = db.query("HSPProfile", COLUMS,
				"memberNo=" + memberNo, null, null, null, null);
		
		// Only the first matching row is read; null is returned when no row matches.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				profile = loadData(cursor);
            }
            cursor.close();
        }
		
		HSPCacheManager.dbClose(db);
		
		return profile;
	}
	
	public List<Long> selectMemberNos(final List<Long> memberNos)
	{
		Log.d(TAG, "HSPProfileCache select: " +  memberNos);
		
		List<Long> memberNoList = null;
		
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		
		StringBuilder selection = new StringBuilder();
		// The two spaces are padding for the replace below, which cuts the last two characters:
		// three numbers give 'memberNo IN (  ?, ?, ?, ', which becomes 'memberNo IN (  ?, ?, ?)',
		// and an empty list becomes 'memberNo IN ()'.
		selection.append("memberNo IN (  ");
		String[] args = new String[memberNos.size()];
		for(int i=0; i<memberNos.size(); i++)
		{
			selection.append("?, ");
			// Numbers are bound as arguments rather than joined into the text; toString throws on
			// a null element.
			args[i] = memberNos.get(i).toString();
		}
		selection.replace(selection.length()-2, selection.length(), ")");
		
		Cursor cursor = db.query("HSPProfile", COLUMS,
				selection.toString(), args, null, null,	null);
		if (cursor != null) 
		{
			if (cursor.moveToFirst()) 
			{
				// The list is created only once a row exists, so a request with no stored member
				// returns null rather than an empty list.
				memberNoList = new ArrayList<Long>();
				do {
					Long memberNo = cursor.getLong(cursor.getColumnIndex("memberNo"));
					memberNoList.add(memberNo);
		        } while (cursor.moveToNext());
			}
            cursor.close();
        }
		
		// keep the order of the requested member numbers
		if (memberNoList != null)
		{
			List<Long> newMemberNoList = new ArrayList<Long>();
			// For each requested number the first row with that value is copied, so numbers
			// without a row are dropped and a number requested twice appears twice; requesting 7,
			// 3, 9 with rows for 3 and 7 gives 7, 3.
			for(long no : memberNos)
			{
				for(Long dbNo : memberNoList)
				{
					// no is a primitive long, so dbNo is unboxed and compared by value.
					if (no == dbNo)
					{
						newMemberNoList.add(dbNo);
						break;
					}
				}
			}
			memberNoList = newMemberNoList;
		}
		
		HSPCacheManager.dbClose(db);
		
		return memberNoList;
	}
	
	public List<HSPProfile> selectProfiles(final List<Long> memberNos)
	{
		Log.d(TAG, "HSPProfileCache select: " +  memberNos);
		
		List<HSPProfile> profileList = null;
		
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		
		StringBuilder selection = new StringBuilder();
		selection.append("memberNo IN (  ");
		String[] args = new String[memberNos.size()];
		for(int i=0; i<memberNos.size(); i++)
		{
			selection.append("?, ");
			args[i] = memberNos.get(i).toString();
		}
		selection.replace(selection.length()-2, selection.length(), ")");
		
		Cursor cursor = db.query("HSPProfile", COLUMS,
				selection.toString(), args, null, null,	null);
		if (cursor != null) 
		{
			// Unlike selectMemberNos, the list exists whenever the cursor does, so no match gives
			// an empty list.
			profileList = new ArrayList<HSPProfile>();
			
			if (cursor.moveToFirst()) 
			{
				do {
					HSPProfile profile = loadData(cursor);
					profileList.add(profile);
		        } while (cursor.moveToNext());
			}
            cursor.close();
        }
		
		// keep the order of the requested member numbers
		if (profileList != null)
		{
			List<HSPProfile> newProfileList = new ArrayList<HSPProfile>();
			for(Long no : memberNos)
			{
				for(HSPProfile dbProfile : profileList)
				{
					if (no == dbProfile.mMemberNo)
					{
						newProfileList.add(dbProfile);
						break;
					}
				}
			}
			profileList = newProfileList;
		}
		
		HSPCacheManager.dbClose(db);
		Log.d(TAG, "HSPProfileCache select List!!!!" + profileList);
		return profileList;
	}
}
