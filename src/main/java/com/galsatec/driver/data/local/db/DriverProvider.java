/*
 * Routes content requests for the app's local SQLite data to per-table helper classes. The
 * constructor registers each path under AUTHORITY with a UriMatcher code, and onCreate creates the
 * DatabaseHelper. Each CRUD method turns the incoming URI into a code and forwards the database
 * handle and the caller's arguments to that table's static method. Reads use the readable database
 * and writes the writable one. Insert, update and delete also pass the provider Context, which
 * HandshakeCacheTable, for example, uses to notify observers of changes. A URI with no registered
 * code ends in IllegalArgumentException.
 */
package com.galsatec.driver.data.local.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.galsatec.driver.location.LogUtil;

public class DriverProvider extends ContentProvider {

    /**
     * Must equal the authority the provider is registered under in the manifest. MilestoneTable
     * builds its URIs from this constant, while HandshakeCacheTable keeps its own copy of the same
     * string, so the two must change together.
     */
    public static final String AUTHORITY = "com.galsatec.driver";

    private static final String TAG = "DriverProvider";

    /**
     * Assigned in onCreate rather than in the constructor, so every CRUD method relies on onCreate
     * having run before it is called.
     */
    private DatabaseHelper helper;

    /**
     * Filled once in the constructor and never changed afterwards, so repeated match calls on the
     * same URI always return the same code.
     */
    private final UriMatcher mUriMatcher;

    public DriverProvider() {
        // With NO_MATCH as the root code, a URI that fits no pattern returns -1, which each switch
        // below sends to its default branch.
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // A bare path selects the whole table (ALL code), and a path ending in a number selects a
        // single row (ONE code).
        mUriMatcher.addURI(AUTHORITY, "orders", MATCH_ALL_ORDER);
        mUriMatcher.addURI(AUTHORITY, "orders/#", MATCH_ONE_ORDER);
        mUriMatcher.addURI(AUTHORITY, "traffic", MATCH_ALL_TRAFFIC);
        mUriMatcher.addURI(AUTHORITY, "traffic/#", MATCH_ONE_TRAFFIC);
        mUriMatcher.addURI(AUTHORITY, "tender", MATCH_ALL_TENDER);
        mUriMatcher.addURI(AUTHORITY, "tender/#", MATCH_ONE_TENDER_ID);
        mUriMatcher.addURI(AUTHORITY, "tender/*", MATCH_ONE_TENDER);
        mUriMatcher.addURI(AUTHORITY, "tenderOrder", MATCH_ALL_TENDER_ORDER);
        mUriMatcher.addURI(AUTHORITY, "tenderOrder/*", MATCH_ONE_TENDER_ORDER);
        // Two free-form segments, e.g. tenderOrder/abc/123. In query this code goes to
        // TenderOrderTable.query together with the one- and zero-segment forms.
        mUriMatcher.addURI(AUTHORITY, "tenderOrder/*/*", MATCH_ONE_TENDER_ORDERNUM);
        mUriMatcher.addURI(AUTHORITY, "addressCache", MATCH_ALL_ADDRESS);
        mUriMatcher.addURI(AUTHORITY, "addressCache/#", MATCH_ONE_ADDRESS);

        mUriMatcher.addURI(AUTHORITY, "chat", MATCH_ALL_CHAT);
        mUriMatcher.addURI(AUTHORITY, "chat/#", MATCH_ONE_CHAT);

        mUriMatcher.addURI(AUTHORITY, "location", MATCH_ALL_LOCATION);
        mUriMatcher.addURI(AUTHORITY, "location/#", MATCH_ONE_LOCATION);

        mUriMatcher.addURI(AUTHORITY, "uploadpic", MATCH_ALL_UPLOADPIC);
        mUriMatcher.addURI(AUTHORITY, "uploadpic/#", MATCH_ONE_UPLOADPIC);

        mUriMatcher.addURI(AUTHORITY, "userinfo", MATCH_ALL_USER);
        mUriMatcher.addURI(AUTHORITY, "userinfo/#", MATCH_ONE_USER);

        mUriMatcher.addURI(AUTHORITY, "dockappt", MATCH_ALL_DOCK);
        mUriMatcher.addURI(AUTHORITY, "dockappt/#", MATCH_ONE_DOCK);

        // The path comes from the table's own NAME, so URIs built from
        // HandshakeCacheTable.CONTENT_URI resolve to these codes.
        mUriMatcher.addURI(AUTHORITY, HandshakeCacheTable.NAME, MATCH_ALL_HSCACHE);
        mUriMatcher.addURI(AUTHORITY, HandshakeCacheTable.NAME + "/#", MATCH_ONE_HSCACHE);
    }

