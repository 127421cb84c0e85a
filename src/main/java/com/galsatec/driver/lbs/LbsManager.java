/*
 * Process-wide singleton that picks a keep-alive mechanism by API level, holds the shared
 * preference helper, and starts LbsService with intents that carry either the server host or a
 * GPS-change flag. initialize must run before the static startService, because startService reads
 * the preference helper that initialize creates. Keep-live activity start and finish are skipped
 * below API 21. Logging prefixes the class name with "LBS-" before handing it to LogUtil.
 */
package com.galsatec.driver.lbs;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.lbs.keepalive.AlarmKeepAlive;
import com.galsatec.driver.lbs.keepalive.JobKeepAlive;
import com.galsatec.driver.lbs.keepalive.KeepAlive;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.keeplive.KeepLiveActivity;

public class LbsManager {

    public static final String TAG = "a";

    private static LbsManager instance;
    private Context activityContext;
    private Context context;
    private KeepAlive locationProvider;
    private SHelper preferenceHelper;

    private LbsManager() {
    }

    /**
     * Creates the instance lazily on the first call, checking again inside the class lock before
     * constructing.
     */
    public static LbsManager getInstance() {
        if (instance == null) {
            synchronized (LbsManager.class) {
                if (instance == null) {
                    instance = new LbsManager();
                }
            }
        }
        return instance;
    }

    public void initialize(Context context) {
        logInfo(TAG, "init LbsManager");
        this.context = context;

        // Below API 21 the alarm-based keep-alive is used, otherwise the job-based one; init
        // receives the same context stored above.
        if (Build.VERSION.SDK_INT < 21) {
            locationProvider = new AlarmKeepAlive();
        } else {
            locationProvider = new JobKeepAlive();
        }
        locationProvider.init(context);
        preferenceHelper = new SHelper(context);
    }

    public void stop() {
        locationProvider.stop();
    }

    public SHelper getPreferenceHelper() {
        return preferenceHelper;
    }

    /**
     * 开启保活Activity
     */
    public void startKeepLiveActivity() {
        if (Build.VERSION.SDK_INT < 21) {
            logInfo(TAG, "\u7248\u672c\u4f4e\u4e8e5.0");
            return;
        }

        // Does nothing when no activity context has been set.
        if (activityContext != null) {
            Intent intent = new Intent(activityContext, KeepLiveActivity.class);
            activityContext.startActivity(intent);
        }
    }

    /**
     * 结束保活Activity
     */
    public void finishKeepLiveActivity() {
        if (Build.VERSION.SDK_INT < 21) {
            logInfo(TAG, "\u7248\u672c\u4f4e\u4e8e5.0");
            return;
        }
        // The keep-live activity is read from the application object; null means none is showing,
        // so nothing is finished.
        AppCompatActivity keepLiveActivity = DriverApplication.getInstance().keepLiveActivity;
        if (keepLiveActivity != null) {
            keepLiveActivity.finish();
        }
    }

    public static void startService(String logFlag, Context context) {
        SHelper preferenceHelper = LbsManager.getInstance().getPreferenceHelper();
        // The stored server value is read with the client's default host passed in. It travels to
        // LbsService as EXTRA_HOST, where it may switch the server.
        String host = preferenceHelper.getServerValue(XttClient.getDefaultHost());
        // 防止未激活用户启动服务
        if (!preferenceHelper.getActivated()) {
            logInfo(TAG, "\u6ca1\u6709\u6fc0\u6d3b\u7528\u6237");
            return;
        }
        logInfo(TAG, "\u542f\u52a8LBS\u670d\u52a1-" + logFlag);
        Intent i = new Intent(context, LbsService.class);
        i.putExtra("EXTRA_HOST", host);
        // From Android O a service must be started with startForegroundService and must then call
        // startForeground. LbsService does so in onCreate through its GPS-state notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }

    public static void logInfo(String className, String msg) {
        LogUtil.info2("LBS-" + className, msg);
    }

    public static void logError(String className, String msg) {
        LogUtil.error2("LBS-" + className, msg);
    }

    /**
     * 通知Lbs服务GPS状态已改变
     */
    public void startGpsTracking(Context context) {
        // Unlike startService, this skips the activation check and sends no host, only the flag
        // that makes LbsService recheck GPS and reset its restart timer.
        Intent intent = new Intent(context, LbsService.class);
        intent.putExtra("EXTRA_GPS_STATUS_CHANG", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
