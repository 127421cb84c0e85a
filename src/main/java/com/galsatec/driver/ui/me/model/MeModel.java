/*
 * Supplies the Me tab with resource strings and with the driver's personal statistic from RxMe.
 * fetchPersonalStatistic moves delivery to the Android main thread, so subscribers can update
 * views directly in onNext.
 */
package com.galsatec.driver.ui.me.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.me.PersonalStatistic;
import com.galsatec.driver.data.rx.RxMe;
import com.galsatec.driver.ui.me.contract.MeContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MeModel implements MeContract.Model {

  RxMe rxMe;
  Resources resources;

  @Inject public MeModel(RxMe rxMe, Resources resources) {
    this.rxMe = rxMe;
    this.resources = resources;
  }

  @Override public String getString(int resId) {
    return resources.getString(resId);
  }

  @Override public String getString(int resId, Object... formatParams) {
    return resources.getString(resId, formatParams);
  }

  public Observable<PersonalStatistic> fetchPersonalStatistic() {
    return rxMe.getPersonalStatistic().observeOn(AndroidSchedulers.mainThread());
  }
}
