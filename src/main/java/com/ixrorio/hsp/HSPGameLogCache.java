/*
 * Caches each member's first and last played times per game in the SQLite table HSPGameLog, keyed
 * by member number and game number, through one shared instance. Dates are stored as whole
 * seconds: makeContentValues divides a Date's milliseconds by 1000 on write, and loadData
 * multiplies by 1000 on read, treating 0 as no date. HSPGameLog.loadGameLogs inserts server
 * results here and reads them back with select. It treats a null select result as a cache miss.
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

final class HSPGameLogCache {
	
	private static final String TAG = "HSPGameLogCache";
	
	private static String[] COLUMS = new String[]{
        "gameNo",
        "memberNo",
        "firstPlayedDate",
		"lastPlayedDate"
    };

	private static HSPGameLogCache sCache = null;
	private final SQLiteOpenHelper sDbHelper;
	
	private HSPGameLogCache(Context context){
		sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPGameLogCache");
	}
	
	public static synchronized HSPGameLogCache getInstance(Context context){
		if(sCache == null){
			sCache = new HSPGameLogCache(context);
			Log.d(TAG, "getInstance");
		}
		return sCache;
	}
	
	private HSPGameLog loadData(Cursor cursor){
		HSPGameLog data = new HSPGameLog();
		data.mGameNo = cursor.getInt(cursor.getColumnIndex("gameNo"));
		
		// 날짜는 초 단위로 저장되어 있음
		long fpd = cursor.getInt(cursor.getColumnIndex("firstPlayedDate"));
		// A stored 0 leaves the date null; a stored 1600000000 seconds becomes a Date of
		// 1600000000000 ms.
		if(fpd != 0){
			data.mFirstPlayedDate = new Date(fpd * 1000);
		}
			
		long lpd = cursor.getInt(cursor.getColumnIndex("lastPlayedDate"));
		if(lpd != 0){
			data.mLastPlayedDate = new Date(lpd * 1000);
		}
		
        Log.d(TAG, "HSPGameLogCache: " + data.toString());
		return data;
	}
	
	private ContentValues makeContentValues(long memberNo, HSPGameLog data) {
		ContentValues values = new ContentValues();
        values.put("gameNo", data.getGameNo());
        values.put("memberNo", memberNo);
        // Integer division drops the milliseconds, so 1600000000999 ms is stored as 1600000000 and
        // comes back one second short of the sub-second part; a null date is left out of the row.
        if ( data.getFirstPlayedDate() != null )	values.put("firstPlayedDate", data.getFirstPlayedDate().getTime()/1000);
        if ( data.getLastPlayedDate() != null )		values.put("lastPlayedDate", data.getLastPlayedDate().getTime()/1000);

        return values;
	}
	
	public boolean delete(long memberNo, int gameno) {
		Log.d(TAG, "HSPGameLogCache Delete: " + memberNo + ":" + gameno);
		boolean result = false;

		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		
		StringBuilder sb = new StringBuilder();
		// Both keys are inlined as literals, giving for example memberNo=10 AND gameNo=5, so only
		// that member's row for that game is removed.
		sb.append("memberNo").append("=").append(memberNo)
		.append(" AND ").append("gameNo").append("=").append(gameno);

		result = db.delete("HSPGameLog", sb.toString(), null) > 0;
		
		HSPCacheManager.dbClose(db);
		return result;
	}

	public boolean deleteAll() {
		Log.d(TAG, "HSPGameLogCache Delete All");
		boolean result = false;

		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		
		result = db.delete("HSPGameLog", null, null) > 0;
		
		HSPCacheManager.dbClose(db);

		return result;
	}
	
	/**
	 * Every log is stored under the one memberNo given. The result turns false if any insert
	 * returns -1 or the loop throws.
	 */
	public boolean insert(long memberNo, List<HSPGameLog> dataList) {
		boolean result = true;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		db.beginTransaction();

        try {
            for (HSPGameLog data:dataList) {
            	ContentValues values = makeContentValues(memberNo, data);
            	Log.d(TAG, "HSPGameLogCache insert: " + memberNo + ":" + data);

            	if (db.insert("HSPGameLog", null, values) < 0) {
            		Log.w(TAG, "HSPGameLogCache insert error " + memberNo + ":" + data);
            		result = false;
            	}
            }            
            
           	// Committed only when every insert succeeded; otherwise the whole batch is rolled back.
           	if (result) {
           		db.setTransactionSuccessful();
           	}
        } catch (Exception e) {
        	Log.d(TAG, "HSPGameLogCache Insert error in transaction", e);
            result = false;
        } finally{
        	db.endTransaction();
        }
        
        return result;
	}

	/**
	 * Returns the member's logs in the requested order, or null when no row matches. A partial
	 * match gives a shorter list that is not null.
	 */
	public List<HSPGameLog> select(long memberNo, List<Integer> gameNoList) {
		Log.d(TAG, "HSPGameLogCache select: " + memberNo + ":" + gameNoList);
		List<HSPGameLog> list = null;
		SQLiteDatabase db = sDbHelper.getReadableDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("memberNo").append("=").append(memberNo).append(" AND ")
          .append("gameNo")
          .append(" IN (")
          .append("  ");
        
        String[] selectionArgs = new String[gameNoList.size()]; 
        for(int i = 0; i < gameNoList.size(); i++){
        	sb.append("?").append(", ");
        	selectionArgs[i] = gameNoList.get(i).toString();
        }
        // memberNo is inlined while game numbers are bound as ? arguments. Cutting the trailing ",
        // " gives memberNo=10 AND gameNo IN (  ?, ?) for two numbers, and the padding spaces make
        // an empty list end as IN ().
        sb.replace(sb.length() - 2, sb.length(), ")");     
        
		Cursor cursor = db.query("HSPGameLog", COLUMS, sb.toString(), selectionArgs, null, null, null);
		if(cursor != null){
			if(cursor.moveToFirst()){
				list = new ArrayList<HSPGameLog>();
				do{
					list.add(loadData(cursor));
				}while(cursor.moveToNext());	
			}
			cursor.close();
		}

		// 요청한 게임 번호 순서대로 정렬
		List<HSPGameLog> result = null;
		if ( list != null ) {
			result = new ArrayList<HSPGameLog>();
			// Numbers with no cached row are skipped, and a repeated number adds the same object
			// again.
			for ( int gameno : gameNoList ) {
				for ( HSPGameLog gameLog : list ) {
					if ( gameno == gameLog.mGameNo ) {
						result.add(gameLog);
						break;
					}
				}
			}
		}

		HSPCacheManager.dbClose(db);

		return result;
	}
}
