/*
 * Model for dispatch handshakes. It fetches dispatch orders for an order number string and
 * confirms a dispatch handshake together with the related order details, delivering both results
 * on the main thread. It also reads the locally cached trucks from RxUserInfo.
 */
package com.galsatec.driver.ui.handshake.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.DispatchOrder;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.request.ConfirmDispatchHsRequest;
import com.galsatec.driver.bean.response.ConfirmHandshakeResponse;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.ui.handshake.contract.DispatchContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class DispatchHandshakeModel implements DispatchContract.DispatchModel {

  RxOrderDetails orderDetailsRepo;
  private RxUserInfo userInfoRepo;
  private Resources resources;

  @Inject
  public DispatchHandshakeModel(
      RxOrderDetails orderDetailsRepo, RxUserInfo userInfoRepo, Resources resources) {
    this.orderDetailsRepo = orderDetailsRepo;
    this.userInfoRepo = userInfoRepo;
    this.resources = resources;
  }

  public Observable<List<DispatchOrder>> getDispatchOrders(String orderNoStr) {
    return orderDetailsRepo.getDispatchHsOrders(orderNoStr)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<ConfirmHandshakeResponse> confirmDispatchHandshake(
      String selectId, ConfirmDispatchHsRequest request, List<OrderDetails> orderDetails) {
    // This uses the three-argument confirmBatchHandshake, which also takes the order details list,
    // and not the two-argument form that BatchHandshakeModel calls.
    return orderDetailsRepo.confirmBatchHandshake(selectId, request, orderDetails)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<List<Truck>> getTrucks() {
    // Unlike the other methods, this result gets no observeOn, so it arrives on whatever thread
    // the cache observable emits on. A caller that touches views must switch to the main thread
    // itself.
    return userInfoRepo.getLocalCacheTrucks();
  }

  @Override
  public String getString(int resId) {
    return resources.getString(resId);
  }

  @Override
  public String getString(int resId, Object... formatArgs) {
    return resources.getString(resId, formatArgs);
  }
}
