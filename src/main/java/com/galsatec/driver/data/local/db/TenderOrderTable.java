/*
 * Defines the SQLite table that stores tender orders and the URI-based helpers that read and write
 * it. Callers pass in the database, a content URI and the usual selection arguments to the static
 * query, insert, update and delete methods. TenderOrderDetails beans become rows through
 * toContentValues and come back through fromCursor, so those two must stay in step with the
 * columns created in create. URIs are routed by string prefix to the whole collection, a single
 * row by _ID, or rows by order number. Insert, update and delete notify the content resolver so
 * observers reload.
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

import com.galsatec.comm.bean.TransportType;
import com.galsatec.comm.bean.TruckType;
import com.galsatec.driver.bean.TenderOrderDetails;
import com.galsatec.driver.location.LogUtil;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Holder of static helpers only. Implementing BaseColumns brings in _ID, which create uses as the
 * integer primary key.
 */
public class TenderOrderTable implements BaseColumns {
    // Content provider related.
    private static final String AUTHORITY = "com.galsatec.driver";

    public static final String NAME = "tenderOrder";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + NAME);
    /**
     * Because of the trailing slash, any URI with a further path segment under the collection
     * matches matchOne, including order-number URIs. Code that must tell the two apart has to test
     * CONTENT_ORDERNUM_URI_BASE first.
     */
    public static final Uri CONTENT_ID_URI_BASE =
            Uri.parse("content://" + AUTHORITY + "/" + NAME + "/");
    public static final Uri CONTENT_ORDERNUM_URI_BASE =
            Uri.parse("content://" + AUTHORITY + "/" + NAME + "/orderNumber/");

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.galsatec.driver.tenderOrder";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.galsatec.driver.tenderOrder";
    /**
     * Used when query gets no sort order, so rows with the highest _ID come first.
     */
    public static final String DEFAULT_SORT_ORDER = _ID + " DESC";
    public static final String TAG = "tenderOrderTable";

    /**
     * Must be non-null because create declares it NOT NULL. insert replaces any row that already
     * holds the same value.
     */
    public static final String TENDER_ID_COL = "tender_id";
    public static final String SHIPPER_NAME_COL = "shipperName";
    public static final String ORDER_NUMBER_COL = "orderNumber";
    /**
     * Holds the enum ordinal written by toContentValues, which fromCursor reads back by array
     * index. Reordering or inserting constants in TruckType or TransportType therefore changes the
     * meaning of stored rows.
     */
    public static final String TRUCK_TYPE_COL = "truckType";
    public static final String TRANSPORT_TYPE_COL = "transportType";
    public static final String TOTAL_QUANTITY_COL = "totalQuantity";
    public static final String TOTAL_WEIGHT_COL = "totalWeight";
    public static final String TOTAL_VOLUME_COL = "totalVolume";
    public static final String PICKUP_POINT_COMPANY_NAME_COL = "pickupPointCompanyName";
    public static final String ORIGIN_COL = "origin";
    public static final String PICKUP_POINT_ADDRESS_COL = "pickupPointAddress";
    public static final String DELIVERY_POINT_COMPANY_NAME_COL = "deliveryPointCompanyName";
    public static final String DESTINATION_COL = "destination";
    public static final String DELIVERY_POINT_ADDRESS_COL = "deliveryPointAddress";
    /**
     * Epoch milliseconds taken from Date.getTime() in toContentValues.
     */
    public static final String DELIVERY_DATE_COL = "deliveryDate";
    public static final String PICKUP_DATE_COL = "pickupDate";
    public static final String PICKUP_TIME_COL = "pickupTime";
    public static final String DELIVERY_TIME_COL = "deliveryTime";

    private TenderOrderTable() {
    }

    public static void create(final SQLiteDatabase db) {
        // Column order here does not matter to the readers, since fromCursor and the queries look
        // columns up by name.
        String str = "CREATE TABLE "
                + NAME
                + "("
                + BaseColumns._ID
                + " INTEGER PRIMARY KEY ,"
                + TENDER_ID_COL + " TEXT NOT NULL, "
                + SHIPPER_NAME_COL + " TEXT, "
                + ORDER_NUMBER_COL + " TEXT, "
                + TRUCK_TYPE_COL + " TEXT, "
                + TRANSPORT_TYPE_COL + " TEXT, "
                + TOTAL_QUANTITY_COL + " INT, "
                + TOTAL_WEIGHT_COL + " TEXT, "
                + TOTAL_VOLUME_COL + " TEXT, "
                + PICKUP_POINT_COMPANY_NAME_COL + " TEXT, "
                + ORIGIN_COL + " TEXT, "
                + PICKUP_POINT_ADDRESS_COL + " TEXT, "
                + DELIVERY_POINT_COMPANY_NAME_COL + " TEXT, "
                + DESTINATION_COL + " TEXT, "
                + DELIVERY_POINT_ADDRESS_COL + " TEXT, "
                + DELIVERY_DATE_COL + " LONG, "
                + PICKUP_DATE_COL + " LONG, "
                + PICKUP_TIME_COL + " TEXT, "
                + DELIVERY_TIME_COL + " TEXT "
                + ");";

        db.execSQL(str);
    }

    public static void upgrage(final SQLiteDatabase db, int oldVersion, int newVersion) {
        String str ;
        // Any database older than version 43 loses every stored tender order, because the table is
        // dropped and rebuilt with the current schema. Newer versions are left untouched, so a
        // later schema change needs its own branch here.
        if (oldVersion < 43) {
            str = "DROP TABLE IF EXISTS " + NAME + ";";
            db.execSQL(str);
            create(db);
        }
    }

    /**
     * Enums and dates are put only when non-null, so those columns stay NULL on insert or
     * unchanged on update. totalWeight and totalVolume must be non-null because toString is called
     * on them. They are stored as decimal strings so fromCursor can rebuild the exact BigDecimal.
     */
    public static ContentValues toContentValues(String tenderId, TenderOrderDetails bean) {
        ContentValues values = new ContentValues();
        values.put(TENDER_ID_COL, tenderId);
        values.put(SHIPPER_NAME_COL, bean.shipperName);
        values.put(ORDER_NUMBER_COL, bean.orderNumber);
        if (bean.truckType != null) {
            values.put(TRUCK_TYPE_COL, bean.truckType.ordinal());
        }
        if (bean.transportType != null) {
            values.put(TRANSPORT_TYPE_COL, bean.transportType.ordinal());
        }
        values.put(TOTAL_QUANTITY_COL, bean.totalQuantity);
        values.put(TOTAL_WEIGHT_COL, bean.totalWeight.toString());
        values.put(TOTAL_VOLUME_COL, bean.totalVolume.toString());
        values.put(PICKUP_POINT_COMPANY_NAME_COL, bean.pickupPointCompanyName);
        values.put(ORIGIN_COL, bean.origin);
        values.put(PICKUP_POINT_ADDRESS_COL, bean.pickupPointAddress);
        values.put(DELIVERY_POINT_COMPANY_NAME_COL, bean.deliveryPointCompanyName);
        values.put(DESTINATION_COL, bean.destination);
        values.put(DELIVERY_POINT_ADDRESS_COL, bean.deliveryPointAddress);
        if (bean.deliveryTimeTo != null) {
            values.put(DELIVERY_DATE_COL, bean.deliveryTimeTo.getTime());
        }
        if (bean.pickupTimeTo != null) {
            values.put(PICKUP_DATE_COL, bean.pickupTimeTo.getTime());
        }
        values.put(PICKUP_TIME_COL, bean.pickupTime);
        values.put(DELIVERY_TIME_COL, bean.deliveryTime);
        return values;
    }

    /**
     * Tests a prefix of the whole URI string. Both single-row URI forms also pass this check,
     * which makes it the broadest of the three.
     */
    private static boolean match(Uri uri) {
        return uri.toString().startsWith(CONTENT_URI.toString());
    }

    private static boolean matchOne(Uri uri) {
        return uri.toString().startsWith(CONTENT_ID_URI_BASE.toString());
    }

    private static boolean matchOneByOrderNum(Uri uri) {
        return uri.toString().startsWith(CONTENT_ORDERNUM_URI_BASE.toString());
    }

    /**
     * Query tender orders.
     *
     * @param db The database instance.
     * @param uri the uri of the sub-collection
     * @param projection the projection to use. Use {@code null} to select all columns.
     * @param selection the row filter. Use {@code null} to match all rows.
     * @param selectionArgs the selection arguments. Use {@code null} when no arguments.
     * @param sortOrder the sort order.
     * @return The query result.
     */
    public static Cursor query(final SQLiteDatabase db, final Uri uri,
                               final String[] projection, String selection,
                               String[] selectionArgs, final String sortOrder) {
        final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(NAME);

        if (!TenderOrderTable.match(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // The order-number test must come before matchOne. An orderNumber URI also starts with
        // CONTENT_ID_URI_BASE and would otherwise be read as an _ID lookup.
        if (TenderOrderTable.matchOneByOrderNum(uri)) {
            LogUtil.verbose(TAG, "query matchOneByOrderNum : " + uri.getLastPathSegment());
            qb.appendWhere(ORDER_NUMBER_COL + "=?");
            // The URI value goes first in the argument array because the appendWhere clause comes
            // before the caller's selection in the built WHERE. For example,
            // .../tenderOrder/orderNumber/A12 with selection "origin=?" and args {"X"} filters on
            // orderNumber=? and then origin=?, with args {"A12","X"}.
            selectionArgs = selectionArgs == null ? new String[]{uri.getLastPathSegment()}
                    : DatabaseUtilsCompat.appendSelectionArgs(new String[]{uri.getLastPathSegment()}, selectionArgs);

        } else if (TenderOrderTable.matchOne(uri)) {
            LogUtil.verbose(TAG, "query matchOne : " + uri.getLastPathSegment());
            // Here the last path segment is the row _ID, so .../tenderOrder/7 selects the row
            // whose _ID is 7.
            qb.appendWhere(TenderOrderTable._ID + "=?");
            selectionArgs = selectionArgs == null ? new String[]{uri.getLastPathSegment()}
                    : DatabaseUtilsCompat.appendSelectionArgs(new String[]{uri.getLastPathSegment()}, selectionArgs);
        }


        final String orderBy;
        // A null or empty sort order falls back to the default.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = TenderOrderTable.DEFAULT_SORT_ORDER;
        } else {
            orderBy = sortOrder;
        }

        // The caller owns the returned cursor and must close it.
        return qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
    }

    /**
     * Query the row with the given tender id.
     *
     * @return a cursor positioned on the first row, or {@code null} if there is none.
     */
    public static Cursor query(final SQLiteDatabase db,
                               final String orderNumber) {

        // Filters on the tender_id column using the passed value. _ID is not in the projection, so
        // fromCursor gets every bean field but not the row id.
        Cursor c = db.query(NAME, new String[]{
                        TENDER_ID_COL,
                        SHIPPER_NAME_COL,
                        ORDER_NUMBER_COL,

                        TRUCK_TYPE_COL,
                        TRANSPORT_TYPE_COL,
                        TOTAL_QUANTITY_COL,
                        TOTAL_WEIGHT_COL,
                        TOTAL_VOLUME_COL,

                        PICKUP_POINT_COMPANY_NAME_COL,
                        ORIGIN_COL,
                        PICKUP_POINT_ADDRESS_COL,

                        DELIVERY_POINT_COMPANY_NAME_COL,
                        DESTINATION_COL,
                        DELIVERY_POINT_ADDRESS_COL,

                        DELIVERY_DATE_COL,
                        PICKUP_DATE_COL,
                        PICKUP_TIME_COL,
                        DELIVERY_TIME_COL,
                },
                TENDER_ID_COL + "=?", new String[]{orderNumber}, null, null, null);

        // Returns the cursor already moved to its first row, so callers can hand it straight to
        // fromCursor. The caller must close it. An empty result yields null.
        if (c != null) {
            if(c.moveToFirst()) {
                return c;
            }
            else {
                return null;
            }
        }

        return null;
    }

    /**
     * Insert a row into this collection.
     *
     * @param db The database instance.
     * @param uri the uri of the sub-collection
     * @param values the column-value map
     * @return The uri for the row just inserted.
     */
    public static Uri insert(final SQLiteDatabase db, final Context context, final Uri uri,
                             final ContentValues values) {
        LogUtil.verbose(TAG, "insert " + uri.toString());
        if (!TenderOrderTable.match(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Looks up any existing row with the incoming tender id before inserting.
        String tenderId = values.getAsString(TenderOrderTable.TENDER_ID_COL);

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(NAME);

        queryBuilder.appendWhere(TENDER_ID_COL + "=?");
        // With a null first array, appendSelectionArgs yields just {tenderId}.
        String[] selectionArgs = DatabaseUtilsCompat.appendSelectionArgs(null, new String[]{tenderId});

        Cursor cursor = queryBuilder.query(db, null, null, selectionArgs, null, null, null);

        // Replace an existing row with the same tender id.
        if (cursor.moveToFirst()) {
            LogUtil.verbose(TAG, "find in table: " + uri.toString());
            // Unless values carries its own _ID, the replacement row gets a fresh one from insert.
            // Any _ID-based URI held for the old row then stops resolving.
            long id = cursor.getLong(cursor.getColumnIndex(_ID));
            String where = _ID + " = " + id;
            // concatenateWhere with a null second clause returns the _ID clause unchanged.
            db.delete(NAME, DatabaseUtilsCompat.concatenateWhere(where, null), null);
        } else {
            LogUtil.verbose(TAG, "not find in table: " + uri.toString());
        }

        if (cursor != null) {
            cursor.close();
        }

        // db.insert returns -1 on failure, which leads to a null return and no change
        // notification.
        final long rowP = db.insert(NAME, null /*nullColumnHack*/, values);

        if (rowP >= 0) {
            Uri itemUri = ContentUris.withAppendedId(CONTENT_ID_URI_BASE, rowP);
            // Notifies the new row's URI rather than the collection URI.
            context.getContentResolver().notifyChange(itemUri, null);
            return itemUri;
        }
        return null;
    }

    /**
     * Update the row(s) in this collection that match the criteria.
     *
     * @param db The database instance.
     * @param uri the uri of the sub-collection
     * @param values the mapping from the columns to-be-updated to the new column values
     * @param selection the where part
     * @param selectionArgs the where args.
     * @return the number of rows updated
     */
    public static int update(final SQLiteDatabase db, final Context context, final Uri uri,
                             final ContentValues values, final String selection,
                             final String[] selectionArgs) {
        LogUtil.verbose(TAG, "update " + uri.toString());
        int rowsUpdated;

        // tender_id is removed so an update can never change a row's tender id or set it to null.
        // This also changes the caller's ContentValues object.
        values.remove(TenderOrderTable.TENDER_ID_COL);

        // matchOne is tested before match because every single-row URI also passes match. The id
        // from the URI is bound first, which matches the position where concatenateWhere places
        // the _ID clause.
        if (TenderOrderTable.matchOne(uri)) {
            final String where = TenderOrderTable._ID + " = ? ";
            rowsUpdated = db.update(TenderOrderTable.NAME, values,
                    DatabaseUtilsCompat.concatenateWhere(where, selection),
                    DatabaseUtilsCompat.appendSelectionArgs(
                            new String[]{uri.getLastPathSegment()}, selectionArgs));
        } else if (TenderOrderTable.match(uri)) {
            rowsUpdated = db.update(TenderOrderTable.NAME, values, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notifies the URI as given, even when no rows changed.
        context.getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    /**
     * Delete the row(s) in this collection that match the criteria.
     *
     * @param db The database instance.
     * @param uri the uri of the sub-collection
     * @param selection the where part.
     * @param selectionArgs the where args.
     * @return the number of rows deleted.
     */
    public static int delete(final SQLiteDatabase db, final Context context, final Uri uri,
                             final String selection, final String[] selectionArgs) {
        LogUtil.verbose(TAG, "delete " + uri);
        int rc = 0;
        if (TenderOrderTable.matchOne(uri)) {
            // parseId reads the last path segment as a long, so a non-numeric segment throws
            // NumberFormatException. The id is written directly into the SQL, so selectionArgs
            // binds only the caller's selection.
            final long id = ContentUris.parseId(uri);
            final String where =
                    TenderOrderTable._ID + " = " + id;
            rc = db.delete(TenderOrderTable.NAME,
                    DatabaseUtilsCompat.concatenateWhere(where, selection), selectionArgs);
        } else if (TenderOrderTable.match(uri)) {
            rc = db.delete(TenderOrderTable.NAME, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notifies the collection URI regardless of which URI was passed, even when nothing was
        // deleted.
        context.getContentResolver().notifyChange(CONTENT_URI, null);
        return rc;
    }

    /**
     * Parse a cursor to an instance of {@link TenderOrderDetails}.
     *
     * @param cursor The cursor to parse.
     * @return {@link TenderOrderDetails}.
     */
    public static TenderOrderDetails fromCursor(final Cursor cursor) {
        // Reads only the cursor's current row, so the cursor must already be positioned. Each
        // column is looked up by name and skipped when absent from the projection. Fields for
        // missing columns keep TenderOrderDetails' defaults.
        TenderOrderDetails orderDetails = new TenderOrderDetails();

        int index = cursor.getColumnIndex(TenderOrderTable.TENDER_ID_COL);
        if (index >= 0) {
            orderDetails.tender_id = cursor.getString(index);
        }

        index = cursor.getColumnIndex(TenderOrderTable.SHIPPER_NAME_COL);
        if (index >= 0) {
            orderDetails.shipperName = cursor.getString(index);
        }

        index = cursor.getColumnIndex(TenderOrderTable.ORDER_NUMBER_COL);
        if (index >= 0) {
            orderDetails.orderNumber = cursor.getString(index);
        }

        index = cursor.getColumnIndex(TenderOrderTable.TRUCK_TYPE_COL);
        if (index >= 0 && !cursor.isNull(index)) {
            // Turns the stored ordinal back into the enum. NULL is skipped because toContentValues
            // leaves this column out when the enum is null.
            orderDetails.truckType = TruckType.values()[cursor.getInt(index)];
        }

        index = cursor.getColumnIndex(TenderOrderTable.TRANSPORT_TYPE_COL);
        if (index >= 0 && !cursor.isNull(index)) {
            orderDetails.transportType = TransportType.values()[cursor.getInt(index)];
        }

        index = cursor.getColumnIndex(TenderOrderTable.TOTAL_QUANTITY_COL);
        if (index >= 0) {
            orderDetails.totalQuantity = cursor.getInt(index);
        }

        index = cursor.getColumnIndex(TenderOrderTable.TOTAL_WEIGHT_COL);
        if (index >= 0) {
            // Rebuilds the decimal from the string that toContentValues stored, so a value such as
            // "12.50" keeps its scale of 2.
            orderDetails.totalWeight = new BigDecimal(cursor.getString(index));
        }

        index = cursor.getColumnIndex(TenderOrderTable.TOTAL_VOLUME_COL);
        if (index >= 0) {
            orderDetails.totalVolume = new BigDecimal(cursor.getString(index));
        }

        index = cursor.getColumnIndex(TenderOrderTable.PICKUP_POINT_COMPANY_NAME_COL);
        if (index >= 0) {
            orderDetails.pickupPointCompanyName = cursor.getString(index);
        }

        index = cursor.getColumnIndex(TenderOrderTable.ORIGIN_COL);
        if (index >= 0) {
            orderDetails.origin = cursor.getString(index);
        }

        index = cursor.getColumnIndex(TenderOrderTable.PICKUP_POINT_ADDRESS_COL);
        if (index >= 0) {
            orderDetails.pickupPointAddress = cursor.getString(index);
        }

        index = cursor.getColumnIndex(TenderOrderTable.DELIVERY_POINT_COMPANY_NAME_COL);
        if (index >= 0) {
            orderDetails.deliveryPointCompanyName = cursor.getString(index);
        }

        index = cursor.getColumnIndex(TenderOrderTable.DESTINATION_COL);
        if (index >= 0) {
            orderDetails.destination = cursor.getString(index);
        }

        index = cursor.getColumnIndex(TenderOrderTable.DELIVERY_POINT_ADDRESS_COL);
        if (index >= 0) {
            orderDetails.deliveryPointAddress = cursor.getString(index);
        }

        index = cursor.getColumnIndex(TenderOrderTable.DELIVERY_DATE_COL);
        if (index >= 0) {
            // Turns the epoch milliseconds stored by toContentValues back into a Date.
            orderDetails.deliveryTimeTo = new Date(cursor.getLong(index));
        }

        index = cursor.getColumnIndex(TenderOrderTable.PICKUP_DATE_COL);
        if (index >= 0) {
            orderDetails.pickupTimeTo = new Date(cursor.getLong(index));
        }

        index = cursor.getColumnIndex(TenderOrderTable.PICKUP_TIME_COL);
        if (index >= 0) {
            // Read with getInt from the TEXT column that toContentValues filled from the same bean
            // field.
            orderDetails.pickupTime = cursor.getInt(index);
        }

        index = cursor.getColumnIndex(TenderOrderTable.DELIVERY_TIME_COL);
        if (index >= 0) {
            orderDetails.deliveryTime = cursor.getInt(index);
        }

        return orderDetails;
    }

}
