/*
 * Wraps two truck-related backend calls as RxJava Observables that run on the io scheduler once
 * subscribed. updateTruckInfo makes a blocking XttClient call with the device token from SHelper.
 * If the response contains "success", it stores the submitted truck as JSON back into SHelper
 * before emitting the raw response. getCapacityList fetches through ApiService and unwraps the
 * CapacityList from its ResponseResult envelope.
 */
package com.galsatec.driver.data.rx;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsatec.driver.log.AppLog;
import com.galsatec.driver.bean.ResponseResult;
import com.galsatec.driver.bean.truck.CapacityList;
import com.galsatec.driver.bean.truck.RequestTruck;
import com.galsatec.driver.exception.ApiException;
import com.galsatec.driver.data.exception.NetworkConnectionException;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.data.remote.ApiService;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxTruck {

    private static final String TAG = "RxTruck";
    SHelper sHelper;
    private ApiService mApiService;

    public RxTruck(ApiService apiService, SHelper helper) {
        mApiService = apiService;
        sHelper = helper;
    }


    /**
     * Emits the raw response string once, then completes. An empty response, or one without
     * "success" in it, ends in onError. Because of Observable.create, each new subscription
     * repeats the network call.
     */
    public Observable<String> updateTruckInfo(final RequestTruck requestTruck) {

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String response = XttClient.updateTruck(sHelper.getDeviceToken(), requestTruck.truck);
                    if (!TextUtils.isEmpty(response) && response.contains("success")) {
                        String truckInfo = new Gson().toJson(requestTruck.truck);
                        AppLog.debug(TAG, "updateTruckInfo truckIfo is " + truckInfo);
                        // The local truck JSON is overwritten only after the server reports
                        // success, so a failed update leaves the previously stored truck
                        // untouched.
                        sHelper.putOwnTruckJson(truckInfo);
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new Exception("Response json is null."));
                    }
                } catch (ApiException | IOException e) {
                    // Only ApiException and IOException reach the subscriber here; any other
                    // exception thrown inside call is not caught by this block.
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * A null envelope becomes a NetworkConnectionException error. Otherwise the envelope's result
     * field is emitted as-is and the stream completes.
     */
    public Observable<CapacityList> getCapacityList() {
        return mApiService.getCapacityList()
                .flatMap(new Func1<ResponseResult<CapacityList>, Observable<CapacityList>>() {
                    @Override
                    public Observable<CapacityList> call(ResponseResult<CapacityList> capacityListResponseResult) {
                        if (capacityListResponseResult == null) {
                            return Observable.error(new NetworkConnectionException("网络异常"));
                        } else {
                            return Observable.just(capacityListResponseResult.result);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
