/*
 * Filters incoming device fixes, stores accepted ones in a local location database tied to the
 * active user, and periodically uploads unsent points for every stored user. enqueueLocation hands
 * each fix to a one-thread executor with a 64-slot queue, so handleLocation runs one fix at a time
 * in arrival order. handleLocation gates on canReport, region and accuracy, saves through
 * saveLocation, fires throttled listener callbacks, and calls reportLocations once the saved-point
 * counter reaches the configured interval. reportLocations prunes stale users and calls
 * uploadLocations per user, which deduplicates, posts, then marks or deletes rows depending on the
 * result and whether the user is active. The last-save, last-distance and last-callback times are
 * written only inside handleLocation, so only the executor thread changes them.
 */
package com.galsatec.driver.lbs;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.location.LocationUtil;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.LocationType;
import com.galsatec.driver.bean.UserInfo;
import com.galsatec.driver.bean.loc.CacheLocation;
import com.galsatec.driver.bean.loc.CoordinateWithDate;
import com.galsatec.driver.bean.loc.ReportResponseWithDate;
import com.galsatec.driver.bean.loc.Status;
import com.galsatec.driver.data.local.LbsHelper;
import com.galsatec.driver.data.local.LocationDB;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.UserInfoDB;
import com.galsatec.driver.data.local.db.OrderTable;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.geo.ConnectionUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 位置信息管理
 */
public class LbsUtil {

    /**
     * Lazily created by getInstance.
     */
    private static LbsUtil instance;

