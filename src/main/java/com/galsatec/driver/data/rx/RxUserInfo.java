/*
 * Wraps remote ApiService calls in RxJava 1 Observables and keeps local copies of their results.
 * Most calls unwrap a response envelope: a null response becomes a NetworkConnectionException, an
 * unsuccessful one becomes a ResponseException with the response's code type, and a success emits
 * the payload. Results are mirrored into several stores: content-provider tables, the SHelper
 * preferences (phone, server time, truck JSON), UserInfoDB, UserInfoManager and a DiskCache keyed
 * by the three KEY_ constants. The truck methods share SHelper state: getTrucks and addTruck write
 * the truck JSON that getLocalCacheTrucks reads, and checkAndGetTrucks calls getTrucks only when
 * that cache yields nothing. removeAllLocalData clears nearly all of this state but restores the
 * host, phone and guide flags.
 */
package com.galsatec.driver.data.rx;

import android.content.ContentResolver;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.e_signature.IdentityFile;
import com.galsatec.comm.bean.e_signature.UserIdentityInfo;
import com.galsatec.comm.data.cache.DiskCache;
import com.galsatec.comm.tools.ExternalStorage;
import com.galsatec.comm.tools.compressor.Compressor;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.bean.CheckIdCard;
import com.galsatec.driver.bean.RequestServerSession;
import com.galsatec.driver.bean.ResponseResult;
import com.galsatec.driver.bean.StatusCodeType;
import com.galsatec.driver.bean.UserAccountDetailsOrigin;
import com.galsatec.driver.bean.UserInfo;
import com.galsatec.driver.bean.VersionResponse;
import com.galsatec.driver.bean.dock.DockAppt;
import com.galsatec.driver.bean.homeconfig.AdvertisementSide;
import com.galsatec.driver.bean.homeconfig.AdvertisementSlides;
import com.galsatec.driver.bean.homeconfig.IconItemDetail;
import com.galsatec.driver.bean.homeconfig.IconItemDetails;
import com.galsatec.driver.bean.request.AddTruckRequest;
import com.galsatec.driver.bean.request.BaseRequest;
import com.galsatec.driver.bean.request.BindTruckRequest;
import com.galsatec.driver.bean.request.CheckIdCardRequest;
import com.galsatec.driver.bean.request.PushClientRequest;
import com.galsatec.driver.bean.request.QueryTruckRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.response.QueryTruckResponse;
import com.galsatec.driver.bean.response.TruckRespone;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.bean.truck.TruckResult;
import com.galsatec.driver.data.exception.NetworkConnectionException;
import com.galsatec.driver.data.exception.ResponseException;
import com.galsatec.driver.data.local.LbsHelper;
import com.galsatec.driver.data.local.LocationDB;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.UserInfoDB;
import com.galsatec.driver.data.local.UserInfoManager;
import com.galsatec.driver.data.local.db.CacheLocationTable;
import com.galsatec.driver.data.local.db.ChatTable;
import com.galsatec.driver.data.local.db.OrderTable;
import com.galsatec.driver.data.local.db.TenderOrderTable;
import com.galsatec.driver.data.local.db.TenderTable;
import com.galsatec.driver.data.local.db.UploadPicTable;
import com.galsatec.driver.data.network.DateTypeAdapter;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.location.HomeIconConfig;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.prompt.EpodGuide;
import com.galsatec.driver.ui.prompt.EtcDetailGuide;
import com.galsatec.driver.ui.prompt.EtcMainGuide;
import com.galsatec.driver.ui.prompt.FunctionTutorialGuide;
import com.galsatec.driver.ui.prompt.InTransitGuide;
import com.galsatec.driver.ui.prompt.OrderDetailGuide;
import com.galsatec.driver.ui.prompt.PrePickupGuide;
import com.galsatec.driver.ui.prompt.PromptHelper;
import com.galsatec.driver.ui.prompt.SmsGuide;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxUserInfo {
    private static final String TAG = "RxUserInfo";

    private UserInfoDB mUserInfoDB;
    private LocationDB mLocationDB;
    /**
     * Package-private preference store used for the phone number, device token, server time,
     * driver name, offline mapping credentials and the cached own/dispatch truck JSON strings.
     */
    SHelper sHelper;
    private ApiService mApiService;
    private ContentResolver contentResolver;
    private Context context;
    /**
     * Disk cache holding the serializable payloads stored under the three KEY_ constants below.
     */
    private DiskCache mCache;

    /**
     * Cache key for UserIdentityInfo, written by queryUserESignInfo and updateUserESignInfo, and
     * read back by queryUserESignInfo before its network result arrives.
     */
    private static final String KEY_USER_E_SIGN_INFO = "KEY_USER_E_SIGN_INFO";
    /**
     * Cache key for the AdvertisementSlides payload, maintained by getAdvertisementSlides and read
     * by getAdvertisementSlidesCache.
     */
    private static final String KEY_KAKA_HOME_AD_CONFIG = "KEY_KAKA_HOME_PAGE_AD_CONFIG";
    /**
     * Cache key for the IconItemDetails payload, maintained by getIconItemDetails and read by
     * getIconItemDetailsCache.
     */
    private static final String KEY_KAKA_HOME_ICON_CONFIG = "KEY_KAKA_HOME_ICON_CONFIG";

    /**
     * Both DB helpers are built on the same ContentResolver that this class also uses to delete
     * table rows directly, so they all work against the same provider.
     */
    public RxUserInfo(ContentResolver contentResolver,
                      ApiService apiService, SHelper sHelper, Context context) {
        this.contentResolver = contentResolver;
        mUserInfoDB = new UserInfoDB(contentResolver);
        mLocationDB = new LocationDB(contentResolver);
        this.sHelper = sHelper;
        this.mApiService = apiService;
        this.context = context;
        mCache = DiskCache.getInstance(context);
    }

    /**
     * Returns the same UserInfoDB instance that checkSession, getDockAppt and removeAllLocalData
     * write to, so callers see those updates.
     */
    public UserInfoDB getOrderDetailsDB() {
        return mUserInfoDB;
    }

    /**
     * 注册pushid.
     *
     * @param request request的body的namespace"request"
     */
    public Observable<BaseResponse> registerPushId(PushClientRequest request) {
        // Nests the push client request inside a BaseRequest envelope before sending it.
        // subscribeOn(io) runs the request off the caller's thread, and results stay on that io
        // thread unless the caller adds observeOn.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.request = request;
        return mApiService.registerPushId(baseRequest).subscribeOn(Schedulers.io());
    }

    /**
     * 检查版本.
     *
     * @param notificationId 推送通知ID
     */
    public Observable<VersionResponse> checkSession(String notificationId) {
        // The notification id travels inside the nested server object of the session request.
        RequestServerSession requestServerSession = new RequestServerSession();
        requestServerSession.server.notificationId = notificationId;

        // Because subscribeOn(io) sits after the flatMap, the database deletes and writes inside
        // it also run on an io thread rather than on the caller's thread.
        return mApiService.checkSession(requestServerSession)
                .flatMap(new Func1<VersionResponse, Observable<VersionResponse>>() {
                    @Override
                    public Observable<VersionResponse> call(VersionResponse response) {
                        // Device time is captured once and stored next to the server time, so the
                        // two clocks can be compared later.
                        Long localTime = new Date().getTime();
                        Long serverTime;
                        // If the response, its driverappInfo or its serverTime is missing, the
                        // device clock stands in for the server clock. Expiry and the stored
                        // serverTime then follow local time.
                        if (response != null
                                && response.driverappInfo != null
                                && response.driverappInfo.serverTime != null) {
                            serverTime = response.driverappInfo.serverTime.getTime();
                        } else {
                            serverTime = localTime;
                        }
                        // 删除过期订单数据:包含时间戳过期的 和 超过最大保存时间的
                        deleteExpiredData(serverTime); // 删除过期订单数据, 在异步线程 可以执行.
                        // 保存或更新当前用户信息,包括获取的时间戳到数据库
                        UserInfo userInfo = new UserInfo();
                        userInfo.phone = sHelper.getPhoneNumber();
                        userInfo.deviceToken = sHelper.getDeviceToken();
                        userInfo.serverTime = serverTime;
                        userInfo.localTime = localTime;
                        userInfo.isActive = true;

                        // Writes phone, device token, both timestamps and the active flag as one
                        // row, keyed through updateOrAdd so repeated session checks do not add
                        // duplicates.
                        mUserInfoDB.updateOrAdd(userInfo);
                        // save serverTime to SHelper
                        sHelper.putServerTime(serverTime);
                        return Observable.just(response);
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 删除过期订单数据.
     */
    private void deleteExpiredData(long serverTime) {
        // The device clock is used only for the location-cache cutoff below. Order and tender
        // expiry compare against the passed serverTime.
        long localTime = new Date().getTime();

        // Orders are removed when expiration_date is non-zero and at or before serverTime, or when
        // prev_m is below MILESTONE_3's ordinal, whatever their expiry. Example with serverTime
        // 1000: expiration 900 is deleted; expiration 0 is kept unless prev_m is low.
        String selection = "expiration_date" + "<=" + serverTime;
        String exclude = "prev_m" + "<" + MilestoneNumber.MILESTONE_3.ordinal();
        contentResolver.delete(OrderTable.CONTENT_URI,
                "(" + "expiration_date" + "!=0"
                        + " " + " AND " + selection + ")"
                        + "  OR (" + exclude + ")", null);

        // This uses a strict less-than, so a tender whose expiry equals serverTime survives, while
        // an order with the same expiry would be deleted.
        String tenderSelection = "tender_expirationdate" + "<" + serverTime;
        contentResolver.delete(TenderTable.CONTENT_URI, tenderSelection, null);

        // Five days is 432,000,000 ms. Cached locations created before device time minus that
        // amount are deleted.
        long unusedTime = localTime - TimeUnit.DAYS.toMillis(5);
        String cacheLocationSelection = "creation_date" + "<" + unusedTime;
        contentResolver.delete(CacheLocationTable.CONTENT_URI, cacheLocationSelection, null);
    }

    /**
     * 获取强制上报lbs配置.
     */
    public Observable<List<DockAppt>> getDockAppt() {
        LogUtil.info2(TAG, "DockAppts ");
        // Besides emitting the appointment list, a success also records in the user DB whether any
        // appointments exist.
        return mApiService.getDockAppt().flatMap(new Func1<BaseResponse<List<DockAppt>>,
                Observable<List<DockAppt>>>() {
            @Override
            public Observable<List<DockAppt>> call(BaseResponse<List<DockAppt>> response) {
                // A null response is treated as a network failure rather than as an empty list.
                if (response == null) {
                    return Observable.error(new NetworkConnectionException("\u7f51\u7edc\u5f02\u5e38"));
                }
                if (response.isSuccess()) {
                    // The fresh UserInfo carries only isCompulsoryLoc and is passed to
                    // updateActiveUser. A null or empty list yields false, one or more entries
                    // yield true.
                    UserInfo userInfo = new UserInfo();
                    // 判断get的场次,如果场次大于0就是true,否则false
                    userInfo.isCompulsoryLoc = (response.data != null
                            && response.data.size() > 0);
                    //保存返回结果
                    mUserInfoDB.updateActiveUser(userInfo);
                    return Observable.just(response.data);
                } else {
                    // An unsuccessful response leaves the stored flag untouched and emits an error
                    // carrying the server's code type.
                    return Observable.error(new ResponseException("\u83b7\u53d6DockAppt",
                            response.getCodeType()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 清除本地数据(contentprovider/配置文件),根据"数据库中是否存在未上传Location数据"来决定是否清空UserInfo数据库.
     *
     * @param gcmUnRegisterMaxTime 执行前等待的毫秒数
     */
    public Observable<Boolean> removeAllLocalData(final long gcmUnRegisterMaxTime) {
        // The whole body runs once per subscription. subscribeOn(newThread) lets the initial sleep
        // block a dedicated thread instead of the subscriber's.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onStart();
                try {
                    // Waits the given number of milliseconds before clearing anything. An
                    // interruption is only printed, and the cleanup still runs at once.
                    Thread.sleep(gcmUnRegisterMaxTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 删除前先把log文件复制到SD卡
                ExternalStorage.copyLogFilesToSd(context, "driver_log",
                        "driver");

                // The phone is read before sHelper.clearAll, because it is needed both for the
                // per-phone deletes and for restoring it afterwards.
                String phone = sHelper.getPhoneNumber();
                // 根据未上传Location数据进行判断
                if (mLocationDB.isExistsUnUploadLocations(phone)) {
                    //如果存在未上传数据
                    UserInfo userInfo = new UserInfo();
                    userInfo.isActive = false;
                    mUserInfoDB.updateActiveUser(userInfo);
                    mLocationDB.deleteUploadedByPhone(phone);
                } else {
                    mUserInfoDB.deleteByPhone(phone);
                    mLocationDB.deleteByPhone(phone);
                }
                // Order, tender, tender-order, chat and upload-picture tables are emptied in every
                // case, whatever the location state.
                contentResolver.delete(OrderTable.CONTENT_URI, null, null);
                contentResolver.delete(TenderTable.CONTENT_URI, null, null);
                contentResolver.delete(TenderOrderTable.CONTENT_URI, null, null);

                contentResolver.delete(ChatTable.CONTENT_URI, null, null);

                contentResolver.delete(UploadPicTable.CONTENT_URI, null, null);
                // Save host to local
                String host = sHelper.getServerValue(XttClient.getDefaultHost());

                // 删除本地缓存log文件
                File cacheDir = context.getCacheDir();
                if (cacheDir.isDirectory()) {
                    File[] files = cacheDir.listFiles();
                    for (File file : files) {
                        if (file.exists()
                                && file.getName().startsWith("driver")
                                && file.getName().endsWith(".log")) {
                            file.delete();
                        }
                    }
                }

                // 清除配置后保留各引导提示的显示状态
                FunctionTutorialGuide functionTutorialGuide = new FunctionTutorialGuide();
                OrderDetailGuide orderDetailGuide = new OrderDetailGuide();
                PrePickupGuide prePickupGuide = new PrePickupGuide();
                InTransitGuide inTransitGuide = new InTransitGuide();
                EpodGuide epodGuide = new EpodGuide();
                SmsGuide smsGuide = new SmsGuide();
                EtcMainGuide etcMainGuide = new EtcMainGuide();
                EtcDetailGuide etcDetailGuide = new EtcDetailGuide();
                // 获取引导提示状态
                boolean functionTutorialGuideShown = PromptHelper
                        .isGuideShown(sHelper, functionTutorialGuide);
                boolean orderDetailGuideShown = PromptHelper.isGuideShown(sHelper,
                        orderDetailGuide);
                boolean prePickupGuideShown = PromptHelper.isGuideShown(sHelper, prePickupGuide);
                boolean inTransitGuideShown = PromptHelper.isGuideShown(sHelper, inTransitGuide);
                boolean epodGuideShown = PromptHelper.isGuideShown(sHelper, epodGuide);
                boolean smsGuideShown = PromptHelper.isGuideShown(sHelper, smsGuide);
                boolean etcMainGuideShown = PromptHelper.isGuideShown(sHelper, etcMainGuide);
                boolean etcDetailGuideShown = PromptHelper.isGuideShown(sHelper, etcDetailGuide);

                // Clears every SHelper entry, including the truck JSON and offline credentials, so
                // getLocalCacheTrucks finds nothing afterwards.
                sHelper.clearAll(); //消除所有配置项

                // Restore host & 手机号 to local
                sHelper.putServerValue(host);
                sHelper.putFirstGuide(false);
                sHelper.putPhoneNumber(phone);

                // 清空lbs配置项
                LbsHelper.getSingleton().clearAll();

                // 将引导提示状态保存到Shelper
                PromptHelper.setGuideShown(sHelper, functionTutorialGuide,
                        functionTutorialGuideShown);
                PromptHelper.setGuideShown(sHelper, orderDetailGuide, orderDetailGuideShown);
                PromptHelper.setGuideShown(sHelper, prePickupGuide, prePickupGuideShown);
                PromptHelper.setGuideShown(sHelper, inTransitGuide, inTransitGuideShown);
                PromptHelper.setGuideShown(sHelper, epodGuide, epodGuideShown);
                PromptHelper.setGuideShown(sHelper, smsGuide, smsGuideShown);
                PromptHelper.setGuideShown(sHelper, etcMainGuide, etcMainGuideShown);
                PromptHelper.setGuideShown(sHelper, etcDetailGuide, etcDetailGuideShown);

                // Emits true once and completes. No step reports failure through onError.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread());

    }


    /**
     * 读取本地缓存的卡车列表,在主线程返回结果.
     */
    public Observable<List<Truck>> getLocalCacheTrucks() {
        // Reads only SHelper, with no network call. The work runs on a new thread, and the result
        // is delivered on the Android main thread.
        return Observable.create(new Observable.OnSubscribe<List<Truck>>() {
            @Override
            public void call(Subscriber<? super List<Truck>> subscriber) {

                Gson gson = new Gson();
                Truck ownTruck = null;
                List<Truck> dispatchTrucks = null;

                String oldOwnTruck = sHelper.getOwnTruckJson();
                // An empty stored string means no truck. The own truck stays null and the dispatch
                // list stays null.
                if (!StringUtils.isEmpty(oldOwnTruck)) {
                    ownTruck = gson.fromJson(oldOwnTruck, Truck.class);

                }
                String oldDispatchTruck = sHelper.getDispatchTruckJson();
                if (!StringUtils.isEmpty(oldDispatchTruck)) {
                    dispatchTrucks = gson
                            .fromJson(oldDispatchTruck, new TypeToken<List<Truck>>() {
                            }.getType());
                }

                List<Truck> trucks = new ArrayList<>();
                // A valid own truck always comes first. An own truck that fails isValidTruck is
                // left out entirely.
                if (ownTruck != null && ownTruck.isValidTruck()) {
                    trucks.add(ownTruck);
                }
                if (dispatchTrucks != null && !dispatchTrucks.isEmpty()) {
                    // A dispatch truck is added if it is valid and its id does not match that of a
                    // valid own truck, which avoids listing the same truck twice. Example: own A,
                    // dispatch [A, B, invalid C] gives [A, B].
                    for (Truck dispatchTruck : dispatchTrucks) {
                        if (dispatchTruck.isValidTruck() && !((ownTruck != null && ownTruck
                                .isValidTruck())
                                && (dispatchTruck.id.compareTo(ownTruck.id) == 0))) {
                            trucks.add(dispatchTruck);
                        }
                    }
                }

                // May emit an empty list, which checkAndGetTrucks takes as the signal to fetch
                // from the server.
                subscriber.onNext(trucks);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Fetches the driver's trucks and identity data, stores them in SHelper and UserInfoManager,
     * and emits the TruckResult. The store order matters, because oldDisPatchTrucks must be read
     * before the dispatch JSON is overwritten.
     */
    public Observable<TruckResult> getTrucks() {
        return mApiService.getTrucks().flatMap(new Func1<ResponseResult<TruckResult>,
                Observable<TruckResult>>() {
            @Override
            public Observable<TruckResult> call(ResponseResult<TruckResult> response) {

                if (response == null) {
                    return Observable.error(new NetworkConnectionException("\u83b7\u53d6\u5361\u8f66\u5217\u8868"));
                }
                // A NullPointerException anywhere in this block, for example a null result, is
                // reported as a NetworkConnectionException instead of crashing the stream.
                try {
                    TruckResult trucks = response.result;

                    String offlineUserMappingId = trucks.offlineUserMappingId;
                    String offlineUserMappingPassword = trucks.offlineUserMappingPassword;

                    // Both offline mapping values must be non-empty. If either is missing, a plain
                    // Exception is emitted before anything is stored.
                    if (StringUtils.isEmpty(offlineUserMappingId)
                            || StringUtils.isEmpty(offlineUserMappingPassword)) {
                        LogUtil.info2(TAG, "\u83b7\u53d6\u5361\u8f66\u5217\u8868\u5b57\u65ad\u7f3a\u5931");
                        return Observable
                                .error(new Exception("\u83b7\u53d6\u5361\u8f66\u5217\u8868\u5b57\u65ad\u7f3a\u5931"));
                    }

                    sHelper.putOfflineUserMappingId(offlineUserMappingId);
                    sHelper.putOfflineUserMappingPassword(offlineUserMappingPassword);

                    String driveName = trucks.name;
                    String realName = trucks.realName;
                    String idCardNumber = trucks.idCardNumber;
                    boolean realNameVerified = trucks.realNameVerified;

                    // The UserInfoManager singleton receives the ID card number, real name and
                    // verification flag so other screens can read them without a network call.
                    UserInfoManager userInfoManager = UserInfoManager.getInstance();
                    userInfoManager.setIdCardNumber(idCardNumber);
                    userInfoManager.setRealName(realName);
                    userInfoManager.setRealNameVerified(realNameVerified);

                    // The adapter is registered for Date, so Date fields in the truck JSON written
                    // below go through these two patterns, one with milliseconds and one without.
                    DateTypeAdapter dateTypeAdapter = new DateTypeAdapter("yyyy-MM-dd'T'HH:mm" +
                            ":ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ");
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(Date.class, dateTypeAdapter)
                            .create();

                    // The driver name is written only when it differs from the stored value.
                    if (sHelper.getDriverName().equals(driveName) == false) {
                        sHelper.putDriverName(driveName);
                    }
                    // The own truck JSON is rewritten only when it changed. A null own truck
                    // stores an empty string, which getLocalCacheTrucks reads as no own truck.
                    if (trucks.ownTruck != null) {
                        String oldOwnTruck = sHelper.getOwnTruckJson();
                        String ownTruckString = gson.toJson(trucks.ownTruck);
                        if (!oldOwnTruck.equals(ownTruckString)) {
                            sHelper.putOwnTruckJson(ownTruckString);
                        }
                    } else {
                        sHelper.putOwnTruckJson("");
                    }

                    // The previous dispatch list is parsed before being overwritten and attached
                    // as oldDisPatchTrucks, so callers receive both the old list and the new one.
                    String oldDispatchTrucks = sHelper.getDispatchTruckJson();
                    if (!StringUtils.isEmpty(oldDispatchTrucks)) {
                        List<Truck> oldDisPatchTrucks = gson
                                .fromJson(oldDispatchTrucks, new TypeToken<List<Truck>>() {
                                }.getType());
                        trucks.oldDisPatchTrucks = oldDisPatchTrucks;
                    }

                    // A null dispatch list is stored as an empty string, not as "null" JSON,
                    // matching the empty check used when reading.
                    if (trucks.disPatchTrucks != null) {
                        String dispatchTruckString = gson.toJson(trucks.disPatchTrucks);
                        sHelper.putDispatchTruckJson(dispatchTruckString);
                    } else {
                        sHelper.putDispatchTruckJson("");
                    }

                    return Observable.just(trucks);
                } catch (NullPointerException e) {
                    return Observable.error(new NetworkConnectionException("\u83b7\u53d6\u5361\u8f66\u5217\u8868"));
                }
            }
        }).subscribeOn(Schedulers.io());

    }

    /**
     * After the server accepts a new truck, the locally cached own truck is replaced with one
     * built from the request, so the cache changes without a separate fetch.
     */
    public Observable<TruckRespone> addTruck(final AddTruckRequest request) {
        return mApiService.addTrucks(request).flatMap(new Func1<TruckRespone,
                Observable<TruckRespone>>() {
            @Override
            public Observable<TruckRespone> call(TruckRespone truckRespone) {
                if (truckRespone == null) {
                    return Observable.error(new NetworkConnectionException("\u7f51\u7edc\u5f02\u5e38"));
                } else if (!StringUtils.equals(truckRespone.getResult().getResult(), "success")) {
                    return Observable.error(new ResponseException("\u66f4\u65b0\u5361\u8f66\u4fe1\u606f",
                            StatusCodeType.SERVER_ERROR));
                }

                Gson gson = new Gson();
                // The cached truck comes from the request fields, not from the server response,
                // and its status is left null.
                Truck local = getTruck(request);
                String truckIfo = gson.toJson(local);
                LogUtil.info2(TAG, "updateTruckInfo truckIfo is " + truckIfo);
                sHelper.putOwnTruckJson(truckIfo);
                return Observable.just(truckRespone);
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse> removeTruck(final String truckId) {
        // Any non-null response is passed through without an isSuccess check. The cached truck
        // JSON in SHelper is not changed here.
        return mApiService.deleteTrucks(truckId).flatMap(new Func1<BaseResponse,
                Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(BaseResponse baseResponse) {
                if (baseResponse == null) {
                    return Observable.error(new NetworkConnectionException("\u7f51\u7edc\u5f02\u5e38"));
                }
                LogUtil.info2(TAG, "removeTruck" + truckId);
                return Observable.just(baseResponse);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Copies plate, capacity id, cargo type, type, length and both capacities from the request's
     * truck into a new Truck, and sets status to null explicitly.
     */
    private Truck getTruck(AddTruckRequest request) {
        Truck local = new Truck();
        local.truckPlate = request.getTruck().getTruckPlate();
        local.capacityId = request.getTruck().getCapacityId();
        local.cargoType = request.getTruck().getCargoType();
        local.type = request.getTruck().getType();
        local.length = request.getTruck().getLength();
        local.mtCapacity = request.getTruck().getMtCapacity();
        local.cbmCapacity = request.getTruck().getCbmCapacity();
        local.status = null;
        return local;
    }

    /**
     * Cache first: if the stored trucks give a non-empty list it is emitted directly. Otherwise
     * getTrucks refreshes SHelper, and the cache is read again so the same validity and duplicate
     * filtering applies. Errors from getTrucks reach the subscriber.
     */
    public Observable<List<Truck>> checkAndGetTrucks() {
        return getLocalCacheTrucks().flatMap(new Func1<List<Truck>, Observable<List<Truck>>>() {
            @Override
            public Observable<List<Truck>> call(List<Truck> trucks) {
                if (trucks == null || trucks.isEmpty()) {
                    return getTrucks().flatMap(new Func1<TruckResult, Observable<List<Truck>>>() {
                        @Override
                        public Observable<List<Truck>> call(TruckResult truckResult) {
                            // The TruckResult itself is ignored. Only what getTrucks wrote to
                            // SHelper matters here.
                            return getLocalCacheTrucks();
                        }
                    });
                } else {
                    return Observable.just(trucks);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<AdvertisementSide>> getAdvertisementSlides(String regionCode) {
        // No scheduler is set here, so threading depends on ApiService and the caller. A failed or
        // null response raises no error: whatever the cache already holds is emitted, possibly
        // stale or empty.
        return mApiService.getAdvertisementSlides(regionCode)
                .flatMap(new Func1<BaseResponse<AdvertisementSlides>,
                        Observable<List<AdvertisementSide>>>() {
                    @Override
                    public Observable<List<AdvertisementSide>> call(BaseResponse<AdvertisementSlides> advertisementSlide) {
                        // 只有请求成功时才更新缓存
                        if (advertisementSlide != null && advertisementSlide.isSuccess()) {
                            // A successful reply with no slides removes the cache entry, so the
                            // cache read that follows emits an empty list rather than old slides.
                            if (advertisementSlide.data == null || advertisementSlide.data
                                    .getAdvertisementSlides() == null
                                    || advertisementSlide.data.getAdvertisementSlides().isEmpty()) {
                                mCache.remove(KEY_KAKA_HOME_AD_CONFIG);
                            } else {
                                mCache.put(KEY_KAKA_HOME_AD_CONFIG, advertisementSlide.data);
                            }
                        }
                        // Every branch ends by reading the cache, so the emitted list always comes
                        // from the DiskCache and not directly from the response.
                        return getAdvertisementSlidesCache();
                    }
                });
    }

    /**
     * Emits the cached slide list, or a new empty list when nothing is cached or the cached value
     * is null.
     */
    public Observable<List<AdvertisementSide>> getAdvertisementSlidesCache() {
        return Observable.create(new Observable.OnSubscribe<List<AdvertisementSide>>() {
            @Override
            public void call(Subscriber<? super List<AdvertisementSide>> subscriber) {
                AdvertisementSlides advertisementSlides = null;
                if (mCache.contains(KEY_KAKA_HOME_AD_CONFIG)) {
                    // The stored value is cast back to AdvertisementSlides. It must be the
                    // Serializable payload put under this key by getAdvertisementSlides.
                    advertisementSlides = (AdvertisementSlides) mCache.getAsSerializable(
                            KEY_KAKA_HOME_AD_CONFIG);
                }

                if (advertisementSlides != null) {
                    subscriber.onNext(advertisementSlides.getAdvertisementSlides());
                } else {
                    subscriber.onNext(new ArrayList<AdvertisementSide>());
                }

                subscriber.onCompleted();
            }
        });

    }

    /**
     * Follows the same pattern as getAdvertisementSlides: a successful reply updates or removes
     * the cached icons, and the result is always read back through getIconItemDetailsCache.
     */
    public Observable<List<IconItemDetail>> getIconItemDetails(final String provinceCode) {
        return mApiService.getIconItemDetails(provinceCode)
                .flatMap(new Func1<BaseResponse<IconItemDetails>, Observable<List<IconItemDetail>>>() {
                    @Override
                    public Observable<List<IconItemDetail>> call(BaseResponse<IconItemDetails> response) {
                        // 只有请求成功时才更新缓存
                        if (response != null && response.isSuccess()) {
                            if (response.data == null || response.data
                                    .getIconItemDetails() == null
                                    || response.data.getIconItemDetails().isEmpty()) {
                                mCache.remove(KEY_KAKA_HOME_ICON_CONFIG);
                            } else {
                                mCache.put(KEY_KAKA_HOME_ICON_CONFIG, response.data);
                            }
                        }
                        return getIconItemDetailsCache();
                    }
                });
    }

    public Observable<List<IconItemDetail>> getIconItemDetailsCache() {
        return Observable.create(new Observable.OnSubscribe<List<IconItemDetail>>() {
            @Override
            public void call(Subscriber<? super List<IconItemDetail>> subscriber) {
                List<IconItemDetail> list = null;
                if (mCache.contains(KEY_KAKA_HOME_ICON_CONFIG)) {
                    IconItemDetails detail = (IconItemDetails) mCache.getAsSerializable(KEY_KAKA_HOME_ICON_CONFIG);
                    if (detail != null) {
                        list = detail.getIconItemDetails();
                    }
                }
                // With no entry, a null payload or an empty list, the built-in icons from
                // HomeIconConfig are emitted instead, so the home screen always has icons to show.
                if (list == null || list.isEmpty()) {
                    list = HomeIconConfig.getHomeIcons(context);
                }

                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });

    }

    public Observable<UserAccountDetailsOrigin> getUserInfo() {
        // Returns the raw ApiService observable with no envelope check, caching or scheduler.
        return mApiService.getUserInfo();
    }

    public Observable<UserIdentityInfo> queryUserESignInfo() {
        // The merged stream can emit twice: first the cached value, which may be null when nothing
        // is cached, then the fresh server value. A network error ends the stream after the cached
        // value has already been delivered.
        return Observable.merge(
                Observable.create(new Observable.OnSubscribe<UserIdentityInfo>() {
                    @Override
                    public void call(Subscriber<? super UserIdentityInfo> subscriber) {
                        UserIdentityInfo info = null;
                        if (mCache.contains(KEY_USER_E_SIGN_INFO)) {
                            info = (UserIdentityInfo) mCache.getAsSerializable(KEY_USER_E_SIGN_INFO);
                        }
                        subscriber.onNext(info);
                        subscriber.onCompleted();
                    }
                }),

                mApiService.queryUserESignInfo()
                        .flatMap(new Func1<BaseResponse<UserIdentityInfo>, Observable<UserIdentityInfo>>
                                () {
                            @Override
                            public Observable<UserIdentityInfo> call
                                    (BaseResponse<UserIdentityInfo> response) {
                                if (response == null) {
                                    return Observable.error(new NetworkConnectionException("\u7f51\u7edc\u5f02\u5e38"));
                                }
                                if (response.isSuccess() == false) {
                                    return Observable.error(new ResponseException("\u67e5\u8be2\u7528\u6237\u7535\u5b50\u7b7e\u540d\u4fe1\u606f",
                                            response.getCodeType()));
                                }
                                // success
                                if (response.data != null) {
                                    mCache.put(KEY_USER_E_SIGN_INFO, response.data);
                                } else {
                                    mCache.remove(KEY_USER_E_SIGN_INFO);
                                }
                                return Observable.just(response.data);
                            }
                        })
        );
    }


    public Observable<IdentityFile> uploadIdentityFile(final File file) {
        // Files under 512,000 bytes are sent as they are. Larger ones are compressed to at most
        // 960x1280 at quality 90. Example: a 600,000-byte photo is compressed first. No scheduler
        // is set, so compression runs on the subscribing thread.
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                File compressFile = null;
                long length = file.length();
                if (length < 512 * 1000) {
                    compressFile = file;
                } else {
                    compressFile = new Compressor.Builder(context).setMaxWidth(960).setMaxHeight
                            (1280).setQuality(90).build().compressToFile(file);
                }
                subscriber.onNext(compressFile);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<File, Observable<BaseResponse<IdentityFile>>>() {
            @Override
            public Observable<BaseResponse<IdentityFile>> call(File file) {
                // The part is always labeled image/jpg, whether or not the file was compressed.
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);

                // MultipartBody.Part is used to send also the actual file name
                MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName
                        (), requestFile);
                return mApiService.uploadIdentityFile(body);
            }
        }).flatMap(new Func1<BaseResponse<IdentityFile>, Observable<IdentityFile>>() {
            @Override
            public Observable<IdentityFile> call(BaseResponse<IdentityFile> response) {
                // A null response or a failure reported by the server ends the chain with an
                // error. Only a success emits the IdentityFile.
                if (response == null) {
                    return Observable.error(new NetworkConnectionException("\u7f51\u7edc\u5f02\u5e38"));
                }
                if (response.isSuccess() == false) {
                    return Observable.error(new ResponseException("\u4e0a\u4f20\u8eab\u4efd\u8bc1\u6587\u4ef6",
                            response.getCodeType()));
                }
                // success
                return Observable.just(response.data);
            }
        });
    }


    public Observable<UserIdentityInfo> updateUserESignInfo(final UserIdentityInfo body) {
        // On success the returned info replaces the cached e-sign entry, so a later
        // queryUserESignInfo first emits this updated value.
        return mApiService.updateUserESignInfo(body)
                .flatMap(new Func1<BaseResponse<UserIdentityInfo>, Observable<UserIdentityInfo>>() {
                    @Override
                    public Observable<UserIdentityInfo> call(BaseResponse<UserIdentityInfo> response) {
                        if (response == null) {
                            return Observable.error(new NetworkConnectionException("\u7f51\u7edc\u5f02\u5e38"));
                        }
                        if (response.isSuccess() == false) {
                            return Observable.error(new ResponseException("\u67e5\u8be2\u7528\u6237\u7535\u5b50\u7b7e\u540d\u4fe1\u606f",
                                    response.getCodeType()));
                        }
                        // success
                        mCache.put(KEY_USER_E_SIGN_INFO, response.data);
                        return Observable.just(response.data);
                    }
                });
    }


    /**
     * Sends the same session request as checkSession but without its side effects: no expiry
     * deletes, no user row, no stored server time. Any non-null response emits true.
     */
    public Observable<Boolean> registerJPushNotification(String notificationId) {
        RequestServerSession requestServerSession = new RequestServerSession();
        requestServerSession.server.notificationId = notificationId;

        return mApiService.checkSession(requestServerSession).flatMap(new Func1<VersionResponse,
                Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(VersionResponse response) {
                if (response == null) {
                    return Observable.error(new NetworkConnectionException("\u7f51\u7edc\u5f02\u5e38"));
                }
                return Observable.just(true);
            }
        });
    }


    /**
     * Emits true only when the server reports success. A null response or a failure becomes an
     * error.
     */
    public Observable<Boolean> deregisterJPushNotification() {
        return mApiService.deregisterJPushNotification().flatMap(new Func1<BaseResponse,
                Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(BaseResponse response) {
                if (response == null) {
                    return Observable.error(new NetworkConnectionException("\u7f51\u7edc\u5f02\u5e38"));
                }
                if (response.isSuccess() == false) {
                    return Observable.error(new ResponseException("\u53cd\u6ce8\u518cJPush",
                            response.getCodeType()));
                }
                return Observable.just(true);
            }
        });
    }

    /**
     * Emits the server's match flag from the response data. A null response or a failure becomes
     * an error.
     */
    public Observable<Boolean> checkDriverIdCard(CheckIdCardRequest request) {
        return mApiService.checkIdCard(request).flatMap(new Func1<BaseResponse<CheckIdCard>,
                Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(BaseResponse<CheckIdCard> response) {
                if (response == null) {
                    return Observable.error(new NetworkConnectionException("\u7f51\u7edc\u5f02\u5e38"));
                }
                if (response.isSuccess() == false) {
                    return Observable.error(new ResponseException("checkDriverIdCard",
                            response.getCodeType()));
                }
                return Observable.just(response.data.match);
            }
        });
    }

    /**
     * Builds the query map from the request. A null cargoType is sent as an empty string,
     * otherwise as the enum's name. Page number, page size and plate are passed as they are.
     */
    public Observable<QueryTruckResponse> getCompanyTruck(Long companyId, QueryTruckRequest request) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", request.pageNo);
        map.put("pageSize", request.pageSize);
        map.put("truckPlate", request.truckPlate);
        String cargoType = request.cargoType == null ? "" : request.cargoType.name();
        map.put("cargoType", cargoType);
        return mApiService.getCompanyTruck(companyId, map)
                .flatMap(new Func1<BaseResponse<QueryTruckResponse>, Observable<QueryTruckResponse>>() {
                    @Override
                    public Observable<QueryTruckResponse> call(BaseResponse<QueryTruckResponse> response) {
                        if (response == null) {
                            return Observable.error(new NetworkConnectionException("\u7f51\u7edc\u5f02\u5e38"));
                        }
                        if (response.isSuccess() == false) {
                            return Observable.error(new ResponseException("checkDriverIdCard",
                                    response.getCodeType()));
                        }
                        return Observable.just(response.data);
                    }
                });

    }

    /**
     * Emits true when the server reports success. A null response or a failure becomes an error.
     */
    public Observable<Boolean> bindCompanyTruck(Long companyId, BindTruckRequest request) {
        return mApiService.bindCompanyTruck(companyId, request).flatMap(new Func1<BaseResponse,
                Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(BaseResponse response) {
                if (response == null) {
                    return Observable.error(new NetworkConnectionException("\u7f51\u7edc\u5f02\u5e38"));
                }
                if (response.isSuccess() == false) {
                    return Observable.error(new ResponseException("checkDriverIdCard",
                            response.getCodeType()));
                }
                return Observable.just(true);
            }
        });
    }
}
