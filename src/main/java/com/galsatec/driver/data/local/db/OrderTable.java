/*
 * Maps driver orders onto the SQLite table "orders": it defines the column names and schema,
 * migrates the table on a database upgrade, converts between OrderDetails objects and
 * ContentValues or Cursor rows, and serves insert, update, delete and query calls addressed by
 * content URI. Values built by toOrderContentValues or toOrderDetailsContentValues suit insert,
 * which adds a new row or updates the row already holding the same order_id; rows come back
 * through query and parseOrderCursor. Enum fields are stored as ordinals and read back by ordinal,
 * so the writer and the reader both depend on each enum's constant order staying fixed. An extra
 * is_notify key in the values decides whether insert and update broadcast a change, and it is
 * stripped before any write. The public insert, update and delete methods are static synchronized,
 * so they lock on the class and run one at a time across threads.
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

import com.galsatec.comm.bean.EpodStatus;
import com.galsatec.comm.bean.EpodUploadIndicator;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.kakabean.OrderLocationDetails;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.bean.EtcStatus;
import com.galsatec.driver.bean.HandOverType;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.location.LocationUtil;
import com.galsatec.driver.location.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Static-only helper; the private constructor blocks instances. Implementing BaseColumns brings in
 * _ID, the INTEGER PRIMARY KEY row id that item URIs carry as their last path segment.
 */
public final class OrderTable implements BaseColumns {

    /**
     * Table name, also the last path segment of CONTENT_URI, so changing it changes both the SQL
     * and the URIs that match() accepts.
     */
    public static final String NAME = "orders";
    /**
     * MIME types in the Android cursor dir/item form, one for the whole table and one for a single
     * row.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.galsatec.driver.orders";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.galsatec.driver.orders";
    /**
     * Used by query when the caller gives no sort order. order_num is a TEXT column, so the
     * ordering is by string, not by number: in DESC order "9" comes before "10".
     */
    public static final String DEFAULT_SORT_ORDER = "order_num DESC";
    public static final String TAG = "OrderTable";
    /**
     * Sort clauses for a caller's sortOrder argument. The time columns hold epoch milliseconds
     * with a schema default of 0, so rows whose time was never set come first in ASC order.
     */
    public static final String TDATE_SORT_ORDER = "tend ASC ";
    public static final String FDATE_SORT_ORDER = "fend ASC ";
    public static final String TDATE_SORT_ORDER2 = "tactual DESC ";
    /**
     * COLLATE LOCALIZED is the collation Android registers for the device locale, so addresses
     * sort by that locale's alphabet rather than by raw character value.
     */
    public static final String TADDR_SORT_ORDER = "taddr COLLATE LOCALIZED  ASC ";
    public static final String FADDR_SORT_ORDER = "faddr COLLATE LOCALIZED  ASC ";
    private static final String AUTHORITY = "com.galsatec.driver";
    /**
     * Every URI this class accepts starts with this string; see match().
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + NAME);
    /**
     * Same base with a trailing slash. An item URI is this base plus the numeric _id, such as
     * orders/42, which matchOne() recognises and ContentUris.parseId turns into 42.
     */
    public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://" + AUTHORITY + "/" + NAME + "/");

    public static final String ORDER_ID_COL = "order_id";
    public static final String ORDER_NUM_COL = "order_num";
    public static final String PREV_M_COL = "prev_m";
    public static final String PREV_M_TIME_COL = "prev_m_time";
    public static final String NEXT_M_COL = "next_m";
    public static final String NEXT_M_TIME_COL = "next_m_time";
    public static final String QUANTITY_COL = "quantity";
    public static final String KG_COL = "kg";
    public static final String CMB_COL = "cmb";
    public static final String EPOD_REQUIRED_COL = "epod_required";
    public static final String EPOD_STATUS_COL = "epod_status";
    public static final String BARCODE_NUMBER = "barcode_num";
    public static final String CREATION_DATE_COL = "creation_date";
    public static final String EXPIRATION_DATE_COL = "expiration_date";
    public static final String FROM_COMPANY_COL = "fcompany";
    public static final String FROM_ADDR_COL = "faddr";
    public static final String FROM_CONTACT_COL = "fcontact";
    public static final String FROM_MOBILE_COL = "fmobile";
    public static final String FROM_PHONE_COL = "fphone";
    public static final String FROM_START_COL = "fstart";
    public static final String FROM_END_COL = "fend";
    public static final String FROM_ACTUAL_COL = "factual";
    public static final String FROM_LAT_COL = "flat";
    public static final String FROM_LNG_COL = "flng";
    public static final String FROM_NOTI_RADIUS_COL = "fnotify_r";
    public static final String FROM_OPERATION_COL = "foperation";
    public static final String FROM_OPERATION_R_COL = "foperation_r";
    public static final String FROM_ONLINE_COL = "fonline";
    public static final String FROM_REQUEST_HANDSHAKE_COL = "frequestHandshake";
    public static final String FROM_DISABLE_PHOTO_ALBUM_COL = "fdisablePhotoAlbum";
    public static final String TO_COMPANY_COL = "tcompany";
    public static final String TO_ADDR_COL = "taddr";
    public static final String TO_CONTACT_COL = "tcontact";
    public static final String TO_MOBILE_COL = "tmobile";
    public static final String TO_PHONE_COL = "tphone";
    public static final String TO_START_COL = "tstart";
    public static final String TO_END_COL = "tend";
    public static final String TO_ACTUAL_COL = "tactual";
    public static final String TO_LAT_COL = "tlat";
    public static final String TO_LNG_COL = "tlng";
    public static final String TO_NOTI_RADIUS_COL = "tnotify_r";
    public static final String TO_OPERATION_COL = "toperation";
    public static final String TO_OPERATION_R_COL = "toperation_r";
    public static final String TO_ONLINE_COL = "tonline";
    public static final String TO_REQUEST_HANDSHAKE_COL = "trequestHandshake";
    public static final String TO_DISABLE_PHOTO_ALBUM_COL = "tdisablePhotoAlbum";
    public static final String TRUCK_PLATE = "plate";
    public static final String IS_ORDER_AT_END = "isOrderAtEnd";
    public static final String REMARKS_COL = "remarks";
    public static final String ERP_COL = "erp";
    /**
     * Control key, not a column: callers can put it in ContentValues to turn off the change
     * notification. isNotifyAndRemove strips it before the values reach SQLite, because the table
     * has no column of this name.
     */
    public static final String IS_NOTIFY = "is_notify";
    public static final String MULTI_TRUCK_COL = "multi_truck";

    public static final String BATCH_AVAILABLE = "bavailable";
    public static final String CUSTOME_FIELD_COL = "custome_filed";
    public static final String COMPANY_ID_COL = "company_id";
    public static final String P_APPT_ID_COL = "p_appt_id";
    public static final String P_APPT_NUM_COL = "p_appt_num";
    public static final String D_APPT_ID_COL = "d_appt_id";
    public static final String D_APPT_NUM_COL = "d_appt_num";
    public static final String FLAG_COL = "flag";
    public static final String FLAG_VALUE_COL = "flag_value";
    public static final String FLAG_DATE_COL = "flag_date";
    /* for kaka incubator */
    public static final String ETC_ID_COL = "etc_id";
    public static final String IS_ETC_REQUIRE_COL = "etc_require";
    public static final String HO_TYPE_COL = "ho_type";
    public static final String PICKUP_DISTANCE_COL = "pickup_distance";
    public static final String DELIVER_DISTANCE_COL = "deliver_distance";
    public static final String JOBSHEET_ID_COL = "jobsheet_id";

