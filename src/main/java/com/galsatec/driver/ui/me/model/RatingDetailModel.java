/*
 * Supplies the rating detail screen with resource strings and with pages of driver ratings from
 * RxMe.
 */
package com.galsatec.driver.ui.me.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.RatingResult;
import com.galsatec.driver.data.rx.RxMe;
import com.galsatec.driver.ui.me.contract.RatingDetailContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RatingDetailModel implements RatingDetailContract.Model {
  private Resources resources;
  RxMe rxMe;

  @Inject public RatingDetailModel(RxMe rxMe, Resources resources) {
    this.rxMe = rxMe;
    this.resources = resources;
  }

  @Override public String getString(int resId) {
    return resources.getString(resId);
  }

  @Override public String getString(int resId, Object... formatParams) {
    return resources.getString(resId, formatParams);
  }

  /**
   * pageNo is passed straight to RxMe. The presenter asks for 1 first and then for the last
   * reported page plus one. Results arrive on the main thread so the presenter can update the
   * view.
   */
  public Observable<RatingResult> fetchRatingList(int pageNo) {
    return rxMe.getDriverRatingList(pageNo).observeOn(AndroidSchedulers.mainThread());
  }
}
