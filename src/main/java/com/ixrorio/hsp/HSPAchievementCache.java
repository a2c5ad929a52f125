/*
 * Stores achievement definitions per game in the HSPAchievement SQLite table, through a helper
 * from HSPCacheManager held by one process-wide instance. insert writes a game's list in a single
 * transaction. select turns the game's rows back into HSPAchievement objects without achieved
 * flags. delete and deleteAll remove rows. delete, deleteAll and select each hand the database to
 * HSPCacheManager.dbClose when they finish.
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

final class HSPAchievementCache {
   private static final String TAG = "HSPAchievementCache";
   /**
    * Created on the first getInstance call and kept for the life of the process; any Context
    * passed on later calls is ignored.
    */
   private static HSPAchievementCache sCache = null;
   private final SQLiteOpenHelper sDbHelper;
   
   /**
    * These are the columns select reads. They include no achieved flag and no memberNo, so the
    * same rows serve every member of a game.
    */
   private static String COLUMS[] = {
      "achievementID",
      "gameNo",
      "title",
      "detail",
      "score",
      "achievedIconURL",
      "unachievedIconURL" 
   };

   private HSPAchievementCache(Context context) {
      sDbHelper = HSPCacheManager.getDbHelper(context);
      Log.d(TAG, "HSPAchievementCache");
   }
   
   /**
    * Synchronized so that concurrent first calls cannot create two instances.
    */
   public static synchronized HSPAchievementCache getInstance(Context context) {
      if (sCache == null) {
         sCache = new HSPAchievementCache(context);
         Log.d(TAG, "getInstance");
      }
      return sCache;
   }
   
   /**
    * Reads the cursor's current row by column name; mIsAchieved is left false for the caller to
    * fill.
    */
   private HSPAchievement loadData(Cursor cursor) {
      HSPAchievement data = new HSPAchievement();
      data.mAchievementID = cursor.getString(cursor.getColumnIndex("achievementID"));
      data.mTitle = cursor.getString(cursor.getColumnIndex("title"));
      data.mDetail = cursor.getString(cursor.getColumnIndex("detail"));
      data.mScore = cursor.getInt(cursor.getColumnIndex("score"));
      data.mAchievedIconURL = cursor.getString(cursor.getColumnIndex("achievedIconURL"));
      data.mUnachievedIconURL = cursor.getString(cursor.getColumnIndex("unachievedIconURL"));
      Log.d(TAG, "HSPAchievementCache: " + data.toString());
      return data;
   }

   /**
    * Null strings are left out of the values instead of being put as null, so those columns are
    * simply absent from the insert.
    */
   private ContentValues makeContentValues(int gameNo, HSPAchievement data) {
      ContentValues cv = new ContentValues();
      if(data.getAchievementID() != null) {
         cv.put("achievementID", data.getAchievementID());
      }
      cv.put("gameNo", gameNo);
      if(data.getTitle() != null) {
         cv.put("title", data.getTitle());
      }
      if(data.getDetail() != null) {
         cv.put("detail", data.getDetail());
      }
      cv.put("score", data.getScore());
      if(data.getAchievedIconURL() != null) {
         cv.put("achievedIconURL", data.getAchievedIconURL());
      }
      if(data.getUnachievedIconURL() != null) {
         cv.put("unachievedIconURL", data.getUnachievedIconURL());
      }
      return cv;
   }
   
   public boolean delete(int gameNo) {
      Log.d(TAG, "HSPAchievementCache Delete: " + gameNo);
      SQLiteDatabase db = sDbHelper.getWritableDatabase();

      // Returns true only when at least one row was removed, so a game with no rows gives false.
      boolean result = db.delete("HSPAchievement", "gameNo=" + gameNo, null) > 0;
      HSPCacheManager.dbClose(db);
      return result;
   }
   
   public boolean deleteAll() {
      Log.d(TAG, "HSPAchievementCache Delete All");
      SQLiteDatabase db = sDbHelper.getWritableDatabase();

      boolean result = db.delete("HSPAchievement", null, null) > 0;
      HSPCacheManager.dbClose(db);
      return result;
   }
   
   /**
    * Returns false if any row insert fails or an exception is thrown; in that case the transaction
    * is not marked successful, so no row of the list is kept.
    */
   public boolean insert(int gameNo, List<HSPAchievement> achievements) {
      SQLiteDatabase db = sDbHelper.getWritableDatabase();
      db.beginTransaction();
      try {
         boolean result = true;
         try {
            for(HSPAchievement data : achievements) {
               ContentValues cv = makeContentValues(gameNo, data);
               Log.d(TAG, "HSPAchievementCache Insert: " + gameNo + ":" + data);

               // SQLiteDatabase.insert returns -1 on failure, and the loop stops at the first
               // failed row.
               if(db.insert("HSPAchievement", null, cv) < 0) {
                  result = false;
                  Log.w(TAG, "HSPAchievementCache Insert error!! " + gameNo + ":" + data);
                  break;
               }
            }
            // Committed only when every insert succeeded; otherwise the whole set is rolled back.
            if(result) {
               db.setTransactionSuccessful();
            }
         }
         catch(Exception e) {
            result = false;
            Log.d(TAG, "HSPAchievementCache Insert error in transaction");
         }
         return result;
      }
      finally {
         // Runs on every path and commits only if setTransactionSuccessful was reached.
         db.endTransaction();
      }
   }
   
   /**
    * Returns the rows of the game (the table keeps no memberNo; it appears only in the log).
    * Returns null, not an empty list, when there are no rows.
    */
   public List<HSPAchievement> select(int gameNo, long memberNo) {
      Log.d(TAG, "HSPAchievementCache select: " + gameNo + ":" + memberNo);
      SQLiteDatabase db = sDbHelper.getReadableDatabase();

      // Filters by game only, passing the game number as a bound argument.
      Cursor rs1 = db.query("HSPAchievement", COLUMS, "gameNo=?", new String[] { String.valueOf(gameNo) }, null, null, null);
      List<HSPAchievement> result = null;
      if(rs1 != null) {
         if(rs1.moveToFirst()) {
            result = new ArrayList<HSPAchievement>();
            do {
               result.add(loadData(rs1));
            } while(rs1.moveToNext());
         }
         rs1.close();
      }
      
      HSPCacheManager.dbClose(db);
      return result;
   }
}
