/*
 * A foreground Android service that tracks the device's position with the platform
 * LocationManager's GPS and network providers, plus a Baidu-based LocationProvider, and passes
 * every platform fix to LbsUtil. LbsUtil calls back through DistanceListener. onRefresh asks for a
 * Baidu fix unless a recent location is already known. onDistanceChanged looks up the
 * ReportLocationConfig band that holds the new shortest distance, saves that band's point and time
 * intervals in LbsHelper, and posts handler message 0 so the platform listeners re-register with
 * the new interval. The bands are parsed from JSON kept in LbsHelper and reloaded when a broadcast
 * brings different JSON, while the foreground notification follows the GPS on/off state.
 */
package com.galsatec.driver.lbs;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.tools.notify.NotifyManager;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.truck.ReportLocationConfig;
import com.galsatec.driver.data.local.LbsHelper;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.geo.GsonProvider;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.location.LocationUtil;
import com.galsatec.driver.ui.main.MainActivity;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

/**
 * 汽运司机定位服务类。
 */
public class LbsService extends Service {


    /**
     * Returns null, so the service cannot be bound and runs only while started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The order matters here: locationManager must be set before checkGpsState() dereferences it,
     * and checkGpsState() is what first puts the service in the foreground through one of the two
     * notifications.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        logLifecycle("onCreate()");
        notifyManager = new NotifyManager(this);
        baiduLocator = new LocationProvider(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        checkGpsState();
        // The server host is read from LbsHelper each time the service is created, falling back to
        // XttClient's default host when nothing has been saved.
        XttClient.initServer(LbsHelper.getSingleton()
                .getServerValue(XttClient.getDefaultHost()));

        // 处理位置计算的相关计算逻辑
        locationReporter = LbsUtil.getInstance();
        // The listener is installed before the bands are loaded, so a distance reported in between
        // finds reportConfigs null and is ignored by isSameReportConfig().
        locationReporter.setListener(new DistanceListener() {
            @Override
            public void onRefresh() {
                // 请求一次百度定位
                requestBaiduLocation();
            }

            @Override
            public void onDistanceChanged(double newShortest) {
                // 每次返回最短距离都要判断两次计算值是否一致,如果所计算出来距离参数是一致的,不进行过多处理
                LbsManager.logInfo(TAG, "\u6700\u65b0\u7684\u6700\u77ed\u8ddd\u79bb,newShortest = " + newShortest
                        + " \u5f53\u524d\u7684\u6700\u77ed\u8ddd\u79bb,currentShortestDistance = " + shortestDistance);
                // 如果距离所匹配的配置,仍然与当前的配置一致,就不再继续请求
                if (newShortest >= 0 && !isSameReportConfig(newShortest, shortestDistance)) {
                    // shortestDistance starts at -1, so the first non-negative distance always
                    // passes isSameReportConfig() once bands exist; later ones pass only when they
                    // fall into a different band.
                    shortestDistance = newShortest;
                    applyReportConfig(shortestDistance);
                    // Message 0 makes the handler call requestLocationUpdates(), which
                    // re-registers both listeners with the time interval just stored.
                    handler.sendEmptyMessage(0);
                }
            }
        });
        loadReportConfigs();
        registerConfigReceiver();
    }

    private void logLifecycle(String msg) {
        LbsManager.logInfo(TAG, "*****************" + msg + "*******************");
    }

    /**
     * Extras drive two actions. A GPS toggle re-checks the notification and forces a restart of
     * location requests, and a new host is saved and applied. START_NOT_STICKY means the system
     * does not recreate the service by itself after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        logLifecycle("onStartCommand()");
        boolean gpsChanged = intent.getBooleanExtra(EXTRA_GPS_STATUS_CHANG, false);
        String host = intent.getStringExtra(EXTRA_HOST);
        if (gpsChanged) {
            checkGpsState();
            // 每次GPS打开或关闭,都重新开启获取一次位置的定时器
            lastStartTime = 0;
        }
        // The check is a substring match against the current server string, so a host already
        // contained in it is neither saved again nor re-applied.
        if (host != null && !XttClient.mServer.contains(host)) {
            logLifecycle("\u66f4\u6539\u670d\u52a1\u5668\u5730\u5740:" + host);
            LbsHelper.getSingleton().putServerValue(host);
            XttClient.initServer(host);
        }
        // 根据间隔时间重新请求定位服务
        restartLocationIfDue();
        return START_NOT_STICKY;
    }

    /**
     * Throttles restarts to one per restartIntervalMinutes. For example, 10 minutes is 600000 ms,
     * so a call 5 minutes after the last restart only logs and returns. lastStartTime starts at 0,
     * and a GPS change resets it to 0, so in those cases the next call always proceeds.
     */
    private void restartLocationIfDue() {
        long currentTime = new Date().getTime();
        if (currentTime - lastStartTime < (restartIntervalMinutes * 60 * 1000)) {
            // 如果时间间隔小于固定时间，不予处理
            LbsManager.logInfo(TAG, "\u5728" + restartIntervalMinutes + "\u5206\u949f\u5185\u91cd\u590d\u542f\u52a8");
            return;
        }
        // A fresh partial wake lock is taken before the listeners are registered again, so the CPU
        // stays awake to receive the fixes.
        acquireWakeLock();

        // 为了避免请求多次位置刷新,加上此代码
        handler.removeMessages(0);

        // The timestamp is recorded before the request, so a later call inside the window is
        // skipped even if the request returned early for missing permission.
        lastStartTime = currentTime;
        requestLocationUpdates();
    }

