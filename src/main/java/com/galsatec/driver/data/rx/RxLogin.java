/*
 * Holds the server calls used around login: fetching an activation code, logging in, loading the
 * capacity list and updating driver and truck info. Each method flatMaps an ApiService observable
 * and subscribes on the IO scheduler, and a null response becomes a NetworkConnectionException
 * error. Several methods also write to SHelper along the way. login stores the offline mapping
 * credentials, getCapacityList stores the filtered list as JSON, and the two-argument
 * updateDriverAndTruckInfo stores the updated truck as JSON.
 */
package com.galsatec.driver.data.rx;

import android.content.ContentResolver;

import com.google.gson.Gson;
import com.galsatec.comm.bean.TruckType;
import com.galsatec.driver.bean.DeviceDetails;
import com.galsatec.driver.bean.RequestActiveCode;
import com.galsatec.driver.bean.ResponseActiveCode;
import com.galsatec.driver.bean.ResponseResult;
import com.galsatec.driver.bean.UserAccountDetails;
import com.galsatec.driver.bean.request.DriverAndTruckInfoRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.truck.CapacityItem;
import com.galsatec.driver.bean.truck.CapacityList;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.data.exception.NetworkConnectionException;
import com.galsatec.driver.data.exception.ResponseException;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.UserInfoDB;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.location.LogUtil;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxLogin {

    private static final String TAG = "RxLogin";

    private UserInfoDB mUserInfoDB;

    private ApiService mApiService;
    private ContentResolver contentResolver;
    SHelper sHelper;

    public RxLogin(ContentResolver contentResolver, ApiService apiService, SHelper sHelper) {
        mApiService = apiService;
        this.contentResolver = contentResolver;
        mUserInfoDB = new UserInfoDB(contentResolver);
        this.sHelper  = sHelper;
    }

    /**
     * 获取验证码
     *
     * @param  requestActiveCode
     */
    public Observable<ResponseActiveCode> getActiveCode(RequestActiveCode requestActiveCode) {
        return mApiService.getActiveCode(requestActiveCode).flatMap(
                new Func1<ResponseResult<ResponseActiveCode>, Observable<ResponseActiveCode>>() {
                    @Override
                    public Observable<ResponseActiveCode> call(
                            ResponseResult<ResponseActiveCode> responseActiveCode) {
                        // A null response counts as a network failure; otherwise only the result
                        // field is passed on and the wrapper is dropped.
                        if (responseActiveCode == null) {
                            return Observable.error(new NetworkConnectionException("网络异常"));
                        } else {
                            return Observable.just(responseActiveCode.result);
                        }
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * 用户登陆
     *
     * @param deviceDetails
     */
    public Observable<UserAccountDetails> login(DeviceDetails deviceDetails) {
        return mApiService.login(deviceDetails).flatMap(
                new Func1<UserAccountDetails, Observable<UserAccountDetails>>() {
                    @Override
                    public Observable<UserAccountDetails> call(UserAccountDetails userAccountDetails) {
                        // A null body is logged and turned into a NetworkConnectionException, so
                        // subscribers see onError instead of a null value.
                        if (userAccountDetails == null) {
                            LogUtil.error2(TAG, "login is error,userAccountDetails is null!");
                            return Observable.error(new NetworkConnectionException("网络异常"));
                        }
                        // The offline mapping id and password are saved only when an account is
                        // present; a response without one is still emitted but leaves the stored
                        // values as they were.
                        if (userAccountDetails.account != null) {
                            sHelper.putOfflineUserMappingId(userAccountDetails.account.offlineUserMappingId);
                            sHelper.putOfflineUserMappingPassword(userAccountDetails.account.offlineUserMappingPassword);
                        }
                        return Observable.just(userAccountDetails);
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * 获取运力列表
     */
    public Observable<CapacityList> getCapacityList() {
        return mApiService.getCapacityList().flatMap(
                new Func1<ResponseResult<CapacityList>, Observable<CapacityList>>() {
                    @Override
                    public Observable<CapacityList> call(
                            ResponseResult<CapacityList> capacityListResponseResult) {

                        if(capacityListResponseResult == null){
                            return Observable.error(new NetworkConnectionException("网络异常"));
                        }
                        // Filtering changes the server's list in place, so both the JSON stored
                        // below and the emitted CapacityList hold the pruned list.
                        List<CapacityItem> capacityItemList=capacityListResponseResult.result
                                .capacityList;
                        // 遍历时通过迭代器删除空项
                        Iterator<CapacityItem> iterator = capacityItemList.iterator();
                        // Removal goes through the iterator because removing from the list during
                        // a for-each loop would throw ConcurrentModificationException.
                        while(iterator.hasNext()){
                            CapacityItem ci = iterator.next();
                            // Car-trailer items are judged empty by itemEmpty2 and all other types
                            // by itemEmpty. For example, a car-trailer item with itemEmpty2 true
                            // plus an item of another type with itemEmpty false leaves only the
                            // second item.
                            if(ci.truckType.equals(TruckType.CAR_TRAILER)){
                                if(ci.itemEmpty2()){
                                    LogUtil.info2(TAG,"remove capacityItem : "+ci.toString());
                                    iterator.remove();
                                }
                            }else{
                                if(ci.itemEmpty()){
                                    iterator.remove();
                                    LogUtil.info2(TAG,"remove capacityItem : "+ci.toString());
                                }
                            }
                        }
                        String capacityListJson = new Gson().toJson(capacityListResponseResult.result.capacityList);
                        LogUtil.info2(TAG, "capacityListJson is " + capacityListJson);
                        // Only the capacityList array is stored as JSON, not the whole result
                        // object.
                        sHelper.putCapacityListJson(capacityListJson);

                        return Observable.just(capacityListResponseResult.result);
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * 更新司机车辆信息
     *
     * @param driverAndTruckInfoRequest
     */
    public Observable<BaseResponse> updateDriverAndTruckInfo(DriverAndTruckInfoRequest driverAndTruckInfoRequest) {
        // A successful response passes through unchanged; an unsuccessful one becomes a
        // ResponseException carrying its code type, and nothing is saved locally.
        return mApiService.updateDriverAndTruckInfo(driverAndTruckInfoRequest).flatMap(
                new Func1<BaseResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseResponse baseResponse) {
                        if (baseResponse == null) {
                            return Observable.error(new NetworkConnectionException("网络异常"));
                        }
                        if (baseResponse.isSuccess()) {
                            return Observable.just(baseResponse);
                        } else {
                            return Observable.error(new ResponseException("更新卡车信息", baseResponse.getCodeType()));
                        }
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * 更新司机车辆信息
     *
     * @param driverAndTruckInfoRequest
     * @param truckId
     */
    public Observable<BaseResponse> updateDriverAndTruckInfo(final DriverAndTruckInfoRequest driverAndTruckInfoRequest,
                                                             final Long truckId) {
        return mApiService.updateDriverAndTruckInfo(driverAndTruckInfoRequest).flatMap(
                new Func1<BaseResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseResponse baseResponse) {
                        if (baseResponse == null) {
                            return Observable.error(new NetworkConnectionException("网络异常"));
                        }
                        // Only after the server reports success is the truck rebuilt from the
                        // request and truckId and saved as JSON, so a failed update leaves the
                        // stored truck as it was.
                        if (baseResponse.isSuccess()) {
                            Gson gs = new Gson();
                            String truckIfo = gs.toJson(getTruck(driverAndTruckInfoRequest, truckId));
                            LogUtil.info2(TAG, "updateTruckInfo truckIfo is " + truckIfo);
                            sHelper.putOwnTruckJson(truckIfo);
                            return Observable.just(baseResponse);
                        } else {
                            return Observable.error(new ResponseException("更新卡车信息", baseResponse.getCodeType()));
                        }
                    }
                }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Copies the request's truckInfo fields onto a new Truck with the caller's id; truckInfo must
     * be non-null or the first field access throws a NullPointerException.
     */
    private Truck getTruck(DriverAndTruckInfoRequest driverAndTruckInfoRequest, Long truckId) {
        Truck truck = new Truck();
        truck.id = truckId;
        truck.truckPlate = driverAndTruckInfoRequest.truckInfo.truckPlate;
        truck.capacityId = driverAndTruckInfoRequest.truckInfo.capacityId;
        truck.cargoType = driverAndTruckInfoRequest.truckInfo.cargoType;
        truck.type = driverAndTruckInfoRequest.truckInfo.type;
        truck.length = driverAndTruckInfoRequest.truckInfo.length;
        truck.mtCapacity = driverAndTruckInfoRequest.truckInfo.mtCapacity;
        truck.cbmCapacity = driverAndTruckInfoRequest.truckInfo.cbmCapacity;
        // 状态固定置为null
        truck.status = null;
        return truck;
    }
}