    public static final String JOBSHEET_NUM_COL = "jobsheet_num";
    public static final String JOBSHEET_SEQ_COL = "jobsheet_seq";
    public static final String ROUTE_OPTIMIZED_COL = "route_optimized";
    public static final String ALBUM_PERMISSION_COL = "album_permission";
    public static final String JOBSHEET_EXTERNAL_ID_COL = "jobsheet_external_id";
    public static final String JOBSHEET_REMARK_COL = "jobsheet_remark";
    /**
     * insert forces this to 1 for every new row, and the schema default is also 1.
     */
    public static final String NEVER_READ_COL = "never_read";
    public static final String IS_RECALLED_COL = "is_recalled";
    public static final String FORBIDDEN_KAKA_APP_COL = "forbidden_kaka_app";
    public static final String FORBIDDEN_KAKA_DELIVERY_COL = "forbidden_kaka_delivery";
    public static final String DELIVERY_MODULE_COL = "delivery_module";
    public static final String DELIVERY_CODE_COL = "delivery_code";
    public static final String EPOD_TYPE_COL = "epod_type";
    public static final String DELIVERY_CODE_CONFIRM_COL = "delivery_code_confirm";
    public static final String ORDER_UPLOAD_EPOD_TYPE_COL = "order_upload_epod_type";
    public static final String ENABLE_CONVERT_KG_TO_TON = "enable_convert_kg_to_ton";

    /**
     * Lists every column of the create() schema except _id, and the copy migration drops any old
     * column that is not in this list. Because _id is absent, copied rows receive newly assigned
     * row ids rather than their old ones. A column added to create() also has to be added here, or
     * its stored data is removed from each row during the next copy migration.
     */
    private static List<String> getAllTableColumns() {
        List<String> allTableColumnList = new ArrayList<>();
        allTableColumnList.add(ORDER_ID_COL);
        allTableColumnList.add(ORDER_NUM_COL);
        allTableColumnList.add(PREV_M_COL);
        allTableColumnList.add(PREV_M_TIME_COL);
        allTableColumnList.add(NEXT_M_COL);
        allTableColumnList.add(NEXT_M_TIME_COL);
        allTableColumnList.add(QUANTITY_COL);
        allTableColumnList.add(KG_COL);
        allTableColumnList.add(CMB_COL);
        allTableColumnList.add(EPOD_REQUIRED_COL);
        allTableColumnList.add(EPOD_STATUS_COL);
        allTableColumnList.add(BARCODE_NUMBER);
        allTableColumnList.add(CREATION_DATE_COL);
        allTableColumnList.add(EXPIRATION_DATE_COL);
        allTableColumnList.add(FROM_COMPANY_COL);
        allTableColumnList.add(FROM_ADDR_COL);
        allTableColumnList.add(FROM_CONTACT_COL);
        allTableColumnList.add(FROM_MOBILE_COL);
        allTableColumnList.add(FROM_PHONE_COL);
        allTableColumnList.add(FROM_START_COL);
        allTableColumnList.add(FROM_END_COL);
        allTableColumnList.add(FROM_ACTUAL_COL);
        allTableColumnList.add(FROM_LAT_COL);
        allTableColumnList.add(FROM_LNG_COL);
        allTableColumnList.add(FROM_NOTI_RADIUS_COL);
        allTableColumnList.add(FROM_OPERATION_COL);
        allTableColumnList.add(FROM_OPERATION_R_COL);
        allTableColumnList.add(FROM_ONLINE_COL);
        allTableColumnList.add(FROM_REQUEST_HANDSHAKE_COL);
        allTableColumnList.add(TO_COMPANY_COL);
        allTableColumnList.add(TO_ADDR_COL);
        allTableColumnList.add(TO_CONTACT_COL);
        allTableColumnList.add(TO_MOBILE_COL);
        allTableColumnList.add(TO_PHONE_COL);
        allTableColumnList.add(TO_START_COL);
        allTableColumnList.add(TO_END_COL);
        allTableColumnList.add(TO_ACTUAL_COL);
        allTableColumnList.add(TO_LAT_COL);
        allTableColumnList.add(TO_LNG_COL);
        allTableColumnList.add(TO_NOTI_RADIUS_COL);
        allTableColumnList.add(TO_OPERATION_COL);
        allTableColumnList.add(TO_OPERATION_R_COL);
        allTableColumnList.add(TO_ONLINE_COL);
        allTableColumnList.add(TO_REQUEST_HANDSHAKE_COL);
        allTableColumnList.add(NEVER_READ_COL);
        allTableColumnList.add(TRUCK_PLATE);
        allTableColumnList.add(BATCH_AVAILABLE);
        allTableColumnList.add(IS_ORDER_AT_END);
        allTableColumnList.add(REMARKS_COL);
        allTableColumnList.add(ERP_COL);
        allTableColumnList.add(MULTI_TRUCK_COL);
        allTableColumnList.add(P_APPT_ID_COL);
        allTableColumnList.add(P_APPT_NUM_COL);
        allTableColumnList.add(D_APPT_ID_COL);
        allTableColumnList.add(D_APPT_NUM_COL);
        allTableColumnList.add(COMPANY_ID_COL);
        allTableColumnList.add(CUSTOME_FIELD_COL);
        allTableColumnList.add(FLAG_COL);
        allTableColumnList.add(FLAG_VALUE_COL);
        allTableColumnList.add(FLAG_DATE_COL);
        allTableColumnList.add(ETC_ID_COL);
        allTableColumnList.add(IS_ETC_REQUIRE_COL);
        allTableColumnList.add(HO_TYPE_COL);
        allTableColumnList.add(PICKUP_DISTANCE_COL);
        allTableColumnList.add(DELIVER_DISTANCE_COL);
        allTableColumnList.add(JOBSHEET_ID_COL);
        allTableColumnList.add(JOBSHEET_NUM_COL);
        allTableColumnList.add(JOBSHEET_SEQ_COL);
        allTableColumnList.add(ROUTE_OPTIMIZED_COL);
        allTableColumnList.add(ALBUM_PERMISSION_COL);
        allTableColumnList.add(JOBSHEET_EXTERNAL_ID_COL);
        allTableColumnList.add(JOBSHEET_REMARK_COL);
        allTableColumnList.add(FROM_DISABLE_PHOTO_ALBUM_COL);
        allTableColumnList.add(TO_DISABLE_PHOTO_ALBUM_COL);
        allTableColumnList.add(FORBIDDEN_KAKA_APP_COL);
        allTableColumnList.add(FORBIDDEN_KAKA_DELIVERY_COL);
        allTableColumnList.add(DELIVERY_MODULE_COL);
        allTableColumnList.add(DELIVERY_CODE_COL);
        allTableColumnList.add(EPOD_TYPE_COL);
        allTableColumnList.add(DELIVERY_CODE_CONFIRM_COL);
        allTableColumnList.add(ORDER_UPLOAD_EPOD_TYPE_COL);
        allTableColumnList.add(ENABLE_CONVERT_KG_TO_TON);
        return allTableColumnList;
    }

    private OrderTable() {
    }

