/*
 * Stores per-month upload byte counts in a traffic table and exposes them through the same
 * content-URI scheme as the other tables. query, insert, delete and update each tell an item URI
 * ending in a numeric _ID from the collection URI, and they notify the content resolver after
 * writes. update cannot change a row's _ID or month, so a month's row keeps its identity while its
 * byte count changes.
 */
package com.galsatec.driver.data.local.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.core.database.DatabaseUtilsCompat;

public class TrafficTable implements BaseColumns {
    public static final String NAME = "traffic";
    private static final String AUTHORITY = "com.galsatec.driver";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + NAME);
    public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://" + AUTHORITY + "/" + NAME + "/");
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd." + AUTHORITY + "." + NAME;

    /**
     * The month is stored as text, so DESC sorts by string comparison of whatever month format the
     * callers write.
     */
    public static final String DEFAULT_SORT_ORDER = TrafficTable.MONTH_COL + " DESC";

    public final static String MONTH_COL = "month";
    public final static String UPLOAD_BYTES_COL = "upload_bytes";


    public static void create(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(NAME).append(" (")
                .append(_ID).append(" INTEGER PRIMARY KEY, ")
                .append(MONTH_COL).append(" TEXT NOT NULL, ")
                .append(UPLOAD_BYTES_COL).append(" LONG NOT NULL")
                .append(");");
        db.execSQL(sb.toString());
    }

    /**
     * Databases older than version 4 have the table dropped and recreated, so earlier traffic
     * counts are lost.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 4) {
            db.execSQL("DROP TABLE IF EXISTS " + NAME + ";");
            create(db);
        }
    }

    private static boolean match(Uri uri) {
        return uri.toString().startsWith(CONTENT_URI.toString());
    }

    private static boolean matchOne(Uri uri) {
        return uri.toString().startsWith(CONTENT_ID_URI_BASE.toString());
    }

    public static Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        qb.setTables(TrafficTable.NAME);

        if (!match(uri))
            throw new IllegalArgumentException("Unknown URI " + uri);

        if (matchOne(uri)) {
            qb.appendWhere(_ID + "=?");
            // The row id argument is placed first because the builder puts the appendWhere clause
            // ahead of the caller's selection; a null selectionArgs is replaced by an empty array
            // before appending.
            selectionArgs = DatabaseUtilsCompat.appendSelectionArgs(new String[] {uri.getLastPathSegment()},
                    selectionArgs != null ? selectionArgs : new String[0]);
        }


        String orderBy;
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = DEFAULT_SORT_ORDER;
        } else {
            orderBy = sortOrder;
        }

        return qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
    }

    public static Uri insert(SQLiteDatabase db, Context context, Uri uri, ContentValues values) {
        if (!match(uri))
            throw new IllegalArgumentException("Unknown URI " + uri);

        long rowId = db.insert(NAME, null, values);
        // Unlike TenderTable.insert, a failed insert throws SQLException instead of returning
        // null.
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }

        final Uri url = ContentUris.withAppendedId(CONTENT_ID_URI_BASE, rowId);

        // Observers are notified on the new row's own URI.
        context.getContentResolver().notifyChange(url, null);

        return url;
    }

    public static int delete(SQLiteDatabase db, Context context, Uri uri, String where, String[] whereArgs) {
        String id;
        int count = 0;
        if (!match(uri))
            throw new IllegalArgumentException("Unknown URI " + uri);

        if (matchOne(uri)) {
            // parseId reads the trailing numeric segment; that id is inlined into the clause, so
            // whereArgs apply only to the caller's where.
            id = _ID + " = " + ContentUris.parseId(uri);
            count = db.delete(NAME, DatabaseUtilsCompat.concatenateWhere(id, where), whereArgs);
        } else if (match(uri)) {
            count = db.delete(NAME, where, whereArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        context.getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    public static int update(SQLiteDatabase db, Context context, Uri uri, ContentValues values,
                             String where, String[] whereArgs) {
        String id;
        int count = 0;
        // Dropping _ID and month from values means an update can only change upload_bytes or other
        // non-key columns.
        values.remove(_ID);
        values.remove(MONTH_COL);
        if (matchOne(uri)) {
            id = _ID + " = " + ContentUris.parseId(uri);
            count = db.update(NAME, values, DatabaseUtilsCompat.concatenateWhere(id, where), whereArgs);
        } else if (match(uri)) {
            count = db.update(NAME, values, where, whereArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        context.getContentResolver().notifyChange(uri, null);
        return count;
    }
}
