/*
 * Defines the addressCache SQLite table and static routines in the shape of ContentProvider
 * operations (create, upgrade, query, insert, delete, update), plus conversion between
 * AddressCache objects and rows. Each routine sorts a URI by string prefix: the collection URI
 * acts on the whole table, and a URI with a trailing slash and row id narrows the operation to
 * that _ID. Inserts are keyed on addrName, so a name already cached is not stored a second time.
 * Insert notifies the content resolver only for a new row, while delete and update notify after
 * every call.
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

import com.galsatec.driver.bean.AddressCache;
import com.galsatec.driver.location.LogUtil;

/**
 * Static-only holder with a private constructor; it implements BaseColumns to reuse the _ID column
 * name.
 */
public class AddressCacheTable implements BaseColumns {

    public static final String TAG = "AddressCacheTable";

    /**
     * Both content URIs below are built from this authority, and match and matchOne compare
     * against their string forms.
     */
    private static final String AUTHORITY = "com.galsatec.driver";

    public static final String NAME = "addressCache";

    public static final String NAME_COL = "addrName";

    public static final String LATITUDE_COL = "latitude";

    public static final String LONGITUDE_COL = "longitude";

    public static final String CREATION_DATE_COL = "creation_date";

    /**
     * Holds AddressCache.type as an int, not a 0/1 flag; toContentValues writes it and fromCursor
     * reads it back unchanged.
     */
    public static final String IS_EXIST_COL = "exsit";

    /**
     * Stored as exactly 1 or 0 by toContentValues, and fromCursor treats only 1 as true.
     */
    public static final String IS_REQUESTED_COL = "requested";

