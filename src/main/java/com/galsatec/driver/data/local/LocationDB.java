/*
 * Reads and writes cached location points through a ContentResolver on
 * CacheLocationTable.CONTENT_URI, mapping rows with CacheLocationTable.fromCursor and
 * toContentValues. Each row belongs to a phone number and carries an uploaded flag (0 pending, 1
 * sent) plus a creation_date. A typical cycle is addLocation for each point, getUnUploadLocations
 * to fetch the oldest pending batch, updateUploadedLocation to flag a time range as sent, and the
 * delete methods to purge rows. Every public method is synchronized on the instance, so calls
 * through one LocationDB never interleave.
 */
package com.galsatec.driver.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galsatec.driver.bean.loc.CacheLocation;
import com.galsatec.driver.data.local.db.CacheLocationTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传位置的数据库操作类
 */
public class LocationDB {
    private static final String TAG = "LocationDB";

    /**
     * Every query, insert, update and delete in this class goes through this resolver.
     */
    ContentResolver mContentResolver;

    Gson gson;

    public LocationDB(ContentResolver contentResolver) {
        this.mContentResolver = contentResolver;
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();//指定GSON的时间格式
    }

    /**
     * 查询全部的位置信息
     */
    public synchronized List<CacheLocation> findAll() {
        // No filter and no sort order, so rows come back in whatever order the provider returns;
        // each one is mapped to a CacheLocation.
        Cursor cursor = mContentResolver.query(CacheLocationTable.CONTENT_URI, null, null, null, null);
        List<CacheLocation> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            result.add(CacheLocationTable.fromCursor(cursor));
        }
        cursor.close();
        return result;
    }

    /**
     * 查询未上传的位置信息
     * limit = 300
     */
    public synchronized List<CacheLocation> getUnUploadLocations(String phoneNumber) {
        // The 300-row cap is sent as a "limit" query parameter on the URI rather than in the
        // selection or sort clause.
        Uri uri = CacheLocationTable.CONTENT_URI.buildUpon().appendQueryParameter("limit", "300").build();
        String where = "uploaded=0 AND phone=?";
        // Oldest first, so the batch holds the earliest pending points for this phone.
        String orderBy = "creation_date ASC";
        Cursor cursor = mContentResolver.query(uri, null, where, new String[]{String.valueOf(phoneNumber)}, orderBy);
        List<CacheLocation> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            result.add(CacheLocationTable.fromCursor(cursor));
        }
        cursor.close();

        return result;
    }

    public synchronized boolean isExistsUnUploadLocations(String phoneNumber) {
        // Only whether the cursor has any row matters here; the 1000 cap just bounds the query.
        Uri uri = CacheLocationTable.CONTENT_URI.buildUpon().appendQueryParameter("limit", "1000").build();
        String where = "uploaded=0 AND phone=?";
        String sort = "creation_date ASC";
        Cursor cursor = mContentResolver.query(uri, null, where, new String[]{String.valueOf(phoneNumber)}, sort);
        // True as soon as one pending row exists for the phone.
        boolean isExistsUnUploadLocations = cursor.getCount() > 0;
        cursor.close();
        return isExistsUnUploadLocations;
    }

    /**
     * Bounds are inclusive and written straight into the SQL text. Example: phone A, start 1000,
     * end 2000 deletes A's rows dated 1000 to 2000 whatever their flag, plus every uploaded row of
     * A at any date.
     */
    public synchronized int deleteByPhone(String phoneNumber, Long startTime, Long endTime) {
        //只删除当前用户在时间段内的数据，同时删除已经上传的数据
        String where = "phone=? AND ((creation_date>= " + startTime + " AND creation_date<= " + endTime
            + ") OR uploaded=1)";
        int i = mContentResolver.delete(CacheLocationTable.CONTENT_URI, where, new String[]{String.valueOf(phoneNumber)});
        return i;
    }

    /**
     * Removes all of this phone's rows, pending and uploaded alike.
     */
    public synchronized int deleteByPhone(String phoneNumber) {
        //只删除当前用户的数据
        String where = "phone=?";
        int i = mContentResolver.delete(CacheLocationTable.CONTENT_URI, where, new String[]{String.valueOf(phoneNumber)});
        return i;
    }


    public synchronized int deleteUploadedByPhone(String phone) {
        int result = 0;
        //只删除当前用户已经上传的数据
        String where = "phone=? AND uploaded=1";
        result = mContentResolver.delete(CacheLocationTable.CONTENT_URI, where, new String[]{String.valueOf(phone)});
        return result;
    }

    /**
     * Flags only this phone's rows inside the inclusive date range that are not yet uploaded, so
     * rows already flagged are not counted again in the returned number.
     */
    public synchronized int updateUploadedLocation(String phoneNumber, Long startTime, Long endTime) {
        // 标记上传过了
        ContentValues value = new ContentValues();
        value.put("uploaded", 1);
        String where = "phone=? AND uploaded!=1  AND creation_date>= " + startTime + " AND creation_date<= " + endTime;
        int result = mContentResolver.update(CacheLocationTable.CONTENT_URI, value, where,
            new String[]{String.valueOf(phoneNumber)});

        return result;
    }

    public synchronized Uri addLocation(CacheLocation cl) {
        // Returns the URI the provider gives for the inserted row.
        return mContentResolver.insert(CacheLocationTable.CONTENT_URI, CacheLocationTable.toContentValues(cl));
    }



    public synchronized int deleteAll() {
        // A null selection clears the whole table for every phone.
        return mContentResolver.delete(CacheLocationTable.CONTENT_URI, null, null);
    }



    /**
     * 查找最后一次数据库中的坐标点
     */
    public synchronized CacheLocation findLastLocation() {
        // Newest first, so the first row is the latest point; an empty table yields null.
        Cursor cursor = mContentResolver.query(CacheLocationTable.CONTENT_URI, null, null,
            null, "creation_date DESC");
        CacheLocation cl = null;
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            cl = CacheLocationTable.fromCursor(cursor);
        }

        cursor.close();
        return cl;
    }

    //分组查询有未上传位置的账号
    public synchronized List<String> getGroupByPhone() {
        List<String> phoneList = new ArrayList<>();

        // Grouping is requested with a "group" query parameter on the URI; only the phone column
        // is projected.
        Uri uri = CacheLocationTable.CONTENT_URI.buildUpon()
            .appendQueryParameter("group", "phone").build();
        String where = "uploaded=0";
        String orderBy = "creation_date ASC";
        Cursor cursor = mContentResolver.query(uri, new String[]{"phone"}, where, null, orderBy);

        while (cursor.moveToNext()) {
            // Column 0 is the phone number because the projection holds just that column.
            String phoneNum = cursor.getString(0);
            phoneList.add(phoneNum);
        }
        cursor.close();

        return phoneList;

    }


}
