/*
 * Static data access over the two tables that PaymentDBHelper creates, mapping rows to and from
 * ClientStatusData and PaymentHeader. Each operation lazily creates the one shared helper, opens
 * the writable database, runs a single insert, query, update or delete, and closes the database in
 * finally. Every method is synchronized on the class, so only one runs at a time. Compound
 * operations such as insertRetryTarget and the retry increment make nested calls under that
 * reentrant lock, so no other call can slip in between the read and the write. Most public methods
 * pass either the status table or the retry-target table to a private ByTableName worker. SQLite
 * failures are logged and come back as false, null or a possibly partial list instead of being
 * thrown.
 */
package com.ixrorio.hsp.payment.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PaymentDBManager {
    private static final String TAG = "PaymentDBManager";
    /**
     * Created once, on the first call to createDBHelper, and kept for the life of the process;
     * every operation reaches the database through it.
     */
    private static PaymentDBHelper mDBHelper = null;

    /**
     * All access goes through static methods, so no instances are made.
     */
    private PaymentDBManager() {}
    
    /**
     * Runs after every operation; the next getWritableDatabase call on the helper opens the
     * database again.
     */
    private static synchronized void closeDB(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Called at the start of each operation, so callers never need to call it first; only the
     * Context from the first call is kept.
     */
    public static synchronized void createDBHelper(Context context) {
        if (mDBHelper == null) {
            mDBHelper = new PaymentDBHelper(context);
        }
    }

    /**
     * Returns true only if at least one row was removed, so clearing an already empty table
     * reports false.
     */
    public static synchronized boolean deleteAllClientStatus(Context context) {
        return deleteAllClientStatusByTableName(context, "tbl_client_status");
    }

    private static synchronized boolean deleteAllClientStatusByTableName(Context context, String tableName) {
        SQLiteDatabase db = null;

        try {
            createDBHelper(context);
            db = mDBHelper.getWritableDatabase();

            // A null where clause deletes every row, and the return value is the number deleted.
            int deletedRowCount = db.delete(tableName, null, null);

            if (deletedRowCount > 0) {
                return true;
            } else {
                return false;
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "PaymentDB - deleteClientStatus exception", e);
            return false;
        } finally {
            closeDB(db);
        }
    }

    public static synchronized boolean deleteAllRetryTarget(Context context) {
        return deleteAllClientStatusByTableName(context, "tbl_client_status_retry_target");
    }

    /**
     * With a null status every row of the txId is removed; otherwise only the row or rows with
     * that status.
     */
    public static synchronized boolean deleteClientStatus(Context context, long txId, String status) {
        return deleteClientStatusByTableName(context, txId, status, "tbl_client_status");
    }

    private static synchronized boolean deleteClientStatusByTableName(Context context, long txId, String status,
                                                                      String tableName) {
        SQLiteDatabase db = null;

        try {
            createDBHelper(context);
            db = mDBHelper.getWritableDatabase();

            StringBuffer whereClause = new StringBuffer();
            // The id is written as a quoted literal; against the integer column, SQLite's type
            // affinity converts it, so it matches like a bare number.
            whereClause.append("tx_id" + "= '");
            whereClause.append(txId + "' ");
            String[] whereArgs = null;

            // Status is bound as an argument; for txId 42 and a status S the clause is "tx_id=
            // '42'  AND status= ? " with args {S}.
            if (status != null) {
                whereClause.append(" AND ");
                whereClause.append("status" + "= ? ");
                whereArgs = new String[] { status };
            }

            int deletedRowCount = db.delete(tableName, whereClause.toString(), whereArgs);

            if (deletedRowCount > 0) {
                Log.d(TAG, "PaymentDB - deleteClientStatus - txId:" + txId + ", status:" + status + ", count:"
                           + deletedRowCount);
                return true;
            } else {
                return false;
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "deleteClientStatus exception", e);
            return false;
        } finally {
            closeDB(db);
        }
    }

    public static synchronized boolean deleteRetryTarget(Context context, long txId, String status) {
        return deleteClientStatusByTableName(context, txId, status, "tbl_client_status_retry_target");
    }

    public static synchronized boolean insertClientStatus(Context context, ClientStatusData clientStatusData) {
        return insertClientStatusByTableName(context, clientStatusData, "tbl_client_status");
    }

    private static synchronized boolean insertClientStatusByTableName(Context context, ClientStatusData clientStatusData,
                                                                      String tableName) {
        SQLiteDatabase db = null;

        try {
            createDBHelper(context);
            db = mDBHelper.getWritableDatabase();
            // Every column except current_time comes from the header or the data object;
            // current_time is set to the time of the insert in milliseconds.
            ContentValues values = new ContentValues();
            values.put("client_tx_no", clientStatusData.getHeader().getClientTxNo());
            values.put("event_no", clientStatusData.getHeader().getEventNo());
            values.put("tx_id", clientStatusData.getHeader().getTxId());
            values.put("request_time", clientStatusData.getHeader().getRequestTime());
            values.put("current_time ", System.currentTimeMillis());
            values.put("member_no", clientStatusData.getHeader().getMemberNo());
            values.put("game_no", clientStatusData.getHeader().getGameNo());
            values.put("product_id", clientStatusData.getHeader().getProductId());
            values.put("store_id", clientStatusData.getHeader().getStoreId());
            values.put("status", clientStatusData.getHeader().getStatus());
            values.put("code", clientStatusData.getHeader().getCode());
            values.put("detail", clientStatusData.getDetail());
            values.put("retry", clientStatusData.getRetry());
            values.put("op", clientStatusData.getHeader().getPhoneOperator());

            long rowId = db.insert(tableName, "", values);

            // insert reports failure by returning -1 instead of throwing.
            if (rowId == -1) {
                return false;
            } else {
                Log.d(TAG, "PaymentDB - insertClientStatus - txId:" + clientStatusData.getHeader().getTxId()
                           + ", status:" + clientStatusData.getHeader().getStatus() + ", code:"
                           + clientStatusData.getHeader().getCode());
                return true;
            }
        } catch (SQLiteConstraintException e) {
            Log.d(TAG, "PaymentDB - insertClientStatus already exists");
            return true;
        } catch (SQLiteException e) {
            Log.e(TAG, "insertClientStatus exception", e);
            return false;
        } finally {
            closeDB(db);
        }
    }

    /**
     * Works as an upsert keyed on txId. If the retry table already has a row for the txId, only
     * status, code, detail and current_time are updated, on rows that match txId and memberNo;
     * otherwise the full row is inserted. The select and the write each open and close their own
     * connection, and the class lock keeps the pair from interleaving with other calls.
     */
    public static synchronized boolean insertRetryTarget(Context context, ClientStatusData clientStatusData) {
        PaymentHeader paymentHeader = clientStatusData.getHeader();

        if (selectClientStatusByTableName(context, paymentHeader.getTxId(),
            "tbl_client_status_retry_target") != null) {
            return updateClientStatusByTableName(context, paymentHeader.getTxId(), paymentHeader.getMemberNo(),
                paymentHeader.getStatus(), paymentHeader.getCode(), clientStatusData.getDetail(),
                "tbl_client_status_retry_target");
        } else {
            return insertClientStatusByTableName(context, clientStatusData,
                "tbl_client_status_retry_target");
        }
    }

    /**
     * Returns the first row for txId, or null when there is none or on a SQLite error.
     */
    public static synchronized ClientStatusData selectClientStatus(Context context, long txId) {
        return selectClientStatusByTableName(context, txId, "tbl_client_status");
    }

    private static synchronized ClientStatusData selectClientStatusByTableName(Context context, long txId,
                                                                               String tableName) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ClientStatusData retVal = null;

        try {
            createDBHelper(context);
            db = mDBHelper.getWritableDatabase();
            StringBuffer whereClause = new StringBuffer();
            whereClause.append("tx_id").append(" = ").append(txId);

            cursor = db.query(tableName, null, whereClause.toString(), null, null, null, null);

            // A txId can have several rows, one per status; only the first row of the cursor is
            // mapped, and without ORDER BY SQLite does not fix which one that is.
            if (cursor != null && cursor.getCount() != 0) {
                int rowCount = cursor.getCount();
                Log.d(TAG, "selected count : " + rowCount);
                cursor.moveToFirst();

                // These positional reads depend on the CREATE column order in PaymentDBHelper;
                // adding or reordering a column means updating every index here and in the list
                // query.
                long clientTxNo = cursor.getLong(0);
                int eventNo = cursor.getInt(1);
                long txId1 = cursor.getLong(2);
                long requestTime = cursor.getLong(3);
                long currentTime = cursor.getLong(4);
                long memberNo = cursor.getLong(5);
                int gameNo = cursor.getInt(6);
                String productId = cursor.getString(7);
                String storeId = cursor.getString(8);
                String status = cursor.getString(9);
                int code = cursor.getInt(10);
                String detail = cursor.getString(11);
                int retry = cursor.getInt(12);
                String op = cursor.getString(13);

                PaymentHeader paymentHeader = new PaymentHeader(eventNo, txId1, requestTime, currentTime, memberNo,
                    gameNo, productId, storeId, status, code, "PaymentAndroidClient", clientTxNo);
                // The phone operator is not a constructor argument, so it is set afterwards.
                paymentHeader.setPhoneOperator(op);
                retVal = new ClientStatusData(paymentHeader, detail, retry);
            } else {
                Log.d(TAG, "Not exists any data.");
            }

        } catch (SQLiteException e) {
            Log.e(TAG, "selectClientStatus exception", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDB(db);
        }

        return retVal;
    }

    public static synchronized List<ClientStatusData> selectClientStatusList(Context context, long memberNo,
                                                                             String[] status) {
        return selectClientStatusListByTableName(context, memberNo, status, "tbl_client_status");
    }

    /**
     * Filters are optional: memberNo of 0 or less drops the member filter, and a null or empty
     * status array drops the status filter. With neither filter every row is returned. Example:
     * memberNo 7 and status {A, B} build "member_no = 7 AND (status = ? OR status = ?)" with args
     * {A, B}.
     */
    private static synchronized List<ClientStatusData> selectClientStatusListByTableName(Context context,
                                                                                         long memberNo,
                                                                                         String[] status,
                                                                                         String tableName) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<ClientStatusData> retVal = new ArrayList<ClientStatusData>();

        try {
            createDBHelper(context);
            db = mDBHelper.getWritableDatabase();

            StringBuffer whereClause = new StringBuffer();
            String[] whereArgs = null;

            if (memberNo > 0) {
                whereClause.append("member_no").append(" = ").append(memberNo);
            }

            if (status != null && status.length > 0) {
                if (whereClause.length() > 0) {
                    whereClause.append(" AND ");
                }

                // status alternatives are grouped so the member condition applies to each of them
                whereClause.append("(").append("status").append(" = ?");
                whereArgs = new String[status.length];
                // String.valueOf turns a null array element into the text "null", so that element
                // matches only a stored "null" string.
                whereArgs[0] = String.valueOf(status[0]);

                for (int i = 1; i < status.length; i++) {
                    whereClause.append(" OR ");
                    whereClause.append("status").append(" = ?");
                    whereArgs[i] = String.valueOf(status[i]);
                }

                whereClause.append(")");
            }

            String condition = whereClause.toString();
            Log.d(TAG, "selectClientStatusList Condition : " + condition);

            // An empty condition is passed as null, which makes the query return the whole table.
            cursor =
                    db.query(tableName, null, ((condition.length() == 0) ? null : condition), whereArgs, null, null,
                             null);

            if (cursor != null && cursor.getCount() != 0) {
                int rowCount = cursor.getCount();
                Log.d(TAG, "selected count : " + rowCount);
                cursor.moveToFirst();

                // Walks exactly getCount rows, moving the cursor forward after each one is mapped.
                for (int i = 0; i < rowCount; i++) {
                    long clientTxNo = cursor.getLong(0);
                    int eventNo = cursor.getInt(1);
                    long txId = cursor.getLong(2);
                    long requestTime = cursor.getLong(3);
                    long currentTime = cursor.getLong(4);
                    long m = cursor.getLong(5);
                    int gameNo = cursor.getInt(6);
                    String productId = cursor.getString(7);
                    String storeId = cursor.getString(8);
                    String s = cursor.getString(9);
                    int code = cursor.getInt(10);
                    String detail = cursor.getString(11);
                    int retry = cursor.getInt(12);
                    String op = cursor.getString(13);

                    PaymentHeader paymentHeader = new PaymentHeader(eventNo, txId, requestTime, currentTime, m, gameNo,
                        productId, storeId, s, code, "PaymentAndroidClient", clientTxNo);
                    paymentHeader.setPhoneOperator(op);
                    ClientStatusData clientStatusData = new ClientStatusData(paymentHeader, detail, retry);

                    retVal.add(clientStatusData);
                    cursor.moveToNext();
                }
            } else {
                Log.d(TAG, "Not exists any data.");
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "selectClientStatusList exception", e);
            // On a SQLite error the rows collected so far are returned, and the result is never
            // null.
            return retVal;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            closeDB(db);
        }

        return retVal;
    }

    public static synchronized List<ClientStatusData> selectRetryTargetList(Context context, long memberNo,
                                                                            String[] status) {
        return selectClientStatusListByTableName(context, memberNo, status,
            "tbl_client_status_retry_target");
    }

    public static synchronized boolean updateClientStatus(Context context, long txId, long memberNo, String status,
                                                          int code, String detail) {
        return updateClientStatusByTableName(context, txId, memberNo, status, code, detail,
            "tbl_client_status");
    }

    /**
     * Finds rows by client_tx_no and member_no rather than tx_id, and overwrites tx_id, status,
     * code and current_time; works only on the status table.
     */
    public static synchronized boolean updateClientStatusByClientTxNo(Context context, long txId, long clientTxNo,
                                                                      long memberNo, String status, int code) {
        SQLiteDatabase db = null;

        try {
            createDBHelper(context);
            db = mDBHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("tx_id", txId);
            values.put("status", status);
            values.put("code", code);
            values.put("current_time ", System.currentTimeMillis());

            StringBuffer whereClause = new StringBuffer();
            whereClause.append("client_tx_no").append("=").append(clientTxNo);
            whereClause.append(" AND ");
            whereClause.append("member_no").append("=").append(memberNo);

            // The where clause holds no placeholders, so whereArgs is null. If the new tx_id and
            // status collide with another row's key, the update throws a constraint exception,
            // which is a SQLiteException and so ends in false.
            int updatedRowCount = db.update("tbl_client_status", values, whereClause.toString(), null);

            if (updatedRowCount > 0) {
                Log.d(TAG, "PaymentDB - updateClientStatus - clientTxNo:" + clientTxNo + ", status:" + status
                           + ", code:" + code + ", count:" + updatedRowCount);
                return true;
            } else {
                return false;
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "PaymentDB - updateClientStatus exception", e);
            return false;
        } finally {
            closeDB(db);
        }
    }

    /**
     * Updates every row that matches txId and memberNo, whatever its status, and writes detail
     * even when it is null; returns true if at least one row changed.
     */
    private static synchronized boolean updateClientStatusByTableName(Context context, long txId, long memberNo,
                                                                      String status, int code, String detail,
                                                                      String tableName) {
        SQLiteDatabase db = null;

        try {
            createDBHelper(context);
            db = mDBHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("status", status);
            values.put("code", code);
            values.put("detail", detail);
            values.put("current_time ", System.currentTimeMillis());

            StringBuffer whereClause = new StringBuffer();
            whereClause.append("tx_id").append("=").append(txId);
            whereClause.append(" AND ");
            whereClause.append("member_no").append("=").append(memberNo);

            int updatedRowCount = db.update(tableName, values, whereClause.toString(), null);

            if (updatedRowCount > 0) {
                Log.d(TAG, "PaymentDB - updateClientStatus - txId:" + txId + ", status:" + status + ", code:" + code
                           + ", count:" + updatedRowCount);
                return true;
            } else {
                return false;
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "PaymentDB - updateClientStatus exception", e);
            return false;
        } finally {
            closeDB(db);
        }
    }

    public static synchronized boolean updateClientStatusRetryCount(Context context, long txId, long memberNo,
                                                                    String status) {
        return updateClientStatusRetryCountByTableName(context, txId, memberNo, status,
            "tbl_client_status");
    }

    /**
     * Read-modify-write of the retry counter. It reads the first row for txId, ignoring memberNo
     * and status, then writes that row's retry plus one to every row that matches txId, memberNo
     * and the status if one is given. Example: a stored retry of 2 becomes 3 on all matched rows,
     * even rows that had another count.
     */
    private static synchronized boolean updateClientStatusRetryCountByTableName(Context context, long txId,
                                                                                long memberNo, String status,
                                                                                String tableName) {
        SQLiteDatabase db = null;

        try {
            // The select opens and closes its own connection before this method opens the database
            // again; the reentrant class lock is held the whole time.
            ClientStatusData clientStatusData = selectClientStatusByTableName(context, txId, tableName);

            // Returns before any database is opened here, so db is still null and the closeDB in
            // finally does nothing.
            if (clientStatusData == null) {
                Log.e(TAG, "Not found clientStatusData");

                return false;
            }

            createDBHelper(context);
            db = mDBHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("retry", clientStatusData.getRetry() + 1);
            values.put("current_time ", System.currentTimeMillis());

            StringBuffer whereClause = new StringBuffer();
            whereClause.append("tx_id").append("=").append(txId);
            whereClause.append(" AND ");
            whereClause.append("member_no").append("=").append(memberNo);
            String[] whereArgs = null;

            // A null status widens the update to every status row of the txId and member pair.
            if (status != null) {
                whereClause.append(" AND ");
                whereClause.append("status" + "= ? ");
                whereArgs = new String[] { status };
            }

            int updatedRowCount = db.update(tableName, values, whereClause.toString(), whereArgs);

            if (updatedRowCount > 0) {
                Log.d(TAG, "PaymentDB - updateClientStatus - txId:" + txId + ", status:" + status + ", count:"
                           + updatedRowCount);
                return true;
            } else {
                return false;
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "PaymentDB - updateClientStatusRetryCount exception", e);
            return false;
        } finally {
            closeDB(db);
        }
    }

    /**
     * Writes only current_time, on status-table rows that match txId and memberNo; no other column
     * changes. Returns true if any row matched.
     */
    public static synchronized boolean updateKakaoSendFlag(Context context, long txId, long memberNo) {
        SQLiteDatabase db = null;

        try {
            createDBHelper(context);
            db = mDBHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("current_time ", System.currentTimeMillis());

            StringBuffer whereClause = new StringBuffer();
            whereClause.append("tx_id").append("=").append(txId);
            whereClause.append(" AND ");
            whereClause.append("member_no").append("=").append(memberNo);

            int updatedRowCount = db.update("tbl_client_status", values, whereClause.toString(), null);

            if (updatedRowCount > 0) {
                Log.d(TAG, "PaymentDB - updateClientStatus - txId:" + txId + ", count:" + updatedRowCount);
                return true;
            } else {
                return false;
            }
        } catch (SQLiteException e) {
            Log.e(TAG, "PaymentDB - updateClientStatus exception", e);
            return false;
        } finally {
            closeDB(db);
        }
    }

    /**
     * Same increment as updateClientStatusRetryCount, applied to the retry-target table: the
     * current count is read from that table and written back plus one.
     */
    public static synchronized boolean updateRetryTargetRetryCount(Context context, long txId, long memberNo,
                                                                   String status) {
        return updateClientStatusRetryCountByTableName(context, txId, memberNo, status,
            "tbl_client_status_retry_target");
    }

}
