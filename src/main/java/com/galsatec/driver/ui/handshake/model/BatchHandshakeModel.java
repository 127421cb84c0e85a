/*
 * Model for batch handshakes. It loads the orders for an order number string and sends a batch
 * confirmation through RxOrderDetails, with both results delivered on the Android main thread so
 * presenters can update views directly. String lookups go to the injected Resources.
 */
package com.galsatec.driver.ui.handshake.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.ConfirmHandshake;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.request.ConfirmHsRequest;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.ui.handshake.contract.MilestoneSelectContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class BatchHandshakeModel implements MilestoneSelectContract.MilestoneSelectModel {

  RxOrderDetails orderDetailsRepo;

  RxPictureDetails pictureRepo;
  private Resources resources;

  @Inject
  public BatchHandshakeModel(
      RxOrderDetails orderDetailsRepo, RxPictureDetails pictureRepo, Resources resources) {
    this.orderDetailsRepo = orderDetailsRepo;
    this.pictureRepo = pictureRepo;
    this.resources = resources;
  }

  public Observable<List<OrderDetails>> getBatchHsOrders(String orderNoStr) {
    // Only observeOn is applied here, so the upstream work runs on whatever thread the repository
    // chooses, and just the results are switched to the main thread.
    return orderDetailsRepo.getBatchHsOrders(orderNoStr)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<ConfirmHandshake> confirmBatchHandshake(
      String selectId, ConfirmHsRequest request) {
    // The selectId and request are passed to the repository as given, and the ConfirmHandshake it
    // returns is switched to the main thread.
    return orderDetailsRepo.confirmBatchHandshake(selectId, request)
        .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public String getString(int resId) {
    // Resources.getString throws Resources.NotFoundException for an id that does not exist.
    return resources.getString(resId);
  }

  @Override
  public String getString(int resId, Object... formatArgs) {
    return resources.getString(resId, formatArgs);
  }
}
