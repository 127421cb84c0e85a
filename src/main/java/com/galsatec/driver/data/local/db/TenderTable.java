/*
 * Maps the tender table onto content URIs and converts tenders between TenderTokenDetails objects,
 * ContentValues, cursor rows and JSON. Writes come in through toContentValues and insert, and
 * reads go back out through query, queryTender and fromCursor. queryTender joins each tender with
 * its rows in tenderOrder, and fromCursor can rebuild those order details from such a joined row.
 * Every URI entry point tests the item pattern before the collection pattern and throws
 * IllegalArgumentException for URIs matching neither. The content resolver is notified after
 * writes.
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.galsatec.driver.bean.TenderTokenDetails;
import com.galsatec.driver.bean.TenderType;
import com.galsatec.driver.bean.Tendertoken;
import com.galsatec.driver.data.network.DateTypeAdapter;
import com.galsatec.driver.location.LogUtil;

import java.math.BigDecimal;
import java.util.Date;

public class TenderTable implements BaseColumns {
    public final static String TAG = "TenderTable";
    public static final String NAME = "tender";
    private static final String AUTHORITY = "com.galsatec.driver";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + NAME);
    /**
     * This is CONTENT_URI with a trailing slash, so any URI matchOne accepts is also accepted by
     * match; that is why the methods below test matchOne first.
     */
    public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://" + AUTHORITY + "/" + NAME + "/");
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + NAME;
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd." + AUTHORITY + "." + NAME;

    /**
     * Creation dates are stored as epoch milliseconds, so sorting this column DESC lists the
     * newest tenders first.
     */
    public static final String DEFAULT_SORT_ORDER = TenderTable.CREATION_DATE_COL + " DESC";

    public final static String TENDER_ID_COL = "id";
    public final static String NEVER_READ_COL = "never_read";
    public final static String CREATION_DATE_COL = "creation_date";
    public final static String TYPE_COL = "tendertype";
    public final static String EXPIRATION_DATE_COL = "tender_expirationdate";
    public final static String END_DATE_COL = "tender_enddate";
    public final static String BID_COL = "bid";
    public final static String IS_WINNER_COL = "iswinner";
    public final static String IS_REJECTED_COL = "isrejected";
    public final static String COMPANYNAME_COL = "company";
    public final static String JSON_COL = "json";


    private TenderTable() {
    }

    /**
     * Columns not named in toContentValues stay NULL unless they have a default. never_read
     * defaults to 0 and is set to 1 only by insert for a tender id not seen before.
     */
    public static void create(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE " + NAME + "(");
        sb.append(_ID + " INTEGER PRIMARY KEY,");
        sb.append(TENDER_ID_COL + " TEXT NOT NULL,");
        sb.append(CREATION_DATE_COL + " LONG,");
        sb.append(TYPE_COL + " TEXT NOT NULL,");
        sb.append(EXPIRATION_DATE_COL + " LONG,");
        sb.append(END_DATE_COL + " LONG,");
        sb.append(BID_COL + " TEXT NOT NULL,");
        sb.append(IS_WINNER_COL + " INT,");
        sb.append(IS_REJECTED_COL + " INT,");
        sb.append(NEVER_READ_COL + " INT DEFAULT 0,");
        sb.append(COMPANYNAME_COL + " TEXT,");
        sb.append(JSON_COL + " TEXT");
        sb.append(");");
        db.execSQL(sb.toString());
    }

    /**
     * Any database older than version 43 loses all stored tenders here; the table is dropped and
     * rebuilt empty, not migrated.
     */
    public static void upgrage(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 43) {
            db.execSQL("DROP TABLE IF EXISTS " + NAME + ";");
            create(db);
        }
    }

    /**
     * Dates become epoch milliseconds, booleans become 1 or 0, and the type becomes its enum
     * ordinal. Null dates and a null company name are left out, so their columns stay NULL. A null
     * tenderType also leaves the NOT NULL type column unset, so the later insert is rejected. bid
     * must be non-null.
     */
    public static ContentValues toContentValues(TenderTokenDetails tenderTokenDetails, String json) {
        final ContentValues values = new ContentValues();
        values.put(TENDER_ID_COL, tenderTokenDetails.id);
        if (tenderTokenDetails.creationDate != null)
            values.put(CREATION_DATE_COL, tenderTokenDetails.creationDate.getTime());
        if (tenderTokenDetails.tenderType != null)
            values.put(TYPE_COL, tenderTokenDetails.tenderType.ordinal());
        if (tenderTokenDetails.tenderExpirationDate != null)
            values.put(EXPIRATION_DATE_COL, tenderTokenDetails.tenderExpirationDate.getTime());
        if (tenderTokenDetails.tenderEndDate != null)
            values.put(END_DATE_COL, tenderTokenDetails.tenderEndDate.getTime());
        // toPlainString keeps the exact decimal without exponent notation, so fromCursor can
        // rebuild the same BigDecimal from the text.
        values.put(BID_COL, tenderTokenDetails.bid.toPlainString());
        values.put(IS_WINNER_COL, tenderTokenDetails.isWinner ? 1 : 0);
        values.put(IS_REJECTED_COL, tenderTokenDetails.isRejected ? 1 : 0);
        if (tenderTokenDetails.companyName != null)
            values.put(COMPANYNAME_COL, tenderTokenDetails.companyName);
        values.put(JSON_COL, json);

        return values;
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

        qb.setTables(TenderTable.NAME);

        if (!match(uri))
            throw new IllegalArgumentException("Unknown URI " + uri);

        // For an item URI the last path segment is matched against the numeric _ID column, not the
        // tender id.
        if (matchOne(uri)) {
            qb.appendWhere(_ID + "=?");
            // The builder places the appendWhere clause before the caller's selection, so the id
            // argument must come first. For example, selection "bid=?" with args ["5"] on item URI
            // .../tender/7 yields args ["7","5"].
            selectionArgs = selectionArgs == null ? new String[]{uri.getLastPathSegment()}
                    : DatabaseUtilsCompat.appendSelectionArgs(new String[]{uri.getLastPathSegment()}, selectionArgs);
        }

        String orderBy;
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = DEFAULT_SORT_ORDER;
        } else {
            orderBy = sortOrder;
        }

        return qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
    }

    /**
     * Unlike query, this matches an item URI's last segment against the tender id column. The id
     * clause comes after the caller's selection, so its argument is appended last. " DESC" is
     * always appended to the sort column, so sortOrder "bid" gives "ORDER BY bid DESC". Tenders
     * with no tenderOrder rows are not returned.
     */
    public static Cursor queryTender(SQLiteDatabase db, Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {
        if (!match(uri))
            throw new IllegalArgumentException("Unknown URI " + uri);

        String idBuilder = "";
        if (matchOne(uri)) {
            LogUtil.verbose(TAG, "uri lastPathSegment :  " + uri.getLastPathSegment());
            idBuilder = " AND " + NAME + "." + TENDER_ID_COL + "=? ";
            selectionArgs = DatabaseUtilsCompat.appendSelectionArgs(selectionArgs,
                    new String[] {uri.getLastPathSegment()});
        }

        // joins each tender with its rows in the tenderOrder table
        String sql = "select * from " + NAME + ",tenderOrder where " +
                NAME + "." + TENDER_ID_COL + "=tenderOrder.tender_id" +
                (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")") +
                idBuilder +
                " ORDER BY " + (TextUtils.isEmpty(sortOrder) ? CREATION_DATE_COL : sortOrder) + " DESC";

        LogUtil.verbose(TAG, "query Tender_DetailCursor  sql:" + sql);

        return db.rawQuery(sql, selectionArgs);
    }

    /**
     * Returns null when no row has this tender id; otherwise the cursor is already on its first
     * row and the caller must close it.
     */
    public static Cursor query(SQLiteDatabase db, String tid) {
        Cursor cur = db.query(NAME, new String[] {_ID, TENDER_ID_COL, CREATION_DATE_COL, TYPE_COL,
                EXPIRATION_DATE_COL, END_DATE_COL, BID_COL, IS_WINNER_COL, IS_REJECTED_COL, COMPANYNAME_COL, JSON_COL},
                TenderTable.TENDER_ID_COL + "=?", new String[] {tid}, null, null, null);
        if (cur != null && cur.moveToFirst()) {
            return cur;
        } else {
            return null;
        }
    }

    /**
     * An existing row with the same tender id is deleted and a new row is inserted, so each tender
     * id keeps a single row and gets a fresh _ID. The returned URI carries that new _ID; null
     * means the insert failed.
     */
    public static Uri insert(SQLiteDatabase db, Context context, Uri uri, ContentValues values) {
        LogUtil.verbose(TAG, "insert " + uri.toString());
        if (!match(uri))
            throw new IllegalArgumentException("Unknown URI " + uri);
        String id = values.getAsString(TENDER_ID_COL);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(NAME);
        qb.appendWhere(TENDER_ID_COL + "=?");
        Cursor cur = qb.query(db, null, null, DatabaseUtilsCompat.appendSelectionArgs(null, new String[] {id}),
                null, null, null);
        // Because the old row is removed rather than updated, any column missing from values falls
        // back to its default. For values built by toContentValues, a replaced tender comes back
        // with never_read 0.
        if (cur.moveToFirst()) {
            LogUtil.verbose(TAG, "find in table: " + uri.toString());
            // has item, delete firstly;
            // update will only change my value,
            // then it needs maintain same item; so delete it first here
            final String where = TENDER_ID_COL + " = ?";
            db.delete(NAME, DatabaseUtilsCompat.concatenateWhere(where, null), new String[] {id});
        } else {
            LogUtil.verbose(TAG, "not find in table: " + uri.toString());
            // Only a tender id not already stored is flagged as unread.
            values.put(NEVER_READ_COL, 1);
        }
        if (cur != null) {
            cur.close();
        }

        long rowId = db.insert(NAME, null, values);
        if (rowId >= 0) {
            final Uri url = ContentUris.withAppendedId(CONTENT_ID_URI_BASE, rowId);
            // Observers of the URI the caller passed are notified, not the returned row URI.
            context.getContentResolver().notifyChange(uri, null);
            return url;
        }
        return null;
    }

    /**
     * Removing the tender id from values stops an update from changing the key it is matched by.
     */
    public static int updateByTokenId(SQLiteDatabase db, Context context, Uri uri, ContentValues values,
                                      String where, String[] whereArgs) {
        LogUtil.verbose(TAG, "updateByTokenId " + uri.toString());
        values.remove(TENDER_ID_COL);
        String predicate;
        int count;
        if (matchOne(uri)) {
            predicate = TENDER_ID_COL + " = ? " ;
            // Here the last path segment is a tender id string, not a numeric _ID. It goes first
            // because concatenateWhere puts the predicate before the caller's where, giving "(id =
            // ?) AND (where)".
            String[] tokenArgs = new String[] {uri.getLastPathSegment()};
            String[] args = whereArgs == null ? tokenArgs
                    : DatabaseUtilsCompat.appendSelectionArgs(tokenArgs, whereArgs);
            count = db.update(NAME, values, DatabaseUtilsCompat.concatenateWhere(predicate, where), args);
        } else if (match(uri)) {
            count = db.update(NAME, values, where, whereArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Same flow as updateByTokenId, but the item URI must end in a numeric row _ID, which parseId
     * reads into the predicate directly.
     */
    public static int updateById(SQLiteDatabase db, Context context, Uri uri, ContentValues values,
                                 String where, String[] whereArgs) {
        LogUtil.verbose(TAG, "updateById " + uri.toString());
        values.remove(_ID);
        String predicate;
        int count;
        if (matchOne(uri)) {
            predicate = _ID + " = " + ContentUris.parseId(uri);
            count = db.update(NAME, values, DatabaseUtilsCompat.concatenateWhere(predicate, where), whereArgs);
        } else if (match(uri)) {
            count = db.update(NAME, values, where, whereArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    public static int delete(SQLiteDatabase db, Context context, Uri uri, String where, String[] whereArgs) {
        LogUtil.verbose(TAG, "delete " + uri);
        int count = 0;
        String id;
        if (matchOne(uri)) {
            // Deleting a single row does not remove its tenderOrder rows; only the collection
            // branch below does.
            id = _ID + " = " + ContentUris.parseId(uri);
            count = db.delete(NAME, DatabaseUtilsCompat.concatenateWhere(id, where), whereArgs);
        } else if (match(uri)) {
            // remove the order rows belonging to each tender that is about to be deleted
            Cursor cursorTender = query(db, uri, new String[] {TENDER_ID_COL, IS_WINNER_COL}, where, whereArgs, null);
            // The matching tender ids are read before the tenders themselves are deleted, because
            // after that the where clause would no longer find them.
            while (cursorTender.moveToNext()) {
                String tenderId = cursorTender.getString(cursorTender.getColumnIndex(TenderTable.TENDER_ID_COL));
                LogUtil.verbose(TAG, "delete:" + tenderId);
                TenderOrderTable.delete(db, context, TenderOrderTable.CONTENT_URI,
                        "tender_id=?", new String[] {tenderId});
            }
            count = db.delete(NAME, where, whereArgs);
            if (cursorTender != null) {
                cursorTender.close();
            }
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // CONTENT_URI is notified whichever URI was passed, so observers of the whole table hear
        // about single-row deletes too.
        context.getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    /**
     * Each field is filled only if its column is in the cursor, so partial projections and the
     * tenderOrder join from queryTender both work. Fields with absent columns keep their defaults.
     * The json column is not read.
     */
    public static Tendertoken fromCursor(Cursor cur, boolean hasTenderOrderDetail) {
        Tendertoken token = new Tendertoken();
        token.tendertoken = new TenderTokenDetails();
        int tendertokenId = cur.getColumnIndex(TENDER_ID_COL);
        if (tendertokenId >= 0) {
            token.tendertoken.id = cur.getString(tendertokenId);
        }
        int neverRead = cur.getColumnIndex(NEVER_READ_COL);
        if (neverRead >= 0) {
            token.tendertoken.neverRead = cur.getInt(neverRead) == 1;
        }
        int creationDate = cur.getColumnIndex(CREATION_DATE_COL);
        if (creationDate >= 0) {
            token.tendertoken.creationDate = new Date(cur.getLong(creationDate));
        }
        int type = cur.getColumnIndex(TYPE_COL);
        if (type >= 0) {
            // The stored value is an enum ordinal, so reordering or inserting TenderType constants
            // makes existing rows map to a different type.
            token.tendertoken.tenderType = TenderType.values()[cur.getInt(type)];
        }
        int expirationDate = cur.getColumnIndex(EXPIRATION_DATE_COL);
        if (expirationDate >= 0) {
            token.tendertoken.tenderExpirationDate = new Date(cur.getLong(expirationDate));
        }
        int endDate = cur.getColumnIndex(END_DATE_COL);
        if (endDate >= 0) {
            token.tendertoken.tenderEndDate = new Date(cur.getLong(endDate));
        }
        int bid = cur.getColumnIndex(BID_COL);
        if (bid >= 0) {
            token.tendertoken.bid = new BigDecimal(cur.getString(bid));
        }
        int isWinner = cur.getColumnIndex(IS_WINNER_COL);
        if (isWinner >= 0) {
            token.tendertoken.isWinner = cur.getInt(isWinner) == 1;
        }
        int isRejected = cur.getColumnIndex(IS_REJECTED_COL);
        if (isRejected >= 0) {
            token.tendertoken.isRejected = cur.getInt(isRejected) == 1;
        }
        // Runs after the winner and rejected flags have been read from the cursor.
        token.tendertoken.setTenderStatue();
        int companyName = cur.getColumnIndex(COMPANYNAME_COL);
        if (companyName >= 0) {
            token.tendertoken.companyName = cur.getString(companyName);
        }
        // Pass true only for a cursor that also carries tenderOrder columns, such as one from
        // queryTender.
        if (hasTenderOrderDetail) {
            token.tendertoken.tenderOrderDetails = TenderOrderTable.fromCursor(cur);
        }
        return token;
    }

    /**
     * The JSON is parsed as a Tendertoken wrapper, and the inner details object is returned.
     * Malformed input throws JsonSyntaxException.
     */
    public static TenderTokenDetails parseJson(String json) throws JsonSyntaxException {
        // Two date patterns are given so timestamps are accepted both with and without
        // milliseconds.
        DateTypeAdapter deserializer = new DateTypeAdapter("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ");
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, deserializer).create();
        return gson.fromJson(json, Tendertoken.class).tendertoken;
    }
}
