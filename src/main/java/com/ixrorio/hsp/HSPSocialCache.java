/*
 * Caches which members belong to each relation type in a local SQLite table named HSPSocial, one
 * row per memberNo and relationType pair. One shared instance comes from getInstance and keeps the
 * open helper that HSPCacheManager supplies. Most methods open a database from that helper and run
 * one delete, insert or query, with the member number and the relation type's integer code written
 * into the where clause. They then pass the database to HSPCacheManager.dbClose. Lookups return -1
 * or null, not empty results, when nothing matches.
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

final class HSPSocialCache {
    private static final String TAG = "HSPSocialCache";
    private static HSPSocialCache sCache = null;

    /**
     * Both columns are fetched, but callers read only memberNo from the cursor.
     */
    private static String[] COLUMS = new String[] { "memberNo",
            "relationType" };

    private final SQLiteOpenHelper sDbHelper;

    private HSPSocialCache(Context context) {
        sDbHelper = HSPCacheManager.getDbHelper(context);
        Log.d(TAG, "HSPSocialCache");
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static synchronized HSPSocialCache getInstance(Context context) {
        if (sCache == null) {
            sCache = new HSPSocialCache(context);
            Log.d(TAG, "getInstance");
        }
        return sCache;
    }

    /**
     * The relation type is stored as its integer code, which is the value every where clause in
     * this class compares against.
     */
    private ContentValues makeContentValues(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
        ContentValues values = new ContentValues();
        values.put("memberNo", memberNo);
        values.put("relationType", relationType.getValue());
        return values;
    }

    /**
     * Returns true only when at least one row with this exact pair was removed.
     */
    public boolean delete(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
        Log.d(TAG, "HSPSocialCache Delete: " + memberNo + ":" + relationType);
        long affected = 0;
        SQLiteDatabase db = sDbHelper.getReadableDatabase();
        String whereClause = "memberNo" + "=" + memberNo + " and "
                + "relationType" + "=" + relationType.getValue();
        affected = db.delete("HSPSocial", whereClause, null);
        HSPCacheManager.dbClose(db);
        return affected > 0;
    }

    /**
     * Clears this relation type for all members; returns true when any row was removed.
     */
    public boolean delete(HSPDetailedProfile.HSPRelationType relationType) {
        Log.d(TAG, "HSPSocialCache Delete: " + relationType);
        long affected = 0;
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        String whereClause = "relationType" + "=" + relationType.getValue();
        affected = db.delete("HSPSocial", whereClause, null);
        HSPCacheManager.dbClose(db);
        return affected > 0;
    }

    /**
     * Removes the member under every relation type; a primitive long argument is boxed into this
     * overload.
     */
    public boolean delete(Long memberNo) {
        Log.d(TAG, "HSPSocialCache Delete: " + memberNo);
        long affected = 0;
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        String whereClause = "memberNo" + "=" + memberNo;
        affected = db.delete("HSPSocial", whereClause, null);
        HSPCacheManager.dbClose(db);
        return affected > 0;
    }

    /**
     * Always returns true; a member with no matching row is only logged, and a null list throws
     * before any delete.
     */
    public boolean delete(List<Long> memberNoList, HSPDetailedProfile.HSPRelationType relationType) {
        Log.d(TAG, "HSPSocialCache Delete: " + memberNoList + ":" + relationType);

        SQLiteDatabase db = sDbHelper.getReadableDatabase();
        for (Long memberNo : memberNoList) {
            // Each pass calls the single-pair delete, which opens and closes its own database.
            if (!delete(memberNo, relationType)) {
                Log.d(TAG, "HSPSocialCache Delete faile: " + memberNoList);
            }
        }
        HSPCacheManager.dbClose(db);
        return true;
    }

    public boolean deleteAll() {
        Log.d(TAG, "HSPSocialCache Delete All");
        long affected = 0;
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        // A null where clause matches every row, so the whole table is cleared; false means the
        // table was already empty.
        affected = db.delete("HSPSocial", null, null);
        HSPCacheManager.dbClose(db);
        return affected > 0;
    }

    public long insert(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
        Log.d(TAG, "HSPSocialCache Insert: " + memberNo + ":" + relationType.getValue());
        long result = -1;
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        // SQLiteDatabase.insert gives the new row ID, or -1 on failure, and that value is returned
        // unchanged.
        result = db.insert("HSPSocial", null, makeContentValues(memberNo, relationType));
        HSPCacheManager.dbClose(db);
        return result;
    }

    public boolean insert(List<Long> memberNoList, HSPDetailedProfile.HSPRelationType relationType) {
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        db.beginTransaction();
        boolean result = true;
        try {
            // An empty list inserts nothing, commits, and returns true.
            for (long memberNo : memberNoList) {
                ContentValues values = makeContentValues(memberNo, relationType);
                Log.d(TAG, "HSPSocialCache insert: " + memberNo + ":" + relationType.getValue());
                // A failed insert sets the result to false but does not stop the loop, so the rows
                // that did insert are still committed.
                if (db.insert("HSPSocial", null, values) < 0) {
                    Log.w(TAG, "HSPSocialCache insert error " + memberNo + ":" + relationType.getValue());
                    result = false;
                }
            }
            // Reached only when no exception was thrown; otherwise endTransaction rolls back every
            // insert made in this call.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            result = false;
            Log.d(TAG, "HSPSocialCache Insert error in transaction", e);
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * Works as an existence check: it returns the same memberNo when the pair is stored, otherwise
     * -1.
     */
    public long select(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
        Log.d(TAG, "HSPSocialCache select: " + memberNo + ":" + relationType.getValue());
        long result = -1;
        SQLiteDatabase db = sDbHelper.getReadableDatabase();
        String whereClause = "memberNo" + "=" + memberNo + " and "
                + "relationType" + "=" + relationType.getValue();
        Cursor cursor = db.query("HSPSocial", COLUMS, whereClause, null, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getLong(cursor.getColumnIndex("memberNo"));
            }
            cursor.close();
        }
        HSPCacheManager.dbClose(db);
        return result;
    }

    /**
     * Pages by 1-based position within the relation type in ROWID order, inclusive at both ends.
     * For example, 1 and 20 yield the first 20 rows of that type. Returns null, not
     * an empty list, when nothing matches.
     */
    public List<Long> selectList(int startIdx, int endIdx, HSPDetailedProfile.HSPRelationType relationType) {
        Log.d(TAG, "HSPSocialCache select: " + startIdx + ":" + endIdx + ":" + relationType.getValue());
        List<Long> resultList = null;
        SQLiteDatabase db = sDbHelper.getReadableDatabase();
        String whereClause = "relationType" + "=" + relationType.getValue();
        // LIMIT takes the offset and then the count. For example, startIdx 21 and endIdx 40 give
        // offset 20 and count 20. An endIdx below startIdx gives count 0, so the method returns
        // null.
        String[] limitArgs = { String.valueOf(startIdx - 1), String.valueOf(Math.max(0, endIdx - startIdx + 1)) };
        Cursor cursor = db.rawQuery("SELECT memberNo FROM HSPSocial WHERE " + whereClause
                + " ORDER BY ROWID LIMIT ?, ?", limitArgs);

        if (cursor != null) {
            // The list is created only once a row exists, which is why an empty result comes back
            // as null.
            if (cursor.moveToFirst()) {
                resultList = new ArrayList<Long>();

                do {
                    long memberNo = cursor.getLong(cursor.getColumnIndex("memberNo"));
                    resultList.add(memberNo);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        HSPCacheManager.dbClose(db);
        return resultList;
    }

    public List<Long> selectList(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
        Log.d(TAG, "HSPSocialCache select: " + memberNo + ":" + relationType.getValue());
        List<Long> resultList = null;
        SQLiteDatabase db = sDbHelper.getReadableDatabase();

        // memberNo is only logged; all members of the relation type are selected
        String whereClause = "relationType" + "=" + relationType.getValue();

        // No orderBy is given, so row order is whatever SQLite returns, unlike the paged overload.
        Cursor cursor = db.query("HSPSocial", COLUMS, whereClause, null, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                resultList = new ArrayList<Long>();

                do {
                    long mNo = cursor.getLong(cursor.getColumnIndex("memberNo"));
                    resultList.add(mNo);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        HSPCacheManager.dbClose(db);
        return resultList;
    }

}
