/*
 * Defines the SQLite table that caches handshake records, plus the static operations
 * DriverProvider forwards to it for handshakecache URIs. The column names and URI constants are
 * shared by create, the CRUD methods and the two converters, so a renamed column must change in
 * all of them. Insert only checks the URI prefix. Update, delete and query first test for an item
 * URI (one with a trailing id) and narrow the statement to that _id. toContentValues and
 * fromCursor map between HandshakeCache objects and rows, skipping empty strings on write and
 * absent columns on read.
 */
package com.galsatec.driver.data.local.db;

import android.content.ContentResolver;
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

import com.galsatec.comm.bean.HandshakeCache;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.location.LogUtil;

import java.util.Date;

/**
 * HandshakeCache的表
 *
 */
public final class HandshakeCacheTable implements BaseColumns {
    public static final String TAG = HandshakeCacheTable.class.getSimpleName();

    public static final String NAME = "handshakecache";

    public static final String HANDSHAKE_ID_COL = "hs_id";

    public static final String MILESTONE_COL = "milestone";

    public static final String ORDER_IDS_COL = "order_id";

    public static final String PATH_COL = "paths";

    public static final String TYPE_COL = "type";

    public static final String LAT_COL = "lat";

    public static final String LNG_COL = "lng";

    public static final String CREATION_DATE_COL = "time";

    public static final String RELATION_ID_COL = "relation_id";

    /**
     * Has to stay equal to DriverProvider.AUTHORITY, or URIs built here will not match the
     * provider's patterns.
     */
    private static final String AUTHORITY = "com.galsatec.driver";

    public static final Uri CONTENT_URI;
    /**
     * Sorts by the stored creation time in milliseconds, newest first. Query uses it whenever the
     * caller passes no order.
     */
    public static final String DEFAULT_SORT_ORDER = CREATION_DATE_COL + " DESC";
    public static final Uri CONTENT_ID_URI_BASE;
    public static final String CONTENT_TYPE;
    public static final String CONTENT_ITEM_TYPE;

