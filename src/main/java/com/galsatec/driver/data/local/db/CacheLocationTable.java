/*
 * Defines the location SQLite table that caches position fixes, with provider-style query, insert,
 * delete and update routines, a schema upgrade with data migration, and conversion between
 * CacheLocation objects and rows. URIs are sorted by string prefix into the whole table or one
 * _ID, and query also honours group, having and limit parameters on the URI. Before each insert,
 * checkSpeed fetches the newest stored fix through query and rejects the new one when the implied
 * speed is too high, so insert relies on query's limit and sort handling. Upgrades either rebuild
 * the table empty or copy rows into a fresh schema whose column list getAllTableColumns must
 * mirror.
 */
package com.galsatec.driver.data.local.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.core.database.DatabaseUtilsCompat;

import com.baidu.mapapi.model.LatLng;
import com.galsatec.driver.bean.LocationType;
import com.galsatec.driver.bean.loc.CacheLocation;
import com.galsatec.driver.lbs.LbsManager;
import com.galsatec.driver.location.LocationUtil;
import com.galsatec.driver.location.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CacheLocationTable implements BaseColumns {

    public static final String TAG = "LocationTable";

    private static final String AUTHORITY = "com.galsatec.driver";

    public static final String NAME = "location";

    public static final String NAME_COL = "addr";

    public static final String LATITUDE_COL = "lat";

    public static final String LONGITUDE_COL = "lng";

    /**
     * Always written by toContentValues, so this NOT NULL column is set on every insert built from
     * a CacheLocation.
     */
    public static final String UPLOADED_COL = "uploaded";

    public static final String CREATION_DATE_COL = "creation_date";

    public static final String SERVER_DATE_COL = "server_date";

    public static final String ACCURACY_COL = "accury";

    /**
     * Stores the ordinal of a LocationType; fromCursor maps it back through LocationType.values().
     */
    public static final String FROM_COL = "fromtype";

    public static final String PHONE_COL = "phone";

    /** The content:// style URL for this table */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + NAME);

    /** The content:// style URL base for a single row */
    public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://" + AUTHORITY + "/" + NAME + "/");

    /** The MIME type of {@link #CONTENT_URI} providing a directory of {@link CacheLocationTable} */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.galsatec.driver.location";

    /** The MIME type of a {@link #CONTENT_URI} sub-directory of a single entry */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.galsatec.driver.location";

    /** The default sort order order for this table */
    public static final String DEFAULT_SORT = CREATION_DATE_COL + " ASC";

    /**
     * Newest-first order, which checkSpeed uses with a limit of 1 to fetch the most recent fix.
     */
    public static final String DESC_CREATION_DATE_SORT = CREATION_DATE_COL + " DESC";

    private CacheLocationTable() {
    }

    public static void create(SQLiteDatabase db) {
        // Lat, lng, uploaded, fromtype and phone are NOT NULL, while toContentValues omits lat or
        // lng of 0 or less, a null from and an empty phone. Such values make db.insert return -1,
        // and insert then returns null.
        db.execSQL("CREATE TABLE " + NAME + "(" + _ID + " INTEGER PRIMARY KEY "
                + "," + NAME_COL + " TEXT "
                + "," + LATITUDE_COL + " REAL  NOT NULL "
                + "," + LONGITUDE_COL + " REAL  NOT NULL "
                + "," + UPLOADED_COL + " INT  NOT NULL "
                + "," + CREATION_DATE_COL + " LONG DEFAULT 0 "
                + "," + SERVER_DATE_COL + " LONG DEFAULT 0 "
                + "," + ACCURACY_COL + " REAL DEFAULT 0"
                + "," + FROM_COL + " INTEGER NOT NULL "
                + "," + PHONE_COL + " TEXT NOT NULL "
                + ")");
    }

    /**
     * newVersion is not consulted. Traced cases: old 12 drops and rebuilds the table, losing its
     * rows; old 20 migrates rows through update(db); old 24 or later changes nothing.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 15) {
            reCreateTable(db);
        } else if (oldVersion < 24) {
            CacheLocationTable.update(db);
        }
    }

    /** 重建表 */
    public static void reCreateTable(SQLiteDatabase db) {
        // The drop and the create are committed together in one transaction.
        db.beginTransaction();
        String sql = "DROP TABLE IF EXISTS " + NAME + ";";
        db.execSQL(sql);
        create(db);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private static void update(SQLiteDatabase db) {
        db.beginTransaction();
        String newTabName = NAME + "_temp";
        // Removes a temp table left by an earlier run, because the RENAME below fails if that name
        // is already taken.
        String sql = "DROP TABLE IF EXISTS " + newTabName + ";";
        db.execSQL(sql);

        // The old data is moved aside first so create can build the current schema under the
        // original name.
        sql = "ALTER TABLE " + NAME + " RENAME TO " + newTabName + ";";
        db.execSQL(sql);
        create(db);

        Cursor cursor = db.query(newTabName, null, null, null, null, null, null);
        if (null != cursor) {
            List<String> newTabColums = getAllTableColumns();
            List<String> delColums = new ArrayList<String>();
            while (cursor.moveToNext()) {
                ContentValues cv = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, cv);
                delColums.clear();
                // Keys are collected first and removed afterwards, because removing them while
                // iterating keySet would modify the set during iteration. Any old column not in
                // the current schema is dropped this way.
                for (String key : cv.keySet()) {
                    if (!newTabColums.contains(key)) {
                        delColums.add(key);
                    }
                }
                for (int i = 0; i < delColums.size(); i++) {
                    cv.remove(delColums.get(i));
                }

                // db.insert reports a rejected row as -1 instead of throwing, so a row that breaks
                // a new NOT NULL column is skipped and the copy goes on.
                db.insert(NAME, null, cv);
            }
            cursor.close();
        }

        sql = "DROP TABLE IF EXISTS " + newTabName + ";";
        db.execSQL(sql);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Must list every column that create defines; a column missing here is stripped from every row
     * during migration and its values are lost.
     */
    private static List<String> getAllTableColumns() {
        List<String> originColumns = new ArrayList<String>();
        originColumns.add(_ID);
        originColumns.add(NAME_COL);
        originColumns.add(LATITUDE_COL);
        originColumns.add(LONGITUDE_COL);
        originColumns.add(UPLOADED_COL);
        originColumns.add(CREATION_DATE_COL);
        originColumns.add(SERVER_DATE_COL);
        originColumns.add(ACCURACY_COL);
        originColumns.add(FROM_COL);
        originColumns.add(PHONE_COL);
        return originColumns;
    }

    private static boolean match(Uri uri) {
        boolean match = uri.toString().startsWith(CONTENT_URI.toString());

        return match;
    }

    /**
     * Needs the trailing slash; "CONTENT_URI?limit=1" has none, so checkSpeed's query is not taken
     * as a single-row lookup.
     */
    private static boolean matchOne(Uri uri) {
        boolean match = uri.toString().startsWith(CONTENT_ID_URI_BASE.toString());

        return match;
    }

    public static Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        qb.setTables(NAME);

        if (!match(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        if (matchOne(uri)) {
            // The _ID clause precedes the caller's selection, so the row id is placed first among
            // the bind arguments.
            qb.appendWhere(_ID + "=?");
            selectionArgs = selectionArgs == null ? new String[]{uri.getLastPathSegment()}
                    : DatabaseUtilsCompat.appendSelectionArgs(new String[]{uri.getLastPathSegment()}, selectionArgs);
        }

        String orderBy;
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = DEFAULT_SORT;
        } else {
            orderBy = sortOrder;
        }

        String groupBy = uri.getQueryParameter("group");
        String having = uri.getQueryParameter("having");
        String limit = uri.getQueryParameter("limit");
        Cursor c = qb.query(db, projection, selection, selectionArgs, groupBy, having, orderBy, limit);


        return c;
    }

    public static Uri insert(SQLiteDatabase db, Context ctx, Uri uri, ContentValues initialValues) {
        LogUtil.verbose(TAG, "insert " + uri.toString());
        if (!match(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // A fix rejected by the speed check is silently dropped: no row, no notification, and a
        // null result.
        if (!checkSpeed(db, initialValues)) {
            return null;
        }
        long rowId = db.insert(NAME, null, initialValues);
        if (rowId >= 0) {
            Uri insertUri = ContentUris.withAppendedId(CONTENT_ID_URI_BASE, rowId);
            ctx.getContentResolver().notifyChange(insertUri, null);
            return insertUri;
        }

        // Null covers both a speed rejection and a failed insert; unlike the address table,
        // nothing is thrown.
        return null;
    }

    /**
     * Returns false only when the fix implied by initialValues is too fast compared with the
     * newest stored row; an empty table, missing values or any exception all let the insert
     * proceed.
     */
    private static boolean checkSpeed(SQLiteDatabase db, ContentValues initialValues) {
        Cursor cursor = null;
        boolean valid = true;
        try {
            Uri uri = CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(1)).build();
            //查询最近一条位置
            cursor = query(db, uri, null, null, null, DESC_CREATION_DATE_SORT);
            // An empty table has no previous fix to compare against, so the new one is accepted.
            if (null == cursor || cursor.getCount() != 1) {
                return valid;
            }
            CacheLocation lastLocation = null;

            if (cursor.moveToFirst()) {
                lastLocation = fromCursor(cursor);
            }
            if (lastLocation == null) {
                return valid;
            }

            // getAsDouble and getAsLong return null for a missing key, and unboxing that null
            // throws, which the catch turns into acceptance.
            double lat = initialValues.getAsDouble(LATITUDE_COL);
            double lng = initialValues.getAsDouble(LONGITUDE_COL);
            long date = initialValues.getAsLong(CREATION_DATE_COL);

            LatLng lastWayPoint = new LatLng(lastLocation.lat, lastLocation.lng);
            // The cast applies to the millisecond difference before division, so 30,500 ms gives
            // 30 s after integer division.
            int time = (int) (date - lastLocation.creatDate) / (1000);
            Double distance = LocationUtil.distance(lastWayPoint, new LatLng(lat, lng));
            BigDecimal b1 = new BigDecimal(distance);
            // Distance and speed are each rounded to 2 decimals. When time is 0, the division
            // yields Infinity or NaN, which BigDecimal rejects with NumberFormatException, so
            // same-second fixes are accepted.
            double distanceD = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            distance = distanceD / time;
            BigDecimal b2 = new BigDecimal(distance);
            double speed = b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Worked example from the log text in metres per second: 1,800 over 20 s is 90, which
            // is rejected, while 500 over 20 s is 25, which is accepted. A new fix older than the
            // last one gives a negative speed and passes.
            if (speed > 55 && time < (10 * 60 * 1000)) {
                LbsManager.logInfo(TAG, "[距离" + (float) distanceD + "," + "时间" + time + "s][速度大于55m/s(200km/h),现在是" + (float) speed
                        + "m/s]");
                return false;
            } else {
                LbsManager.logInfo(TAG, "[距离" + (float) distanceD + "," + "时间" + time + "s][速度是" + (float) speed + "m/s]");
            }
        } catch (Exception ex) {
            return valid;
        } finally {
            // Runs on every path, including the early returns, so the query cursor is always
            // closed.
            if (null != cursor) {
                cursor.close();
            }
        }

        return valid;
    }

    public static int delete(SQLiteDatabase db, Context ctx, Uri uri, String selection, String[] selectionArgs) {
        int count;
        LogUtil.verbose(TAG, "delete " + uri);

        if (matchOne(uri)) {
            long rowId = ContentUris.parseId(uri);
            String rowWhere = _ID + " = " + rowId;
            count = db.delete(NAME, DatabaseUtilsCompat.concatenateWhere(rowWhere, selection), selectionArgs);
        } else if (match(uri)) {
            count = db.delete(NAME, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notifies the collection URI for every delete, whatever the URI or the count.
        ctx.getContentResolver().notifyChange(CONTENT_URI, null);
        
        return count;
    }

    public static int update(SQLiteDatabase db, Context ctx, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        LogUtil.verbose(TAG, "update " + uri.toString());
        int count;

        if (matchOne(uri)) {
            long rowId = ContentUris.parseId(uri);
            String rowWhere = _ID + " = " + rowId;
            count = db.update(NAME, values, DatabaseUtilsCompat.concatenateWhere(rowWhere, selection), selectionArgs);
        } else if (match(uri)) {
            // Bulk updates strip the addr column from the caller's ContentValues; a single-row
            // update keeps it.
            String name = values.getAsString(NAME_COL);
            if (name != null) {
                values.remove(NAME_COL);
            }
            count = db.update(NAME, values, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ctx.getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Lat and lng are written only when positive, so coordinates of 0 or less are left out and an
     * insert then fails the NOT NULL constraint.
     */
    public static ContentValues toContentValues(CacheLocation location) {
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(location.name)) {
            cv.put(NAME_COL, location.name);
        }
        if (location.lat > 0) {
            cv.put(LATITUDE_COL, location.lat);
        }
        if (location.lng > 0) {
            cv.put(LONGITUDE_COL, location.lng);
        }
        cv.put(UPLOADED_COL, location.uploaded);

        if (location.creatDate > 0) {
            cv.put(CREATION_DATE_COL, location.creatDate);
        }

        if (location.serverDate > 0) {
            cv.put(SERVER_DATE_COL, location.serverDate);
        }

        if (location.from != null) {
            // Stores the enum ordinal, so reordering LocationType would change the meaning of rows
            // already stored.
            cv.put(CacheLocationTable.FROM_COL, location.from.ordinal());
        }

        if (location.accuracy > 0) {
            cv.put(CacheLocationTable.ACCURACY_COL, location.accuracy);
        }

        if (!TextUtils.isEmpty(location.phone)) {
            cv.put(PHONE_COL, location.phone);
        }
        return cv;
    }

    /**
     * Reads only the columns present in the cursor's projection, including _ID into rowId, which
     * single-row URIs need.
     */
    public static CacheLocation fromCursor(Cursor c) {
        CacheLocation location = new CacheLocation();
        int idx = c.getColumnIndex(_ID);
        if (idx >= 0) {
            location.rowId = c.getLong(idx);
        }
        idx = c.getColumnIndex(NAME_COL);
        if (idx >= 0) {
            location.name = c.getString(idx);
        }

        idx = c.getColumnIndex(LATITUDE_COL);
        if (idx >= 0) {
            location.lat = c.getDouble(idx);
        }

        idx = c.getColumnIndex(LONGITUDE_COL);
        if (idx >= 0) {
            location.lng = c.getDouble(idx);
        }

        idx = c.getColumnIndex(CREATION_DATE_COL);
        if (idx >= 0) {
            location.creatDate = c.getLong(idx);
        }

        idx = c.getColumnIndex(SERVER_DATE_COL);
        if (idx >= 0) {
            location.serverDate = c.getLong(idx);
        }

        idx = c.getColumnIndex(UPLOADED_COL);
        if (idx >= 0) {
            location.uploaded = c.getInt(idx);
        }

        idx = c.getColumnIndex(FROM_COL);
        if (idx >= 0) {
            // A stored ordinal outside LocationType.values() throws ArrayIndexOutOfBoundsException
            // here.
            location.from = LocationType.values()[c.getInt(idx)];
        }

        idx = c.getColumnIndex(ACCURACY_COL);
        if (idx >= 0) {
            location.accuracy = c.getDouble(idx);
        }

        idx = c.getColumnIndex(PHONE_COL);
        if (idx >= 0) {
            location.phone = c.getString(idx);
        }

        return location;
    }
}