    /**
     * A {@link ThreadFactory} that creates numbered threads.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1, so the first worker thread is named "AsyncTask #1".
        private final AtomicInteger threadCount = new AtomicInteger(1);

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "AsyncTask #" + threadCount.getAndIncrement());
        }
    };
    /**
     * A {@link BlockingQueue} that holds not more than 64 tasks.
     */
    private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<>(64);
    /**
     * 缓存区满处理
     */
    private static final RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.DiscardPolicy() {
        // Calling super keeps DiscardPolicy's behaviour of silently dropping the task, then logs
        // the queue size; a fix arriving while the worker is busy and 64 tasks are queued is lost.
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            super.rejectedExecution(r, e);
            LbsManager.logInfo("LbsUtil",
                               "线程池缓存区满了," +
                               "current sPoolWorkQueue size : " + poolWorkQueue.size() + "," +
                               "拒绝接收新的线程.");
        }
    };

    /**
     * Core and maximum size are both 1, so queued fixes run strictly one after another in FIFO
     * order and the per-fix state below is never raced by two workers.
     */
    private static final Executor executor = new ThreadPoolExecutor(1, 1,
                                                                    0L,
                                                                    TimeUnit.SECONDS,
                                                                    poolWorkQueue,
                                                                    threadFactory,
                                                                    rejectedHandler);

    /**
     * These fields are built when the singleton is constructed, so DriverApplication.getContext()
     * must already return a context by the first getInstance call.
     */
    private ContentResolver contentResolver = DriverApplication.getContext().getContentResolver();
    private UserInfoDB userInfoDb = new UserInfoDB(contentResolver);
    private LocationDB locationDb = new LocationDB(contentResolver);

    private SHelper preferenceHelper = new SHelper(DriverApplication.getContext());
    /**
     * The three timestamps start at 0, so the first accepted fix passes every interval check at
     * once.
     */
    private long lastSaveTime; //上次上报位置点的时间
    private long lastDistanceReportTime;
    private long lastCallbackTime;
    /**
     * Null until setListener is called; while null, the refresh and distance callbacks are
     * skipped.
     */
    private LbsService.DistanceListener listener;

    private LbsUtil() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads that both saw null from creating two instances.
     */
    public static LbsUtil getInstance() {
        if (instance == null) {
            synchronized (LbsUtil.class) {
                if (instance == null) {
                    instance = new LbsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false only when both fine and coarse location are denied; either one granted is
     * enough.
     */
    static boolean hasLocationPermission(Context context) {
        if (androidx.core.app.ActivityCompat.checkSelfPermission(context,
                                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            androidx.core.app.ActivityCompat.checkSelfPermission(context,
                                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LbsManager.logError("LbsUtil", "没有打开位置请求权限.");
            return false;
        }
        return true;
    }

    /**
     * 判断是不是合法的位置点
     */
    private boolean isValidLocation(Location location) {
        // canReport runs before the coordinate checks, so without an active user or an order that
        // needs tracking every fix is dropped here.
        if (!canReport()) {
            return false;
        }
        //坐标是否在中国及周边国家范围
        if (location.getLatitude() < 3 || location.getLatitude() > 55 || location.getLongitude() < 72 || location.getLongitude() > 137) {
            LogUtil.info2("LbsUtil", "坐标不在中国区域");
            return false;
        }
        //精确度大于500m不记录
        if (location.getAccuracy() > 500) {
            LogUtil.info2("LbsUtil", "精确度超过500m");
            return false;
        }
        return true;
    }

    /**
     * 保存Location
     */
    public boolean enqueueLocation(final Location location) {
        // Always returns true, even when the task is discarded by the full queue or handleLocation
        // later rejects the fix.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                LbsManager.logInfo("LbsUtil",
                                   "Current sPoolWorkQueue size : " + poolWorkQueue.size());
                handleLocation(location);
            }
        });
        return true;
    }

    /**
     * 处理定位结果
     */
    private boolean handleLocation(Location location) {
        // The runnable ignores this method's return value; false and true only mark where
        // processing stopped.
        LbsManager.logInfo("LbsUtil", describeLocation(location));
        if (!isValidLocation(location)) {
            return false;
        }
        UserInfo userInfo = userInfoDb.findActiveUser();
        if (userInfo == null) {
            //没有当前用户,不能保存位置点
            LbsManager.logInfo("LbsUtil", "用户没有登录");
            return true;
        }
        //保存到本地数据库
        LbsManager.logInfo("LbsUtil", "缓存到本地数据库");
        // One timestamp serves as the user's lastLocDate, the row's creatDate, and the reference
        // for all three interval checks below.
        Long currentLocDate = new Date().getTime();
        userInfo.lastLocDate = currentLocDate;
        // A null Uri means the precision filter dropped the fix or the insert failed; the user
        // row, callbacks and counter are then left untouched.
        if (saveLocation(location, userInfo, currentLocDate) == null) {
            return false;
        }
        userInfoDb.updateActiveUser(userInfo);
        // Refresh fires at most once per 300000 ms (5 minutes).
        boolean bInterval1 = currentLocDate - lastCallbackTime > 5 * 60 * 1000;
        if (listener != null && bInterval1) {
            lastCallbackTime = currentLocDate;
            listener.onRefresh();
        }
        // The distance callback fires at most every 30 s and runs an order query on each firing.
        boolean bInterval3 = currentLocDate - lastDistanceReportTime > 30 * 1000;
        if (listener != null && bInterval3) {
            lastDistanceReportTime = currentLocDate;
            listener.onDistanceChanged(getShortestDistance());
        }
        // The counter is reset to 1 after a successful upload and grows by one per saved fix. With
        // pointInterval 5, fixes that read 1, 2, 3 and 4 increment it, and the fix that reads 5
        // triggers a report if 20 s have passed since the last one.
        int count = LbsHelper.getSingleton().getSaveLocationCount();
        boolean bInterval2 = currentLocDate - lastSaveTime > 20 * 1000;
        //间隔上传
        int pointInterval = LbsHelper.getSingleton().getPointInterval();
        LbsManager.logInfo("LbsUtil",
                           "Save location points count: " +
                           count +
                           " pointInterval: " +
                           pointInterval + " bInterval2: " + bInterval2);
        if (count >= pointInterval && bInterval2) {
            // lastSaveTime is set before reporting, so a failed or skipped report is retried no
            // sooner than 20 s later; the counter is not incremented in that branch.
            lastSaveTime = currentLocDate;
            reportLocations();
        } else {
            LbsHelper.getSingleton().putSaveLocationCount(count + 1);
        }
        return true;
    }

    /**
     * 保存位置
     */
    private Uri saveLocation(Location location, UserInfo userInfo, Long currentLocDate) {
        // Both coordinates need at least six fractional digits as printed by Double.toString, or
        // the fix is logged and not stored.
        if (hasEnoughPrecision(location.getLatitude()) && hasEnoughPrecision(location.getLongitude())) {
            CacheLocation cacheLocation = new CacheLocation();
            cacheLocation.accuracy = location.getAccuracy();
            cacheLocation.lat = location.getLatitude();
            cacheLocation.lng = location.getLongitude();
            // Any provider other than GPS or network is recorded as BAIDUMAP.
            if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                cacheLocation.from = LocationType.GPS;
            } else if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
                cacheLocation.from = LocationType.NETWORK;
            } else {
                cacheLocation.from = LocationType.BAIDUMAP;
            }

            // Offset between server and device clocks stored on the user. With serverTime 1000 and
            // localTime 400, gap is 600, so a fix at local 5000 gets serverDate 5600.
            long gapTime = userInfo.serverTime - userInfo.localTime;
            cacheLocation.creatDate = currentLocDate;
            LbsManager.logInfo("LbsUtil",
                               "UserInfo时间：[服务器时间" +
                               userInfo.serverTime +
                               ",本地时间" +
                               userInfo.localTime +
                               "]");
            cacheLocation.serverDate = currentLocDate + gapTime;
            LbsManager.logInfo("LbsUtil",
                               "位置点时间：[服务器时间" +
                               new Date(cacheLocation.serverDate) +
                               ",本地时间" +
                               new Date(cacheLocation.creatDate) +
                               "]");
            cacheLocation.phone = userInfo.phone;
            // Returns the Uri of the inserted row, which the caller treats as success.
            return locationDb.addLocation(cacheLocation);
        } else {
            //过滤掉的坐标
            LogUtil.verbose("LBS-LbsUtil",
                            new StringBuffer().append("过滤掉的坐标:")
                                    .append(location.getLatitude())
                                    .append(",")
                                    .append(location.getLongitude())
                                    .toString());
        }
        return null;
    }

    /**
     * 小数位数是否不少于6位
     */
    private boolean hasEnoughPrecision(double num) {
        // Starts as true, so an exception while inspecting the string lets the value through.
        boolean ret = true;
        try {
            // Counts characters after the dot. 121.473701 prints as "121.473701", dot at index 3,
            // length 10, giving 6 digits and true. 31.2304 gives 7 - 2 - 1 = 4 and false. Trailing
            // zeros are not printed, so 31.230400 also fails.
            String realData = Double.toString(Math.abs(num));
            int index = realData.indexOf('.');
            ret = realData.length() - index - 1 >= 6;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Produces a log line such as "Location[gps 31.230400,121.473701 acc=12]"; the accuracy part
     * appears only when the fix has one.
     */
    private String describeLocation(Location location) {
        StringBuilder sb = new StringBuilder();
        sb.append("Location[").append(location.getProvider());
        sb.append(String.format(" %.6f,%.6f",
                               location.getLatitude(),
                               location.getLongitude()));
        if (location.hasAccuracy()) {
            sb.append(String.format(" acc=%.0f", location.getAccuracy()));
        }
        return sb.append(']').toString();
    }

    /**
     * 上传
     */
    private void reportLocations() {
        // Returns early without network or without an active user; the saved-point counter is left
        // as it was, so the next fix past the 20 s window tries again.
        LbsManager.logInfo("LbsUtil",
                           "Reporting to server.");
        if (!ConnectionUtils.isNetworkAvailable(DriverApplication.getContext())) {
            LbsManager.logError("LbsUtil", "当前网络不可用");
            return;
        }
        if (userInfoDb.findActiveUser() == null) {
            LbsManager.logError("LbsUtil", "没有用户,不能报告位置");
            return;
        }
        // filterUsers deletes stale users and their points as a side effect before the loop runs.
        List<UserInfo> users = filterUsers();
        for (UserInfo user : users) {
            if (user == null) {
                continue;
            }
            //检查合法性
            if (StringUtils.isEmpty(user.deviceToken)) {
                if (!user.isActive) {
                    LbsManager.logInfo("LbsUtil",
                                       "删除用户[" + user.phone + "]," + "无效的DeviceToken");
                    deleteUser(user.phone);
                }
                continue;
            }
            uploadLocations(user);
        }
    }

    /**
     * 返回需要上报位置的用户的列表
     */
    private List<UserInfo> filterUsers() {
        // Keeps the active user and any user who still has unsent points; every other stored user
        // is deleted along with their location rows.
        List<UserInfo> users = new ArrayList<>();
        List<UserInfo> tmpUsers = userInfoDb.findAll();
        for (int i = 0; i < tmpUsers.size(); i++) {
            UserInfo user = tmpUsers.get(i);
            if (user.isActive || locationDb.isExistsUnUploadLocations(user.phone)) {
                users.add(user);
            } else {
                LbsManager.logInfo("LbsUtil",
                                   "删除用户[" +
                                   tmpUsers.get(i).phone +
                                   "]:" +
                                   "不是当前用户,且不存在缓存轨迹");
                deleteUser(tmpUsers.get(i).phone);
            }
        }
        return users;
    }

    /**
     * 过滤重复坐标并上传
     */
    private void uploadLocations(UserInfo user) {
        String phone = user.phone;
        // Exact-coordinate deduplication that keeps the first occurrence in the order returned by
        // the database and preserves that order; for n rows it does up to n² comparisons.
        List<CacheLocation> unique = new ArrayList<>();
        List<CacheLocation> noUploaded = locationDb.getUnUploadLocations(phone);
        for (CacheLocation locationItem : noUploaded) {
            boolean isValid = true;
            for (CacheLocation uniqueItem : unique) {
                if ((locationItem.lat == uniqueItem.lat) && (locationItem.lng == uniqueItem.lng)) {
                    LbsManager.logInfo("LbsUtil",
                                       "坐标重复：" +
                                       locationItem.lat +
                                       "," +
                                       locationItem.lng);
                    isValid = false;
                    break;
                }
            }
            if (isValid) {
                unique.add(locationItem);
                LbsManager.logInfo("LbsUtil",
                                   "加入坐标：" +
                                   locationItem.lat +
                                   "," +
                                   locationItem.lng);
            }
        }
        // unique is empty only when noUploaded is empty, so the get(0) calls below always have a
        // row to read.
        if (unique.isEmpty()) {
            return;
        }
        List<CoordinateWithDate> coordinates = new ArrayList<>();
        for (CacheLocation locationItem : unique) {
            CoordinateWithDate coordinate = new CoordinateWithDate();
            coordinate.lat = locationItem.lat;
            coordinate.lng = locationItem.lng;
            // The server-adjusted time is sent, while the local creatDate bounds the range used to
            // update or delete rows.
            coordinate.setDate(new Date(locationItem.serverDate));
            coordinates.add(coordinate);
        }
        // The range spans the first and last rows as returned, duplicates included, so rows
        // dropped as duplicates fall inside the range that is later marked or deleted.
        Long startTime = noUploaded.get(0).creatDate;
        Long endTime = noUploaded.get(noUploaded.size() - 1).creatDate;

        // Used only to format the log line.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd'T'HH:mm:ss");
        String phoneStr = "手机号码[" + phone + "]";
        String isActive = "当前用户[" + user.isActive + "]";
        String size = "数量[" + coordinates.size() + "],";
        String timeRange = "时间区间[" +
                           sdf.format(new Date(startTime)) +
                           " ~ " +
                           sdf.format(new Date(endTime)) +
                           "]";
        LbsManager.logInfo("LbsUtil", "正在报告当前位置," + phoneStr + isActive + size + timeRange);
        try {
            // Synchronous network call made on the executor thread; fixes queue up behind it until
            // it returns.
            ReportResponseWithDate reportPositionsResponse = XttClient
                    .reportPositions(user.deviceToken, coordinates);
            LbsManager.logInfo("LbsUtil",
                               "reportPositionsResponse Json:" +
                               new Gson().toJson(reportPositionsResponse));

            // Comparing ordinals gives the same result as comparing the enum constants directly.
            if (reportPositionsResponse.getStatus().ordinal() == Status.SUCCESS.ordinal()) {
                LbsManager.logInfo("LbsUtil",
                                   "report (" + coordinates.size() + ") location success .");
                // On success the counter restarts at 1. An inactive user's rows in the time range
                // are deleted; the active user's rows are only marked as uploaded and stay in the
                // database.
                LbsHelper.getSingleton().putSaveLocationCount(1);//表明刚上传位置
                //当前用户,依然要保存最后一个坐标
                if (!user.isActive) {
                    //删除所有上传的坐标
                    locationDb.deleteByPhone(phone, startTime, endTime);
                } else {
                    //更新已经上传的坐标状态
                    locationDb.updateUploadedLocation(phone, startTime, endTime);
                }
            } else {
                //非当前用户,上报失败,丢弃所有位置点
                if (!user.isActive) {
                    // On a failure status an inactive user loses all their stored rows, not only
                    // the sent range; the active user keeps every row for the next report.
                    LbsManager.logError("LbsUtil",
                                        "上报失败,不是当前用户不再上传," + reportPositionsResponse.getStatus().name());
                    locationDb.deleteByPhone(phone);
                } else {
                    //当前用户,保留本地坐标
                    LbsManager.logError("LbsUtil",
                                        "上报失败，服务器错误," + reportPositionsResponse.getStatus().name());
                }
            }
        } catch (Exception e) {
            // Points are discarded only when the error is not an IOException and the user is
            // inactive; network errors or the active user keep the rows for a later retry.
            if (!(e instanceof IOException) && !user.isActive) {
                LbsManager.logError("LbsUtil",
                                    "上报失败，服务器错误, 不是当前用户不再上传");
                locationDb.deleteByPhone(phone);
            } else {
                //网络错误或当前用户,保留本地坐标
                LogUtil.exception("LBS-LbsUtil", "上报失败，服务器错误", e);
            }
        }
    }

    /**
     * Removes the user row and every location row stored under that phone.
     */
    private void deleteUser(String phone) {
        userInfoDb.deleteByPhone(phone);
        locationDb.deleteByPhone(phone);
    }

    /**
     * Checks, in order: an active user must exist; forced tracking allows reporting at once; then
     * any order whose prev_m is below MILESTONE_5's ordinal; then a window after the last
     * delivery.
     */
    private boolean canReport() {
        // 判断该用户是否禁止上报位置
        UserInfo userInfo = userInfoDb.findActiveUser();
        if (userInfo == null) {
            LbsManager.logError("LbsUtil", "没有用户,不能报告位置");
            return false;
        }
        if (userInfo.isCompulsoryLoc) {
            LbsManager.logInfo("LbsUtil", "强制跟踪位置");
            return true;
        }
        //是否存在未签到的订单
        String selection = "prev_m" + "<" + MilestoneNumber.MILESTONE_5.ordinal();
        // The cursor is closed whether or not it has rows.
        Cursor cursor = contentResolver.query(OrderTable.CONTENT_URI, null, selection, null, null);
        boolean hasNoMAssign = false;
        if (cursor != null && cursor.getCount() > 0) {
            hasNoMAssign = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        //如果有未分配完成的订单，认为该用户在请求处理订单
        if (hasNoMAssign) {
            return true;
        }
        long orderDeliveryTime = preferenceHelper.getLastOrderDeliveryTime();
        long currentDate = new Date().getTime();
        // A stored time of 0 or less skips the window. The window is 14400000 ms (4 hours): a
        // delivery 3 hours ago gives delay 10800000, which is within it, so reporting continues;
        // the log prints the delay in minutes.
        if (orderDeliveryTime > 0) {
            final long interval = 14400000;
            final long delay = currentDate - orderDeliveryTime;
            if (delay <= interval) {
                LbsManager.logInfo("LbsUtil",
                                   "正在延迟10min[" + delay / (1000 * 60) + "]");
                return true;
            }
        }
        LbsManager.logError("LbsUtil", "没有订单可报告位置");
        return false;
    }

    /**
     * Returns null when nothing is stored or when the newest row's local creatDate is more than
     * interval ms old. With interval 60000 and a row saved 90000 ms ago, the result is null.
     */
    public LatLng getRecentLocation(long interval) {
        CacheLocation cacheLocation = locationDb.findLastLocation();
        if (cacheLocation == null) {
            return null;
        }
        Long currentDate = new Date().getTime();
        if ((currentDate - cacheLocation.creatDate) > interval) {
            return null;
        }
        return cacheLocation.getLatLng();
    }

    public LatLng getLastLocation() {
        CacheLocation cacheLocation = locationDb.findLastLocation();
        if (cacheLocation == null) {
            return null;
        }
        return cacheLocation.getLatLng();
    }

    /**
     * Returns -1 when there is no stored point, the Baidu coordinate conversion fails, the query
     * returns no cursor, or no order rows match. Otherwise it returns the smallest distance from
     * the newest stored point to any order's from or to coordinates.
     */
    private double getShortestDistance() {
        LatLng current = getLastLocation();
        if (current == null) {
            return -1;
        }
        current = LocationUtil.convertGpsToBaidu(current.latitude, current.longitude);
        if (current == null) {
            return -1;
        }
        {
            Uri uri = OrderTable.CONTENT_URI;
            String[] projection = {
                    "flat",
                    "flng",
                    "tlat",
                    "tlng",
            };
            // Selects orders with prev_m from MILESTONE_3's ordinal up to but not including
            // MILESTONE_5's, with at least one positive coordinate pair; the grouping columns are
            // passed to the provider through a "group" URI parameter.
            String selection = "prev_m>=" + MilestoneNumber.MILESTONE_3.ordinal() + " AND prev_m<"
                               + MilestoneNumber.MILESTONE_5.ordinal()
                               + " AND ((flat>0 AND  flng>0)  OR (  tlat>0 AND  tlng>0))";
            String groupBy = "tlat,tlng,flat,flng";
            uri = uri.buildUpon().appendQueryParameter("group", groupBy).build();
            String sortOrder = "order_num DESC";
            Cursor cursor = contentResolver.query(uri, projection, selection, null, sortOrder);
            if (cursor == null) {
                return -1;
            }
            double shortestDistance = -1;
            while (cursor.moveToNext()) {
                double distanceF = calcDistance(current,
                                                cursor.getDouble(0),
                                                cursor.getDouble(1));
                double distanceT = calcDistance(current,
                                                cursor.getDouble(2),
                                                cursor.getDouble(3));
                double shortestDistanceFt;
                // Chooses the smaller usable distance of the pair, where negative means unusable.
                // If F is negative, T is used even if it is also -1; if only T is negative, F is
                // used; otherwise the minimum is taken, with ties going to T. With F=800 and
                // T=300, the result is 300.
                if (distanceF < 0 || (!(distanceT < 0) && !(distanceF < distanceT))) {
                    shortestDistanceFt = distanceT;
                } else {
                    shortestDistanceFt = distanceF;
                }
                // The first row is taken whatever its value; later rows replace it only when
                // positive and smaller. With rows of 300 and then 120 the result is 120, and a
                // later 0 never replaces an existing value.
                if (shortestDistance < 0 ||
                    (shortestDistanceFt > 0 && shortestDistanceFt < shortestDistance)) {
                    shortestDistance = shortestDistanceFt;
                }
            }
            cursor.close();
            LbsManager.logInfo("LbsUtil",
                               "shortestDistance : " + shortestDistance);
            return shortestDistance;
        }
    }

    /**
     * Coordinates of 0 or below mean the order has no position, so the method returns -1;
     * otherwise it returns the distance given by Baidu's DistanceUtil.
     */
    private double calcDistance(LatLng current, double lat, double lng) {
        if (lat > 0 && lng > 0) {
            return DistanceUtil.getDistance(current, new LatLng(lat, lng));
        }
        return -1;
    }

    /**
     * Passing null turns off both listener callbacks in handleLocation.
     */
    void setListener(LbsService.DistanceListener listener) {
        this.listener = listener;
    }

}
