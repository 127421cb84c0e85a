/*
 * Wraps a single Baidu LocationClient in RxJava 1 Observables, each of which emits at most one
 * BDLocation and then completes or fails. observeLocation always asks the SDK for a fresh fix.
 * observeCachedOrLocation first takes a position from LbsUtil recorded within the last minute,
 * converts it to Baidu coordinates and stores it. Otherwise it makes the same SDK request, and
 * saves the result only when isAccurate accepts it. isAccurate also pushes accepted fixes into
 * LbsUtil's queue as GPS-coordinate Locations. Both observables register a listener on the shared
 * client, start it and request a fix; the listener unregisters itself and stops the client after
 * its first callback.
 */
package com.galsatec.driver.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.lbs.LbsManager;
import com.galsatec.driver.lbs.LbsUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * This class uses Baidu Location Service for fetching current location.
 */
public class LocationProvider {
    private Context             context;
    /**
     * Created and configured once in the constructor and shared by both observables; listeners are
     * attached per subscription and detached after the first callback.
     */
    private LocationClient      locationClient;
    /**
     * Singleton that supplies recent locations to observeCachedOrLocation and receives the fixes
     * accepted by isAccurate.
     */
    private LbsUtil lbsHelper;
    /**
     * Persists the last accepted BDLocation.
     */
    private SHelper             storage;

    @Inject
    public LocationProvider(@ContextLife("Application") Context appContext) {
        LocationClient.setAgreePrivacy(true);
        context = appContext;
        storage = new SHelper(appContext);

        try {
            LocationClient.setAgreePrivacy(true);//添加隐私合规
            // The client is built from the application context, so it is not tied to any
            // shorter-lived component.
            locationClient = new LocationClient(appContext.getApplicationContext());
            locationClient.setLocOption(createClientOption());
            lbsHelper = LbsUtil.getInstance();
        } catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * High-accuracy mode with GPS on, results in bd09ll Baidu coordinates, address lookup enabled
     * so getAddrStr has content for logging, and simulated GPS fixes rejected.
     */
    private LocationClientOption createClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
        option.setCoorType("bd09ll");   // initialize baidu coordinate system
        option.setIsNeedAddress(true);  // get user friendly address information, need this option set as true.
        option.setNeedDeviceDirect(false);
        option.setOpenGps(true);
        option.setIgnoreKillProcess(false); // let the location service be stopped when the client stops.
        option.setEnableSimulateGps(false); // reject simulated gps locations.

        return option;
    }

    /**
     * Requests the current location using Baidu LBS.
     * This is an observable and should be subscribed to use it. Following code shows how to subscribe.
     * <pre>
     *     {@code
     *     Observable<BDLocation> location = locationProvider.observeLocation();
     *     location.subscribe(subscriber);
     * }
     * </pre>
     */
    public Observable<BDLocation> observeLocation() {
        // Nothing happens until subscription, and each new subscription triggers its own
        // register/start/request cycle on the shared client.
        return Observable.create(new Observable.OnSubscribe<BDLocation>() {
            @Override
            public void call(Subscriber subscriber) {
                subscribe(subscriber);
            }

            public void subscribe(Subscriber<? super BDLocation> subscriber) {

                BDAbstractLocationListener listener = new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        VdsAgent.onReceiveLocation(this, bdLocation);
                        // A positive mock strategy together with a non-null real location means
                        // the SDK flagged this fix as possibly simulated. The details are only
                        // logged, and the reported location is still judged and emitted below like
                        // any other.
                        int mockGpsStrategy = bdLocation.getMockGpsStrategy();
                        int mockGpsProbability = bdLocation.getMockGpsProbability();
                        BDLocation realLocation = bdLocation.getReallLocation();
                        if (mockGpsStrategy > 0 && realLocation != null) {
                            LbsManager.logInfo("RxBaiduLocation", "定位存在虚拟定位风险---"+mockGpsStrategy+"---"+mockGpsProbability);
                            double disToRealLocation = bdLocation.getDisToRealLocation();//虚拟位置和真实位置之间的距离
                            String realTime = realLocation.getTime();//真实位置的定位时间，虚拟位置的定位时间就是SDK返回的BDLocation对象的定位时间

                            double realLatitude = realLocation.getLatitude();//真实位置对应的纬度
                            double realLongitude = realLocation.getLongitude();//真实位置对应的经度
                            LbsManager.logInfo("RxBaiduLocation", "虚假位置和真实位置之间的距离---"+disToRealLocation);
                            LbsManager.logInfo("RxBaiduLocation", "真实位置定位时间---"+realTime);
                            LbsManager.logInfo("RxBaiduLocation", "真实位置的经纬度---"+realLatitude+"---"+realLongitude);
                            LbsManager.logInfo("RxBaiduLocation", "虚假位置的经纬度---"+bdLocation.getLatitude()+"---"+bdLocation.getLongitude());
                            LbsManager.logInfo("RxBaiduLocation", "虚假位置和真实位置之间的距离---"+disToRealLocation);
                        }

                        int locType = bdLocation.getLocType();
                        LbsManager.logInfo("BDLocationListener", "LocType" +  " =>" + locType);
                        // Only GPS, network, cache and offline fixes count as success; any other
                        // type ends the stream with an error that carries the numeric type.
                        if (locType == BDLocation.TypeGpsLocation
                                || locType == BDLocation.TypeNetWorkLocation
                                || locType == BDLocation.TypeCacheLocation
                                || locType == BDLocation.TypeOffLineLocation){
                            if (bdLocation != null) {
                                LbsManager.logInfo("RxBaiduLocation", "获取当前位置["+bdLocation.getLatitude()+","+bdLocation.getLongitude()+"]");
                                subscriber.onNext(bdLocation);
                            }
                            // Completing right after the single onNext makes this a one-shot
                            // stream.
                            subscriber.onCompleted();
                        }else {
                            subscriber.onError(new Throwable("没有获取到位置:"+locType));
                        }
                        // Runs after success and after error alike, so the client is idle and
                        // listener-free before the next subscription.
                        locationClient.unRegisterLocationListener(this); // this line avoids perpetual observable.
                        locationClient.stop();
                    }
                };

                LbsManager.logInfo("RxBaiduLocation", "注册百度定位监听...");
                // Register before start and request so the first callback is not missed.
                locationClient.registerLocationListener(listener); // this line uses listener as observable.
                locationClient.start();
                locationClient.requestLocation();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()); // subscribe on a new thread, deliver results on the main thread.
    }