    /**
     * Creates the table in its current shape. Under SQLite's type-affinity rules a column declared
     * LONG matches no keyword and gets NUMERIC affinity, while DOUBLE gets REAL. Columns that
     * toOrderContentValues may leave out fall back to the defaults here: 0 for times, -1 for
     * coordinates and for foperation_r and toperation_r, and 1 for never_read, bavailable and
     * isOrderAtEnd.
     */
    public static void create(SQLiteDatabase sqLiteDatabase) {
        String createSql = "CREATE TABLE orders (_id INTEGER PRIMARY KEY," //0
                + "order_id TEXT NOT NULL,"
                + "order_num TEXT NOT NULL,"
                + "prev_m INTEGER,"  //3
                + "prev_m_time LONG,"//4
                + "next_m INTEGER,"//5
                + "next_m_time LONG,"//6
                + "quantity TEXT,"//7
                + "kg TEXT,"//8
                + "cmb TEXT,"//9
                + "epod_required INT,"//10
                + "epod_status INT,"//11
                + "barcode_num TEXT,"//12
                + "creation_date LONG DEFAULT 0,"//13
                + "expiration_date LONG DEFAULT 0,"//14
                + "fcompany TEXT,"//15
                + "faddr  TEXT,"//16
                + "fcontact  TEXT,"//17
                + "fmobile  TEXT,"//18
                + "fphone  TEXT,"//19
                + "fstart LONG DEFAULT 0,"//20
                + "fend LONG DEFAULT 0,"//21
                + "factual LONG DEFAULT 0,"//22
                + "flat DOUBLE DEFAULT -1,"//23
                + "flng DOUBLE DEFAULT -1,"//24
                + "fnotify_r INT DEFAULT 0,"//25
                + "foperation INT DEFAULT 0,"//26
                + "foperation_r DOUBLE DEFAULT -1,"//27
                + "fonline INT DEFAULT 0,"//28
                + "frequestHandshake INT DEFAULT 0,"//29
                + "pickup_distance DOUBLE DEFAULT -1,"//30
                + "tcompany TEXT,"  //31
                + "taddr  TEXT,"  //32
                + "tcontact  TEXT,"//33
                + "tmobile  TEXT,"//34
                + "tphone  TEXT,"//35
                + "tstart LONG DEFAULT 0,"//36
                + "tend LONG DEFAULT 0,"//37
                + "tactual LONG DEFAULT 0,"//38
                + "tlat DOUBLE DEFAULT -1,"//39
                + "tlng DOUBLE DEFAULT -1,"//40
                + "tnotify_r INT DEFAULT 0,"//41
                + "toperation INT DEFAULT 0,"//42
                + "toperation_r DOUBLE DEFAULT -1,"//43
                + "deliver_distance DOUBLE DEFAULT -1,"//44
                + "tonline INT DEFAULT 0,"//45
                + "trequestHandshake INT DEFAULT 0,"//46
                + "never_read INT DEFAULT 1,"//47
                + "plate TEXT ,"        //48
                + "bavailable INT DEFAULT 1,"       //49
                + "isOrderAtEnd INT DEFAULT 1,"     //50
                + "remarks TEXT ,"      //51
                + "erp TEXT, "        //52
                + "multi_truck INT DEFAULT 0,"      //53
                + "custome_filed TEXT ,"        //54
                + "p_appt_id INT  DEFAULT -1,"           //55
                + "p_appt_num TEXT,"    //56
                + "d_appt_id INT  DEFAULT -1,"           //57
                + "d_appt_num TEXT,"    //58
                + "flag TEXT DEFAULT NULL,"    //59
                + "flag_value TEXT DEFAULT NULL,"    //60
                + "flag_date LONG DEFAULT 0,"    //61
                + "company_id TEXT,"    // 62, kaka
                + "etc_id TEXT,"    // 63, kaka
                + "etc_require INT DEFAULT 0,"  //64
                + "ho_type INT DEFAULT 0,"      //65
                + "jobsheet_id TEXT,"      //66
                + "jobsheet_num TEXT,"      //67
                + "jobsheet_seq INT DEFAULT 0,"      //68
                + "route_optimized INT DEFAULT 0,"//69
                + "album_permission INT DEFAULT 0,"//70
                + "jobsheet_external_id TEXT,"//71
                + "jobsheet_remark TEXT,"//72
                + "fdisablePhotoAlbum INT DEFAULT 0,"//73
                + "tdisablePhotoAlbum INT DEFAULT 0,"//74
                + "forbidden_kaka_app INT DEFAULT 0,"//75
                + "forbidden_kaka_delivery INT DEFAULT 0,"//76
                + "delivery_module TEXT,"//77
                + "delivery_code INT DEFAULT 0,"//78
                + "epod_type TEXT,"//79
                + "delivery_code_confirm INT DEFAULT 0,"//80
                + "order_upload_epod_type TEXT,"//81
                + "enable_convert_kg_to_ton INT DEFAULT 0)";//82
        sqLiteDatabase.execSQL(createSql);
    }

