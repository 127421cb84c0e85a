/*
 * Stores dock appointment summaries in the SQLite table "dockappt" and serves content-URI queries,
 * inserts, updates and deletes for it, routing URIs by string prefix. Each row has the local _id
 * key and a separate id column that carries the appointment's own id. insert uses that id to
 * update an existing row instead of adding a duplicate. toContentValues writes only the fields
 * that are set. fromCursor reads back whatever columns the cursor holds and checks enum ordinals
 * against their range.
 */
package com.galsatec.driver.data.local.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.core.database.DatabaseUtilsCompat;

import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.bean.dock.DockApptSummary;
import com.galsatec.driver.bean.dock.DockApptType;
import com.galsatec.driver.bean.dock.TruckStatusType;
import com.galsatec.driver.location.LogUtil;

public class DockApptTable implements BaseColumns{
    public static final String TAG = "DockApptTable";

    public static final String NAME = "dockappt";
    /**
     * Appointment id, distinct from the SQLite _ID row key; insert matches on it.
     */
    public static final String ID_COL = "id";
    public static final String NUMBER_COL = "number";
    public static final String TYPE_COL = "type";
    public static final String ADDRESS_COL = "address";
    public static final String START_COL = "start";
    public static final String END_COL = "end";
    public static final String TRUCK_STATUS_COL = "truckStatus";
    /**
     * Default order is number descending, compared as text, so "9" sorts before "10".
     */
    public static final String DEFAULT_SORT_ADDR = NUMBER_COL + " DESC";

