/*
 * Decides whether the driver's location should still be reported. It uses one lazily created
 * shared instance that reads the active user, the local order table and a stored delay start time.
 * canReportLocation checks three conditions in order and returns true at the first one that holds.
 * When none holds, it clears any stored delay start time so later calls skip that check.
 */
package com.galsatec.driver.service.location;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.UserInfoDB;
import com.galsatec.driver.data.local.db.OrderTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationReporter {

    private SHelper sHelper;
    private ContentResolver contentResolver;
    private Context context;
    private String deviceToken;
    private UserInfoDB userInfoDB;
    public static LocationReporter instance;
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd'T'HH:mm:ss");

    private LocationReporter(Context context) {
        this.context = context;
        sHelper = new SHelper(context);
        contentResolver = context.getContentResolver();
        deviceToken = sHelper.getDeviceToken();
        userInfoDB = new UserInfoDB(contentResolver);
    }

    /**
     * Builds the instance on the first call only; later calls return it and ignore the context
     * passed in.
     */
    public static LocationReporter getInstance(Context context) {
        if (instance == null)
            instance = new LocationReporter(context);
        return instance;
    }

    /**
     * 判断有无订单需要上报位置信息
     */
    public boolean canReportLocation() {
        // A compulsory-location flag on the active user wins outright; no orders or delay window
        // are consulted.
        boolean isCompulsoryLoc = userInfoDB.findActiveUser().isCompulsoryLoc;
        if (isCompulsoryLoc) {
            return true;
        }
        // Selects orders whose stored prev_m value is below the ordinal of MILESTONE_5; a single
        // matching row is enough to report.
        String where = "prev_m<" + MilestoneNumber.MILESTONE_5.ordinal();
        Cursor cursor = contentResolver.query(OrderTable.CONTENT_URI, null, where, null,
                null);
        // A null cursor is treated the same as no matching orders.
        boolean result = cursor != null && cursor.getCount() > 0;

        if (cursor != null) {
            cursor.close();
        }
        if (result) {
            return true;
        }
        long date = sHelper.getStartDelayReportDate();
        long now = new Date().getTime();
        // A date of zero or less means no delay was started. Example: a date set 7 minutes ago
        // gives timeSpan 420000 ms, which is within the 600000 ms limit, so the method logs 7 and
        // returns true; at 11 minutes it falls through.
        if (date > 0) {
            long timeSpan = now - date;
            int t=10*60*1000;

            //延迟时间小于10分钟时,不清空数据,继续上报位置的判断
            if (timeSpan <= t) {
                LogUtil.info2("report_loc_utils", "正在延迟10min[" + timeSpan / (1000 * 60) + "]");
                return true;
            }
        }
        // Reached only when the window has passed or no date is stored; removing the date stops
        // this check from firing again until a new start date is saved.
        if (date > 0) {
            sHelper.removeStartDelayReportDate();
        }
        LogUtil.info2("report_loc_utils", "没有订单可报告位置");
        return false;
    }
}
