/*
 * A single shared instance reads and writes rows of the promotion_record table in cgp.db. Each
 * public operation opens the database through initDataBase, runs one statement, and closes it
 * again in its finally block, so no connection stays open between calls. Every public method is
 * synchronized on this instance because they all reuse the one cgpDB field. Failures are rethrown
 * as a plain Exception naming the operation, and only insert keeps the original cause.
 * deleteOldData calls selectCount, which opens and closes the database, before it opens it again
 * as writable.
 */
package com.ixrorio.hsp.cgp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CGPDBManager {
	private final String TAG = "CGPDBManager";
	
	/**
	 * Holds the handle for the operation in progress and is replaced on each initDataBase call.
	 */
	private SQLiteDatabase cgpDB;
	private static CGPDBManager instance = null;
	
	private CGPDBManager() {
		
	}
	
	/**
	 * Builds the instance lazily; synchronized so two threads cannot each create one.
	 */
	public static synchronized CGPDBManager getInstance() {
		if(instance == null) {
			instance = new CGPDBManager(); 
		}
		
		return instance;
	}
	
	public synchronized void closeDB() {
		if(cgpDB.isOpen()) {
			cgpDB.close();
		}
	}
	
	/**
	 * Deletes the row whose promo_id matches, e.g. promoId 12 gives the clause promo_id='12'.
	 */
	public synchronized boolean delete(Context ctx, int promoId) throws Exception {
		boolean resultValue = true;
		
		try {
			initDataBase(ctx, true);
			if(cgpDB == null) {
				return false;
			}
			
			// Make where clause
			StringBuffer selectionArgs = new StringBuffer("promo_id");
			selectionArgs.append("='").append(promoId).append("'");
			
			int res = cgpDB.delete("promotion_record", selectionArgs.toString(), null);
			// Zero affected rows means no such promo_id, and this is reported as an error rather
			// than as false.
			if(res == 0) {
				throw new Exception("Fail to delete data.");
			}
			
			Log.d(TAG, "Data Deleted.");
		}
		catch(Exception e) {
			throw new Exception("Database Error : delete");
		}
		finally {
			if(cgpDB != null) {
				if(cgpDB.isOpen()) {
					cgpDB.close();
				}
			}
		}

		return resultValue;
	}
	
	
	/**
	 * Removes every row; the delete count is not checked, so an empty table still returns true.
	 */
	public synchronized boolean deleteAll(Context ctx) throws Exception {
		boolean resultValue = true;
		
		try {
			initDataBase(ctx, true);
			if(cgpDB == null) {
				return false;
			}
			
			cgpDB.delete("promotion_record", null, null);
			
			Log.d(TAG, "All Data Deleted.");
		}
		catch(Exception e) {
			throw new Exception("Database Error : delete");
		}
		finally {
			if(cgpDB != null) {
				if(cgpDB.isOpen()) {
					cgpDB.close();
				}
			}
		}

		return resultValue;
	}
	
	
	/**
	 * Returns 0 without deleting while fewer than maxCount rows have a status in selectionArgs.
	 * Once that count is reached, it deletes all matching rows, not just the surplus. For example,
	 * with maxCount 100 and 100 matching rows, all 100 are deleted and 100 is returned.
	 */
	public synchronized int deleteOldData(Context ctx, String[] selectionArgs, int maxCount) throws Exception {
		int resultValue = 0;
		
		try {
			int curCount = selectCount(ctx, selectionArgs);
			if(curCount < maxCount) {
				return resultValue;
			}
			
			initDataBase(ctx, true);
			if(cgpDB == null) {
				return resultValue;
			}
			
			// Make where clause : "status IN (?, ?)"
			StringBuffer where = new StringBuffer("status");
			where.append(" IN (?");
			// Adds one placeholder per extra argument, so three statuses give "status IN (?,?,?)"
			// and the argument count matches the placeholders.
			for(int i=1, len=selectionArgs.length; i<len; i++) {
				where.append(",?");
			} 
			where.append(")");

			// Delete
			resultValue = cgpDB.delete("promotion_record", where.toString(), selectionArgs);
			
			Log.d(TAG, "Data Deleted.");
		}
		catch(Exception e) {
			throw new Exception("Database Error : deleteOldData");
		}
		finally {
			if(cgpDB != null) {
				if(cgpDB.isOpen()) {
					cgpDB.close();
				}
			}
		}

		return resultValue;
	}

	
	/**
	 * Creates a helper with version 7 each time, which triggers onCreate or onUpgrade when needed.
	 * Open errors are logged and not thrown.
	 */
	public synchronized void initDataBase(Context ctx, boolean writable) {
		try {
			CGPDBHelper helper = new CGPDBHelper(ctx, "cgp.db", "promotion_record", 7);
			if(writable) {
				cgpDB = helper.getWritableDatabase();
			}
			else {
				cgpDB = helper.getReadableDatabase();
			}
			
			Log.d(TAG, "DB Opened.");
		}
		catch(Exception e) {
			Log.e(TAG, "initDataBase Exception.", e);
		}
	}
	
	
	public synchronized boolean insert(Context ctx, CGPDBObject data) throws Exception {
		boolean resultValue = true;
		
		try {
			initDataBase(ctx, true);
			if(cgpDB == null) {
				return false;
			}
			
			ContentValues values = new ContentValues();
			values.put("promo_id", data.getPromoId());
			values.put("member_no", data.getMemberNo());
			Log.d(TAG, "memberNo : "  + data.getMemberNo());
			values.put("status", data.getStatus());
			// reg_date is always the current time string, never the regDate carried by data.
			values.put("reg_date", CalendarUtil.getCurrentDateTimeString14());
			
			// SQLiteDatabase.insert returns -1 on failure, including a second row with an existing
			// promo_id, which violates the primary key.
			long res = cgpDB.insert("promotion_record", "", values);
			if(res == -1) {
				throw new Exception("Fail to insert data.");
			}
			
			Log.d(TAG, "Data Inserted.");
		}
		catch(Exception e) {
			throw new Exception("Database Error : insert", e);			
		}
		finally {
			if(cgpDB != null) {
				if(cgpDB.isOpen()) {
					cgpDB.close();
				}
			}
		}

		return resultValue;
	}
	
	
	/**
	 * Returns every row in table order. The list is empty when there are no rows, and null when
	 * the database could not be opened.
	 */
	public synchronized List<CGPDBObject> selectAll(Context ctx) throws Exception {
		Cursor cursor = null;
		List<CGPDBObject> dataList = new ArrayList<CGPDBObject>();
		
		try {
			initDataBase(ctx, false);
			if(cgpDB == null) {
				return null;
			}
			
			String selectColumns[] = {"promo_id", "member_no", "status", "reg_date"};
			cursor = cgpDB.query("promotion_record", selectColumns, null, null, null, null, null);
			
			int total = cursor.getCount();
			if(total == 0) {
				Log.d(TAG, "Not exists matched data.");
				return dataList;
			}
			
			Log.d(TAG, "selected count : " + total);
			
			// Walks exactly getCount rows. Column indexes follow selectColumns: 0 promo_id, 1
			// member_no, 2 status, 3 reg_date.
			cursor.moveToFirst();
			for(int i=0; i<total; i++) {
				int promoId = 0;
				int status = 0;
				
				try {
					promoId = cursor.getInt(0);
					status = cursor.getInt(2);
				}
				catch(NumberFormatException e) {
					throw new NumberFormatException("Cannot convert to numeric type.");
				}
				
				String memberNo = cursor.getString(1);
				String regDate = cursor.getString(3);
				
				dataList.add(new CGPDBObject(promoId, memberNo, status, regDate));
				
				cursor.moveToNext();
			}
		}
		catch(Exception e) {
			throw new Exception("Database Error : select" + e.getMessage());
		}
		finally {
			if(cgpDB != null) {
				if(cgpDB.isOpen()) {
					if(cursor != null) {
						cursor.close();
					}
					cgpDB.close();
				}
			}
		}

		return dataList;
	}
	
	
	/**
	 * Counts rows whose status is one of selectionArgs, using the same IN clause shape as
	 * deleteOldData.
	 */
	public synchronized int selectCount(Context ctx, String[] selectionArgs) throws Exception {
		int resultValue = 0;
		Cursor cursor = null;
		
		try {
			initDataBase(ctx, false);
			if(cgpDB == null) {
				return resultValue;
			}
			
			String selectColumns[] = {"count(*)"};
						
			// Make where clause : "status IN (?, ?, ...)"
			StringBuffer selectionTmpSB = new StringBuffer("status");
			selectionTmpSB.append(" IN (?");
			
			for(int i=1, len=selectionArgs.length; i<len; i++) {
				selectionTmpSB.append(",?");
			} 
			selectionTmpSB.append(")");
						
			cursor = cgpDB.query("promotion_record", selectColumns, selectionTmpSB.toString(), selectionArgs, null, null, null);
			
			// An aggregate count(*) query yields one row even when nothing matches, so the count
			// itself is read from column 0.
			int total = cursor.getCount();
			if(total == 0) {
				Log.d(TAG, "Not exists matched data.");
				return resultValue;
			}
			
			cursor.moveToFirst();
			resultValue = cursor.getInt(0);
		}
		catch(Exception e) {
			throw new Exception("Database Error : select" + e.getMessage());
		}
		finally {
			if(cgpDB != null) {
				if(cgpDB.isOpen()) {
					if(cursor != null) {
						cursor.close();
					}
					cgpDB.close();
				}
			}
		}

		return resultValue;
	}
	
	
	/**
	 * With exactly two arguments, matches on promo_id and member_no in that order, and only the
	 * first matching row is returned. When nothing matches, it returns a placeholder object with
	 * promoId 0, status 0, empty regDate and null memberNo instead of null.
	 */
	public synchronized CGPDBObject selectData(Context ctx, String[] selectionArgs) throws Exception {
		Cursor cursor = null;
		
		try {
			initDataBase(ctx, false);
			if(cgpDB == null) {
				return null;
			}
			
			String selectColumns[] = {"promo_id", "member_no", "status", "reg_date"};
			
			// Make where clause : "promo_id = ? AND member_no = ?"			
			StringBuffer sb = new StringBuffer();
			if(selectionArgs != null && selectionArgs.length == 2) {
				sb.append("promo_id").append("=? AND ")
				  .append("member_no").append("=?");
			}
			
			cursor = cgpDB.query("promotion_record", selectColumns, sb.toString(), selectionArgs, null, null, null);
			
			int total = cursor.getCount();
			if(total == 0) {
				Log.d(TAG, "Not exists matched data.");
				return new CGPDBObject(0, 0, "");
			}
			
			Log.d(TAG, "selected count : " + total);
			
			cursor.moveToFirst();
			
			int promoId = 0;
			int status = 0;
			
			try {
				promoId = cursor.getInt(0);
				status = cursor.getInt(2);
			}
			catch(NumberFormatException e) {
				throw new NumberFormatException("Cannot convert to numeric type.");
			}
			
			String memberNo = cursor.getString(1);
			String regDate = cursor.getString(3);
			
			return new CGPDBObject(promoId, memberNo, status, regDate);
		}
		catch(Exception e) {
			throw new Exception("Database Error : select" + e.getMessage());
		}
		finally {
			if(cgpDB != null) {
				if(cgpDB.isOpen()) {
					if(cursor != null) {
						cursor.close();
					}
					cgpDB.close();
				}
			}
		}
	}
	
	
	/**
	 * Finds the row by data's promo_id and rewrites status and reg_date, the latter to the current
	 * time. member_no is left unchanged.
	 */
	public synchronized boolean update(Context ctx, CGPDBObject data) throws Exception {
		boolean resultValue = true;
		
		try {
			initDataBase(ctx, true);
			if(cgpDB == null) {
				return false;
			}
			
			ContentValues values = new ContentValues();
			values.put("promo_id", data.getPromoId());
			values.put("status", data.getStatus());
			values.put("reg_date", CalendarUtil.getCurrentDateTimeString14());
			
			// Make where clause
			StringBuffer selectionArgs = new StringBuffer("promo_id");
			selectionArgs.append("='").append(data.getPromoId()).append("'");
			
			int res = cgpDB.update("promotion_record", values, selectionArgs.toString(), null);
			// Zero updated rows means no row had that promo_id, and this surfaces as "Database
			// Error : update".
			if(res == 0) {
				throw new Exception("Fail to update data.");
			}
			
			Log.d(TAG, "Data Updated.");
		}
		catch(Exception e) {
			throw new Exception("Database Error : update");
		}
		finally {
			if(cgpDB != null) {
				if(cgpDB.isOpen()) {
					cgpDB.close();
				}
			}
		}

		return resultValue;
	}
	
}
