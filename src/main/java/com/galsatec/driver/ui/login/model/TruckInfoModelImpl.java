/*
 * Serves the truck-info screen: it resolves strings through Android Resources and wraps RxLogin's
 * capacity-list and driver/truck update calls. Both network methods append observeOn(mainThread),
 * so subscriber callbacks run on the Android main thread and can touch views. No state is kept
 * beyond the two injected fields.
 */
package com.galsatec.driver.ui.login.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.request.DriverAndTruckInfoRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.truck.CapacityList;
import com.galsatec.driver.data.rx.RxLogin;
import com.galsatec.driver.ui.login.contract.TruckInfoContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TruckInfoModelImpl implements TruckInfoContract.TruckInfoModel {
  private RxLogin rxLogin;

  private Resources resources;

  @Inject
  public TruckInfoModelImpl(RxLogin rxLogin, Resources resources) {
    this.rxLogin = rxLogin;
    this.resources = resources;
  }


  @Override
  public String getString(int resId) {
    return resources.getString(resId);
  }

  @Override
  public String getString(int resId, Object... formatArgs) {
    return resources.getString(resId, formatArgs);
  }

  /**
   * 获取载重列表
   */
  public Observable<CapacityList> fetchCapacityList() {
    return rxLogin.getCapacityList().observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<BaseResponse> updateTruckInfo(
      DriverAndTruckInfoRequest requestUser) {
    // The request object is passed through unchanged; only the delivery thread of the result
    // changes.
    return rxLogin.updateDriverAndTruckInfo(requestUser)
        .observeOn(AndroidSchedulers.mainThread());
  }
}
