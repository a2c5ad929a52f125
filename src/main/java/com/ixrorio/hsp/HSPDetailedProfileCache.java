/*
 * Caches detailed member profiles in the SQLite table "HSPDetailedProfile", through the open
 * helper that HSPCacheManager supplies. makeContentValues turns a profile into a row for insert,
 * and loadData rebuilds a profile from whatever cursor row select or selectAll has moved to. Each
 * public operation opens the database, runs one statement and passes the database to
 * HSPCacheManager.dbClose before it returns, so no connection is kept between calls. One instance
 * is shared through the synchronized getInstance.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class HSPDetailedProfileCache 
{
    private static final String TAG = "HSPDetailedProfileCache"; 
    /**
     * Obtained once in the constructor; every operation opens its readable or writable database
     * from this helper.
     */
    private final SQLiteOpenHelper sDbHelper;
    
    /**
     * Projection used by select and selectAll; loadData finds each field by column name, so every
     * column it reads has to appear here.
     */
    private static String[] COLUMS = {"memberNo", "isAdmin", "relationTypeFromMe", "relationTypeToMe",
        "isNicknameChanged", "age","gender", "todayWords", "exposeAge", "exposeGender", "gameUserData",
        "phoneNo"};
    
    private HSPDetailedProfileCache(Context context) {
        sDbHelper = HSPCacheManager.getDbHelper(context);
        
        Log.d(TAG, "HSPDetailedProfileCache");
    }
    
    private static HSPDetailedProfileCache sCache = null;
    
    /**
     * Synchronized so that concurrent first calls build only one instance; only the context of the
     * first call is used, and contexts passed later are ignored.
     */
    synchronized public static HSPDetailedProfileCache getInstance(Context context){
        if(sCache == null) {
            sCache = new HSPDetailedProfileCache(context);
            
            Log.d(TAG, "getInstance");
        }
        
        return sCache;
    }
    
    /**
     * Flags are stored as values that loadData turns back into true only when it reads the integer
     * 1; relation types and gender are stored through their getValue() form.
     */
    private ContentValues makeContentValues(HSPDetailedProfile profile) {
        ContentValues values = new ContentValues();
        
        values.put("memberNo", profile.mMemberNo);
        values.put("isAdmin", profile.isAdmin());
        values.put("relationTypeFromMe", profile.mRelationTypeFromMe.getValue());
        values.put("relationTypeToMe", profile.mRelationTypeToMe.getValue());
        values.put("isNicknameChanged", profile.isNicknameChanged());
        values.put("age", profile.getAge());
        values.put("gender", (profile.getGender()).getValue());
        
        // A null text field is left out of the values, so the insert does not set that column at
        // all.
        if(profile.getTodayWords()!=null) 
            values.put("todayWords", profile.getTodayWords());
        
        values.put("exposeAge", profile.isAgeExposed());
        values.put("exposeGender", profile.isGenderExposed());
        if(profile.getGameUserData()!=null) {
            values.put("gameUserData", profile.getGameUserData());
        }
        
        if(profile.mPhoneNo !=null )
            values.put("phoneNo", profile.mPhoneNo);
        
        return values;
    }
    
    /**
     * Expects the cursor to be on a valid row, which select and selectAll ensure through
     * moveToFirst or moveToNext.
     */
    private HSPDetailedProfile loadData(Cursor cursor) {
        HSPDetailedProfile profile = new HSPDetailedProfile();
        
        profile.mMemberNo = cursor.getLong(cursor.getColumnIndex("memberNo"));
        // Any stored value other than 1 gives false.
        profile.mIsAdmin = cursor.getInt(cursor.getColumnIndex("isAdmin")) ==1 ? true : false;
        
        profile.mRelationTypeFromMe = HSPCacheManager.getRelationType(cursor.getInt(cursor.getColumnIndex("relationTypeFromMe")));
        profile.mRelationTypeToMe = HSPCacheManager.getRelationType(cursor.getInt(cursor.getColumnIndex("relationTypeToMe")));
        
        profile.mIsNicknameChanged = cursor.getInt(cursor.getColumnIndex("isNicknameChanged")) ==1 ? true : false;
        profile.mAge = cursor.getInt(cursor.getColumnIndex("age"));
        
        // Compared case-insensitively with the male and female values; any other text, or a null
        // column, falls back to HSP_GENDER_UNKNOWN.
        if( (HSPDetailedProfile.HSPGender.HSP_GENDER_MALE.getValue()).equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("gender")))) 
            profile.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_MALE;
        else if((HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE.getValue()).equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("gender")))) 
            profile.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE;
        else
            profile.mGender = HSPDetailedProfile.HSPGender.HSP_GENDER_UNKNOWN;
        
        profile.mTodayWords = cursor.getString(cursor.getColumnIndex("todayWords"));
        profile.mExposeAge = cursor.getInt(cursor.getColumnIndex("exposeAge")) ==1 ? true : false;
        profile.mExposeGender = cursor.getInt(cursor.getColumnIndex("exposeGender")) ==1 ? true : false;
        profile.mGameUserData = cursor.getString(cursor.getColumnIndex("gameUserData"));
        
        profile.mPhoneNo = cursor.getString(cursor.getColumnIndex("phoneNo"));
        
        // These collections have no columns in the table, so they are recreated empty instead of
        // being left null.
        profile.mPlayedGameNoList = new ArrayList<>();
        profile.mPunishmentInfoMap = new HashMap<>();
        profile.mIDPInfoMap = new HashMap<>();
        
        Log.d(TAG, "HSPDetailedProfileCache: " + profile.toString());
        
        return profile;
    }
    
    public boolean delete(Long memberNo) {
        Log.d(TAG, "HSPDetailedProfileCache Delete: " + memberNo);
        
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        
        // The member number goes straight into the where clause; the result is true only if at
        // least one row was removed, so it is false for a member that was never cached.
        boolean isSuccess = (db.delete("HSPDetailedProfile", "memberNo=" + memberNo, null)) > 0;
        
        HSPCacheManager.dbClose(db);
        
        return isSuccess;
    }
    
    public boolean deleteAll() {
        Log.d(TAG, "HSPDetailedProfileCache Delete All" );
        
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        
        // Returns false when the table was already empty, even though nothing failed.
        boolean isSuccess = (db.delete("HSPDetailedProfile", null, null)) > 0;
        
        HSPCacheManager.dbClose(db);
        
        return isSuccess;
    }
    
    public long insert(HSPDetailedProfile profile) {
        Log.d(TAG, "HSPDetailedProfileCache Insert: " + profile.toString());
        
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        
        // Returns the new row ID, or -1 if SQLite rejects the insert.
        long recordNo = db.insert("HSPDetailedProfile", null, makeContentValues(profile));
        HSPCacheManager.dbClose(db);
        
        return recordNo;
    }
    
    public HSPDetailedProfile select(long memberNo) {
        Log.d(TAG, "HSPDetailedProfileCache select: " + memberNo);
        
        SQLiteDatabase db = sDbHelper.getReadableDatabase();        
        Cursor cursor = db.query("HSPDetailedProfile", COLUMS, "memberNo=" + memberNo, null, null, null, null);        
        HSPDetailedProfile profile = null;
        
        if (cursor != null) {
            // Only the first matching row is read; with no match the method returns null.
            if (cursor.moveToFirst()) {
                profile = loadData(cursor);
            }
            // The cursor is closed before the database is handed to dbClose.
            cursor.close();
        }
        
        HSPCacheManager.dbClose(db);
        
        return profile;
    }
    
    public List<HSPDetailedProfile> selectAll() {
        Log.d(TAG, "HSPDetailedProfileCache selectAll ");
        
        SQLiteDatabase db = sDbHelper.getReadableDatabase();
        
        Cursor cursor = db.query("HSPDetailedProfile", COLUMS, null, null, null, null, null);
        
        // Stays null, not an empty list, when the table holds no rows, so callers have to check
        // for null.
        List<HSPDetailedProfile> profileList = null;
        
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                profileList = new ArrayList<HSPDetailedProfile>();
                HSPDetailedProfile profile;
                
                do {
                    profile = loadData(cursor);
                    profileList.add(profile);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        HSPCacheManager.dbClose(db);
        
        return profileList;
    }
    
    /**
     * Changes only the relationTypeFromMe column and leaves every other field as cached; returns
     * false when no row exists for memberNo.
     */
    public boolean update(long memberNo, HSPDetailedProfile.HSPRelationType relationTypeFromMe) {
        Log.d(TAG, "HSPDetailedProfileCache Update: " + memberNo + ":" + relationTypeFromMe.getValue());
        
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        ContentValues updated = new ContentValues();
                
        updated.put("relationTypeFromMe", relationTypeFromMe.getValue());

        boolean isSuccess = db.update("HSPDetailedProfile",
                updated,
                "memberNo=" + memberNo,
                null) > 0;
        
        HSPCacheManager.dbClose(db);
        
        return isSuccess;
    }

}
