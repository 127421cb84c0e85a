/*
 * Manages a queue of pictures waiting for upload, stored through UploadPicTable.CONTENT_URI,
 * together with their files on disk. Rows carry filepath, create_date, is_succ, readed, err_count,
 * err_code and uploaded_size. getPendingPicture picks the newest row not yet succeeded, below
 * MAX_TRY_COUNT errors and not already read; updatePicWithError marks that row read and counts the
 * failure, dropping it on the third counted failure; resetReadPicture clears the read mark so rows
 * are offered again. deleteExpirePictures drops failed rows older than three days. Where a row is
 * removed, its file is deleted only when no other row still refers to the same filepath.
 */
package com.galsatec.driver.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galsatec.comm.tools.ExternalStorage;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.UploadPicErrorType;
import com.galsatec.driver.data.local.db.UploadPicTable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PictureDetailsDB {

    public static final String TAG = "PictureDetailsDB";

    ContentResolver mContentResolver;

    Gson gson;
    //最大重试次数
    private static final int MAX_TRY_COUNT = 3;
    /**
     * Used only to locate the compressed-file directory when every picture is deleted.
     */
    Context context;

    public PictureDetailsDB(ContentResolver contentResolver, Context context) {
        this.mContentResolver = contentResolver;
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();//指定GSON的时间格式
        this.context = context;
    }

    public synchronized List<Picture> findAll() {
        Cursor cursor = mContentResolver.query(UploadPicTable.CONTENT_URI, null, null, null, null);

        List<Picture> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            result.add(UploadPicTable.fromCursor(cursor));
        }
        cursor.close();
        return result;
    }

    public synchronized int delete(Picture... Pictures) {
        int result = -1;
        return result;
    }

    /**
     * Inserts one row per picture in argument order, logging each path; returns 1 whatever the
     * count, even for no pictures.
     */
    public synchronized int save(Picture... pictures) {
        for (int i = 0; i < pictures.length; i++) {
            LogUtil.info2("PictureDB", "保存图片:" + pictures[i].filepath);
            mContentResolver.insert(UploadPicTable.CONTENT_URI, UploadPicTable.toContentValues(pictures[i]));
        }
        return 1;
    }

    /**
     * 按行ID删除图片，rowid小于0时删除表里面的所有图片及缓存文件
     */
    public int deleteByRowId(long rowid) {
        // A negative id clears every row, then deletes the files directly inside the "compressed"
        // folder of the compress directory; the return value is the number of rows deleted.
        if (rowid < 0) {
            int delCount = mContentResolver.delete(UploadPicTable.CONTENT_URI, null, null);
            //删除缓存数据
            File path = ExternalStorage.getCompressFileDir(context);
            File file = new File(path, "compressed");
            if (file.exists()) {
                String[] files = file.list();
                for (int i = 0; i < files.length; i++) {
                    File f = new File(file, files[i]);
                    if (f.exists()) {
                        f.delete();
                    }
                }
            }
            return delCount;
        } else {
            String path = null;
            // Single-row URI, e.g. rowid 42 becomes CONTENT_ID_URI_BASE followed by "/42".
            Uri uri = Uri.withAppendedPath(UploadPicTable.CONTENT_ID_URI_BASE, rowid + "");
            // The file path is read before the row is deleted, since it cannot be looked up
            // afterwards.
            Cursor cursor = mContentResolver.query(uri, new String[]{"filepath"}, null, null, null);
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }

            if (cursor != null) {
                cursor.close();
            }

            // The row goes first so the count below only sees other rows sharing the path.
            mContentResolver.delete(uri, null, null);
            //判断有没有其他的重复图片请除

            if (!TextUtils.isEmpty(path)) {
                String[] where = {path};
                Cursor cursor1 = mContentResolver.query(UploadPicTable.CONTENT_URI, null, "filepath=?", where, null);

                File file = new File(path);
                // The file stays while any other row points at it: if two rows share one image,
                // deleting the first leaves the file and deleting the second removes it.
                if (cursor1.getCount() == 0) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
                if (null != cursor1) {
                    cursor1.close();
                }
            }

        }

        // The positive-id branch reports 1 regardless of how many rows were removed.
        return 1;
    }


    /**
     * The caller passes the row URI and its Picture; the row is removed first, then the same
     * shared-file rule as deleteByRowId decides whether the file goes.
     */
    public void deletePic(Picture picture, Uri cur_uri) {
        mContentResolver.delete(cur_uri, null, null);

        //判断有没有其他的重复图片请除

        if (null != picture && !TextUtils.isEmpty(picture.filepath)) {
            String[] where = {picture.filepath};
            Cursor cursor1 = mContentResolver.query(UploadPicTable.CONTENT_URI, null, "filepath=?", where, null);

            File file = new File(picture.filepath);
            if (cursor1.getCount() == 0) {
                if (file.exists()) {
                    file.delete();
                }
            }
            if (null != cursor1) {
                cursor1.close();
            }
        }

    }

    /**
     * 当上传图片出错时调用
     *
     * @param errCode 错误类型
     */
    public int updatePicWithError(Uri cur_uri, UploadPicErrorType errCode) {
        int result = 0;
        Cursor cursor = mContentResolver.query(cur_uri, null, null, null, null);
        Picture picture = null;
        ContentValues value = new ContentValues();
        if (null != cursor && cursor.moveToFirst()) {
            //查找成功
            picture = UploadPicTable.fromCursor(cursor);
            value.clear();
            // Marking the row read makes getPendingPicture skip it until resetReadPicture clears
            // the mark.
            value.put("readed", 1);
            boolean canDel = false;
            // A network-unavailable error does not count toward the retry limit and leaves
            // err_count unchanged.
            if (errCode != UploadPicErrorType.NETWORK_UNAVAILABLE) {
                //重试次数+1
                int currentTry = picture.errorCount + 1;
                //重试次数达到上限，直接放弃，删除
                if (currentTry >= MAX_TRY_COUNT) {
                    mContentResolver.delete(cur_uri, null, null);
                    canDel = true;
                }
                value.put("err_count", currentTry);
            }
            if (!canDel) {
                // The error type is stored as its enum ordinal, and uploaded_size goes back to 0.
                value.put("err_code", errCode.ordinal());
                value.put("uploaded_size", 0);
                result = mContentResolver.update(cur_uri, value, null, null);
            }
        }
        if (null != cursor) {
            cursor.close();
        }
        // 0 when the row was not found or was deleted; otherwise the number of rows updated.
        return result;
    }

    /**
     * 获取一张待上传的图片
     *
     * @return 图片对象
     */
    public Picture getPendingPicture() {
        Picture picture = null;
        // Candidates are rows not yet succeeded, under the retry cap and not read; newest
        // create_date first, so only the most recent one is returned.
        Cursor cursor = mContentResolver.query(UploadPicTable.CONTENT_URI, null, "is_succ!=1" +
            " AND err_count<" + MAX_TRY_COUNT + " AND readed!=1", null,
            "create_date DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                picture = UploadPicTable.fromCursor(cursor);
            }
            cursor.close();
        }
        if (picture == null)
            LogUtil.info2(TAG, "没有图片上传");
        return picture;
    }

    /**
     * 删除所有过期的图片
     */
    public void deleteExpirePictures() {
        int result;
        long currentTime = new Date().getTime();
        // Cutoff is now minus 1000*3600*24*3 = 259,200,000 ms (three days), which fits in an int.
        // Only rows at or past the retry cap are removed; their files are not deleted here.
        result = mContentResolver.delete(UploadPicTable.CONTENT_URI,
            "err_count >=?" +
                " AND create_date<=?", new String[]{String.valueOf(MAX_TRY_COUNT),
                String.valueOf(currentTime - 1000 * 3600 * 24 * 3)});

        if (result > 0) {
            LogUtil.info2(TAG, "删除过期的图片文件, count=" + result);
        }

    }

    /**
     * 重置未成功上传的图片的读取状态
     */
    public void resetReadPicture() {

        ContentValues values = new ContentValues();
        values.put("readed", 0);

        // Rows not yet succeeded are made readable again when they are under the retry cap or
        // their last error was network unavailable.
        String where = "is_succ!=1" +
            " AND (err_count<" + MAX_TRY_COUNT +
            " OR err_code=" + UploadPicErrorType.NETWORK_UNAVAILABLE.ordinal() + ")";
        int result = mContentResolver.update(UploadPicTable.CONTENT_URI, values, where, null);
        LogUtil.info2(TAG, "重置图片状态 (" + result + ").");
    }

    public int update(Uri uri, ContentValues values, String where, String[] args) {
        // Plain pass-through to the resolver, returning the number of rows updated.
        return mContentResolver.update(uri, values, where, args);
    }

    public Cursor query(Uri uri, String[] projection, String where, String[] args, String sort) {
        // Uses the six-argument resolver query with a null cancellation signal.
        return mContentResolver.query(uri, projection, where, args, sort, null);
    }

}
