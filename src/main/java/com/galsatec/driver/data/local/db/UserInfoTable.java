/*
 * Keeps per-phone user records in the userinfo SQLite table and serves them to a content provider.
 * Access goes through static insert, query, update and delete methods that accept the collection
 * URI or an item URI ending in a row id. insert adds a row only when no row with the same phone
 * exists, and updates through the collection URI strip the phone column so it is not changed that
 * way. toContentValues skips unset bean fields so partial updates leave other columns alone, and
 * fromCursor reads back whatever columns the cursor holds.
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

import com.galsatec.driver.bean.UserInfo;
import com.galsatec.driver.location.LogUtil;

/**
 * 用户信息表：
 *   device_id -> deviceToken
 */

public class UserInfoTable implements BaseColumns {

    public static final String TAG = "UserInfoTable";
    public static final String CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd.com.galsatec.driver.userinfo";
    public static final String CONTENT_ITEM_TYPE =
            "vnd.android.cursor.item/vnd.com.galsatec.driver.userinfo";
    // 默认排序
    public static final String DEFAULT_SORT_ADDR = UserInfoTable.LAST_LOC_DATE_COL + " DESC";
    private static final String AUTHORITY = "com.galsatec.driver";
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + AUTHORITY + '/'
                    + UserInfoTable.NAME);
    /**
     * Item URIs are this base plus a row id. matchOne recognises them by this prefix, which itself
     * starts with CONTENT_URI; NAME being a compile-time constant makes the forward reference
     * resolve to the table name.
     */
    public static final Uri CONTENT_ID_URI_BASE =
            Uri.parse("content://" + AUTHORITY + '/'
                    + UserInfoTable.NAME + '/');
    // Table name
    public static final String NAME = "userinfo";
    // Column names
    public static final String PHONE_COL = "phone";
    /**
     * Column named device_id but filled from the bean's deviceToken field.
     */
    public static final String DEVICETOKEN_COL = "device_id";
    public static final String SERVER_TIME_COL ="server_time";
    public static final String LOCAL_TIME_COL= "local_time";
    public static final String IS_ACTIVE_COL = "is_active";
    public static final String LAST_LOC_DATE_COL =  "last_loc_date";
    public static final String IS_COMPULSORY_LOC_COL = "is_compulsory_loc";
    private UserInfoTable() {
    }

    public static void create(SQLiteDatabase db) {
        // phone and device_id are NOT NULL, so inserted values lacking either make db.insert fail
        // with -1 and insert return null.
        db.execSQL("CREATE TABLE " + NAME + "(" +
                _ID + " INTEGER PRIMARY KEY ," +
                PHONE_COL + " TEXT NOT NULL ," +
                DEVICETOKEN_COL + " TEXT NOT NULL  ," +
                SERVER_TIME_COL + " LONG DEFAULT 0 ," +
                LOCAL_TIME_COL + " LONG DEFAULT 0," +
                IS_ACTIVE_COL + " INT  DEFAULT 0," +
                LAST_LOC_DATE_COL + " LONG DEFAULT 0," +
                IS_COMPULSORY_LOC_COL + " INT  DEFAULT 0)" );
    }

    /**
     * 如果是版本低于24，将delete表格，重新创建
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only databases older than version 24 get a rebuild, which drops every stored user row;
        // the drop and create share one transaction.
        if (oldVersion < 24) {
            db.beginTransaction();

            db.execSQL("DROP TABLE IF EXISTS " + NAME + ";");
            create(db);

            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }
    /**
     * String prefix test that also accepts item URIs, because they extend the collection URI.
     */
    private static boolean match(Uri uri) {
        return uri.toString().startsWith(CONTENT_URI.toString());
    }

    private static boolean matchOne(Uri uri) {
        return uri.toString().startsWith(CONTENT_ID_URI_BASE.toString());
    }

    public static Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        //创建了 SQLiteQueryBuilder 对象，使用 SQLiteQueryBuilder.setTables 方法将要查询的表名设置为 NAME.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(NAME);

        if (match(uri)) {
            if (matchOne(uri)) {
//                如果 uri 匹配单条记录的 URI，将 _ID 条件添加到查询条件中，selectionArgs 是查询条件的参数数组，从查询条件中获取要查询的特定记录的 ID。
                qb.appendWhere(_ID + "=?");
                // The id goes before the caller's arguments because the appended '_id=?' precedes
                // the caller's selection in the built WHERE clause: userinfo/3 with args {"x"}
                // binds {"3", "x"}.
                selectionArgs = selectionArgs == null ? new String[]{uri.getLastPathSegment()}
                        : DatabaseUtilsCompat.appendSelectionArgs(new String[]{uri.getLastPathSegment()}, selectionArgs);
            }
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Without a sort order, rows with the latest last_loc_date come first.
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = DEFAULT_SORT_ADDR;
        }

        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        return c;
    }

    /**
     *  在数据库 db 中的表 NAME 中插入一行数据，数据的值由 cv 提供。
     *  只有表中还没有相同手机号的记录时才插入；插入成功后返回新行的 Uri，
     *  并使用 ctx.getContentResolver().notifyChange 通知相关监听器有数据更改，否则返回 null。
     *  如果 uri 不匹配，throw IllegalArgumentException("Unknown URI " + uri); 。
     */
    public static Uri insert(SQLiteDatabase db, Context ctx, Uri uri, ContentValues cv) {
        LogUtil.verbose(TAG, "insert " + uri.toString());
        Uri newUri = null;
        if (match(uri)) {
            String phone = cv.getAsString(PHONE_COL);
            // 查询是否已有该手机号的记录
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables(NAME);
            // Looks up existing rows with the same phone before inserting. The table has no unique
            // constraint on phone, so this check is what keeps duplicates out on this path.
            String subselection = UserInfoTable.NAME + "." + PHONE_COL + "=?";
            String[] subselectionArgs = {phone};
            String[] args = null;
            // Appending to a null array returns the phone array unchanged, so the lookup binds
            // only the phone.
            subselectionArgs = DatabaseUtilsCompat.appendSelectionArgs(args, subselectionArgs);
            Cursor cursor = qb.query(db, null, subselection, subselectionArgs, null, null, null);

            // moveToFirst is false only when no row has this phone. A match means nothing is
            // inserted, null is returned and no change is announced; a null cursor also returns
            // null.
            if (cursor != null && !cursor.moveToFirst()) {
                LogUtil.verbose(TAG, "not find in table: " + uri.toString());
                long rowId = db.insert(NAME, null, cv);
                cursor.close();
                // rowId is -1 when the insert fails, for example when a NOT NULL column is
                // missing.
                if (rowId >= 0) {
                    newUri = ContentUris.withAppendedId(CONTENT_ID_URI_BASE, rowId);

                    ctx.getContentResolver().notifyChange(newUri, null);
                }
            } else if (cursor != null) {
                cursor.close();
            }
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return newUri;

    }

    /**
     * 使用给定的 where 条件来删除表中匹配的行，并使用 ContentResolver 通知相关监听器删除操作，最后返回被删除的行数
     */
    public static int delete(SQLiteDatabase db, Context ctx, Uri uri, String where, String[] whereArgs) {
        LogUtil.verbose(TAG, "delete " + uri);
        int deleted = 0;

        // Item URIs are checked first because they also pass match. The id is ANDed with the
        // caller's where, so userinfo/3 with 'is_active=1' becomes '(_id = 3) AND (is_active=1)'.
        if (matchOne(uri)) {
            // 通过 DatabaseUtilsCompat.concatenateWhere 方法将 where 条件拼接起来。
            String id = String.valueOf(ContentUris.parseId(uri));
            String idWhere = BaseColumns._ID + " = " + id;
            where = DatabaseUtilsCompat.concatenateWhere(idWhere, where);
            deleted = db.delete(NAME, where, whereArgs);
        } else if (match(uri)) {
            deleted = db.delete(NAME, where, whereArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Notifies the collection URI after every matched delete, including when no row was
        // removed.
        ctx.getContentResolver().notifyChange(CONTENT_URI, null);

        return deleted;
    }


    /**
     * 更新数据库 db 中名为 NAME 的表中的数据。更新的数据由 cv 提供，而 where 和 args 用于筛选需要更新的数据行。
     * 它根据传入的 UserInfoTable.CONTENT_ID_URI_BASE 和 UserInfoTable.CONTENT_URI 进行数据的过滤和更新，
     * 并在更新数据后通过 ContentResolver 发出数据变化通知。
     *
     * @param uri      content://com.galsatec.driver/userinfo
     */
    public static int update(SQLiteDatabase db, Context ctx, Uri uri, ContentValues cv, String where, String[] args) {
        LogUtil.verbose(TAG, "update " + uri.toString());
        int updated = 0;
        String rowId = "";
        // The item path updates every supplied column, phone included; only the collection path
        // below strips phone.
        if (matchOne(uri)) {
            rowId = String.valueOf(ContentUris.parseId(uri));
            String idWhere = BaseColumns._ID + " = " + rowId;
            where = DatabaseUtilsCompat.concatenateWhere(idWhere, where);

            updated = db.update(NAME, cv, where, args);


        } else if (match(uri)) {
//            传入了电话号码时将其移除，不更新电话号码
            if (cv.getAsString(PHONE_COL) != null) {
                cv.remove(PHONE_COL);
            }
            updated = db.update(NAME, cv, where, args);

        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The URI as given is notified even when no row was updated.
        ctx.getContentResolver().notifyChange(uri, null);
        return updated;
    }


    /**
     * Null bean fields are skipped so an update leaves those columns unchanged. isCompulsoryLoc is
     * written unconditionally, so any update built here also sets that column.
     */
    public static ContentValues toContentValues(UserInfo user) {
        ContentValues cv = new ContentValues();
        if (user.phone != null) {
            cv.put(PHONE_COL, user.phone);
        }
        if (user.deviceToken != null) {
            cv.put(DEVICETOKEN_COL, user.deviceToken);
        }
        if (user.serverTime != null) {
            cv.put(SERVER_TIME_COL, user.serverTime);
        }
        if (user.localTime != null) {
            cv.put(LOCAL_TIME_COL, user.localTime);
        }
        if (user.isActive != null) {
            cv.put(IS_ACTIVE_COL, user.isActive);
        }

        if (user.lastLocDate != null) {
            cv.put(LAST_LOC_DATE_COL, user.lastLocDate);
        }
        cv.put(IS_COMPULSORY_LOC_COL, user.isCompulsoryLoc);

        return cv;
    }

    /**
     * 用于从 Cursor 中提取对应的用户信息，并将其填充到 UserInfo 对象中
     */
    public static UserInfo fromCursor(Cursor c) {
        // _id is not read, and fields whose columns are absent from the cursor keep the defaults
        // of a new UserInfo.
        UserInfo info = new UserInfo();
        UserInfo result = null;
        int idx = c.getColumnIndex(PHONE_COL);
        if (idx >= 0) {
            info.phone = c.getString(idx);
        }
        idx = c.getColumnIndex(DEVICETOKEN_COL);
        if (idx >= 0) {
            info.deviceToken = c.getString(idx);
        }
        idx = c.getColumnIndex(SERVER_TIME_COL);
        if (idx >= 0) {
            info.serverTime = c.getLong(idx);
        }
        idx = c.getColumnIndex(LOCAL_TIME_COL);
        if (idx >= 0) {
            info.localTime = c.getLong(idx);
        }
        idx =c.getColumnIndex(LAST_LOC_DATE_COL);
        if (idx >= 0) {
            info.lastLocDate = c.getLong(idx);
        }

        idx = c.getColumnIndex(IS_ACTIVE_COL);
        if (idx >= 0) {
            // isActive is true for any nonzero value but isCompulsoryLoc only for 1, so a stored 2
            // reads as active yet not compulsory.
            info.isActive = (c.getInt(idx) != 0);
        }
        idx = c.getColumnIndex(IS_COMPULSORY_LOC_COL);
        if (idx >= 0) {
            info.isCompulsoryLoc = c.getInt(idx) == 1;
        }
        result = info;
        return result;
    }

}