    static {
        CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + NAME);
        CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + AUTHORITY
            + "."
            + NAME;
        CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + AUTHORITY
            + "."
            + NAME;
        CONTENT_ID_URI_BASE = Uri.parse("content://" + AUTHORITY + "/" + NAME + "/");
    }

    private HandshakeCacheTable() {
    }

    public static void create(SQLiteDatabase db) {
        // hs_id, milestone and order_id are NOT NULL, so a row whose ContentValues lacks any of
        // them is rejected. lat and lng default to -1 and time to 0 when omitted.
        db.execSQL("CREATE TABLE " + NAME +
            " ("
            + _ID + " INTEGER PRIMARY KEY,"
            + HANDSHAKE_ID_COL + " TEXT NOT NULL,"
            + MILESTONE_COL + " TEXT NOT NULL,"
            + ORDER_IDS_COL + " TEXT NOT NULL,"
            + PATH_COL + "  TEXT,"
            + TYPE_COL + "  TEXT,"
            + LAT_COL + " DOUBLE DEFAULT -1,"
            + LNG_COL + " DOUBLE DEFAULT -1,"
            + CREATION_DATE_COL + " LONG DEFAULT 0,"
            + RELATION_ID_COL + "  TEXT"
            + ");");
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any database older than version 27 gets this table dropped and rebuilt with the current
        // columns. All cached handshake rows are lost in that case.
        if (oldVersion < 27) {
            // Older versions get the table dropped and rebuilt
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS " + NAME + ";");
            create(db);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * A plain string prefix test, so item URIs such as .../handshakecache/5 also pass. The callers
     * therefore test matchOne before this method.
     */
    private static boolean match(Uri uri) {
        String uriString = uri.toString();
        return uriString.startsWith(CONTENT_URI.toString());
    }

    /**
     * Requires the trailing slash, so the bare collection URI returns false here while
     * handshakecache/5 returns true.
     */
    private static boolean matchOne(Uri uri) {
        String uriString = uri.toString();
        return uriString.startsWith(CONTENT_ID_URI_BASE.toString());
    }

    public static Uri insert(SQLiteDatabase db,
                             Context context,
                             Uri url,
                             ContentValues initialValues) {
        LogUtil.verbose(TAG, "insert " + url.toString());
        if (!match(url)) {
            throw new IllegalArgumentException("Unknown URI " + url);
        }

        // SQLiteDatabase.insert returns -1 on failure. For example, a HandshakeCache with an empty
        // handshake id gives ContentValues without hs_id, the NOT NULL constraint rejects it, and
        // this method returns null.
        long rowId = db.insert(NAME, null, initialValues);
        if (rowId >= 0) {
            Uri soundUrl = ContentUris.withAppendedId(CONTENT_ID_URI_BASE, rowId);
            context.getContentResolver().notifyChange(soundUrl, null);
            return soundUrl;
        }
        return null;
    }

    public static int update(SQLiteDatabase db,
                             Context context,
                             Uri url,
                             ContentValues values,
                             String where,
                             String[] whereArgs) {
        LogUtil.verbose(TAG, "update " + url.toString());
        int count = 0;
        // Tested before match, because match is also true for item URIs and would otherwise update
        // every row the caller's where selects.
        if (matchOne(url)) {
            // For url .../handshakecache/7 and where "type = ?", the statement becomes (_id = 7)
            // AND (type = ?). An empty where leaves just _id = 7.
            String finalWhere = DatabaseUtilsCompat
                .concatenateWhere(BaseColumns._ID + " = " + ContentUris.parseId(url), where);
            count = db.update(NAME, values, finalWhere, whereArgs);
        } else if (match(url)) {
            count = db.update(NAME, values, where, whereArgs);
        }
        // Observers of the given URI hear only about updates that changed at least one row. A URI
        // that matches neither pattern leaves count at 0.
        if (count > 0) {
            context.getContentResolver().notifyChange(url, null);
        }
        return count;
    }

    public static int delete(SQLiteDatabase db,
                             Context context,
                             Uri url,
                             String where,
                             String[] whereArgs) {
        LogUtil.verbose(TAG, "delete " + url);
        int count = 0;

        // Same item-first order as update: the id clause is ANDed onto the caller's where, so only
        // that row can be deleted.
        if (matchOne(url)) {
            where = DatabaseUtilsCompat.concatenateWhere(BaseColumns._ID + " = " + ContentUris.parseId(url),
                where);
            count = db.delete(NAME, where, whereArgs);
        } else if (match(url)) {
            count = db.delete(NAME, where, whereArgs);
        }
        // Unlike update, this notifies the collection URI on every call, even when nothing was
        // deleted.
        context.getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    public static Cursor query(SQLiteDatabase db,
                               Uri uri,
                               String[] projection,
                               String selection,
                               String[] selectionArgs,
                               String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(NAME);

        if (!match(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (matchOne(uri)) {
            // appendWhere puts _id=? ahead of the caller's selection in the final SQL, so the id
            // must be the first argument. For uri .../handshakecache/7 with selectionArgs {"x"},
            // the arguments become {"7", "x"}.
            qb.appendWhere(_ID + "=?");
            selectionArgs = selectionArgs == null ? new String[]{uri.getLastPathSegment()}
                    : DatabaseUtilsCompat.appendSelectionArgs(new String[]{uri.getLastPathSegment()}, selectionArgs);
        }

        String orderBy;
        // An empty or null sortOrder falls back to DEFAULT_SORT_ORDER, so unsorted queries list
        // the newest rows first.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = HandshakeCacheTable.DEFAULT_SORT_ORDER;
        } else {
            orderBy = sortOrder;
        }
        return qb.query(db, projection, selection, selectionArgs,
            null, null, orderBy);
    }

    /**
     * Returns null for a null input. Empty strings are left out rather than stored, so on insert
     * those columns take their schema defaults or hit their NOT NULL checks.
     */
    public static ContentValues toContentValues(HandshakeCache handshakeCache) {
        if(handshakeCache == null){
            return null;
        }
        ContentValues cv = new ContentValues();

        String handshakeId = handshakeCache.getHandshakeId();
        if (!StringUtils.isEmpty(handshakeId)) {
            cv.put(HANDSHAKE_ID_COL, handshakeId);
        }
        String milestone = handshakeCache.getMilestoneName();
        if (!StringUtils.isEmpty(milestone)) {
            cv.put(MILESTONE_COL, milestone);
        }
        String orderIds = handshakeCache.getOrderIds();
        if(!StringUtils.isEmpty(orderIds)){
            cv.put(ORDER_IDS_COL,orderIds);
        }
        String path = handshakeCache.getPicPaths();
        if (!StringUtils.isEmpty(path)) {
            cv.put(PATH_COL, path);
        }
        String type = handshakeCache.getTypeName();
        if (!StringUtils.isEmpty(type)) {
            cv.put(TYPE_COL, type);
        }
        // lat and lng are primitives and are always written. A value of 0 is stored as is and does
        // not fall back to the -1 column default.
        double latitude = handshakeCache.getLat();
        cv.put(LAT_COL, latitude);
        double longitude = handshakeCache.getLng();
        cv.put(LNG_COL, longitude);
        Date createDate = handshakeCache.getCreateDate();
        if (createDate != null) {
            // Stored as epoch milliseconds. A null date leaves the column out, so an insert gets
            // the default 0.
            cv.put(CREATION_DATE_COL, createDate.getTime());
        }
        String relationId = handshakeCache.getRelationId();
        if (!StringUtils.isEmpty(relationId)) {
            cv.put(RELATION_ID_COL, relationId);
        }
        return cv;
    }

    /**
     * Reads whichever row the cursor currently points at and never moves it. The caller must
     * position it first and close it afterwards. _id is not copied into the object.
     */
    public static HandshakeCache fromCursor(Cursor c) {
        HandshakeCache handshakeCache = new HandshakeCache();

        // getColumnIndex gives -1 for a column missing from the projection. That field is then
        // skipped and keeps whatever value a new HandshakeCache has.
        int handshakeIndex = c.getColumnIndex(HANDSHAKE_ID_COL);
        if (handshakeIndex >= 0) {
            handshakeCache.setHandshakeId(c.getString(handshakeIndex));
        }
        int milestoneIndex = c.getColumnIndex(MILESTONE_COL);
        if (milestoneIndex >= 0) {
            handshakeCache.setMilestoneName(c.getString(milestoneIndex));
        }
        int orderIndex = c.getColumnIndex(ORDER_IDS_COL);
        if(orderIndex >= 0){
            handshakeCache.setOrderIds(c.getString(orderIndex));
        }
        int pathIndex = c.getColumnIndex(PATH_COL);
        if (pathIndex >= 0) {
            handshakeCache.setPicPaths(c.getString(pathIndex));
        }
        int typeIndex = c.getColumnIndex(TYPE_COL);
        if (typeIndex >= 0) {
            handshakeCache.setTypeName(c.getString(typeIndex));
        }
        int latIndex = c.getColumnIndex(LAT_COL);
        if(latIndex >= 0){
            handshakeCache.setLat(c.getDouble(latIndex));
        }
        int lngIndex = c.getColumnIndex(LNG_COL);
        if(lngIndex >= 0){
            handshakeCache.setLng(c.getDouble(lngIndex));
        }
        int timeIndex = c.getColumnIndex(CREATION_DATE_COL);
        if (timeIndex >= 0) {
            // Turns the stored milliseconds back into a Date. A row left at the default 0 becomes
            // the epoch instant.
            handshakeCache.setCreateDate(new Date(c.getLong(timeIndex)));
        }
        int relationIndex = c.getColumnIndex(RELATION_ID_COL);
        if (relationIndex >= 0) {
            handshakeCache.setRelationId(c.getString(relationIndex));
        }
        return handshakeCache;
    }


}