    private void requestBaiduLocation() {
        // Asks LbsUtil for a location no older than 2 minutes (120000 ms); if one exists, no Baidu
        // request is made.
        LatLng latLng = locationReporter.getRecentLocation(2 * 60 * 1000L);
        if (latLng != null) {
            BDLocation bdLocation = new BDLocation();
            bdLocation.setAltitude(latLng.latitude);
            bdLocation.setLongitude(latLng.longitude);
            LbsManager.logInfo(TAG, "\u6700\u8fd12\u5206\u949f\u5185,\u5df2\u7ecf\u53d6\u5230\u8fc7\u4f4d\u7f6e\u3002");
            return;
        }

        // Drops any earlier subscription first, so at most one Baidu request is outstanding.
        cancelBaiduRequest();
        LbsManager.logInfo(TAG, "\u8bf7\u6c42Baidu\u5b9a\u4f4d,\u83b7\u53d6\u5f53\u524d\u4f4d\u7f6e\u3002");
        // The raw Subscriber receives untyped items, which onNext casts to BDLocation.
        locationSubscription = baiduLocator.observeLocation().subscribe(
            new Subscriber() {
                @Override
                public void onCompleted() {
                    // 完成其实不用处理的。
                }

                @Override
                public void onError(Throwable e) {
                    LbsManager.logError(TAG, "\u8bf7\u6c42Baidu\u5b9a\u4f4d\u5931\u8d25\u3002");
                }

                @Override
                public void onNext(Object o) {
                    handleBaiduLocation((BDLocation) o);
                }

                public void handleBaiduLocation(BDLocation location) {
                    // A null result, or a zero latitude or longitude, is treated as a failed fix.
                    if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
                        LbsManager.logError(TAG, "\u8bf7\u6c42Baidu\u5b9a\u4f4d\u5931\u8d25\u3002");
                    } else {
                        // A fix is stored only when none is stored yet, or when
                        // LocationUtil.hasMoved() reports movement from the stored one.
                        if (lastBaiduLocation == null || LocationUtil.hasMoved(
                            new LatLng(lastBaiduLocation.getLatitude(), lastBaiduLocation.getLongitude()),
                            new LatLng(location.getLatitude(), location.getLongitude()))) {
                            lastBaiduLocation = location;
                            LbsManager.logInfo(TAG, ">>BAIDU-\u4fdd\u5b58\u767e\u5ea6\u5b9a\u4f4d\u7684\u4f4d\u7f6e");
                            baiduLocator.isAccurate(location);
                        }
                    }
                }
            }
        );
    }

    /**
     * Handler 发送消息,用于请求位置.
     */
    private Handler handler = new Handler() {
        // Message 0 is the only one handled; it is sent from onDistanceChanged and cleared by
        // restartLocationIfDue, requestLocationUpdates and onDestroy.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    requestLocationUpdates();
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Removes pending message 0 and both listeners before registering again, so repeated calls
     * never stack duplicate registrations. The interval comes from LbsHelper in seconds: a
     * timeInterval of 30 becomes 30000 ms, with a minimum distance of 0. The GPS and network
     * providers are registered independently, and both feed the same LbsUtil queue.
     */
    private void requestLocationUpdates() {
        LbsManager.logInfo(TAG, "requestLocation() ,mLocationManager" + locationManager);
        if (locationManager == null) {
            return;
        }

        // 判断权限
        if (!LbsUtil.hasLocationPermission(this)) {
            return;
        }

        // 删除所有的消息，避免业务混乱
        handler.removeMessages(0);

        // 移除定位请求
        locationManager.removeUpdates(gpsListener);
        locationManager.removeUpdates(networkListener);

        LbsManager.logInfo(TAG, "TimeInterval(s)\uff1a " + LbsHelper.getSingleton().getTimeInterval()
                + ",PointInterval(\u4e2a): " + LbsHelper.getSingleton().getPointInterval());
        // 请求GPS定位信息
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGpsEnabled) {
            LbsManager.logInfo(TAG, "\u6dfb\u52a0Gps\u5b9a\u4f4d\u76d1\u542c");
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    LbsHelper.getSingleton().getTimeInterval() * 1000L, 0, gpsListener);
        } else {
            LbsManager.logError(TAG, "GPS location provider \u4e0d\u53ef\u7528");
        }

        // 请求网络定位信息
        boolean isNetWorkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isNetWorkEnabled) {
            LbsManager.logInfo(TAG, "\u6dfb\u52a0Network\u5b9a\u4f4d\u76d1\u542c");
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    LbsHelper.getSingleton().getTimeInterval() * 1000L, 0, networkListener);
        } else {
            LbsManager.logError(TAG, "Network location provider  \u4e0d\u53ef\u7528");
        }

        if (!isGpsEnabled && !isNetWorkEnabled) {
            // 不能定位
            LbsManager.logError(TAG, "Gps \u670d\u52a1\u6ca1\u6709\u6253\u5f00\uff0c\u65e0\u6cd5\u8ddf\u8e2a\u4f4d\u7f6e\u3002");
        }
    }

    /**
     * Stops both platform listeners; it returns early without the location permission, as
     * requestLocationUpdates does.
     */
    public void removeLocationUpdates() {
        if (locationManager == null) {
            return;
        }
        LbsManager.logError(TAG, "\u5220\u9664\u76d1\u542c.");

        // 判断权限
        if (!LbsUtil.hasLocationPermission(this)) {
            return;
        }

        // 移除GPS定位请求
        locationManager.removeUpdates(gpsListener);
        // 移除网络定位请求
        locationManager.removeUpdates(networkListener);
    }

    /**
     * Clearing the field makes repeated calls harmless.
     */
    private void cancelBaiduRequest() {
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
            locationSubscription = null;
        }
    }

    /**
     * stopForeground(true) also removes the notification. Cancelling the Baidu request, removing
     * the listeners and clearing message 0 stop any further fixes or re-registrations after
     * teardown.
     */
    @Override
    public void onDestroy() {
        LbsManager.logInfo(TAG, "service destroy");
        super.onDestroy();

        stopForeground(true);

        cancelBaiduRequest();
        removeLocationUpdates();
        releaseWakeLock();
        EventBus.getDefault().unregister(this);

        // 取消获取位置的定时器停止服务, 避免资源浪费.
        handler.removeMessages(0);
        unregisterReceiver(configReceiver);
    }

    /**
     * 电源唤醒锁
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Releases any lock still held, then creates and acquires a new partial wake lock with no
     * timeout. Within this class it is released only by releaseWakeLock() in onDestroy, or when it
     * is replaced here on the next restart.
     */
    private void acquireWakeLock() {
        LbsManager.logInfo(TAG, "\u83b7\u53d6\u7535\u6e90\u9501");
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LbsService");
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        LbsManager.logInfo(TAG, "\u91ca\u653e\u7535\u6e90\u9501");
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * gpsEnabled is null on the first call, so a notification is always shown then. After that, a
     * notification is posted only when the provider state actually changes.
     */
    private void checkGpsState() {
        boolean newState = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnabled != null && gpsEnabled == newState) {
            // 当前gpsEnabled已经有值并且新值与旧值一致
            return;
        }
        if (newState) {
            LbsManager.logInfo(TAG, "\u624b\u673a\u5df2\u6253\u5f00GPS\u670d\u52a1");
        } else {
            LbsManager.logInfo(TAG, "\u624b\u673a\u5df2\u5173\u95edGPS\u670d\u52a1");
        }
        gpsEnabled = newState;
        if (gpsEnabled) {
            showLocationNotification();
        } else {
            showGpsSettingsNotification();
        }
    }

    /**
     * Tapping this notification opens the system location settings. It uses GPS_NOTIFY_ID, the
     * same as showLocationNotification(), so each notification replaces the other.
     */
    public void showGpsSettingsNotification() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        VdsAgent.onPendingIntentGetActivityShortBefore(LbsService.this, 0, intent, 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        VdsAgent.onPendingIntentGetActivityShortAfter(LbsService.this, 0, intent, 0, pendingIntent);
        // Notification channels exist only from Android O onward, so older versions skip creating
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyManager.createNotificationChannel(NOTIFY_CHANNEL_ID, "Set gps", true);
        }
        NotificationCompat.Builder builder = notifyManager.getDefaultBuilder(NOTIFY_CHANNEL_ID,
                getString(R.string.lbs_title), getString(R.string.lbs_gps_content), false,
                R.drawable.launch_logo, true);
        builder.setContentIntent(pendingIntent);

        // 通知提示开启GPS状态
        Notification notification = builder.build();
        startForeground(GPS_NOTIFY_ID, notification);
    }

    /**
     * Tapping opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which brings an existing instance
     * to the front instead of stacking another on top of it.
     */
    public void showLocationNotification() {

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        VdsAgent.onPendingIntentGetActivityShortBefore(LbsService.this, 0, intent, 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        VdsAgent.onPendingIntentGetActivityShortAfter(LbsService.this, 0, intent, 0, pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyManager.createNotificationChannel(NOTIFY_CHANNEL_ID, "Gps service", true);
        }
        NotificationCompat.Builder builder = notifyManager.getDefaultBuilder(NOTIFY_CHANNEL_ID,
                getString(R.string.tab_order_title), getString(R.string.lbs_title), false,
                R.drawable.launch_logo, true);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        startForeground(GPS_NOTIFY_ID, notification);
    }

    /**
     * A negative distance, or no matching band, leaves the stored intervals unchanged. When a band
     * matches, its pointInterval and timeInterval overwrite the values in LbsHelper that
     * requestLocationUpdates() reads.
     */
    private void applyReportConfig(double currentShortestDistance) {
        if (currentShortestDistance < 0) {
            LbsManager.logInfo(TAG, "currentShortestDistance <= 0");
            return;
        }
        ReportLocationConfig config = findConfigForDistance(currentShortestDistance);
        if (config == null) {
            LbsManager.logInfo(TAG, "ReportLocationConfig is null");
            return;
        }

        // 重新赋值,timeInteval
        LbsHelper.getSingleton().putPointInterval(config.pointInterval);
        LbsHelper.getSingleton().putTimeInterval(config.timeInterval);

        LbsManager.logInfo(TAG, "pointInterval : " + config.pointInterval + " timeInterval : " + config.timeInterval);
    }

    /**
     * Sorts reportConfigs in place, nearest band first, on every call, then returns the first band
     * whose distance times 1000 exceeds the given distance. With bands 5, 20 and 50, a distance of
     * 12000 skips 5 (5000) and returns 20 (20000). A distance of exactly 5000 also goes to 20
     * because the test is strict, and 60000 returns null.
     */
    private ReportLocationConfig findConfigForDistance(double currentShortestDistance) {
        if (reportConfigs == null) {
            LbsManager.logInfo(TAG, "reportLocationConfigs is null");
            return null;
        }
        // 按距离由小到大排序
        Collections.sort(reportConfigs, new Comparator<ReportLocationConfig>() {
            @Override
            public int compare(ReportLocationConfig o1, ReportLocationConfig o2) {
                if (o1.distance > o2.distance) {
                    return 1;
                } else if (o1.distance < o2.distance) {
                    return -1;
                }
                return 0;
            }
        });
        for (ReportLocationConfig config : reportConfigs) {
            if (currentShortestDistance < config.distance * 1000) {
                LbsManager.logInfo(TAG, "config distance is " + config.distance * 1000);
                return config;
            }
        }
        return null;
    }

    /**
     * 判断两次计算出来的最短距离    是否是由一个配置对象生成？
     *
     * @param newDistance          新的值
     * @param currentShortDistance 当前的值
     */
    private boolean isSameReportConfig(double newDistance, double currentShortDistance) {
        // With no bands loaded it answers true, so onDistanceChanged stores nothing.
        if (reportConfigs == null) {
            return true;
        }
        // 初始值不同,返回false
        if (currentShortDistance == -1) {
            // -1 is the starting value of shortestDistance, meaning no band has been applied yet.
            return false;
        }

        // 找到当前配置
        ReportLocationConfig reportLocationConfig = findConfigForDistance(newDistance);
        ReportLocationConfig currentReportLocationConfig = findConfigForDistance(currentShortDistance);
        // Both lookups return elements of the same list. For example, 12000 and 18000 both map to
        // the 20 band and give true. A new distance beyond every band gives false, but
        // applyReportConfig() then finds no band and changes nothing.
        return reportLocationConfig != null && reportLocationConfig.equals(currentReportLocationConfig);
    }

    /**
     * Missing or empty JSON leaves reportConfigs as it was. A JsonParseException is logged and
     * also keeps the previous list.
     */
    private void loadReportConfigs() {
        String config = LbsHelper.getSingleton().getReportLocationConfigJson();
        LbsManager.logInfo(TAG, "Read config from sharedPreferences : " + config);
        if (StringUtils.isNotEmpty(config)) {
            Type type = new TypeToken<List<ReportLocationConfig>>() {
            }.getType();
            try {
                reportConfigs = GsonProvider.getGson().fromJson(config, type);
            } catch (JsonParseException e) {
                LbsManager.logError(TAG, "Invalid lbs config json.");
            }
        }
    }

    /**
     * Saves and reloads the bands only when the broadcast JSON is non-blank and differs from the
     * saved copy. shortestDistance is not re-evaluated, so new bands take effect on the next
     * distance callback.
     */
    class ConfigUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (intent == null) {
                return;
            }
            String configJson = intent.getStringExtra(KEY_RECEIVED_CONFIG);
            String lastConfigJson = LbsHelper
                    .getSingleton()
                    .getReportLocationConfigJson();
            LbsManager.logInfo(TAG, "Received broadcast for lbs config : " + configJson);
            LbsManager.logInfo(TAG, "Last save config : " + lastConfigJson);
            if (StringUtils.isNotBlank(configJson) && !configJson.equals(lastConfigJson)) {
                LbsHelper.getSingleton().putReportLocationConfigJson(configJson);
                loadReportConfigs();
            }
        }
    }

    /**
     * Any earlier receiver is unregistered before a new one replaces it. From Android 13 the
     * receiver is not exported. Below that, senders must hold the package-scoped LBS_CONFIG
     * permission. Any exception during registration is logged and not rethrown.
     */
    private void registerConfigReceiver() {
        try {
            logLifecycle("createBroadcastReceiver()");
            if (configReceiver != null) {
                unregisterReceiver(configReceiver);
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTON_RECEIVED_CONFIG);

            // 注册广播
            configReceiver = new ConfigUpdateReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(configReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(configReceiver, intentFilter, getPackageName() + ".permission.LBS_CONFIG", null);
            }
        } catch (Exception e) {
            LbsManager.logError(TAG, "Error when receive broadcast for lbs config.");
            e.printStackTrace();
        }
    }

    /**
     * 百度提供的定位服务对象
     */
    private LocationProvider baiduLocator;

    /**
     * Rx事件订阅对象
     */
    private Subscription locationSubscription;

    /**
     * 定位服务管理
     */
    private LocationManager locationManager;

    /**
     * GPS定位监听
     */
    private LocationListener gpsListener = new LocationListener() {
        // Every GPS fix goes into LbsUtil's queue, and the distance callbacks arise from there.
        @Override
        public void onLocationChanged(Location location) {
            VdsAgent.onLocationChanged(this, location);
            LbsManager.logInfo(TAG, "gpsLocationChanged");
            locationReporter.enqueueLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * network定位监听
     */
    private LocationListener networkListener = new LocationListener() {
        // Network fixes share the same queue as GPS fixes.
        @Override
        public void onLocationChanged(Location location) {
            VdsAgent.onLocationChanged(this, location);
            LbsManager.logInfo(TAG, "netWorkLocationChanged");
            locationReporter.enqueueLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Set by registerConfigReceiver() and unregistered in onDestroy.
     */
    BroadcastReceiver configReceiver;
    private NotifyManager notifyManager;

    /**
     * 定位服务是否打开
     */
    private Boolean gpsEnabled = null;

    /**
     * 位置提供者类,主要负责位置分析方面的一些操作
     */
    private LbsUtil locationReporter;

    /**
     * The last stored Baidu fix, which the next fix is compared against with hasMoved().
     */
    private BDLocation lastBaiduLocation;

    /**
     * 重新启动服务时间
     */
    private long lastStartTime = 0;

    /**
     * 上一次计算出来的最短距离
     */
    private double shortestDistance = -1;
    /**
     * 重启间隔时间
     */
    private long restartIntervalMinutes = 10;
    /**
     * Stays null until valid JSON is loaded; findConfigForDistance() reorders it in place.
     */
    private List<ReportLocationConfig> reportConfigs;

    private static final String NOTIFY_CHANNEL_ID = "otms.notify.channel.location";
    /**
     * The broadcast action that ConfigUpdateReceiver listens for; KEY_RECEIVED_CONFIG below names
     * the extra that carries the JSON.
     */
    private static final String ACTON_RECEIVED_CONFIG = "kaka_lbs_config_update";
    private static final String KEY_RECEIVED_CONFIG = "lbs_config_file";
    /**
     * The extras read in onStartCommand: the new server host, and the flag that the GPS state
     * changed.
     */
    private static final String EXTRA_HOST = "EXTRA_HOST";
    private static final String EXTRA_GPS_STATUS_CHANG = "EXTRA_GPS_STATUS_CHANG";
    private static final String TAG = "LbsService";
    /**
     * A single ID for both foreground notifications, so each replaces the other.
     */
    private static final int GPS_NOTIFY_ID = 1001;

    /**
     * Implemented in onCreate() and registered with LbsUtil. onDistanceChanged receives the
     * shortest distance, and onRefresh asks for a Baidu fix.
     */
    public interface DistanceListener {
        /**
         * 距离更新回调的方法
         *
         * @param distance 当前最短距离
         */
        void onDistanceChanged(double distance);

        /**
         * 在这里申请一次百度定位.
         */
        void onRefresh();
    }
}