    /**
     * If there is a cached location, then send this location.
     * Otherwise request current location by Baidu LBS service.
     *
     * @return  Observable
     */
    public Observable<BDLocation> observeCachedOrLocation() {
        return Observable.create(new Observable.OnSubscribe<BDLocation>() {
            @Override
            public void call(Subscriber subscriber) {
                subscribe(subscriber);
            }

            public void subscribe(final Subscriber<? super BDLocation> subscriber) {

                // 60000 ms is the one-minute freshness window. The returned point is treated as
                // GPS coordinates and converted to Baidu coordinates, so subscribers get the same
                // system as on the SDK path.
                LatLng gps = lbsHelper.getRecentLocation(60000L);
                if (gps != null){
                    Log.v("Location", "LBS 获取最近1分钟内的位置："+gps.latitude+", "+gps.longitude);
                    LatLng baidu = com.galsatec.driver.location.LocationUtil.convertGpsToBaidu(gps.latitude, gps.longitude);
                    // Only latitude and longitude are set on this synthetic location, so fields
                    // such as address, type or radius keep their defaults.
                    BDLocation location = new BDLocation();
                    location.setLatitude(baidu.latitude);
                    location.setLongitude(baidu.longitude);

                    // The recent location is stored directly, without the isAccurate check applied
                    // on the SDK path.
                    storage.putBDLocation(location);
                    LogUtil.info2("RxBaiduLocation", "取最近1分钟内的位置");
                    subscriber.onNext(location);
                    subscriber.onCompleted();
                }else {
                    BDAbstractLocationListener listener = new BDAbstractLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation bdLocation) {
                            VdsAgent.onReceiveLocation(this, bdLocation);
                            int mockGpsStrategy = bdLocation.getMockGpsStrategy();
                            int mockGpsProbability = bdLocation.getMockGpsProbability();
                            BDLocation realLocation = bdLocation.getReallLocation();
                            if (mockGpsStrategy > 0 && realLocation != null) {
                                LbsManager.logInfo("RxBaiduLocation", "定位存在虚拟定位风险---" + mockGpsStrategy + "---" + mockGpsProbability);
                                double disToRealLocation = bdLocation.getDisToRealLocation();//虚拟位置和真实位置之间的距离
                                String realTime = realLocation.getTime();//真实位置的定位时间，虚拟位置的定位时间就是SDK返回的BDLocation对象的定位时间

                                double realLatitude = realLocation.getLatitude();//真实位置对应的纬度
                                double realLongitude = realLocation.getLongitude();//真实位置对应的经度
                                LbsManager.logInfo("RxBaiduLocation", "虚假位置和真实位置之间的距离---" + disToRealLocation);
                                LbsManager.logInfo("RxBaiduLocation", "真实位置定位时间---" + realTime);
                                LbsManager.logInfo("RxBaiduLocation", "真实位置的经纬度---" + realLatitude + "---" + realLongitude);
                                LbsManager.logInfo("RxBaiduLocation", "虚假位置的经纬度---" + bdLocation.getLatitude() + "---" + bdLocation.getLongitude());
                                LbsManager.logInfo("RxBaiduLocation", "虚假位置和真实位置之间的距离---" + disToRealLocation);
                            }

                            int locType = bdLocation.getLocType();
                            LogUtil.info2("BDLocationListener", "LocType" + " =>" + locType);
                            // This gate also accepts offline-network-fail fixes, which
                            // observeLocation treats as errors.
                            if (locType == BDLocation.TypeGpsLocation
                                    || locType == BDLocation.TypeNetWorkLocation
                                    || locType == BDLocation.TypeOffLineLocation
                                    || locType == BDLocation.TypeOffLineLocationNetworkFail
                                    || locType == BDLocation.TypeCacheLocation) {
                                if (bdLocation != null) {
                                    // Stored only if the coordinate round trip passes isAccurate;
                                    // the location is emitted either way.
                                    saveLocation(bdLocation);
                                    LogUtil.info2("RxBaiduLocation", "获取当前位置[" + bdLocation.getLatitude() + "," + bdLocation.getLongitude() + "]," +
                                            "地址[" + bdLocation.getAddrStr() + "]");
                                    subscriber.onNext(bdLocation);
                                }
                                subscriber.onCompleted();
                            } else {
                                // Unlike observeLocation, the error message here omits the
                                // location type.
                                subscriber.onError(new Throwable("没有获取到位置"));
                            }
                            locationClient.unRegisterLocationListener(this); // this line avoids perpetual observable.
                            locationClient.stop();
                        }
                    };

                    locationClient.registerLocationListener(listener); // this line uses listener as observable.
                    locationClient.start();
                    locationClient.requestLocation();
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Has the side effects of isAccurate, including enqueueing into lbsHelper when the fix passes.
     */
    private void saveLocation(BDLocation location) {
        if (isAccurate(location)){
            storage.putBDLocation(location);
        }
    }

    /**
     * Check if the location of given baidu lbs object is accurate or not.
     *
     * @param location  The location object provided by baidu lbs.
     * @return      true if the location is accurate, else false.
     */
    public boolean isAccurate (BDLocation location) {
        // see if it is accurate or not using Baidu LatLng object.
        LatLng bdLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // convert to gps coordinate and see what we get.
        LatLng gpsLatLng = com.galsatec.driver.location.LocationUtil.baiduToGps(location);
        // The Baidu point goes to GPS and back again, and the distance between the original and
        // the round-tripped point measures conversion drift. For example, a 12 m drift is kept and
        // a 45 m drift is rejected.
        LatLng bdLatLng2 = com.galsatec.driver.location.LocationUtil.convertGpsToBaidu(gpsLatLng.latitude, gpsLatLng.longitude);
        Double distance = DistanceUtil.getDistance(bdLatLng2, bdLatLng);

        // The limit is in meters and is inclusive: a drift of exactly 30 still passes.
        float distanceLimit = 30;
        if (distance > distanceLimit){
            LbsManager.logInfo("RxBaiduLocation", "百度坐标转成GPS坐标误差大于30m，现在是"+distance.floatValue()+"m");
            return false;
        } else {
            LbsManager.logInfo("RxBaiduLocation", "百度坐标转成GPS坐标误差:"+distance.floatValue()+"m");
            // The queued Location holds the GPS-converted coordinates, and the SDK radius serves
            // as its accuracy. The method then returns whatever enqueueLocation reports, so a fix
            // within the limit can still yield false.
            android.location.Location gpsLocation = new android.location.Location("Baidu");
            gpsLocation.setLatitude(gpsLatLng.latitude);
            gpsLocation.setLongitude(gpsLatLng.longitude);
            gpsLocation.setAccuracy(location.getRadius());
            // add to lbsLocation queue.
            return lbsHelper.enqueueLocation(gpsLocation);
        }
    }

    /**
     * This is a location logger class, it subscribes to a given location observable, and log out the events.
     */
    public static class LocationLogger implements Observer {

        /**
         * Completion needs no logging; only errors and values are recorded.
         */
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Errors from either observable, including unaccepted location types, are logged under
            // the same tag.
            LogUtil.exceptionWithMessage("RxBaiduLocation", "请求位置", e);
        }

        @Override
        public void onNext(Object location) {
            // Implements the raw Observer, so any value not of type BDLocation makes this cast
            // throw ClassCastException.
            logLocation((BDLocation)location);
        }

        public void logLocation(BDLocation location){
            LogUtil.info2("RxBaiduLocation", location.toString());
        }
    }
}
