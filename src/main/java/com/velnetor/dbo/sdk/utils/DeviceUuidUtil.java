/*
 * Lazy process-wide singleton. Its getDeviceUUid reads a random UUID from private
 * SharedPreferences, or creates and stores one on first use, then keeps it in a field so later
 * calls skip storage.
 */
package com.velnetor.dbo.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备号: 首次生成后保存在本地, 以后一直用同一个
 */
public class DeviceUuidUtil {

    private static final String PREFS_FILE = "jrmf_device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private static DeviceUuidUtil instance;

    private String uuid;

    public static synchronized DeviceUuidUtil getInstance() {
        if (instance == null) {
            instance = new DeviceUuidUtil();
        }
        return instance;
    }

    /**
     * Synchronized so that two threads racing on first use cannot each create and store a
     * different id.
     */
    public synchronized String getDeviceUUid(Context context) {
        if (uuid == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            uuid = prefs.getString(PREFS_DEVICE_ID, null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                // apply writes in the background, but the id is already cached in memory, so this
                // process keeps returning the same value.
                prefs.edit().putString(PREFS_DEVICE_ID, uuid).apply();
            }
        }
        return uuid;
    }
}
