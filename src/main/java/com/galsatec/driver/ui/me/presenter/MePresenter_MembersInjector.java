/*
 * Assigns MePresenter's model and rxUserInfo fields directly. The values come either from the
 * stored providers through injectMembers, or from the arguments given to the static setters that
 * MePresenter_Factory also calls.
 */
package com.galsatec.driver.ui.me.presenter;

import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.ui.me.model.MeModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MePresenter_MembersInjector implements MembersInjector<MePresenter> {
  private Provider<MeModel> modelProvider;
  private Provider<RxUserInfo> rxUserInfoProvider;

  public MePresenter_MembersInjector(Provider<MeModel> modelProvider, Provider<RxUserInfo> rxUserInfoProvider) {
    this.modelProvider = modelProvider;
    this.rxUserInfoProvider = rxUserInfoProvider;
  }

  @Override public void injectMembers(MePresenter instance) {
    injectFields(instance);
  }

  /**
   * Calls each provider once per call, so injecting the same presenter twice overwrites both
   * fields with whatever the providers return at that time.
   */
  public void injectFields(MePresenter instance) {
    injectModel(instance, modelProvider.get());
    injectRxUserInfo(instance, rxUserInfoProvider.get());
  }

  public static void injectModel(MePresenter instance, MeModel model) {
    instance.model = model;
  }

  public static void injectRxUserInfo(MePresenter instance, RxUserInfo rxUserInfo) {
    instance.rxUserInfo = rxUserInfo;
  }
}
