/*
 * Model for a single milestone handshake. It requests and checks handshake data, reads order
 * details from the local database, and saves pictures, with each result delivered on the Android
 * main thread. String lookups come from StringResourceModel, and the handshake cache repository is
 * handed straight to callers.
 */
package com.galsatec.driver.ui.handshake.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.request.CheckHsRequest;
import com.galsatec.driver.bean.request.HsRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.response.HsResponse;
import com.galsatec.driver.data.rx.RxHsCache;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.ui.handshake.contract.MilestonePhotoContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HandshakeModel extends StringResourceModel implements MilestonePhotoContract.MilestonePhotoModel {

  RxOrderDetails orderDetailsRepo;

  RxPictureDetails pictureRepo;

  RxHsCache hsCacheRepo;

  /** @param orderDetailsRepo  订单详细仓库 */
  @Inject
  public HandshakeModel(
      RxOrderDetails orderDetailsRepo, RxPictureDetails pictureRepo, RxHsCache hsCacheRepo,
      Resources resources) {
    super(resources);
    this.orderDetailsRepo = orderDetailsRepo;
    this.pictureRepo = pictureRepo;
    this.hsCacheRepo = hsCacheRepo;
  }

  public Observable<HsResponse> requestHandshake(
      String autoKey, HsRequest request) {
    // subscribeOn(Schedulers.newThread()) starts a new thread for each subscription, so the
    // network call stays off the main thread. observeOn then brings the HsResponse back to the
    // main thread.
    return orderDetailsRepo.getHandshakeData(autoKey, request)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<BaseResponse<HsResponse>> checkHandshake(final CheckHsRequest request) {
    // This uses the same threading as requestHandshake, but the HsResponse arrives inside a
    // BaseResponse, so callers must read it out of that wrapper.
    return orderDetailsRepo.checkHandshakeData(request)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<OrderDetails> getOrderDetails(String autoKey) {
    // There is no subscribeOn here, so the database lookup runs on the subscribing thread unless
    // the repository sets its own scheduler.
    return orderDetailsRepo.findDBOrderDetailByOrderId(autoKey)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<Boolean> savePictures(Picture... pictures) {
    // The varargs array is passed on as it is, and an empty call sends a zero-length array to the
    // repository.
    return pictureRepo.savePictures(pictures)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public RxHsCache getHsCache() {
    // Callers get the repository itself and must set the threading on any observable they get from
    // it.
    return hsCacheRepo;
  }
}
