/*
 * Defines the SQLite schema for payment.db at version 27: two tables with the same columns, one
 * for client payment status rows and one for retry targets. Any version change, up or down, drops
 * both tables and rebuilds them empty, so stored rows do not survive a schema version change.
 */
package com.ixrorio.hsp.payment.core.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

public class PaymentDBHelper extends SQLiteOpenHelper {

    private static final String TAG = "PaymentDBHelper";

    public PaymentDBHelper(Context context) {
        // The version number drives the upgrade and downgrade callbacks below, and both of them
        // discard existing data.
        super(context, "payment.db", null, 27);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables get one column layout, so PaymentDBManager can read either of them with the
        // same cursor column indexes.
        createClientStatusTable(db, "tbl_client_status");
        createClientStatusTable(db, "tbl_client_status_retry_target");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onDowngrade :: " + newVersion + " ==> " + oldVersion);

        // The drop must come first, because onCreate uses "create table if not exists" and would
        // otherwise keep the old table as it was.
        db.execSQL("drop table if exists tbl_client_status");
        db.execSQL("drop table if exists tbl_client_status_retry_target");

        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade :: " + oldVersion + " ==> " + newVersion);

        db.execSQL("drop table if exists tbl_client_status");
        db.execSQL("drop table if exists tbl_client_status_retry_target");

        onCreate(db);
    }

    /**
     * Returns false if the CREATE statement throws, after logging it; onCreate ignores the result.
     */
    private boolean createClientStatusTable(SQLiteDatabase db, String tableName) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("create table if not exists " + tableName + " (");
            // Column order here sets cursor indexes 0 to 13 (client_tx_no = 0 through op = 13),
            // which PaymentDBManager reads by position.
            sb.append("client_tx_no" + " integer, ");
            sb.append("event_no" + " integer, ");
            sb.append("tx_id" + " integer, ");
            sb.append("request_time" + " integer, ");
            sb.append("current_time " + " integer, ");
            sb.append("member_no" + " integer, ");
            sb.append("game_no" + " integer, ");
            sb.append("product_id" + " text, ");
            sb.append("store_id" + " text, ");
            sb.append("status" + " text, ");
            sb.append("code" + " integer, ");
            sb.append("detail" + " text, ");
            sb.append("retry" + " integer, ");
            sb.append("op" + " text, ");
            // With a composite key over tx_id, client_tx_no and status, one transaction can hold
            // one row per status, and a second insert of the same triple is a constraint
            // violation.
            sb.append("PRIMARY KEY(" + "tx_id");
            sb.append(", " + "client_tx_no");
            sb.append(", " + "status" + "))");
            db.execSQL(sb.toString());
            Log.d(TAG, sb.toString());
        } catch (SQLException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return false;
        }
        return true;
    }

}
