/*
 * Wraps the incubator (ETC device) endpoints of ApiService in observables subscribed on
 * Schedulers.io. Each call maps a null response to NetworkConnectionException and a non-success
 * response to ResponseException, which carries a Chinese label and the response's code type. Only
 * getIncubator reads local state: it adds to each device the bound and unbound order IDs taken
 * from OrderDetailsDB. The bind calls emit the whole BaseResponse on success, while the list calls
 * emit only its data.
 */
package com.galsatec.driver.data.rx;

import android.content.ContentResolver;
import android.content.Context;

import com.galsatec.driver.bean.BindEtcDeviceInfo;
import com.galsatec.driver.bean.EtcDevice;
import com.galsatec.driver.bean.request.BatchBindEtcRequest;
import com.galsatec.driver.bean.request.BindEtcRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.data.exception.NetworkConnectionException;
import com.galsatec.driver.data.exception.ResponseException;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxEtcDetails {
  private static final String TAG = "RxOrderDetails";
  private OrderDetailsDB mOrderDetailsDB;
  private ApiService mApiService;
  private ContentResolver contentResolver;
  private SHelper sHelper;
  private Context context;

  public RxEtcDetails(ContentResolver contentResolver, ApiService apiService, SHelper sHelper, Context context) {
    this.contentResolver = contentResolver;
    mApiService = apiService;
    this.sHelper = sHelper;
    // Built over the same ContentResolver; getIncubator reads order-to-device bindings through it.
    mOrderDetailsDB = new OrderDetailsDB(contentResolver);
    this.context = context;
  }



  /**
   * 获取订单绑定的温控箱列表
   */
  public Observable<List<String>> getIncubatorByOrderId(String orderId) {
    return mApiService.getIncubatorByOrderId(orderId)
            .flatMap(new Func1<BaseResponse<List<String>>, Observable<List<String>>>() {
              @Override
              public Observable<List<String>> call(BaseResponse<List<String>> response) {

                // A null response is reported as a network failure rather than as a server-side
                // error.
                if (response == null) {
                  return Observable.error(new NetworkConnectionException("网络异常"));
                }

                if (!response.isSuccess()) {
                  return Observable.error(new ResponseException("获取订单温控箱列表",
                          response.getCodeType()));
                }

                // The data is emitted as received, so a successful response with null data reaches
                // subscribers as null, unlike getIncubator.
                return Observable.just(response.data);
              }
            })
            .subscribeOn(Schedulers.io());
  }


  /**
   * 绑定温控箱的api.
   */
  public Observable<BaseResponse> bindIncubatorByOrderId(String ownerId, String deviceNumber, BindEtcRequest request) {
    return mApiService.bindIncubatorByOrderId(ownerId, deviceNumber, request)
            .flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
              @Override
              public Observable<BaseResponse> call(BaseResponse response) {
                if (response == null) {
                  return Observable.error(new NetworkConnectionException("网络异常"));
                }

                if (!response.isSuccess()) {
                  return Observable.error(new ResponseException("绑定温控箱",
                          response.getCodeType()));
                }

                // On success the response itself is emitted, so callers can read any fields beyond
                // the success flag.
                return Observable.just(response);
              }
            })
            .subscribeOn(Schedulers.io());
  }

  /**
   * 获取所有司机可以用的温控箱
   */
  public Observable<List<EtcDevice>> getIncubator() {
    return mApiService.getIncubator()
            .flatMap(new Func1<BaseResponse<List<EtcDevice>>, Observable<List<EtcDevice>>>() {
              @Override
              public Observable<List<EtcDevice>> call(BaseResponse<List<EtcDevice>> response) {

                if (response == null) {
                  return Observable.error(new NetworkConnectionException("网络异常"));
                }// 网络异常

                if (!response.isSuccess()) {
                  return Observable.error(new ResponseException("获取司机温控箱列表",
                          response.getCodeType()));
                }// 服务端自定义错误

                if (response.data != null) {
                  List<EtcDevice> data = response.data;

                  for (int i = 0; i < data.size(); i++) {
                    EtcDevice etcDevice = data.get(i);
                    // The unbound IDs are computed with the bound list passed in, so the two lists
                    // are derived together for each device, one pair of queries per device.
                    List<String> bindOrderIds = mOrderDetailsDB.getBindEtcOrderIds(etcDevice.getOwnerId(), etcDevice.getDeviceNumber());
                    List<String> unBindOrderIds = mOrderDetailsDB.getUnBindEtcOrderIds(etcDevice.getOwnerId(), etcDevice.getDeviceNumber(), bindOrderIds);

                    int bindCount = bindOrderIds.size();
                    etcDevice.setBindCount(bindCount);
                    // Both counts start at the bound-list size, for example 3 bound orders give
                    // bindCount 3 and originBindCount 3, so a later change to bindCount can be
                    // compared with the starting value.
                    etcDevice.setOriginBindCount(bindCount);
                    etcDevice.setOrderIds(bindOrderIds);
                    etcDevice.setUnBindOrderIds(unBindOrderIds);
                  }// 构造etcList
                } else {
                  // Missing data becomes an empty list, so this observable does not emit null on
                  // success.
                  response.data = new ArrayList<EtcDevice>();
                }// 无温控箱返回空列表

                return Observable.just(response.data);
              }
            })
            .subscribeOn(Schedulers.io());
  }


  /**
   * 司机批量绑定ETC
   */
  public Observable<BaseResponse> batchBindIncubator(List<BindEtcDeviceInfo> bindInfo) {
    BatchBindEtcRequest request = new BatchBindEtcRequest();
    // The caller's list is placed into the batch request as given, and all devices are bound in
    // one API call.
    request.setBindInfo(bindInfo);
    return mApiService.batchBindIncubator(request)
            .flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
              @Override
              public Observable<BaseResponse> call(BaseResponse response) {
                if (response == null) {
                  return Observable.error(new NetworkConnectionException("网络异常"));
                }// 网络异常

                if (!response.isSuccess()) {
                  // This uses the same label as the single bind, so a batch failure carries the
                  // same error text and differs only in its code type.
                  return Observable.error(new ResponseException("绑定温控箱",
                          response.getCodeType()));
                }// 服务端自定义错误

                return Observable.just(response);
              }
            })
            .subscribeOn(Schedulers.io());
  }
}
