/*
 * Caches game records in the local SQLite table HSPGame through one shared instance whose database
 * helper comes from HSPCacheManager. Writes turn each HSPGame into column values with
 * makeContentValues and insert them in one transaction. Reads query the COLUMS set and rebuild
 * each row with loadData. Every method except insert hands its database to HSPCacheManager.dbClose
 * before returning.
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

final class HSPGameCache {

	private static final String TAG = "HSPGameCache";
	
	/**
	 * The projection used by all three select methods; loadData reads each of these names, so the
	 * two must stay in step.
	 */
	private static String[] COLUMS = new String[]{
        "gameNo",
        "gameId",
        "name",
        "iconURL",
        "statusCode",
        "adminMemberNo",
        "redirectionURL",
        "bundleId",
        "customURL",
        "marketURL"
    };

	private static HSPGameCache sCache = null;
	private final SQLiteOpenHelper sDbHelper;
	
	private HSPGameCache(Context context){
		sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPGameCache");
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one instance; only the Context of the
	 * first call is used, and later ones are ignored.
	 */
	public static synchronized HSPGameCache getInstance(Context context){
		if(sCache == null){
			sCache = new HSPGameCache(context);
			Log.d(TAG, "getInstance");
		}
		return sCache;
	}
	
	/**
	 * Maps the cursor's current row to a new HSPGame by column name, so the order of COLUMS does
	 * not matter; the caller must already have placed the cursor on a row.
	 */
	private HSPGame loadData(Cursor cursor){
		HSPGame data = new HSPGame();
		data.mGameNo        = cursor.getInt(cursor.getColumnIndex("gameNo"));
		data.mGameID        = cursor.getString(cursor.getColumnIndex("gameId"));
		data.mGameName      = cursor.getString(cursor.getColumnIndex("name"));
		data.mGameIconURL   = cursor.getString(cursor.getColumnIndex("iconURL"));
		data.mStatusCode    = cursor.getString(cursor.getColumnIndex("statusCode"));
		data.mAdminMemberNo = cursor.getLong(cursor.getColumnIndex("adminMemberNo"));
        data.mRedirectionURL  = cursor.getString(cursor.getColumnIndex("redirectionURL"));
        data.mBundleID  = cursor.getString(cursor.getColumnIndex("bundleId"));
        data.mCustomURL  = cursor.getString(cursor.getColumnIndex("customURL"));
        data.mMarketURL  = cursor.getString(cursor.getColumnIndex("marketURL"));
        
        Log.d(TAG, "HSPGameCache: " + data.toString());
		return data;
	}
	
	/**
	 * gameNo and adminMemberNo are always written, but each string field is added only when it is
	 * non-null, so a null field leaves its column out of the insert and the table default applies.
	 */
	private ContentValues makeContentValues(HSPGame data) {
		ContentValues values = new ContentValues();
        values.put("gameNo", data.getGameNo());
        if ( data.getGameID() != null )             values.put("gameId", data.getGameID());
        if ( data.getGameName() != null )           values.put("name", data.getGameName());
        if ( data.getGameIconURL() != null )        values.put("iconURL", data.getGameIconURL());
        if ( data.getStatusCode() != null )         values.put("statusCode", data.getStatusCode());
        values.put("adminMemberNo", data.getAdminMemberNo());
        if ( data.getRedirectionURL() != null )     values.put("redirectionURL", data.getRedirectionURL());
        if ( data.getBundleID() != null )           values.put("bundleId", data.getBundleID());
        if ( data.getCustomURL() != null )          values.put("customURL", data.getCustomURL());
        if ( data.getMarketURL() != null )          values.put("marketURL", data.getMarketURL());

        return values;
	}
	
	public boolean delete(int gameno) {
		Log.d(TAG, "HSPGameCache Delete: " + gameno);
		boolean result = false;

		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		
		StringBuilder sb = new StringBuilder();
		// The number goes straight into the WHERE clause, so 42 gives gameNo=42; true means at
		// least one row was removed.
		sb.append("gameNo").append("=").append(gameno);

		result = db.delete("HSPGame", sb.toString(), null) > 0;
		
		HSPCacheManager.dbClose(db);
		return result;
	}

	public boolean deleteAll() {
		Log.d(TAG, "HSPGameCache Delete All");
		boolean result = false;

		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		
		// A null WHERE clause removes every row, and false comes back when the table was already
		// empty.
		result = db.delete("HSPGame", null, null) > 0;
		
		HSPCacheManager.dbClose(db);

		return result;
	}
	
	public boolean insert(List<HSPGame> dataList) {
		boolean result = true;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		db.beginTransaction();

        try {
            for (HSPGame data:dataList) {
            	ContentValues values = makeContentValues(data);
            	Log.d(TAG, "HSPGameCache insert: " + data);

            	// A failed row only sets the result to false, and the loop goes on with the
            	// remaining games.
            	if (db.insert("HSPGame", null, values) < 0) {
            		Log.w(TAG, "HSPGameCache insert error " + data);
            		result = false;
            	}
            }            
            
           	// This is reached even after failed rows, so the rows that did insert are committed
           	// while the method returns false; only a thrown exception rolls the batch back.
           	db.setTransactionSuccessful();
        } catch (Exception e) {
        	Log.d(TAG, "HSPGameCache Insert error in transaction", e);
            result = false;
        } finally{
        	db.endTransaction();
        }
        
        return result;
	}
	
	/**
	 * Filters on SQLite's implicit ROWID, inclusive at both ends: select(1, 3) matches up to three
	 * rows. Returns null, not an empty list, when nothing matches.
	 */
	public List<HSPGame> select(int startRowId, int endRowId) {
		Log.d(TAG, "HSPGameCache select: " + startRowId + ":" + endRowId);
		
		List<HSPGame> result = null;
		SQLiteDatabase db = sDbHelper.getReadableDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("ROWID").append(" BETWEEN ").append(startRowId)
          .append(" AND ").append(endRowId);
                
		Cursor cursor = db.query("HSPGame", COLUMS, sb.toString(), null, null, null, null);
		if(cursor != null){
			if(cursor.moveToFirst()){
				result = new ArrayList<HSPGame>();
				do{
					result.add(loadData(cursor));
				}while(cursor.moveToNext());	
			}
			cursor.close();
		}

		HSPCacheManager.dbClose(db);

		return result;
	}

	/**
	 * Unlike the other selects, this returns an empty list rather than null when no requested game
	 * is cached.
	 */
	public List<HSPGame> select(List<Integer> gameNoList) {
        SQLiteDatabase db = sDbHelper.getReadableDatabase();
                
        StringBuilder sb = new StringBuilder();
        sb.append("gameNo")
        .append(" IN (")
        .append("  ");
        
        String[] selectionArgs = new String[gameNoList.size()]; 
        for(int i = 0; i < gameNoList.size(); i++){
        	sb.append("?").append(", ");
        	selectionArgs[i] = gameNoList.get(i).toString();
        }
        // This cuts the trailing ", " so that [3, 7] becomes gameNo IN (  ?, ?). The two padding
        // spaces make an empty list come out as gameNo IN () instead of cutting the parenthesis.
        sb.replace(sb.length() - 2, sb.length(), ")");     
        
        Cursor cursor = db.query("HSPGame", COLUMS, sb.toString(), selectionArgs, null, null, null);
        
        List<HSPGame> list = null;
        if(cursor != null){
            if(cursor.moveToFirst()){
                list = new ArrayList<HSPGame>();
                do{
                    list.add(loadData(cursor));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        
        // 요청한 게임 번호 순서대로 정렬
        List<HSPGame> result = new ArrayList<HSPGame>();
        if ( list != null ) {
            // Numbers without a cached row are skipped, and a number that is requested twice adds
            // the same object twice.
            for ( int gameNo : gameNoList ) {
                for ( HSPGame game : list ) {
                    if ( gameNo == game.mGameNo ) {
                        result.add(game);
                        break;
                    }
                }
            }
        }

        HSPCacheManager.dbClose(db);
        
        return result;
	}
	
	/**
	 * Returns every cached game in no stated order, or null when the table is empty.
	 */
	public List<HSPGame> selectAll() {
		List<HSPGame> result = null;
		SQLiteDatabase db = sDbHelper.getReadableDatabase();

		Cursor cursor = db.query("HSPGame", COLUMS, null, null, null, null, null);
		if(cursor != null){
			if(cursor.moveToFirst()){
				result = new ArrayList<HSPGame>();
				do{
					result.add(loadData(cursor));
				}while(cursor.moveToNext());	
			}
			cursor.close();
		}

		HSPCacheManager.dbClose(db);

		return result;
	}
}