    /**
     * Runs the orders part of a schema upgrade; newVersion only appears in the log. Below version
     * 21 the table is dropped and rebuilt empty, from 21 through 42 rows are copied into a freshly
     * created table, and from 43 on nothing happens here. Example: oldVersion 30 takes the copy
     * path, so existing orders survive, minus any columns the new schema lacks.
     */
    public static void upgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        LogUtil.info2(TAG, "oldVersion is " + oldVersion + " newVersion is " + newVersion);
        if (oldVersion < 21) {
            reCreateTable(sqLiteDatabase);
        } else if (oldVersion < 43) {
            update(sqLiteDatabase);
        }
    }

    /**
     * Drops and recreates the table inside one transaction, which discards every stored order.
     */
    public static void reCreateTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + NAME + ";");
        create(sqLiteDatabase);

        // setTransactionSuccessful marks the work to be committed when endTransaction runs;
        // without it, endTransaction would roll back both the drop and the create.
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Copy migration that keeps the rows while replacing the table shape. The old table is renamed
     * aside, create() builds the new one under the original name, each old row is inserted with
     * only the keys the new schema knows, and the renamed table is dropped. All of it runs in one
     * transaction, so the copied rows are committed together with the new table.
     */
    private static void update(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();
        String renameTemp = NAME + "_temp";
        // Clears any orders_temp left behind, since ALTER TABLE ... RENAME TO fails when the
        // target name already exists.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + renameTemp + ";");
        sqLiteDatabase.execSQL("ALTER TABLE " + NAME + " RENAME TO " + renameTemp + ";");

        // Has to come after the rename, which frees the name orders for the new table.
        create(sqLiteDatabase);

        // A null projection returns every column of every old row, including columns the new
        // schema has dropped.
        Cursor cursor = sqLiteDatabase.query(renameTemp, null, null,
                null, null, null, null);
        if (cursor != null) {
            List<String> currentTableColumns = getAllTableColumns();
            List<String> failedKeys = new ArrayList<>();

            while (cursor.moveToNext()) {
                ContentValues item = new ContentValues();
                // Copies the current row into item, keyed by the old column names. Values are held
                // as strings, except blobs, and the new columns' affinities convert them when the
                // row is inserted.
                DatabaseUtils.cursorRowToContentValues(cursor, item);

                // failedKeys is reused across rows, so it is cleared for each one. Keys are
                // gathered first and removed in a second loop, because removing from item while
                // iterating its keySet would break the iteration.
                failedKeys.clear();
                for (String key : item.keySet()) {
                    // _id is always among the keys dropped here, since the column list leaves it
                    // out.
                    if (!currentTableColumns.contains(key)) {
                        failedKeys.add(key);
                    }
                }

                for (int index = 0; index < failedKeys.size(); index++) {
                    item.remove(failedKeys.get(index));
                }
                // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure. A
                // row that cannot be written, such as one with a NULL order_id under the NOT NULL
                // rule, is therefore skipped and the loop goes on.
                sqLiteDatabase.insert(NAME, null, item);
            }
            cursor.close();
        }
        // The old table is dropped only after every row has been copied. If the query returned no
        // cursor, it is dropped with no rows moved.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + renameTemp + ";");
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Builds the column values for one order. It returns null when the order or its id is missing,
     * so a caller has to check for null before writing. prevM, prevM.actual, quantity, kg and cmb
     * are dereferenced without checks and must be non-null. Optional dates are left out when null:
     * a new row then takes the schema default 0, and an existing row keeps its stored value when
     * the values are used in an update.
     */
    public static ContentValues toOrderContentValues(OrderDetails order) {
        if (order == null || TextUtils.isEmpty(order.id)) {
            return null;
        }
        ContentValues orderValues = new ContentValues();
        orderValues.put(OrderTable.ORDER_ID_COL, order.id);
        orderValues.put(OrderTable.ORDER_NUM_COL, order.num);
        // Milestones are stored by enum ordinal. parseOrderCursor maps them back through
        // MilestoneNumber.values(), so the constants must keep their order.
        orderValues.put(OrderTable.PREV_M_COL, order.prevM.id.ordinal());
        orderValues.put(OrderTable.PREV_M_TIME_COL, order.prevM.actual.getTime());
        // With no next milestone, both next_m columns are left out. A new row then holds NULL,
        // which parseOrderCursor reads as no nextM, while an updated row keeps its earlier next_m.
        if (order.nextM != null) {
            orderValues.put(OrderTable.NEXT_M_COL, order.nextM.id.ordinal());
            if (order.nextM.slaEnd != null) {
                orderValues.put(OrderTable.NEXT_M_TIME_COL, order.nextM.slaEnd.getTime());
            }
        }
        // toPlainString avoids exponent notation, so a value of 1E+3 is stored as "1000".
        // parseOrderCursor parses the stored text back with new BigDecimal.
        orderValues.put(OrderTable.QUANTITY_COL, order.quantity.toPlainString());
        orderValues.put(OrderTable.KG_COL, order.kg.toPlainString());
        orderValues.put(OrderTable.CMB_COL, order.cmb.toPlainString());
        // A missing indicator is stored as OPTIONAL and a missing status as NOT_REQUIRED, so
        // epod_required and epod_status get a value on every non-null return.
        EpodUploadIndicator required = order.epodUploadIndicator != null ? order.epodUploadIndicator : EpodUploadIndicator.OPTIONAL;
        orderValues.put(OrderTable.EPOD_REQUIRED_COL, required.ordinal());
        if (order.epod != null) {
            orderValues.put(OrderTable.EPOD_STATUS_COL, order.epod.ordinal());
        } else {
            orderValues.put(OrderTable.EPOD_STATUS_COL, EpodStatus.NOT_REQUIRED.ordinal());
        }
        orderValues.put(OrderTable.BARCODE_NUMBER, order.barcode);
        if (order.creationDate != null) {
            orderValues.put(OrderTable.CREATION_DATE_COL, order.creationDate.getTime());
        }
        if (order.expirationDate != null) {
            orderValues.put(OrderTable.EXPIRATION_DATE_COL, order.expirationDate.getTime());
        }

        // Merges in the pickup and delivery columns. The helper also puts order_id again with the
        // same value, which leaves the result unchanged.
        ContentValues fromAndToValues = fromAndToContentValues(order);
        if (fromAndToValues != null && fromAndToValues.size() > 0) {
            orderValues.putAll(fromAndToValues);
        }
        // For plate, remarks and erp, null input is written as "" rather than NULL.
        orderValues.put(OrderTable.TRUCK_PLATE, order.truckPlate != null ? order.truckPlate : "");
        orderValues.put(OrderTable.IS_ORDER_AT_END, order.isOrderAtEnd ? 1 : 0);
        orderValues.put(OrderTable.REMARKS_COL, TextUtils.isEmpty(order.remarks) ? "" : order.remarks);
        orderValues.put(OrderTable.ERP_COL, !TextUtils.isEmpty(order.erp) ? order.erp : "");
        orderValues.put(OrderTable.MULTI_TRUCK_COL, order.isMultipleTrucksAssigned ? 1 : 0);

        // custom field values are stored concatenated into one column
        if (order.customFields != null && order.customFields.size() > 0) {
            // Values are appended with no separator, so the custom field values "A" and "B" are
            // stored as "AB".
            StringBuilder _builderStr = new StringBuilder();

            for (int i = 0; i < order.customFields.size(); i++) {
                _builderStr.append(order.customFields.get(i).getValue());
            }
            orderValues.put(OrderTable.CUSTOME_FIELD_COL, _builderStr.toString());
        }

        // company_id is left out when ownerId is empty, so an update keeps the stored owner rather
        // than clearing it.
        if (!StringUtils.isEmpty(order.ownerId)) {
            orderValues.put(OrderTable.COMPANY_ID_COL, order.ownerId);
        }

        // Incubator status becomes an integer through EtcStatus.getOrdinal, and parseOrderCursor
        // turns it back with EtcStatus.parseOrdinal. The incubator list makes the same round trip
        // through CargoInfoFormatter.
        orderValues.put(OrderTable.IS_ETC_REQUIRE_COL,
                EtcStatus.getOrdinal(order.incubatorStatus));

        orderValues.put(OrderTable.ETC_ID_COL, CargoInfoFormatter.formatIncubators(order));

        // ho_type is written only for a type that HandOverType.isValidType accepts; otherwise a
        // new row keeps the schema default 0.
        if (HandOverType.isValidType(order.handOverType)) {
            orderValues.put(HO_TYPE_COL, order.handOverType.ordinal());
        }

        // The fields from here on are put even when null, so on update a null replaces the stored
        // value, unlike the fields guarded by null checks above.
        orderValues.put(JOBSHEET_ID_COL, order.jobSheetId);
        orderValues.put(JOBSHEET_NUM_COL, order.jobSheetNumber);
        orderValues.put(JOBSHEET_SEQ_COL, order.jobSheetSequence);
        orderValues.put(ROUTE_OPTIMIZED_COL, order.routeOptimized);

        orderValues.put(ALBUM_PERMISSION_COL, order.isGalleryOnKakaLite);

        orderValues.put(JOBSHEET_EXTERNAL_ID_COL, order.jobSheetExternalShipmentId);
        orderValues.put(JOBSHEET_REMARK_COL, order.jobSheetRemark);
        orderValues.put(FORBIDDEN_KAKA_APP_COL, order.forbiddenKakaApp ? 1 : 0);
        orderValues.put(FORBIDDEN_KAKA_DELIVERY_COL, order.forbiddenKakaDelivery ? 1 : 0);
        orderValues.put(DELIVERY_MODULE_COL, order.deliveryModule);
        orderValues.put(DELIVERY_CODE_COL, order.deliveryCode ? 1 : 0);
        orderValues.put(EPOD_TYPE_COL, order.epodType);
        orderValues.put(DELIVERY_CODE_CONFIRM_COL, order.deliveryCodeConfirm ? 1 : 0);
        orderValues.put(ORDER_UPLOAD_EPOD_TYPE_COL, order.orderUploadEpodType);
        orderValues.put(ENABLE_CONVERT_KG_TO_TON, order.enableConvertKgToTon ? 1 : 0);
        return orderValues;
    }

    /**
     * Full-detail variant that returns the same values plus fonline and tonline, or null in the
     * same cases. Writes built with toOrderContentValues alone leave these two columns at their
     * default 0 or at the value stored earlier.
     */
    public static ContentValues toOrderDetailsContentValues(OrderDetails order) {
        ContentValues orderValues = toOrderContentValues(order);
        if (orderValues == null) {
            return null;
        }
        orderValues.put(OrderTable.FROM_ONLINE_COL, order.isShipFromOnline ? 1 : 0);
        orderValues.put(OrderTable.TO_ONLINE_COL, order.isShipToOnline ? 1 : 0);

        return orderValues;
    }

    /**
     * Collects the ship-from and ship-to columns. A null from or to side adds nothing, so on
     * update that side's stored columns stay as they were, and on insert they take the schema
     * defaults. Coordinates are stored as LocationUtil.roundCoordinate returns them, not as held
     * in the object.
     */
    private static ContentValues fromAndToContentValues(OrderDetails order) {
        ContentValues values = new ContentValues();
        values.put(OrderTable.ORDER_ID_COL, order.id);

        if (order.from != null) {
            values.put(OrderTable.FROM_COMPANY_COL, order.from.company);
            values.put(OrderTable.FROM_ADDR_COL, order.from.addr);
            values.put(OrderTable.FROM_CONTACT_COL, order.from.contact);
            values.put(OrderTable.FROM_MOBILE_COL, order.from.mobile);
            values.put(OrderTable.FROM_PHONE_COL, order.from.phone);
            if (order.from.start != null) {
                values.put(OrderTable.FROM_START_COL, order.from.start.getTime());
            }
            if (order.from.end != null) {
                values.put(OrderTable.FROM_END_COL, order.from.end.getTime());
            }
            if (order.from.actual != null) {
                values.put(OrderTable.FROM_ACTUAL_COL, order.from.actual.getTime());
            }
            values.put(OrderTable.FROM_LAT_COL, LocationUtil.roundCoordinate(order.from.lat));
            values.put(OrderTable.FROM_LNG_COL, LocationUtil.roundCoordinate(order.from.lng));
            values.put(OrderTable.FROM_NOTI_RADIUS_COL, order.from.notifyRadius);
            values.put(OrderTable.FROM_OPERATION_COL, order.from.driverOperateInRadius ? 1 : 0);
            values.put(OrderTable.FROM_OPERATION_R_COL, order.from.driverOperateRadius);
            values.put(OrderTable.FROM_REQUEST_HANDSHAKE_COL, order.from.requestHandshake ? 1 : 0);
            values.put(OrderTable.FROM_DISABLE_PHOTO_ALBUM_COL, order.from.disablePhotoAlbum ? 1 : 0);
        }

        if (order.to != null) {
            values.put(OrderTable.TO_COMPANY_COL, order.to.company);
            values.put(OrderTable.TO_ADDR_COL, order.to.addr);
            values.put(OrderTable.TO_CONTACT_COL, order.to.contact);
            values.put(OrderTable.TO_MOBILE_COL, order.to.mobile);
            values.put(OrderTable.TO_PHONE_COL, order.to.phone);
            if (order.to.start != null) {
                values.put(OrderTable.TO_START_COL, order.to.start.getTime());
            }
            if (order.to.end != null) {
                values.put(OrderTable.TO_END_COL, order.to.end.getTime());
            }
            if (order.to.actual != null) {
                values.put(OrderTable.TO_ACTUAL_COL, order.to.actual.getTime());
            }
            values.put(OrderTable.TO_LAT_COL, LocationUtil.roundCoordinate(order.to.lat));
            values.put(OrderTable.TO_LNG_COL, LocationUtil.roundCoordinate(order.to.lng));
            values.put(OrderTable.TO_NOTI_RADIUS_COL, order.to.notifyRadius);
            values.put(OrderTable.TO_OPERATION_COL, order.to.driverOperateInRadius ? 1 : 0);
            values.put(OrderTable.TO_OPERATION_R_COL, order.to.driverOperateRadius);
            values.put(OrderTable.TO_REQUEST_HANDSHAKE_COL, order.to.requestHandshake ? 1 : 0);
            values.put(OrderTable.TO_DISABLE_PHOTO_ALBUM_COL, order.to.disablePhotoAlbum ? 1 : 0);
        }
        return values;
    }

    /**
     * Returns the reached milestone with the highest ordinal above MILESTONE_1, where reached
     * means actual is set. The search starts from a placeholder with id MILESTONE_1, and each
     * accepted milestone raises the bar, so the result does not depend on list order. Null entries
     * are skipped, but order.milestones itself must be non-null. Returns null when no milestone
     * past MILESTONE_1 has an actual time, which includes a list whose only reached entry is
     * MILESTONE_1, since the test is strictly greater.
     */
    public static MilestoneDetails findPreMileStone(OrderDetails order) {
        MilestoneDetails pre = new MilestoneDetails();
        pre.id = MilestoneNumber.MILESTONE_1;

        for (MilestoneDetails t_milestone : order.milestones) {
            if (t_milestone != null) {
                if (t_milestone.id.ordinal() > pre.id.ordinal() && t_milestone.actual != null) {
                    pre = t_milestone;
                }
            }
        }

        // An id still equal to MILESTONE_1 means nothing qualified, so the placeholder is never
        // returned.
        if (pre.id == MilestoneNumber.MILESTONE_1) {
            return null;
        }

        return pre;
    }

    /**
     * Returns the pending milestone with the lowest ordinal from MILESTONE_4 up to, but not
     * including, MILESTONE_8_1, where pending means actual is null. The placeholder MILESTONE_8_1
     * is an upper bound that each accepted milestone lowers, so list order does not matter and
     * milestones from MILESTONE_8_1 on are never chosen. Returns null when no milestone in that
     * range is pending.
     */
    public static MilestoneDetails findNextMileStone(OrderDetails order) {
        MilestoneDetails next = new MilestoneDetails();
        next.id = MilestoneNumber.MILESTONE_8_1;

        for (MilestoneDetails t_milestone : order.milestones) {
            if (t_milestone != null) {
                if (t_milestone.id.ordinal() >= MilestoneNumber.MILESTONE_4.ordinal()
                        && t_milestone.id.ordinal() < next.id.ordinal()
                        && t_milestone.actual == null) {

                    next = t_milestone;
                }
            }
        }

        // An id still equal to MILESTONE_8_1 means no pending milestone in the range was found.
        if (next.id == MilestoneNumber.MILESTONE_8_1
                || next.id.ordinal() < MilestoneNumber.MILESTONE_4.ordinal()) {
            return null;
        }

        return next;
    }

    /**
     * Rebuilds an OrderDetails from the cursor's current row, so the cursor must already be
     * positioned on a row. Each field is read only when its column is in the projection, since
     * getColumnIndex returns -1 otherwise; a narrow projection gives an order whose other fields
     * keep their OrderDetails defaults. from and to are always created, even when no location
     * column is present.
     */
    public static OrderDetails parseOrderCursor(Cursor cursor) {
        OrderDetails order = new OrderDetails();

        int rowIdIndex = cursor.getColumnIndex(_ID);
        if (rowIdIndex >= 0) {
            order.rowId = cursor.getLong(rowIdIndex);
        }

        int orderIdIndex = cursor.getColumnIndex(ORDER_ID_COL);
        if (orderIdIndex >= 0) {
            order.id = cursor.getString(orderIdIndex);
        }
        int orderNumIndex = cursor.getColumnIndex(ORDER_NUM_COL);
        if (orderNumIndex >= 0) {
            order.num = cursor.getString(orderNumIndex);
        }
        int prevMIndex = cursor.getColumnIndex(PREV_M_COL);
        if (prevMIndex >= 0) {
            order.prevM = new MilestoneDetails();
            // The stored number indexes MilestoneNumber.values(), so a number outside the enum's
            // range throws ArrayIndexOutOfBoundsException.
            order.prevM.id = MilestoneNumber.values()[cursor.getInt(prevMIndex)];
        }
        int prevMTimeIndex = cursor.getColumnIndex(PREV_M_TIME_COL);
        // Read only after prev_m because the time goes into the prevM object created above;
        // without prev_m in the projection the time is ignored.
        if (prevMTimeIndex >= 0 && order.prevM != null) {
            order.prevM.actual = new Date(cursor.getLong(prevMTimeIndex));
        }
        int nextMIndex = cursor.getColumnIndex(NEXT_M_COL);
        // next_m is checked for NULL because toOrderContentValues omits it when there is no next
        // milestone. A NULL here leaves nextM unset, and its time is then skipped as well.
        if (nextMIndex >= 0 && !cursor.isNull(nextMIndex)) {
            order.nextM = new MilestoneDetails();
            order.nextM.id = MilestoneNumber.values()[cursor.getInt(nextMIndex)];
        }
        int nextMTimeIndex = cursor.getColumnIndex(NEXT_M_TIME_COL);
        if (nextMTimeIndex >= 0 && order.nextM != null) {
            order.nextM.slaEnd = new Date(cursor.getLong(nextMTimeIndex));
        }

        int quctyIndex = cursor.getColumnIndex(QUANTITY_COL);
        if (quctyIndex >= 0) {
            // quantity, kg and cmb must hold decimal text, since new BigDecimal throws on NULL or
            // non-numeric text. Rows written from toOrderContentValues always carry these three as
            // plain decimal strings.
            order.quantity = new BigDecimal(cursor.getString(quctyIndex));
        }
        int kGIndex = cursor.getColumnIndex(KG_COL);
        if (kGIndex >= 0) {
            order.kg = new BigDecimal(cursor.getString(kGIndex));
        }
        int cMBIndex = cursor.getColumnIndex(CMB_COL);
        if (cMBIndex >= 0) {
            order.cmb = new BigDecimal(cursor.getString(cMBIndex));
        }
        int epodRIndex = cursor.getColumnIndex(EPOD_REQUIRED_COL);
        if (epodRIndex >= 0) {
            order.epodUploadIndicator = EpodUploadIndicator.indexOf(cursor.getInt(epodRIndex));
        }
        int epodSIndex = cursor.getColumnIndex(EPOD_STATUS_COL);
        if (epodSIndex >= 0) {
            // Same ordinal rule as the milestones: epod_status indexes EpodStatus.values()
            // directly.
            order.epod = EpodStatus.values()[cursor.getInt(epodSIndex)];
        }

        int barCodeIndex = cursor.getColumnIndex(BARCODE_NUMBER);
        if (barCodeIndex >= 0) {
            order.barcode = cursor.getString(barCodeIndex);
        }
        int creationTimeIndex = cursor.getColumnIndex(CREATION_DATE_COL);
        if (creationTimeIndex >= 0) {
            // A date column left at its default 0 comes back as a Date at the epoch, not null.
            // toOrderContentValues then writes 0 back, so a read and rewrite keeps the stored
            // value.
            order.creationDate = new Date(cursor.getLong(creationTimeIndex));
        }
        int expiredTimeIndex = cursor.getColumnIndex(EXPIRATION_DATE_COL);
        if (expiredTimeIndex >= 0) {
            order.expirationDate = new Date(cursor.getLong(expiredTimeIndex));
        }

        // Both locations are created before the ship-from and ship-to columns are read, because
        // each read below writes into one of them.
        order.from = new OrderLocationDetails();
        order.to = new OrderLocationDetails();
        int fcompanyIndex = cursor.getColumnIndex(FROM_COMPANY_COL);
        if (fcompanyIndex >= 0) {
            order.from.company = cursor.getString(fcompanyIndex);
        }
        int faddrIndex = cursor.getColumnIndex(FROM_ADDR_COL);
        if (faddrIndex >= 0) {
            order.from.addr = cursor.getString(faddrIndex);
        }
        int fcontactIndex = cursor.getColumnIndex(FROM_CONTACT_COL);
        if (fcontactIndex >= 0) {
            order.from.contact = cursor.getString(fcontactIndex);
        }
        int fmobileIndex = cursor.getColumnIndex(FROM_MOBILE_COL);
        if (fmobileIndex >= 0) {
            order.from.mobile = cursor.getString(fmobileIndex);
        }
        int fphoneIndex = cursor.getColumnIndex(FROM_PHONE_COL);
        if (fphoneIndex >= 0) {
            order.from.phone = cursor.getString(fphoneIndex);
        }
        int fstartIndex = cursor.getColumnIndex(FROM_START_COL);
        if (fstartIndex >= 0) {
            order.from.start = new Date(cursor.getLong(fstartIndex));
        }
        int fendIndex = cursor.getColumnIndex(FROM_END_COL);
        if (fendIndex >= 0) {
            order.from.end = new Date(cursor.getLong(fendIndex));
        }
        int factualIndex = cursor.getColumnIndex(FROM_ACTUAL_COL);
        if (factualIndex >= 0) {
            order.from.actual = new Date(cursor.getLong(factualIndex));
        }
        int flatIndex = cursor.getColumnIndex(FROM_LAT_COL);
        if (flatIndex >= 0) {
            order.from.lat = cursor.getDouble(flatIndex);
        }
        int flngIndex = cursor.getColumnIndex(FROM_LNG_COL);
        if (flngIndex >= 0) {
            order.from.lng = cursor.getDouble(flngIndex);
        }
        int fnotifyRIndex = cursor.getColumnIndex(FROM_NOTI_RADIUS_COL);
        if (fnotifyRIndex >= 0) {
            order.from.notifyRadius = cursor.getDouble(fnotifyRIndex);
        }
        int foperationIndex = cursor.getColumnIndex(FROM_OPERATION_COL);
        if (foperationIndex >= 0) {
            order.from.driverOperateInRadius = cursor.getInt(foperationIndex) == 1;
        }
        int foperationRIndex = cursor.getColumnIndex(FROM_OPERATION_R_COL);
        if (foperationRIndex >= 0) {
            order.from.driverOperateRadius = cursor.getDouble(foperationRIndex);
        }
        int fRequestIndex = cursor.getColumnIndex(FROM_REQUEST_HANDSHAKE_COL);
        if (fRequestIndex >= 0) {
            order.from.requestHandshake = cursor.getInt(fRequestIndex) == 1;
        }

        // fonline and tonline set order-level flags, not fields of from or to.
        int foIOIndex = cursor.getColumnIndex(FROM_ONLINE_COL);
        if (foIOIndex >= 0) {
            order.isShipFromOnline = cursor.getInt(foIOIndex) == 1;
        }

        int tcompanyIndex = cursor.getColumnIndex(TO_COMPANY_COL);
        if (tcompanyIndex >= 0) {
            order.to.company = cursor.getString(tcompanyIndex);
        }
        int taddrIndex = cursor.getColumnIndex(TO_ADDR_COL);
        if (taddrIndex >= 0) {
            order.to.addr = cursor.getString(taddrIndex);
        }
        int tcontactIndex = cursor.getColumnIndex(TO_CONTACT_COL);
        if (tcontactIndex >= 0) {
            order.to.contact = cursor.getString(tcontactIndex);
        }
        int tmobileIndex = cursor.getColumnIndex(TO_MOBILE_COL);
        if (tmobileIndex >= 0) {
            order.to.mobile = cursor.getString(tmobileIndex);
        }
        int tphoneIndex = cursor.getColumnIndex(TO_PHONE_COL);
        if (tphoneIndex >= 0) {
            order.to.phone = cursor.getString(tphoneIndex);
        }
        int tstartIndex = cursor.getColumnIndex(TO_START_COL);
        if (tstartIndex >= 0) {
            order.to.start = new Date(cursor.getLong(tstartIndex));
        }
        int tendIndex = cursor.getColumnIndex(TO_END_COL);
        if (tendIndex >= 0) {
            order.to.end = new Date(cursor.getLong(tendIndex));
        }
        int tactualIndex = cursor.getColumnIndex(TO_ACTUAL_COL);
        if (tactualIndex >= 0) {
            order.to.actual = new Date(cursor.getLong(tactualIndex));
        }
        int tlatIndex = cursor.getColumnIndex(TO_LAT_COL);
        if (tlatIndex >= 0) {
            order.to.lat = cursor.getDouble(tlatIndex);
        }
        int tlngIndex = cursor.getColumnIndex(TO_LNG_COL);
        if (tlngIndex >= 0) {
            order.to.lng = cursor.getDouble(tlngIndex);
        }
        int tnotifyRIndex = cursor.getColumnIndex(TO_NOTI_RADIUS_COL);
        if (tnotifyRIndex >= 0) {
            order.to.notifyRadius = cursor.getDouble(tnotifyRIndex);
        }
        int toperationIndex = cursor.getColumnIndex(TO_OPERATION_COL);
        if (toperationIndex >= 0) {
            order.to.driverOperateInRadius = cursor.getInt(toperationIndex) == 1;
        }
        int toperationRIndex = cursor.getColumnIndex(TO_OPERATION_R_COL);
        if (toperationRIndex >= 0) {
            order.to.driverOperateRadius = cursor.getDouble(toperationRIndex);
        }
        int tRequestIndex = cursor.getColumnIndex(TO_REQUEST_HANDSHAKE_COL);
        if (tRequestIndex >= 0) {
            order.to.requestHandshake = cursor.getInt(tRequestIndex) == 1;
        }
        int toIOIndex = cursor.getColumnIndex(TO_ONLINE_COL);
        if (toIOIndex >= 0) {
            order.isShipToOnline = cursor.getInt(toIOIndex) == 1;
        }

        int plateIndex = cursor.getColumnIndex(TRUCK_PLATE);
        if (plateIndex >= 0) {
            order.truckPlate = cursor.getString(plateIndex);
        }
        int isOrderAtEndIndex = cursor.getColumnIndex(IS_ORDER_AT_END);
        if (isOrderAtEndIndex >= 0) {
            order.isOrderAtEnd = cursor.getInt(isOrderAtEndIndex) == 1;
        }

        int remarksIndex = cursor.getColumnIndex(REMARKS_COL);
        if (remarksIndex >= 0) {
            order.remarks = cursor.getString(remarksIndex);
        }

        int erpIndex = cursor.getColumnIndex(ERP_COL);
        if (erpIndex >= 0) {
            order.erp = cursor.getString(erpIndex);
        }

        int multipleTrucksIndex = cursor.getColumnIndex(MULTI_TRUCK_COL);
        if (multipleTrucksIndex >= 0) {
            order.isMultipleTrucksAssigned = cursor.getInt(multipleTrucksIndex) == 1;
        }

        int pAppIdIndex = cursor.getColumnIndex(P_APPT_ID_COL);
        if (pAppIdIndex >= 0) {
            // The two appointment id columns are INT with a schema default of -1;
            // toOrderContentValues sets neither them nor the appointment number columns.
            order.pickUpDockApptId = cursor.getInt(pAppIdIndex);
        }

        int pAppNumIndex = cursor.getColumnIndex(P_APPT_NUM_COL);
        if (pAppNumIndex >= 0) {
            order.pickupDockNum = cursor.getString(pAppNumIndex);
        }

        int dAppIdIndex = cursor.getColumnIndex(D_APPT_ID_COL);
        if (dAppIdIndex >= 0) {
            order.deliveryDockApptId = cursor.getInt(dAppIdIndex);
        }

        int dAppNumIndex = cursor.getColumnIndex(D_APPT_NUM_COL);
        if (dAppNumIndex >= 0) {
            order.deliveryDockNum = cursor.getString(dAppNumIndex);
        }

        int etcStatusIndex = cursor.getColumnIndex(IS_ETC_REQUIRE_COL);
        if (etcStatusIndex >= 0) {
            order.incubatorStatus = EtcStatus.parseOrdinal(cursor.getInt(etcStatusIndex));
        }

        int etcNumberIndex = cursor.getColumnIndex(ETC_ID_COL);
        if (etcNumberIndex >= 0) {
            String etcNum = cursor.getString(etcNumberIndex);
            // Only non-empty text goes to CargoInfoFormatter.parseIncubators; otherwise
            // order.incubators is left as OrderDetails sets it.
            if (!StringUtils.isEmpty(etcNum)) {
                order.incubators = CargoInfoFormatter.parseIncubators(etcNum);
            }
        }

        int companyIdIndex = cursor.getColumnIndex(COMPANY_ID_COL);
        if (companyIdIndex >= 0) {
            order.ownerId = cursor.getString(companyIdIndex);
        }
        int hoTypeIndex = cursor.getColumnIndex(HO_TYPE_COL);
        if (hoTypeIndex >= 0) {
            order.handOverType = HandOverType.parseOrdinal(cursor.getInt(hoTypeIndex));
        }
        int jobSheetIdIndex = cursor.getColumnIndex(JOBSHEET_ID_COL);
        if (jobSheetIdIndex >= 0) {
            order.jobSheetId = cursor.getString(jobSheetIdIndex);
        }
        int jobSheetNumIndex = cursor.getColumnIndex(JOBSHEET_NUM_COL);
        if (jobSheetNumIndex >= 0) {
            order.jobSheetNumber = cursor.getString(jobSheetNumIndex);
        }
        int jobSheetSeqIndex = cursor.getColumnIndex(JOBSHEET_SEQ_COL);
        if (jobSheetSeqIndex >= 0) {
            order.jobSheetSequence = cursor.getInt(jobSheetSeqIndex);
        }
        int routeOptimized = cursor.getColumnIndex(ROUTE_OPTIMIZED_COL);
        if (routeOptimized >= 0) {
            order.routeOptimized = cursor.getInt(routeOptimized) == 1;
        }
        int galleryOnKmberLite = cursor.getColumnIndex(ALBUM_PERMISSION_COL);
        if (galleryOnKmberLite >= 0) {
            order.isGalleryOnKakaLite = cursor.getInt(galleryOnKmberLite) == 1;
        }
        int jobSheetExternalShipmentrIndex = cursor.getColumnIndex(JOBSHEET_EXTERNAL_ID_COL);
        if (jobSheetExternalShipmentrIndex >= 0) {
            order.jobSheetExternalShipmentId = cursor.getString(jobSheetExternalShipmentrIndex);
        }
        int jobSheetRemarkIndex = cursor.getColumnIndex(JOBSHEET_REMARK_COL);
        if (jobSheetRemarkIndex >= 0) {
            order.jobSheetRemark = cursor.getString(jobSheetRemarkIndex);
        }
        int fDisablePhotoAlbumIndex = cursor.getColumnIndex(FROM_DISABLE_PHOTO_ALBUM_COL);
        if (fDisablePhotoAlbumIndex >= 0) {
            order.from.disablePhotoAlbum = cursor.getInt(fDisablePhotoAlbumIndex) == 1;
        }
        int tDisablePhotoAlbumIndex = cursor.getColumnIndex(TO_DISABLE_PHOTO_ALBUM_COL);
        if (tDisablePhotoAlbumIndex >= 0) {
            order.to.disablePhotoAlbum = cursor.getInt(tDisablePhotoAlbumIndex) == 1;
        }
        int forbiddenKakaIndex = cursor.getColumnIndex(FORBIDDEN_KAKA_APP_COL);
        if (forbiddenKakaIndex >= 0) {
            order.forbiddenKakaApp = cursor.getInt(forbiddenKakaIndex) == 1;
        }
        int forbiddenKakaDeliveryIndex = cursor.getColumnIndex(FORBIDDEN_KAKA_DELIVERY_COL);
        if (forbiddenKakaDeliveryIndex >= 0) {
            order.forbiddenKakaDelivery = cursor.getInt(forbiddenKakaDeliveryIndex) == 1;
        }
        int deliveryModuleIndex = cursor.getColumnIndex(DELIVERY_MODULE_COL);
        if (deliveryModuleIndex >= 0) {
            order.deliveryModule = cursor.getString(deliveryModuleIndex);
        }
        int deliveryCodeIndex = cursor.getColumnIndex(DELIVERY_CODE_COL);
        if (deliveryCodeIndex >= 0) {
            order.deliveryCode = cursor.getInt(deliveryCodeIndex) == 1;
        }
        int epodTypeIndex = cursor.getColumnIndex(EPOD_TYPE_COL);
        if (epodTypeIndex >= 0) {
            order.epodType = cursor.getString(epodTypeIndex);
        }
        int deliveryCodeConfirmIndex = cursor.getColumnIndex(DELIVERY_CODE_CONFIRM_COL);
        if (deliveryCodeConfirmIndex >= 0) {
            order.deliveryCodeConfirm = cursor.getInt(deliveryCodeConfirmIndex) == 1;
        }
        int orderUploadEpodTypeIndex = cursor.getColumnIndex(ORDER_UPLOAD_EPOD_TYPE_COL);
        if (orderUploadEpodTypeIndex >= 0) {
            order.orderUploadEpodType = cursor.getString(orderUploadEpodTypeIndex);
        }
        int enableConvertKgToTonIndex = cursor.getColumnIndex(ENABLE_CONVERT_KG_TO_TON);
        if (enableConvertKgToTonIndex >= 0) {
            order.enableConvertKgToTon = cursor.getInt(enableConvertKgToTonIndex) == 1;
        }
        return order;
    }

    /**
     * Reads and consumes the is_notify control key. If it is absent the result is true; if it is
     * present its boolean value decides. The key is removed either way, since the table has no
     * such column and a write carrying it would fail. Example: {kg: "5", is_notify: false} returns
     * false and leaves {kg: "5"}.
     */
    public static boolean isNotifyAndRemove(ContentValues values) {
        boolean isNotify = true;
        if (!values.containsKey(IS_NOTIFY) || values.getAsBoolean(IS_NOTIFY)) {
            isNotify = true;
        } else {
            isNotify = false;
        }
        if (values.containsKey(IS_NOTIFY)) {
            values.remove(IS_NOTIFY);
        }
        return isNotify;
    }

    /**
     * Accepts any URI whose string begins with CONTENT_URI, so item URIs pass too; callers that
     * must tell the two apart test matchOne first.
     */
    private static boolean match(Uri uri) {
        String url = uri.toString();
        String baseUrl = CONTENT_URI.toString();
        if (url.startsWith(baseUrl)) {
            return true;
        }
        return false;
    }

    /**
     * True for item URIs, which have a segment after orders/. Every URI that passes this also
     * passes match().
     */
    private static boolean matchOne(Uri uri) {
        String url = uri.toString();
        String baseUrl = CONTENT_ID_URI_BASE.toString();
        if (url.startsWith(baseUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Upsert keyed on order_id rather than on the URI, which only has to pass match(). If a row
     * with the same order_id exists, it is updated by _id with the given columns and its item URI
     * is returned. Otherwise a new row is inserted with never_read forced to 1. Returns null when
     * the update changes no row or the insert fails, and only a fresh insert can send a change
     * notification, on the new row's URI.
     */
    public static synchronized Uri insert(SQLiteDatabase sqLiteDatabase, Context context,
                                          Uri uri, ContentValues values) {
        LogUtil.info2(TAG, "insert " + uri.toString());
        if (!match(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Stripped before the lookup and the write so is_notify never reaches SQLite.
        boolean isNotify = isNotifyAndRemove(values);

        String orderID = values.getAsString(OrderTable.ORDER_ID_COL);

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(OrderTable.NAME);
        // order_id is bound as a ? argument, so its text is passed separately from the SQL string.
        String whereClause = OrderTable.ORDER_ID_COL + "=? ";
        builder.appendWhere(whereClause);
        String[] mSelectionArgs = DatabaseUtilsCompat
                .appendSelectionArgs(null, new String[]{orderID});
        // Only _id is fetched, because it is the key the update below targets.
        Cursor cursor = builder.query(sqLiteDatabase, new String[]{OrderTable._ID}, null,
                mSelectionArgs, null, null, null);

        Uri resultUri = null;
        if (cursor.moveToFirst()) {
            LogUtil.info2(TAG, "find in table: " + uri.toString());

            Long rowId = cursor.getLong(0);
            sqLiteDatabase.beginTransaction();
            // rowId is a number read from the table, so the where clause comes out as, for
            // example, "_id =42".
            int result = sqLiteDatabase.update(NAME, values, _ID + " =" + rowId, null);
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();

            // an existing row that was updated is returned without a change notification
            if (result > 0) {
                cursor.close();
                return ContentUris.withAppendedId(
                        CONTENT_ID_URI_BASE, rowId);
            }
        } else {
            // A new row is marked unread regardless of any never_read value in the caller's
            // values. An update of an existing row writes never_read only if the values carry it.
            values.put(NEVER_READ_COL, 1);

            sqLiteDatabase.beginTransaction();
            long rowId = sqLiteDatabase.insert(OrderTable.NAME, null, values);
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();

            LogUtil.info2(TAG, "insert table rowId: " + rowId);
            // SQLiteDatabase.insert reports failure as -1, which leaves resultUri null and
            // suppresses the notification.
            if (rowId >= 0) {
                resultUri = ContentUris.withAppendedId(CONTENT_ID_URI_BASE, rowId);
            }
        }
        // Reached after an insert, or after an update that changed no rows, so the cursor is
        // closed on every path.
        cursor.close();
        if (resultUri != null && isNotify) {
            context.getContentResolver().notifyChange(resultUri, null);
        }
        return resultUri;
    }

    /**
     * Updates rows addressed by the URI plus the caller's selection. order_id and is_notify are
     * removed first, so this path can never change an order's id. An item URI limits the update to
     * that _id, while the table URI applies the selection as given, where a null selection updates
     * every row. A notification on the given URI is sent only when rows changed and is_notify
     * allowed it.
     */
    public static synchronized int update(SQLiteDatabase sqLiteDatabase,
                                          Context context, Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        LogUtil.info2(TAG, "update " + uri.toString());

        contentValues.remove(OrderTable.ORDER_ID_COL);
        boolean isNotify = isNotifyAndRemove(contentValues);

        // Only logs the value; never_read is written as the caller supplied it.
        if (contentValues.containsKey(NEVER_READ_COL)) {
            int value = contentValues.getAsInteger(NEVER_READ_COL);
            if (1 == value) {
                LogUtil.verbose(TAG, "never_read is 1 " + uri.toString());
            } else {
                LogUtil.verbose(TAG, "never_read is 0 " + uri.toString());
            }
        }

        int count = 0;
        // matchOne is tested before match because every item URI also passes match.
        // concatenateWhere ANDs the id with the caller's clause: orders/42 with the selection
        // "never_read=1" becomes "(_id = 42) AND (never_read=1)". ContentUris.parseId throws
        // NumberFormatException when the last segment is not a number.
        if (matchOne(uri)) {
            selection = DatabaseUtilsCompat.concatenateWhere(OrderTable._ID + " = "
                    + ContentUris.parseId(uri), selection);
            count = update(sqLiteDatabase, contentValues, selection, selectionArgs, true);
        } else if (match(uri)) {
            count = update(sqLiteDatabase, contentValues, selection, selectionArgs, false);
        } else {
            LogUtil.error2(TAG, "update error,URI is not match.URI: " + uri);
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        LogUtil.info2(TAG, "count is " + count + " isNotify is " + isNotify);

        if (count > 0 && isNotify) {
            context.getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Runs the update and, if it changed no rows, runs the same statement once more and returns
     * that second count. isUniqueOne only feeds the error log.
     */
    private static synchronized int update(SQLiteDatabase sqLiteDatabase, ContentValues values, String selection, String[] selectionArgs, boolean isUniqueOne) {
        int count = sqLiteDatabase.update(OrderTable.NAME, values, selection, selectionArgs);
        if (count <= 0) {
            LogUtil.error2(TAG, "Update error,once again,matchOne is " + isUniqueOne);
            count = sqLiteDatabase.update(NAME, values, selection, selectionArgs);
        }
        return count;
    }

    /**
     * Deletes by item URI, with its _id ANDed with any selection, or by the table URI with the
     * caller's selection, where a null selection removes every row. Unlike insert and update, it
     * takes no is_notify flag and notifies CONTENT_URI after every call, even when nothing was
     * deleted.
     */
    public static synchronized int delete(SQLiteDatabase sqLiteDatabase,
                                          Context context, Uri uri, String selection, String[] selectionArgs) {
        LogUtil.verbose(TAG, "delete " + uri);
        int count = 0;
        if (matchOne(uri)) {
            long rowId = ContentUris.parseId(uri);
            selection = DatabaseUtilsCompat.concatenateWhere(OrderTable._ID + " = " + rowId,
                    selection);

            count = sqLiteDatabase.delete(OrderTable.NAME, selection,
                    selectionArgs);

        } else if (match(uri)) {
            count = sqLiteDatabase.delete(OrderTable.NAME, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        context.getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    /**
     * Reads rows for the table URI, or a single row for an item URI; unlike the write methods, it
     * is not synchronized. The group and having clauses come from URI query parameters of those
     * names, and an empty sortOrder falls back to DEFAULT_SORT_ORDER.
     */
    public static Cursor query(SQLiteDatabase sqLiteDatabase, Uri uri,
                               String[] projection, String selection, String[] selectionArgs, String aSortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(OrderTable.NAME);
        if (!match(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // SQLiteQueryBuilder places the appendWhere text ahead of the caller's selection, so the
        // id must be the first bound argument. For orders/42 with the selection "tend > ?" and
        // args {"0"}, the args become {"42", "0"}.
        if (matchOne(uri)) {
            String whereClause = OrderTable._ID + "=?";
            builder.appendWhere(whereClause);
            selectionArgs = selectionArgs == null ? new String[]{uri.getLastPathSegment()}
                    : DatabaseUtilsCompat.appendSelectionArgs(new String[]{uri.getLastPathSegment()}, selectionArgs);
        }

        // A missing parameter yields null, which means no GROUP BY or HAVING clause.
        String groupBy = uri.getQueryParameter("group");
        String having = uri.getQueryParameter("having");

        // If no sort order is specified use the default
        String orderBy;
        if (TextUtils.isEmpty(aSortOrder)) {
            orderBy = OrderTable.DEFAULT_SORT_ORDER;
        } else {
            orderBy = aSortOrder;
        }

        return builder.query(sqLiteDatabase, projection, selection, selectionArgs, groupBy, having, orderBy);
    }
}
