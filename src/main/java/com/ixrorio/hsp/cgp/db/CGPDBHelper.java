/*
 * Creates the SQLite table named by the caller with four columns (promo_id as integer primary key,
 * member_no, status, reg_date) and recreates it on any version change. Failures are logged and not
 * rethrown, so a caller only notices them when a later query fails.
 */
package com.ixrorio.hsp.cgp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

public class CGPDBHelper extends SQLiteOpenHelper {
	private final String TAG = "CGPDBHelper";
	
	private String table;
	
	public CGPDBHelper(Context context, String dbName, String table, int dbVersion) {
		super(context, dbName, null, dbVersion);
		this.table = table;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("create table if not exists ").append(table).append(" (")
			  .append("promo_id").append(" integer primary key, ")
			  .append("member_no").append(" text, ")
			  .append("status").append(" integer, ")
			  .append("reg_date").append(" text)");
			
			Log.d(TAG, "Table Create : " + sb.toString());
			db.execSQL(sb.toString());
		}
		catch(Exception e) {
			Log.e(TAG, "onCreate exception : ", e);
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// An upgrade keeps no data: the table is dropped and rebuilt empty with the same
			// schema.
			db.execSQL("drop table if exists " + table);
			onCreate(db);			
		}
		catch(Exception e) {
			Log.e(TAG, "onUpgrade exception : ", e);
		}
	}
}