    @Override
    public boolean onCreate() {
        // getContext() is not yet available while the constructor runs, so the helper is built
        // here. Returning true reports a successful start.
        helper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * These are compile-time constants and are inlined, so the constructor can use them even
     * though they are declared after it. Every value is distinct, because a switch needs unique
     * case labels.
     */
    private static final int MATCH_ALL_ORDER = 1;
    private static final int MATCH_ONE_ORDER = 2;
    private static final int MATCH_ALL_TRAFFIC = 3;
    private static final int MATCH_ONE_TRAFFIC = 4;
    private static final int MATCH_ALL_TENDER = 5;
    private static final int MATCH_ONE_TENDER = 6;
    private static final int MATCH_ONE_TENDER_ID = 7;
    private static final int MATCH_ALL_TENDER_ORDER = 8;
    private static final int MATCH_ONE_TENDER_ORDER = 9;
    private static final int MATCH_ONE_TENDER_ORDERNUM = 10;
    private static final int MATCH_ALL_ADDRESS = 11;
    private static final int MATCH_ONE_ADDRESS = 12;
    private static final int MATCH_ALL_CHAT = 13;
    private static final int MATCH_ONE_CHAT = 14;
    private static final int MATCH_ALL_LOCATION = 15;
    private static final int MATCH_ONE_LOCATION = 16;
    private static final int MATCH_ALL_UPLOADPIC = 17;
    private static final int MATCH_ONE_UPLOADPIC = 18;
    private static final int MATCH_ALL_USER = 19;
    private static final int MATCH_ONE_USER = 20;
    private static final int MATCH_ALL_DOCK = 21;
    private static final int MATCH_ONE_DOCK = 22;
    private static final int MATCH_ALL_HSCACHE = 23;
    private static final int MATCH_ONE_HSCACHE = 24;

    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {

        // A read-only request only needs the readable handle. Writes below ask for the writable
        // one instead.
        SQLiteDatabase db = helper.getReadableDatabase();
        LogUtil.verbose(TAG, "uri : " + uri);

        // Single-row and whole-table codes share a branch because the full URI is passed on. The
        // table method tells them apart itself, as HandshakeCacheTable.query does with its prefix
        // checks.
        switch (mUriMatcher.match(uri)) {
            case MATCH_ONE_ORDER:
            case MATCH_ALL_ORDER:
                return OrderTable.query(db, uri, projection, selection, selectionArgs, sortOrder);

            case MATCH_ONE_TRAFFIC:
            case MATCH_ALL_TRAFFIC:
                return TrafficTable.query(db, uri, projection, selection, selectionArgs, sortOrder);

            case MATCH_ONE_TENDER:
            case MATCH_ALL_TENDER:
                return TenderTable.queryTender(db, uri, projection, selection, selectionArgs,
                    sortOrder);

            case MATCH_ALL_TENDER_ORDER:
            case MATCH_ONE_TENDER_ORDER:
            case MATCH_ONE_TENDER_ORDERNUM:
                LogUtil.verbose(TAG, "MATCH_ONE_TENDER_ORDER: " + uri);
                return TenderOrderTable
                    .query(db, uri, projection, selection, selectionArgs, sortOrder);

            case MATCH_ONE_ADDRESS:
            case MATCH_ALL_ADDRESS:
                return AddressCacheTable
                    .query(db, uri, projection, selection, selectionArgs, sortOrder);

            case MATCH_ALL_CHAT:
            case MATCH_ONE_CHAT:
                return ChatTable.query(db, uri, projection, selection, selectionArgs, sortOrder);

            case MATCH_ONE_LOCATION:
            case MATCH_ALL_LOCATION:
                return CacheLocationTable
                    .query(db, uri, projection, selection, selectionArgs, sortOrder);
            case MATCH_ONE_UPLOADPIC:
            case MATCH_ALL_UPLOADPIC:
                return UploadPicTable
                    .query(db, uri, projection, selection, selectionArgs, sortOrder);
            case MATCH_ALL_USER:
            case MATCH_ONE_USER:
                return UserInfoTable
                    .query(db, uri, projection, selection, selectionArgs, sortOrder);
            case MATCH_ONE_DOCK:
            case MATCH_ALL_DOCK:
                return DockApptTable
                    .query(db, uri, projection, selection, selectionArgs, sortOrder);
            case MATCH_ONE_HSCACHE:
            case MATCH_ALL_HSCACHE:
                return HandshakeCacheTable
                    .query(db, uri, projection, selection, selectionArgs, sortOrder);
            // Covers -1 from the matcher and any registered code with no case here.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Collection codes map to vnd.android.cursor.dir types and single-row codes to
        // vnd.android.cursor.item types. Callers use these to tell whether a URI yields many rows
        // or one.
        switch (mUriMatcher.match(uri)) {
            case MATCH_ALL_ORDER:
                return "vnd.android.cursor.dir/vnd.com.galsatec.driver.orders";
            case MATCH_ONE_ORDER:
                return "vnd.android.cursor.item/vnd.com.galsatec.driver.orders";
            case MATCH_ALL_TRAFFIC:
                return "vnd.android.cursor.dir/vnd.com.galsatec.driver.traffic";
            case MATCH_ONE_TRAFFIC:
                return "vnd.android.cursor.item/vnd.com.galsatec.driver.traffic";
            case MATCH_ALL_TENDER:
                return "vnd.android.cursor.dir/vnd.com.galsatec.driver.tender";
            case MATCH_ONE_TENDER:
                return "vnd.android.cursor.item/vnd.com.galsatec.driver.tender";
            case MATCH_ALL_TENDER_ORDER:
                return "vnd.android.cursor.dir/vnd.com.galsatec.driver.tenderOrder";
            case MATCH_ONE_TENDER_ORDER:
                return "vnd.android.cursor.item/vnd.com.galsatec.driver.tenderOrder";
            case MATCH_ALL_ADDRESS:
                return "vnd.android.cursor.dir/vnd.com.galsatec.driver.addressCache";
            case MATCH_ONE_ADDRESS:
                return "vnd.android.cursor.item/vnd.com.galsatec.driver.addressCache";
            case MATCH_ALL_CHAT:
                return "vnd.android.cursor.dir/vnd.com.galsatec.driver.chat";
            case MATCH_ONE_CHAT:
                return "vnd.android.cursor.item/vnd.com.galsatec.driver.chat";
            case MATCH_ALL_LOCATION:
                return "vnd.android.cursor.dir/vnd.com.galsatec.driver.location";
            case MATCH_ONE_LOCATION:
                return "vnd.android.cursor.item/vnd.com.galsatec.driver.location";
            case MATCH_ALL_UPLOADPIC:
                return "vnd.android.cursor.dir/vnd.com.galsatec.driver.uploadpic";
            case MATCH_ONE_UPLOADPIC:
                return "vnd.android.cursor.item/vnd.com.galsatec.driver.uploadpic";
            case MATCH_ALL_USER:
                return "vnd.android.cursor.dir/vnd.com.galsatec.driver.userinfo";
            case MATCH_ONE_USER:
                return "vnd.android.cursor.item/vnd.com.galsatec.driver.userinfo";
            case MATCH_ALL_DOCK:
                return "vnd.android.cursor.dir/vnd.com.galsatec.driver.dockappt";
            case MATCH_ONE_DOCK:
                return "vnd.android.cursor.item/vnd.com.galsatec.driver.dockappt";
            case MATCH_ALL_HSCACHE:
                // The table constant expands to
                // vnd.android.cursor.dir/vnd.com.galsatec.driver.handshakecache, the same pattern
                // as the literal strings above.
                return HandshakeCacheTable.CONTENT_TYPE;
            case MATCH_ONE_HSCACHE:
                return HandshakeCacheTable.CONTENT_ITEM_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every insert path writes, so the writable handle is opened before the URI is checked.
        SQLiteDatabase db = helper.getWritableDatabase();

        // Only collection codes are accepted. An item URI such as orders/5 falls through every
        // branch to the exception. The matcher runs again in each condition but returns the same
        // code each time.
        if (mUriMatcher.match(uri) == MATCH_ALL_ORDER) {
            return OrderTable.insert(db, getContext(), uri, values);
        } else if (mUriMatcher.match(uri) == MATCH_ALL_TRAFFIC) {
            return TrafficTable.insert(db, getContext(), uri, values);
        } else if (mUriMatcher.match(uri) == MATCH_ALL_TENDER) {
            return TenderTable.insert(db, getContext(), uri, values);
        } else if (mUriMatcher.match(uri) == MATCH_ALL_TENDER_ORDER) {
            return TenderOrderTable.insert(db, getContext(), uri, values);
        } else if (mUriMatcher.match(uri) == MATCH_ALL_ADDRESS) {
            return AddressCacheTable.insert(db, getContext(), uri, values);
        } else if (mUriMatcher.match(uri) == MATCH_ALL_CHAT) {
            return ChatTable.insert(db, getContext(), uri, values);
        } else if (mUriMatcher.match(uri) == MATCH_ALL_LOCATION) {
            return CacheLocationTable.insert(db, getContext(), uri, values);
        } else if (mUriMatcher.match(uri) == MATCH_ALL_UPLOADPIC) {
            return UploadPicTable.insert(db, getContext(), uri, values);
        } else if (mUriMatcher.match(uri) == MATCH_ALL_USER) {
            return UserInfoTable.insert(db, getContext(), uri, values);
        } else if (mUriMatcher.match(uri) == MATCH_ALL_DOCK) {
            return DockApptTable.insert(db, getContext(), uri, values);
        } else if (mUriMatcher.match(uri) == MATCH_ALL_HSCACHE) {
            return HandshakeCacheTable.insert(db, getContext(), uri, values);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int delete(Uri uri,
                      String selection,
                      String[] selectionArgs) {
        // Both single-row and collection codes are forwarded with the caller's selection. Each
        // table narrows a single-row URI by its id; HandshakeCacheTable, for example, does this
        // through matchOne.
        SQLiteDatabase db = helper.getWritableDatabase();
        switch (mUriMatcher.match(uri)) {
            case MATCH_ONE_ORDER:
            case MATCH_ALL_ORDER:
                return OrderTable.delete(db, getContext(), uri, selection, selectionArgs);

            case MATCH_ONE_TRAFFIC:
            case MATCH_ALL_TRAFFIC:
                return TrafficTable.delete(db, getContext(), uri, selection, selectionArgs);

            case MATCH_ONE_TENDER:
            case MATCH_ALL_TENDER:
                return TenderTable.delete(db, getContext(), uri, selection, selectionArgs);

            case MATCH_ONE_TENDER_ORDER:
            case MATCH_ALL_TENDER_ORDER:
                return TenderOrderTable.delete(db, getContext(), uri, selection, selectionArgs);

            case MATCH_ALL_ADDRESS:
            case MATCH_ONE_ADDRESS:
                return AddressCacheTable
                    .delete(db, getContext(), uri, selection, selectionArgs);

            case MATCH_ONE_CHAT:
            case MATCH_ALL_CHAT:
                return ChatTable.delete(db, getContext(), uri, selection, selectionArgs);
            case MATCH_ONE_LOCATION:
            case MATCH_ALL_LOCATION:
                return CacheLocationTable.delete(db, getContext(), uri, selection, selectionArgs);
            case MATCH_ONE_UPLOADPIC:
            case MATCH_ALL_UPLOADPIC:
                return UploadPicTable.delete(db, getContext(), uri, selection, selectionArgs);
            case MATCH_ONE_USER:
            case MATCH_ALL_USER:
                return UserInfoTable.delete(db, getContext(), uri, selection, selectionArgs);
            case MATCH_ONE_DOCK:
            case MATCH_ALL_DOCK:
                return DockApptTable.delete(db, getContext(), uri, selection, selectionArgs);
            case MATCH_ONE_HSCACHE:
            case MATCH_ALL_HSCACHE:
                return HandshakeCacheTable.delete(db, getContext(), uri, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int update(Uri uri,
                      ContentValues values,
                      String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Logged before matching, so unknown URIs also show up in the log before the exception is
        // thrown.
        LogUtil.verbose(TAG, "update " + uri);
        switch (mUriMatcher.match(uri)) {
            case MATCH_ONE_ORDER:
            case MATCH_ALL_ORDER:
                return OrderTable.update(db, getContext(), uri, values, selection, selectionArgs);

            case MATCH_ONE_TRAFFIC:
            case MATCH_ALL_TRAFFIC:
                return TrafficTable.update(db, getContext(), uri, values, selection, selectionArgs);

            case MATCH_ONE_TENDER:
            case MATCH_ALL_TENDER:
                // Reached for the bare tender path and for tender/<non-numeric segment>, both
                // handled by token id.
                return TenderTable
                    .updateByTokenId(db, getContext(), uri, values, selection, selectionArgs);
            case MATCH_ONE_TENDER_ID:
                return TenderTable
                    .updateById(db, getContext(), uri, values, selection, selectionArgs);

            case MATCH_ONE_TENDER_ORDER:
            case MATCH_ALL_TENDER_ORDER:
                return TenderOrderTable
                    .update(db, getContext(), uri, values, selection, selectionArgs);

            case MATCH_ONE_ADDRESS:
            case MATCH_ALL_ADDRESS:
                return AddressCacheTable
                    .update(db, getContext(), uri, values, selection, selectionArgs);

            case MATCH_ONE_CHAT:
            case MATCH_ALL_CHAT:
                return ChatTable.update(db, getContext(), uri, values, selection, selectionArgs);
            case MATCH_ONE_LOCATION:
            case MATCH_ALL_LOCATION:
                return CacheLocationTable.update(db, getContext(), uri, values, selection,
                    selectionArgs);
            case MATCH_ONE_UPLOADPIC:
            case MATCH_ALL_UPLOADPIC:
                return UploadPicTable.update(db, getContext(), uri, values, selection, selectionArgs);
            case MATCH_ONE_USER:
            case MATCH_ALL_USER:
                return UserInfoTable.update(db, getContext(), uri, values, selection, selectionArgs);
            case MATCH_ONE_DOCK:
            case MATCH_ALL_DOCK:
                return DockApptTable.update(db, getContext(), uri, values, selection, selectionArgs);
            case MATCH_ONE_HSCACHE:
            case MATCH_ALL_HSCACHE:
                return HandshakeCacheTable.update(db, getContext(), uri, values, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
}