    /** The content:// style URL for this table */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + NAME);

    /** The content:// style URL base for a single row */
    public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://" + AUTHORITY + "/" + NAME + "/");

    /** The MIME type of {@link #CONTENT_URI} providing a directory of {@link AddressCacheTable} */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.galsatec.driver.addressCache";

    /** The MIME type of a {@link #CONTENT_URI} sub-directory of a single entry */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.galsatec.driver.addressCache";

    /** The default sort order order for this table */
    public static final String DEFAULT_SORT_ADDR = CREATION_DATE_COL + " DESC";

    private AddressCacheTable() {
    }

    public static void create(SQLiteDatabase db) {
        // Latitude and longitude are INTEGER columns. Because addrName, creation_date, exsit and
        // requested are NOT NULL and toContentValues omits a null name and a creation date of 0 or
        // less, such values make db.insert fail and insert throw.
        db.execSQL("CREATE TABLE " + NAME + "(" + _ID + " INTEGER PRIMARY KEY "
                + "," + NAME_COL + " TEXT NOT NULL "
                + "," + LATITUDE_COL + " INTEGER  "
                + "," + LONGITUDE_COL + " INTEGER  "
                + "," + CREATION_DATE_COL + " LONG NOT NULL"
                + "," + IS_EXIST_COL + " INT  NOT NULL"
                + "," + IS_REQUESTED_COL + " INT  NOT NULL"
                + ")");
    }

    /**
     * Traced cases: old 5 to new 8 creates the table; old 8 to new 9 drops it; old 5 to new 6 also
     * drops it, because the first test needs newVersion of at least 7; old 10 or later changes
     * nothing.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 7 && newVersion >= 7) {
            create(db);
        } else if (oldVersion < 10){
            db.execSQL("DROP TABLE IF EXISTS " + NAME + ";");
        }
    }

    /**
     * Plain prefix test, so single-row URIs also match because they extend the collection URI.
     */
    private static boolean match(Uri uri) {
        boolean match = uri.toString().startsWith(CONTENT_URI.toString());

        return match;
    }

    /**
     * Needs the trailing slash, so the bare collection URI is not treated as a single row.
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

        // The appended _ID clause comes before the caller's selection, so the id must be the first
        // argument. Example: ".../addressCache/5" with selection "addrName=?" and args ["Foo"]
        // binds ["5", "Foo"].
        if (matchOne(uri)) {
            qb.appendWhere(_ID + "=?");
            selectionArgs = selectionArgs == null ? new String[]{uri.getLastPathSegment()}
                    : DatabaseUtilsCompat.appendSelectionArgs(new String[]{uri.getLastPathSegment()}, selectionArgs);
        }

        String orderBy;
        // Without a sort order the newest cached addresses come first.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = DEFAULT_SORT_ADDR;
        } else {
            orderBy = sortOrder;
        }

        // Unlike the location table, no group, having or limit is read from the URI.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);


        return c;
    }

    public static Uri insert(SQLiteDatabase db, Context ctx, Uri uri, ContentValues initialValues) {
        LogUtil.verbose(TAG, "insert " + uri.toString());
        if (!match(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The name lookup runs before any insert so a name already cached is not stored twice.
        String name = initialValues.getAsString(NAME_COL);
        Cursor c = null;
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(NAME);
        c = qb.query(db, null,
                AddressCacheTable.NAME + "." + NAME_COL + "=?",
                DatabaseUtilsCompat.appendSelectionArgs(null, new String[]{name}), null, null, null);

        // No row carries this name, so the new row is inserted; the cursor is closed on both
        // branches.
        if (c != null && !c.moveToFirst()) {
            LogUtil.verbose(TAG, "not find in table: " + uri.toString());
            long rowId = db.insert(NAME, null, initialValues);
            c.close();
            if (rowId >= 0) {
                Uri insertUri = ContentUris.withAppendedId(CONTENT_ID_URI_BASE, rowId);
                ctx.getContentResolver().notifyChange(insertUri, null);
                return insertUri;
            }
            // db.insert returns -1 when SQLite rejects the row, for example when a NOT NULL column
            // such as creation_date is missing.
            throw new SQLException("Failed to insert row into " + uri);
        } else if (c != null) {
            c.close();
        }

        // Null means a row with this name already exists (or no cursor came back); nothing is
        // written and no change is notified.
        return null;
    }

    public static int delete(SQLiteDatabase db, Context ctx, Uri uri, String selection, String[] selectionArgs) {
        LogUtil.verbose(TAG, "delete " + uri);

        int count;
        if (matchOne(uri)) {
            // ContentUris.parseId throws NumberFormatException when the last segment is not a
            // number.
            long rowId = ContentUris.parseId(uri);
            String rowWhere = _ID + " = " + rowId;
            // Example: row 5 with selection "requested=0" gives "(_id = 5) AND (requested=0)", so
            // the caller can only narrow the row match further.
            count = db.delete(NAME, DatabaseUtilsCompat.concatenateWhere(rowWhere, selection), selectionArgs);
        } else if (match(uri)) {
            count = db.delete(NAME, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notifies the collection URI even for a single-row delete or when nothing was deleted.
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
            // Bulk updates strip addrName from the caller's own ContentValues, so names are never
            // rewritten across many rows. If the name was the only key, the values are left empty
            // and SQLiteDatabase.update throws IllegalArgumentException.
            String name = values.getAsString(NAME_COL);
            if (name != null) {
                values.remove(NAME_COL);
            }
            count = db.update(NAME, values, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notifies the URI that was passed in, unlike delete, which always notifies the collection
        // URI.
        ctx.getContentResolver().notifyChange(uri, null);
        return count;
    }

    public static ContentValues toContentValues(AddressCache cache) {
        ContentValues cv = new ContentValues();
        // A null name or a creation date of 0 or less leaves the key out, so an update keeps the
        // stored value, but an insert fails the NOT NULL constraint.
        if (cache.name != null) {
            cv.put(NAME_COL, cache.name);
        }

        cv.put(LATITUDE_COL, cache.latitude);
        cv.put(LONGITUDE_COL, cache.longitude);

        if (cache.creatDate > 0) {
            cv.put(CREATION_DATE_COL, cache.creatDate);
        }

        cv.put(IS_EXIST_COL, cache.type);

        if (cache.isRequested) {
            cv.put(IS_REQUESTED_COL, 1);
        } else {
            cv.put(IS_REQUESTED_COL, 0);
        }
        return cv;
    }

    /**
     * Reads only the columns present in the cursor, since getColumnIndex returns -1 for a column
     * not in the projection; _ID is never read.
     */
    public static AddressCache fromCursor(Cursor c) {
        AddressCache cache = new AddressCache();

        int idx = c.getColumnIndex(NAME_COL);
        if (idx >= 0) {
            cache.name = c.getString(idx);
        }
        idx = c.getColumnIndex(LATITUDE_COL);
        if (idx >= 0) {
            cache.latitude = c.getInt(idx);
        }
        
        idx = c.getColumnIndex(LONGITUDE_COL);
        if (idx >= 0) {
            cache.longitude = c.getInt(idx);
        }

        idx = c.getColumnIndex(CREATION_DATE_COL);
        if (idx >= 0) {
            cache.creatDate = c.getLong(idx);
        }

        idx = c.getColumnIndex(IS_EXIST_COL);
        if (idx >= 0) {
            cache.type = c.getInt(idx);
        }

        idx = c.getColumnIndex(IS_REQUESTED_COL);
        if (idx >= 0) {
            cache.isRequested = (c.getInt(idx) == 1) ? true : false;
        }
        
        return cache;
    }
}