    // Uri
    private static final String AUTHORITY = "com.galsatec.driver";
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + AUTHORITY + "/" + NAME);
    public static final Uri CONTENT_ID_URI_BASE =
            Uri.parse("content://" + AUTHORITY + "/" + NAME + "/");
    public static final String CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + NAME;
    public static final String CONTENT_ITEM_TYPE =
            "vnd.android.cursor.item/vnd." + AUTHORITY + "." + NAME;

    private DockApptTable() {
    }

    /**
     * number is NOT NULL, so a first insert without it fails. start and end default to 0, while
     * type, address and truckStatus may be NULL.
     */
    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + NAME + "("
                + _ID + " INTEGER PRIMARY KEY ," + ""
                + ID_COL + " LONG NOT NULL ,"
                + NUMBER_COL + " TEXT NOT NULL  ,"
                + TYPE_COL + " INT ,"
                + ADDRESS_COL + " TEXT,"
                + START_COL + " LONG DEFAULT 0,"
                + END_COL + " INT  DEFAULT 0,"
                + TRUCK_STATUS_COL + " INT "
                + ")");
    }

    /**
     * For databases older than version 27, the table is dropped and recreated inside a transaction
     * and its old rows are discarded.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 27) {
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS " + NAME + ";");
            create(db);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    private static boolean match(Uri uri) {
        return uri.toString().startsWith(CONTENT_URI.toString());
    }

    /**
     * A trailing slash marks a single-row URI; such URIs also pass match.
     */
    private static boolean matchOne(Uri uri) {
        return uri.toString().startsWith(CONTENT_ID_URI_BASE.toString());
    }

    public static Cursor query(SQLiteDatabase db, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(NAME);

        if (!match(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The _id clause is bound first, so the row id is placed ahead of the caller's arguments:
        // .../dockappt/3 with {"a"} yields {"3", "a"}.
        if (matchOne(uri)) {
            qb.appendWhere(_ID + "=?");
            selectionArgs = selectionArgs == null ? new String[]{uri.getLastPathSegment()}
                    : DatabaseUtilsCompat.appendSelectionArgs(
                    new String[]{uri.getLastPathSegment()}, selectionArgs);
        }
        String orderBy;
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = DEFAULT_SORT_ADDR;
        } else {
            orderBy = sortOrder;
        }
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null,
                orderBy);

        return c;
    }

    /**
     * Upserts keyed on the id column. Returns the row URI of the updated or new row, or null when
     * nothing was written, and in that case sends no notification.
     */
    public static Uri insert(SQLiteDatabase db, Context context, Uri uri, ContentValues initialValues) {
        LogUtil.v(TAG, "insert " + uri.toString());
        if (!match(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Uri rowUri = null;
        String id = initialValues.getAsString(ID_COL);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(NAME);
        // Looks for an existing row with the same id. With no projection the columns come in table
        // order, so column 0 is _id.
        Cursor cursor = qb.query(db, null, NAME + "." + ID_COL + "=?",
                DatabaseUtilsCompat.appendSelectionArgs(null, new String[]{id}), null, null, null);

        // Update the row with the same id if it exists, insert a new one otherwise
        if(cursor.moveToFirst()) {
            LogUtil.v(TAG, "find in table: " + uri.toString());
            Long rowId = cursor.getLong(0);
            // Only the columns present in initialValues change, so fields left out of a
            // toContentValues map keep their stored values.
            int rows = db.update(NAME, initialValues, ID_COL + "=?", new String[]{id});
            if (rows > 0) {
                rowUri = ContentUris.withAppendedId(CONTENT_ID_URI_BASE, rowId);
            }
        } else {
            LogUtil.v(TAG, "not find in table: " + uri.toString());
            // db.insert returns -1 on failure, e.g. when number is missing, which leaves rowUri
            // null.
            long rowId = db.insert(NAME, null, initialValues);
            cursor.close();

            if (rowId >= 0) {
                rowUri = ContentUris.withAppendedId(CONTENT_ID_URI_BASE, rowId);
            }
        }
        if(cursor != null) {
            cursor.close();
        }

        if (rowUri != null) {
            context.getContentResolver().notifyChange(rowUri, null);
        }
        return rowUri;
    }

    /**
     * Row URIs combine the parsed _id with the caller's selection. The collection URI is notified
     * even when no row matched.
     */
    public static int delete(SQLiteDatabase db, Context context, Uri uri,
            String selection, String[] selectionArgs) {
        LogUtil.v(TAG, "delete " + uri);
        int count;
        if (matchOne(uri)) {
            long tenderId = ContentUris.parseId(uri);
            String finalSelection = DatabaseUtilsCompat.concatenateWhere(_ID + " = " + tenderId,
                    selection);
            count = db.delete(NAME, finalSelection, selectionArgs);
        } else if (match(uri)) {
            count = db.delete(NAME, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        context.getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }
    
    /**
     * Uses the same routing as delete; the passed URI is notified whether or not a row changed.
     */
    public static int update(SQLiteDatabase db, Context context, Uri uri, ContentValues values,
                             String selection, String[] selectionArgs) {

        LogUtil.v(TAG, "update " + uri.toString());
        int count;
        if (matchOne(uri)) {
            long tenderId = ContentUris.parseId(uri);
            String finalSelection = DatabaseUtilsCompat.concatenateWhere(_ID + " = " + tenderId,
                    selection);
            count = db.update(NAME, values, finalSelection, selectionArgs);
        } else if (match(uri)) {
            count = db.update(NAME, values, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Null fields and empty strings are left out of the map, so it can update part of a row
     * without overwriting stored values with blanks. type and truckStatus are stored by ordinal.
     */
    public static ContentValues toContentValues(DockApptSummary dockAppt) {
        ContentValues values = new ContentValues();
        values.put(ID_COL, dockAppt.id);
        if (!StringUtils.isEmpty(dockAppt.number)) {
            values.put(NUMBER_COL, dockAppt.number);
        }
        if(dockAppt.type != null) {
            values.put(TYPE_COL, dockAppt.type.ordinal());
        }
        if (!StringUtils.isEmpty(dockAppt.address)) {
            values.put(ADDRESS_COL, dockAppt.address);
        }
        if(dockAppt.start != null) {
            values.put(START_COL, dockAppt.start);
        }
        if(dockAppt.end != null) {
            values.put(END_COL, dockAppt.end);
        }
        if(dockAppt.truckStatus != null) {
            values.put(TRUCK_STATUS_COL, dockAppt.truckStatus.ordinal());
        }
        return values;
    }

    /**
     * Reads only the columns present in the cursor. An ordinal outside its enum's range leaves
     * type or truckStatus null instead of throwing.
     */
    public static DockApptSummary fromCursor(Cursor cursor) {
        DockApptSummary dockAppt = new DockApptSummary();
        int column = cursor.getColumnIndex(ID_COL);
        if (column >= 0) {
            dockAppt.id = cursor.getInt(column);
        }

        column = cursor.getColumnIndex(NUMBER_COL);
        if (column >= 0) {
            dockAppt.number = cursor.getString(column);
        }

        column = cursor.getColumnIndex(TYPE_COL);
        if (column >= 0) {
            int type = cursor.getInt(column);
            if (type >= 0 && type < DockApptType.values().length) {
                dockAppt.type = DockApptType.values()[type];
            }
        }

        column = cursor.getColumnIndex(ADDRESS_COL);
        if (column >= 0) {
            dockAppt.address = cursor.getString(column);
        }

        column = cursor.getColumnIndex(START_COL);
        if (column >= 0) {
            dockAppt.start = cursor.getLong(column);
        }

        column = cursor.getColumnIndex(END_COL);
        if (column >= 0) {
            dockAppt.end = cursor.getLong(column);
        }

        column = cursor.getColumnIndex(TRUCK_STATUS_COL);
        if (column >= 0) {
            int status = cursor.getInt(column);
            if (status >= 0 && status < TruckStatusType.values().length) {
                dockAppt.truckStatus = TruckStatusType.values()[status];
            }
        }
        return dockAppt;
    }
}
