/*
 * Wraps the Baidu LocationClient in an RxJava Observable that yields one location fix per
 * subscription. The constructor accepts the privacy agreement, creates the client on the
 * application context and sets the options. getLocation registers a one-shot listener, starts the
 * client and requests a fix. The listener emits the location or an error, then unregisters itself
 * and stops the client. LocationObserver is a ready-made observer that only logs.
 */
package com.galsatec.comm.tools;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.di.scope.ContextLife;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 基于RXandroid 封装的百度定位组件
 */
public class RxBaiduLocation {
    private static final String TAG = "RxBaiduLocation";

    private LocationClient bdClient;
    private Context mContext;

    @Inject
    public RxBaiduLocation(@ContextLife("Application") Context context){
        mContext = context;
        // The privacy flag is set before the client is created. If creation throws, bdClient stays
        // null and every later use is guarded by a null check.
        try {
            LocationClient.setAgreePrivacy(true);
            bdClient = new LocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bdClient != null) {
            bdClient.setLocOption(getLocOption());
        }
    }

    /**
     * Asks for high-accuracy mode, bd09ll coordinates, address text and GPS, without device
     * direction and with simulated GPS disabled.
     */
    private LocationClientOption getLocOption() {
        LocationClientOption mOption = new LocationClientOption();
        // 设置定位模式
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置坐标类型
        mOption.setCoorType("bd09ll");
        // 设置需要地址信息
        mOption.setIsNeedAddress(true);
        // 设置不需要方向
        mOption.setNeedDeviceDirect(false);
        // 设置使用gps
        mOption.setOpenGps(true);
        mOption.setIgnoreKillProcess(false);
        mOption.setEnableSimulateGps(false);
        return mOption;
    }

    public Observable<BDLocation> getLocation() {
        // Each subscription registers its own listener. It subscribes on a new thread and delivers
        // results on the Android main thread. When the client is null, nothing is registered and
        // the subscriber receives no event.
        return Observable.create(new Observable.OnSubscribe<BDLocation>() {
            @Override
            public void call(Subscriber<? super BDLocation> subscriber) {
                BDAbstractLocationListener mLocListener = new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        VdsAgent.onReceiveLocation(this, bdLocation);
                        int realCheck = bdLocation.getMockGpsStrategy();
                        int probability = bdLocation.getMockGpsProbability();
                        BDLocation reallPoint = bdLocation.getReallLocation();
                        // A positive mock-GPS strategy with a real location available only leads
                        // to logging of both positions and their distance. The reported location
                        // is still the one checked below.
                        if (realCheck > 0 && reallPoint != null) {
                            Log.i(TAG, "定位存在虚拟定位风险---" + realCheck + "---" + probability);
                            double dis = bdLocation.getDisToRealLocation();
                            String realTime = reallPoint.getTime();
                            double realLat = reallPoint.getLatitude();
                            double realLog = reallPoint.getLongitude();
                            Log.i(TAG, "虚假位置和真实位置之间的距离---" + dis);
                            Log.i(TAG, "真实位置定位时间---" + realTime);
                            Log.i(TAG, "真实位置的经纬度---" + realLat + "---" + realLog);
                            Log.i(TAG, "虚假位置的经纬度---" + bdLocation.getLatitude() + "---" + bdLocation.getLongitude());
                            Log.i(TAG, "虚假位置和真实位置之间的距离---" + dis);
                        }

                        int errorCode = bdLocation.getLocType();

                        Log.i("BDLocationListener", "LocType =>" + errorCode);

                        // These location types count as a successful fix and produce onNext then
                        // onCompleted. Any other type produces onError, so a subscriber gets
                        // exactly one terminal event.
                        if (errorCode == BDLocation.TypeNetWorkLocation
                                || errorCode == BDLocation.TypeGpsLocation
                                || errorCode == BDLocation.TypeCacheLocation
                                || errorCode == BDLocation.TypeOffLineLocation
                                || errorCode == 68
                                ) {
                            if (bdLocation != null) {
                                Log.i(TAG, "获取当前位置[" + bdLocation.getLatitude() + "," + bdLocation.getLongitude() + "]," +
                                        "地址[" + bdLocation.getAddrStr() + "]");
                                subscriber.onNext(bdLocation);
                            }
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Throwable("没有获取到位置"));
                        }
                        // After each callback the listener is removed and the client stopped, so
                        // every getLocation subscription yields a single fix.
                        if (bdClient != null) {
                            bdClient.unRegisterLocationListener(this);//注销监听函数
                            bdClient.stop();
                        }
                    }
                };
                // 注册监听函数
                if (bdClient != null) {
                    // The listener is registered before start and requestLocation, so the first
                    // result is not missed.
                    bdClient.registerLocationListener(mLocListener);//注册监听函数
                    bdClient.start();
                    bdClient.requestLocation();
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Observer that logs the location on onNext and logs errors; completion does nothing.
     */
    public static class LocationObserver implements Observer<BDLocation> {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Log.e(TAG, "请求位置", e);
        }

        @Override
        public void onNext(BDLocation bdLocation) {
            Log.i(TAG, bdLocation.toString());
        }
    }
}
