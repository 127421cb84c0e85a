/*
 * Opens the app's SQLite database file and, through the table classes, creates and upgrades its
 * schema. onCreate builds the tables from scratch. onUpgrade hands the old version to each table's
 * upgrade method, and each method decides by its own version threshold whether to rebuild its
 * table. A static reference to the most recently constructed helper is kept for code that has no
 * Context.
 */
package com.galsatec.driver.data.local.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "driver.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion.
     */
    public static final int DATABASE_VERSION = 43;
    public static DatabaseHelper databaseHelper;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        databaseHelper = this;
    }

    /**
     * Returns null until a DatabaseHelper has been constructed, and the latest one afterwards.
     */
    public static DatabaseHelper getInstance() {
        return databaseHelper;
    }

    /**
     * Empties eight tables through the ContentResolver with no selection, so every row in them
     * goes; the traffic and user-info tables are not touched here.
     */
    public static void clearAllDate(Context context) {
        context.getContentResolver().delete(OrderTable.CONTENT_URI, null, null);
        context.getContentResolver().delete(TenderTable.CONTENT_URI, null, null);
        context.getContentResolver().delete(ChatTable.CONTENT_URI, null, null);
        context.getContentResolver().delete(CacheLocationTable.CONTENT_URI, null, null);
        context.getContentResolver().delete(TenderOrderTable.CONTENT_URI, null, null);
        context.getContentResolver().delete(UploadPicTable.CONTENT_URI, null, null);
        context.getContentResolver().delete(DockApptTable.CONTENT_URI, null, null);
        context.getContentResolver().delete(HandshakeCacheTable.CONTENT_URI, null, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Sets the locale that SQLite uses for LOCALIZED collation.
        db.setLocale(Locale.CHINA);
        OrderTable.create(db);
        TrafficTable.create(db);
        TenderTable.create(db);
        TenderOrderTable.create(db);
        ChatTable.create(db);
        CacheLocationTable.create(db);
        UploadPicTable.create(db);
        UserInfoTable.create(db);
        DockApptTable.create(db);
        HandshakeCacheTable.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        OrderTable.upgrade(db, oldVersion, newVersion);
        TrafficTable.upgrade(db, oldVersion, newVersion);
        TenderTable.upgrage(db, oldVersion, newVersion);
        TenderOrderTable.upgrage(db, oldVersion, newVersion);
        AddressCacheTable.upgrade(db, oldVersion, newVersion);
        ChatTable.upgrade(db, oldVersion, newVersion);
        CacheLocationTable.upgrade(db, oldVersion, newVersion);
        UploadPicTable.upgrade(db, oldVersion, newVersion);
        UserInfoTable.upgrade(db, oldVersion, newVersion);
        DockApptTable.upgrade(db, oldVersion, newVersion);
        HandshakeCacheTable.upgrade(db, oldVersion, newVersion);
    }
}
