/*
 * Model for the truck screen that returns trucks from RxUserInfo's local cache and inherits string
 * lookups from StringResourceModel.
 */
package com.galsatec.driver.ui.handshake.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.data.rx.RxMe;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.ui.handshake.contract.TruckContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class TruckModel extends StringResourceModel implements TruckContract.TruckModel {

  RxUserInfo userInfoRepo;
  RxMe meRepo;

  @Inject
  public TruckModel(RxMe meRepo, RxUserInfo userInfoRepo,
                         Resources resources) {
    super(resources);
    this.userInfoRepo = userInfoRepo;
    this.meRepo = meRepo;
  }

  public Observable<List<Truck>> getTrucks() {
    // The cached observable is returned without a scheduler change, so callers choose the thread
    // on which they observe it.
    return userInfoRepo.getLocalCacheTrucks();
  }
}
