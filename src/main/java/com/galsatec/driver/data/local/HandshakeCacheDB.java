/*
 * Keeps a short-lived cache of handshake records, keyed by the pair of order id and type, in a
 * provider table reached through HandshakeCacheTable. Every public method except getPendingHsCache
 * is synchronized on the instance, so the delete-then-insert in add and the query-then-delete in
 * findAndDelete do not interleave with other synchronized calls on the same object. deleteExpireHs
 * purges entries older than three minutes, and findAndDelete and getPendingHsCache both run it
 * first, so those two reads skip records past that limit.
 */
package com.galsatec.driver.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galsatec.comm.bean.HandshakeCache;
import com.galsatec.driver.data.local.db.HandshakeCacheTable;
import com.galsatec.driver.location.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HandshakeCacheDB {
    private static final String TAG = "UserInfoDB";

    Gson gson;
    ContentResolver mContentResolver;

    public HandshakeCacheDB(ContentResolver contentResolver) {
        this.mContentResolver = contentResolver;
        this.gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
    }

    /**
     * Find All.
     *
     * @return List
     */
    public synchronized List<HandshakeCache> findAll() {
        Cursor cursor =
            mContentResolver
                .query(HandshakeCacheTable.CONTENT_URI, null, null, null, null);
        List<HandshakeCache> handshakeCacheList = new ArrayList<>();
        while (cursor.moveToNext()) {
            handshakeCacheList.add(HandshakeCacheTable.fromCursor(cursor));
        }
        cursor.close();

        return handshakeCacheList;
    }

    /**
     * Get count.
     *
     */
    public synchronized int count() {
        Cursor cursor = mContentResolver
            .query(HandshakeCacheTable.CONTENT_URI, null, null, null, null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Whether a cache for the order id exists.
     */
    public synchronized boolean isExisted(String orderId) {
        Cursor cursor = mContentResolver.query(HandshakeCacheTable.CONTENT_URI,
            null, "order_id=?", new String[] { orderId }, null);
        if (cursor == null) {
            return false;
        }

        boolean isExist = cursor.getCount() > 0;
        cursor.close();
        return isExist;
    }


    /**
     * Get cache by order ids and type.
     */
    public synchronized HandshakeCache getHsCacheByOrderIds(String orIds, String type) {
        // Returns only the first matching row, or null; unlike findAndDelete, it neither purges
        // expired entries nor removes the match.
        Cursor cursor = mContentResolver
            .query(HandshakeCacheTable.CONTENT_URI, null, "order_id=? AND type=? ",
                new String[] { orIds, type }, null);

        HandshakeCache handshakeCache = null;
        if (cursor.moveToFirst()) {
            handshakeCache = HandshakeCacheTable.fromCursor(cursor);
        }
        cursor.close();
        return handshakeCache;
    }


    /**
     * Find and delete the cache of the order ids and type.
     *
     * @param orIds order id
     * @return HandshakeCache
     */
    public synchronized HandshakeCache findAndDelete(String orIds, String type) {
        deleteExpireHs();

        Cursor cursor = mContentResolver
            .query(HandshakeCacheTable.CONTENT_URI, null, "order_id=? AND type=? ",new String[] { orIds, type }, null);

        HandshakeCache handshakeCache = null;
        if (cursor.moveToFirst()) {
            handshakeCache = HandshakeCacheTable.fromCursor(cursor);
            // Deletes every row with the same order id and type, not only the one read, and still
            // returns the record read before deletion.
            delete(handshakeCache);
        }
        cursor.close();
        return handshakeCache;
    }


    /**
     * Delete by order ids and type.
     *
     * @return int
     */
    public synchronized int delete(HandshakeCache handshakeCache) {
        // A null input does nothing and returns 0; otherwise the result is the provider's count of
        // removed rows.
        if (handshakeCache == null) {
            return 0;
        }
        return mContentResolver
            .delete(HandshakeCacheTable.CONTENT_URI, "order_id=? AND type=? ", new String[]{handshakeCache.getOrderIds(), handshakeCache.getTypeName()});
    }

    /**
     * Delete All.
     *
     * @return int
     */
    public synchronized int deleteAll() {
        return mContentResolver.delete(HandshakeCacheTable.CONTENT_URI, null, null);
    }


    /**
     * delete Expire Hs.
     *
     * @return int
     */
    public synchronized int deleteExpireHs() {
        // The limit is 1000*60*3 = 180,000 ms. With a current time of 1,000,000 ms, the clause
        // becomes time<=820000, so a row stamped exactly at the limit is removed too.
        long overTime = 1000 * 60 * 3;


        String where = "time<=" +(new Date().getTime() -overTime);

        int delete = mContentResolver
            .delete(HandshakeCacheTable.CONTENT_URI, where, null);
        LogUtil.info2(TAG, "删除过期握手信息,数量["+delete+"]");

        return delete;
    }

    /**
     * update.
     *
     * @param cache data
     * @return int
     */
    public synchronized int update(HandshakeCache cache) {

        // Rewrites every column from cache on rows matching its order id and type, and returns how
        // many rows changed; 0 means no entry existed, because update does not insert.
        ContentValues values = HandshakeCacheTable.toContentValues(cache);
        return mContentResolver
            .update(HandshakeCacheTable.CONTENT_URI, values, "order_id=? AND type=? ",
                new String[] { cache.getOrderIds(), cache.getTypeName() });
    }


    /**
     * add.
     *
     * @return boolean
     */
    public synchronized boolean add(HandshakeCache handshakeCache) {
        // Removing any row with the same order id and type first means adding twice replaces the
        // entry instead of duplicating it; the result is true when the provider returns a row Uri.
        delete(handshakeCache);

        ContentValues values = HandshakeCacheTable.toContentValues(handshakeCache);
        return mContentResolver
            .insert(HandshakeCacheTable.CONTENT_URI, values) != null;
    }


    /**
     * get wait for upload data.
     *
     * @return data
     */
    public HandshakeCache getPendingHsCache() {
        deleteExpireHs();

        // Orders entries by time, oldest first, so pending records come out in the order they were
        // cached. The record stays in the table, so the next call returns the same one until it is
        // deleted or expires.
        Cursor cursor =
            mContentResolver
                .query(HandshakeCacheTable.CONTENT_URI, null, null, null,
                    "time ASC");

        HandshakeCache cache = null;
        if (cursor.moveToFirst()) {
            cache = HandshakeCacheTable.fromCursor(cursor);
        }
        cursor.close();
        return cache;
    }
}
