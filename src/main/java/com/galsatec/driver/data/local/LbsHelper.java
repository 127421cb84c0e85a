/*
 * Keeps location-reporting settings in key/value storage through the put/get/remove helpers
 * inherited from BaseLbsSharedPreferences. It holds the server host, a saved-location count, a
 * JSON report config, two reporting intervals and one last-upload timestamp per phone number. Each
 * getter falls back to a fixed default when the key was never written. getSingleton hands out one
 * shared instance built with the private no-argument constructor, while the public constructor
 * passes a Context to the base class.
 */
package com.galsatec.driver.data.local;

import android.content.Context;

public class LbsHelper extends BaseLbsSharedPreferences {
    /**
     * Key prefix only: the phone number is appended so each account keeps its own timestamp, e.g.
     * phone "123" uses key "last_upload_location_time_123".
     */
    private static final String LSAT_UPLOAD_LOCATION_TIME = "last_upload_location_time_";

    private static final String SERVER_HOST = "server_host";
    private static final String SAVE_LOCATION_COUNT = "save_location_count";
    private static final String REPORT_LOCATION_CONFIG_JSON = "report_location_config_json";
    private static final String POINT_INTERVAL = "pointInterval";
    private static final String TIME_INTERVAL = "timeInterval";

    /**
     * Created lazily by getSingleton and reused by every later call.
     */
    private static LbsHelper singleton = null;

    private LbsHelper() {
    }

    public LbsHelper(Context context) {
        super(context);
    }

    /**
     * Double-checked creation: the second null test inside the class lock stops two threads that
     * both passed the first test from each building an instance.
     */
    public static LbsHelper getSingleton() {
        if (null == singleton) {
            synchronized (LbsHelper.class) {
                if (null == singleton) {
                    singleton = new LbsHelper();
                }
            }
        }

        return singleton;
    }

    public void putServerValue(String value) {
        putString(SERVER_HOST, value);
    }

    public String getServerValue(String defaultValue) {
        return getString(SERVER_HOST, defaultValue);
    }

    public void removeServerValue() {
        remove(SERVER_HOST);
    }

    public void putSaveLocationCount(int count) {
        putInt(SAVE_LOCATION_COUNT, count);
    }

    public int getSaveLocationCount() {
        return getInt(SAVE_LOCATION_COUNT, 0);
    }

    public void putReportLocationConfigJson(String config) {
        putString(REPORT_LOCATION_CONFIG_JSON, config);
    }

    public String getReportLocationConfigJson() {
        return getString(REPORT_LOCATION_CONFIG_JSON, "");
    }

    public void putPointInterval(int pointInterval) {
        putInt(POINT_INTERVAL, pointInterval);
    }

    public int getPointInterval() {
        // Returns 10 until putPointInterval has stored a value.
        return getInt(POINT_INTERVAL, 10);
    }

    public void putTimeInterval(int timeInterval) {
        putInt(TIME_INTERVAL, timeInterval);
    }

    public int getTimeInterval() {
        // Returns 60 until putTimeInterval has stored a value.
        return getInt(TIME_INTERVAL, 60);
    }

    public long getLastUploadLocationTime(String phoneNumber) {
        // Returns 0 when no upload time was ever stored for this phone number.
        return getLong(LSAT_UPLOAD_LOCATION_TIME + phoneNumber, 0);
    }

    public void putLastUploadLocationTime(String phoneNumber, long uploadTime) {
        putLong(LSAT_UPLOAD_LOCATION_TIME + phoneNumber, uploadTime);
    }
}
