/*
 * Reads and writes user rows through a ContentResolver at UserInfoTable's content URI, converting
 * rows with UserInfoTable.fromCursor and toContentValues. The logged-in user is the row whose
 * active column equals 1, while updateOrAdd and deleteByPhone find rows by phone number. Every
 * method is synchronized on the instance, so calls through one UserInfoDB run one at a time.
 */
package com.galsatec.driver.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.galsatec.driver.bean.UserInfo;
import com.galsatec.driver.data.local.db.UserInfoTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息表的数据库操作类（退出登录的用户仍保留，以便上传其未上传的位置）
 */
public class UserInfoDB {
    private static final String TAG = "UserInfoDB";

    /**
     * Supplied by the constructor; every query, update, insert and delete goes through it.
     */
    ContentResolver mContentResolver;

    public UserInfoDB(ContentResolver contentResolver) {
        this.mContentResolver = contentResolver;
    }

    /**
     * 查询全部用户
     */
    public synchronized List<UserInfo> findAll() {
        // There is no selection, so rows of logged-out users are returned too; an empty table
        // yields an empty list.
        Cursor cursor = mContentResolver.query(UserInfoTable.CONTENT_URI, null, null, null, null);
        List<UserInfo> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            result.add(UserInfoTable.fromCursor(cursor));
        }
        cursor.close();
        return result;
    }

    /**
     * 查询当前登录的用户，没有时返回null
     */
    public synchronized UserInfo findActiveUser() {
        Cursor cursor = mContentResolver.query(UserInfoTable.CONTENT_URI, null,
                UserInfoTable.IS_ACTIVE_COL + "=1", null, null);
        UserInfo result = null;
        // Only the first matching row is read; if several rows were marked active, the others are
        // ignored.
        if (cursor.moveToFirst()) {
            result = UserInfoTable.fromCursor(cursor);
        }
        cursor.close();
        return result;
    }

    /**
     * 更新当前登录的用户
     */
    public synchronized int updateActiveUser(UserInfo userInfo) {
        ContentValues cv = UserInfoTable.toContentValues(userInfo);
        // Returns the number of rows changed; 0 means no row is active, and nothing is inserted in
        // that case.
        return mContentResolver.update(UserInfoTable.CONTENT_URI, cv,
                UserInfoTable.IS_ACTIVE_COL + "=1", null);
    }

    /**
     * 按手机号更新用户，不存在时新增
     */
    public synchronized void updateOrAdd(UserInfo userInfo) {
        ContentValues cv = UserInfoTable.toContentValues(userInfo);
        int updated = mContentResolver.update(UserInfoTable.CONTENT_URI, cv,
                UserInfoTable.PHONE_COL + "=?", new String[]{userInfo.phone});
        // Zero rows for this phone means the user is new, so the same values are inserted; the
        // update-then-insert pair is atomic only against other calls on this instance.
        if (updated == 0) {
            mContentResolver.insert(UserInfoTable.CONTENT_URI, UserInfoTable.toContentValues(userInfo));
        }
    }

    public synchronized int deleteByPhone(String phone) {
        return mContentResolver.delete(UserInfoTable.CONTENT_URI, UserInfoTable.PHONE_COL + "=?",
                new String[]{phone});
    }
}
