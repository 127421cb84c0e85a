/*
 * Stores each picture queued for upload as a row in the uploadpic SQLite table and serves that
 * table to a content provider. The provider passes its database, context and URI to the static
 * insert, query, update and delete methods, which work on the collection URI or on an item URI
 * ending in a row id. toContentValues and fromCursor convert between Picture beans and rows. Enum
 * fields are stored as ordinals, so the stored values depend on the order of the enum
 * declarations. Writes announce changes through the content resolver so observers of the table can
 * requery. create and upgrade build or rebuild the schema.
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
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.PictureType;
import com.galsatec.driver.bean.UploadPicErrorType;
import com.galsatec.driver.location.LogUtil;

import java.util.Date;

//上传图片表
public final class UploadPicTable implements BaseColumns {
    public static final String TAG = "UploadPicTable";
    //内容提供者名称
    private static final String AUTHORITY = "com.galsatec.driver";
    /**
     * Column for the id of an associated picture; toContentValues writes it only when the bean's
     * relationId is non-empty.
     */
    private static final String RELATION_ID_COL = "relationId";
    private static final String BY_HS_EPOD_COL = "hsepod";
    private static final String TOTAL_COUNT_COL = "count";
    /**
     * MIME type for collection URIs; CONTENT_ITEM_TYPE below is the one for single-row URIs.
     */
    public static final String CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd.com.galsatec.driver.uploadpic";
    public static final String CONTENT_ITEM_TYPE =
            "vnd.android.cursor.item/vnd.com.galsatec.driver.uploadpic";
    //URI、URI_BASE的具体路径
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + AUTHORITY + '/'
                    + UploadPicTable.NAME);
    /**
     * Same path with a trailing slash; appending a row id gives item URIs such as uploadpic/7, and
     * matchOne tells them apart from the plain collection URI by this prefix. NAME is a
     * compile-time constant, so referring to it before its declaration still yields the table
     * name.
     */
    public static final Uri CONTENT_ID_URI_BASE =
            Uri.parse("content://" + AUTHORITY + '/'
                    + UploadPicTable.NAME + '/');
    /**
     * Newest rows first, by creation time in milliseconds; query falls back to this when the
     * caller gives no sort order.
     */
    public static final String DEFAULT_SORT_ORDER = UploadPicTable.CREATE_DATA_COL + " DESC";
    public static final String NAME = "uploadpic";
    public static final String ORDER_IDS_COL = "order_id";
    public static final String ORDER_NUM_COL = "order_num";
    public static final String DESCRIPTION_COL = "desc";
    public static final String FILE_PATH_COL = "filepath";
    public static final String PIC_SIZE_COL = "size";
    public static final String PIC_UPLOADED_BYTES_COL = "uploaded_size";
    public static final String IS_SUCCESS_COL = "is_succ";
    public static final String LAT_COL = "lat";
    public static final String LNG_COL = "lng";
    public static final String CREATE_DATA_COL = "create_date";
    /**
     * Holds the PictureType ordinal, not its name, so reordering that enum changes how stored rows
     * are read back.
     */
    public static final String TYPE_COL = "type";
    public static final String ERROR_COUNT_COL = "err_count";
    /**
     * Holds an UploadPicErrorType ordinal; the default 0 reads back as that enum's first constant.
     */
    public static final String ERROR_CODE_COL = "err_code";
    public static final String READ_COL = "readed";

    //默认的构造方法
    private UploadPicTable() {
    }

    /**
     * 创建表格
     */
    public static void create(SQLiteDatabase db) {
        // Rows begin with is_succ 0, err_count 0, uploaded_size 0 and lat/lng -1 unless the
        // inserted values set them. toContentValues never sets the error, read or uploaded-byte
        // columns, so rows inserted from it take those defaults.
        db.execSQL("CREATE TABLE " + NAME + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                ORDER_IDS_COL + " TEXT NOT NULL," +//订单id
                ORDER_NUM_COL + " TEXT NOT NULL," +//订单号
                DESCRIPTION_COL + " TEXT," +//描述
                FILE_PATH_COL + "  TEXT," +//文件路径
                CREATE_DATA_COL + " LONG DEFAULT 0," +//创建时间
                TYPE_COL + "  TEXT," +//图片类型
                PIC_SIZE_COL + " LONG DEFAULT 0," +//图片大小
                PIC_UPLOADED_BYTES_COL + " LONG DEFAULT 0," +//已经上传的大小，单位为字节
                IS_SUCCESS_COL + " INT DEFAULT 0," +//是否成功
                LAT_COL + " DOUBLE DEFAULT -1," +
                LNG_COL + " DOUBLE DEFAULT -1," +
                ERROR_COUNT_COL + " INT DEFAULT 0," +//错误次数
                ERROR_CODE_COL + " INT DEFAULT 0," +//错误编码

                " " + READ_COL + "  INT DEFAULT 0," +//是否已经浏览过
                BY_HS_EPOD_COL + "  INT DEFAULT 0," +//是否通过hsepod 进行上传
                RELATION_ID_COL + " TEXT," +//把相关联的图片的id给暂存下来
                TOTAL_COUNT_COL + "  INT DEFAULT 0" +//总共需要上传的图片的数量
                ");");
    }

    /**
     * 升级表格：版本低于25时删除表格并重新创建
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only databases older than version 25 are rebuilt, and dropping the table discards every
        // stored row; newVersion is not consulted. The drop and re-create run in one transaction
        // so they commit together.
        if (oldVersion < 25) {
            db.beginTransaction();

            db.execSQL("DROP TABLE IF EXISTS " + NAME + ";");
            create(db);

            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Prefix test on the URI string. Every item URI starts with the collection URI, so this also
     * accepts item URIs, and callers check matchOne first when they need to tell the two apart.
     */
    private static boolean match(Uri uri) {
        return uri.toString().startsWith(CONTENT_URI.toString());
    }

    /**
     * True only for URIs that carry the trailing slash, that is item URIs with a row id after it.
     */
    private static boolean matchOne(Uri uri) {
        return uri.toString().startsWith(CONTENT_ID_URI_BASE.toString());
    }

    /**
     * 向数据库插入数据
     *
     * @param db    数据库
     * @param ctx   ContentProvider上下文
     * @param uri   URI
     * @param cv    ContentValues
     * @return  行id
     */
    public static Uri insert(SQLiteDatabase db, Context ctx, Uri uri, ContentValues cv) {
        LogUtil.verbose(TAG, "insert " + uri.toString());
        Uri resultUri = null;
        // Only the collection prefix is checked; any id on the URI is ignored and SQLite assigns
        // the row id.
        if (match(uri)) {
            long rowId = db.insert(NAME, null, cv);
            // db.insert returns -1 on failure, in which case null is returned and no change is
            // announced.
            if (rowId >= 0) {
                resultUri = ContentUris.withAppendedId(CONTENT_ID_URI_BASE, rowId);
                ctx.getContentResolver().notifyChange(resultUri, null);
            }
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return resultUri;
    }

    /**
     * 更新表格
     *
     * @param db            数据库
     * @param ctx           上下文
     * @param uri           URI
     * @param values        ContentValues
     * @param whereClause   条件
     * @param whereArgs     参数
     * @return  更新的行数
     */
    public static int update(SQLiteDatabase db, Context ctx, Uri uri,
                             ContentValues values, String whereClause, String[] whereArgs) {
        LogUtil.verbose(TAG, "update " + uri.toString());
        int result = 0;
        // Item URIs are tested first because they also pass match. The id is ANDed with the
        // caller's clause, so uploadpic/7 with whereClause 'is_succ=?' becomes '(_id = 7) AND
        // (is_succ=?)'. whereArgs bind only the caller's placeholders, since the id is written
        // inline.
        if (matchOne(uri)) {
            String id = String.valueOf(ContentUris.parseId(uri));
            String where = BaseColumns._ID + " = " + id;
            where = DatabaseUtilsCompat.concatenateWhere(where, whereClause);
            result = db.update(NAME, values, where, whereArgs);
        } else if (match(uri)) {
            result = db.update(NAME, values, whereClause, whereArgs);
        }
        // Observers are notified only when at least one row changed. A URI matching neither form
        // leaves result at 0 and returns without throwing.
        if (result > 0) {
            ctx.getContentResolver().notifyChange(uri, null);
        }
        return result;
    }

    /**
     * 删除表格内容
     *
     * @param db            数据库
     * @param ctx           上下文
     * @param uri           URI
     * @param whereClause   删除条件
     * @param whereArgs     删除参数
     * @return  删除几行
     */
    public static int delete(SQLiteDatabase db, Context ctx, Uri uri,
                             String whereClause, String[] whereArgs) {
        LogUtil.verbose(TAG, "delete " + uri);
        int matched = 0;
        if (matchOne(uri)) {
            String id = String.valueOf(ContentUris.parseId(uri));
            String where = BaseColumns._ID + " = " + id;
            where = DatabaseUtilsCompat.concatenateWhere(where, whereClause);
            matched = db.delete(NAME, where, whereArgs);
        } else if (match(uri)) {
            matched = db.delete(NAME, whereClause, whereArgs);
        }
        // The collection URI is notified after every call, even when nothing was deleted or the
        // URI matched neither form, which also returns 0.
        ctx.getContentResolver().notifyChange(CONTENT_URI, null);
        return matched;
    }

    /**
     * 查询表格，未指定排序时按创建时间倒序
     */
    public static Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(NAME);
        //判断URI是否匹配
        if (match(uri)) {
            // appendWhere puts '_id=?' ahead of the caller's selection, so the id argument must
            // come first: uploadpic/7 with selection 'type=?' and args {"2"} binds {"7", "2"}.
            if (matchOne(uri)) {
                qb.appendWhere(_ID + "=?");
                String[] idArgs = new String[]{uri.getLastPathSegment()};
                selectionArgs = selectionArgs == null ? idArgs
                        : DatabaseUtilsCompat.appendSelectionArgs(idArgs, selectionArgs);
            }
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = DEFAULT_SORT_ORDER;
        }
        // The cursor is returned open, and closing it is left to the caller.
        Cursor c = qb.query(db, projection, selection, selectionArgs,
                null, null, sortOrder);
        return c;
    }

    /**
     * 将JavaBean的对象转换成ContentValues
     */
    public static ContentValues toContentValues(Picture uploadPic) {
        // A null bean yields null rather than empty values. type and creatDate are dereferenced
        // below, so both must be non-null.
        if (uploadPic == null) {
            return null;
        }
        ContentValues cv = new ContentValues();
        cv.put(ORDER_IDS_COL, uploadPic.orderIds);
        cv.put(ORDER_NUM_COL, uploadPic.orderNum);
        cv.put(DESCRIPTION_COL, uploadPic.description);
        cv.put(FILE_PATH_COL, uploadPic.filepath);
        cv.put(TYPE_COL, uploadPic.type.ordinal());
        cv.put(PIC_SIZE_COL, uploadPic.size);
        cv.put(IS_SUCCESS_COL, uploadPic.isSuccess ? 1 : 0);
        cv.put(LAT_COL, uploadPic.latitude);
        cv.put(LNG_COL, uploadPic.longitude);
        cv.put(CREATE_DATA_COL, uploadPic.creatDate.getTime());
        cv.put(BY_HS_EPOD_COL, uploadPic.uploadByHandshake ? 1 : 0);
        // An empty relationId is left out, so on insert the column stays NULL and on update its
        // current value is kept.
        if (!StringUtils.isEmpty(uploadPic.relationId)){
            cv.put(RELATION_ID_COL, uploadPic.relationId);
        }
      cv.put(TOTAL_COUNT_COL,uploadPic.totalCount);
        return cv;
    }

    /**
     * 把Cursor中的内容转化到JavaBean的对象
     */
    public static Picture fromCursor(Cursor c) {
        // Each column is read only when it is present in the cursor, so a narrow projection leaves
        // the other fields at the defaults of a new Picture.
        Picture picture = new Picture();
        int idx = c.getColumnIndex(_ID);
        if (idx >= 0) {
            picture.rowid = c.getLong(idx);
        }
        idx = c.getColumnIndex(ORDER_IDS_COL);
        if (idx >= 0) {
            picture.orderIds = c.getString(idx);
        }
        idx = c.getColumnIndex(ORDER_NUM_COL);
        if (idx >= 0) {
            picture.orderNum = c.getString(idx);
        }
        idx = c.getColumnIndex(DESCRIPTION_COL);
        if (idx >= 0) {
            picture.description = c.getString(idx);
        }
        idx = c.getColumnIndex(FILE_PATH_COL);
        if (idx >= 0) {
            picture.filepath = c.getString(idx);
        }
        idx = c.getColumnIndex(TYPE_COL);
        if (idx >= 0) {
            // Index lookup into the enum; a stored ordinal outside its range throws
            // ArrayIndexOutOfBoundsException.
            picture.type = PictureType.values()[c.getInt(idx)];
        }
        idx = c.getColumnIndex(PIC_SIZE_COL);
        if (idx >= 0) {
            picture.size = c.getLong(idx);
        }
        idx = c.getColumnIndex(IS_SUCCESS_COL);
        if (idx >= 0) {
            // Only 1 counts as true; any other stored number reads as false.
            picture.isSuccess = c.getInt(idx) == 1;
        }
        idx = c.getColumnIndex(LAT_COL);
        if (idx >= 0) {
            picture.latitude = c.getDouble(idx);
        }
        idx = c.getColumnIndex(LNG_COL);
        if (idx >= 0) {
            picture.longitude = c.getDouble(idx);
        }
        idx = c.getColumnIndex(ERROR_COUNT_COL);
        if (idx >= 0) {
            picture.errorCount = c.getInt(idx);
        }
        idx = c.getColumnIndex(ERROR_CODE_COL);
        if (idx >= 0) {
            picture.errorCode = UploadPicErrorType.values()[c.getInt(idx)];
        }

        idx = c.getColumnIndex(CREATE_DATA_COL);
        if (idx >= 0) {
            picture.creatDate = new Date(c.getLong(idx));
        }
        idx = c.getColumnIndex(READ_COL);
        if (idx >= 0) {
            picture.isReaded = c.getInt(idx) == 1;
        }
        idx = c.getColumnIndex(PIC_UPLOADED_BYTES_COL);
        if (idx >= 0) {
            picture.uploadedBytes = c.getLong(idx);
        }

        idx = c.getColumnIndex(BY_HS_EPOD_COL);
        if (idx >= 0) {
            picture.uploadByHandshake = c.getInt(idx) == 1;
        }

        idx = c.getColumnIndex(RELATION_ID_COL);
        if (idx >= 0) {
            picture.relationId = c.getString(idx);
        }

        idx = c.getColumnIndex(TOTAL_COUNT_COL);
        if (idx >= 0) {
            picture.totalCount = c.getInt(idx);
        }
        return picture;
    }


}
