/*
 * Builds MePresenter objects for the dagger Factory interface. get() goes through provide() to the
 * static newInstance, which takes a context and a fragment from their providers for the
 * constructor. It then assigns the model and user-info fields through
 * MePresenter_MembersInjector's static setters. Each get() call asks all four providers again and
 * returns a new presenter.
 */
package com.galsatec.driver.ui.me.presenter;

import android.content.Context;

import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.ui.me.model.MeModel;

import javax.inject.Provider;

public final class MePresenter_Factory implements dagger.internal.Factory<MePresenter> {
  private Provider<Context> contextProvider;
  private Provider<androidx.fragment.app.Fragment> activityProvider;
  private Provider<MeModel> modelProvider;
  private Provider<RxUserInfo> rxUserInfoProvider;

  public MePresenter_Factory(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> activityProvider, Provider<MeModel> modelProvider, Provider<RxUserInfo> rxUserInfoProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
    this.rxUserInfoProvider = rxUserInfoProvider;
  }

  @Override public MePresenter get() {
    return provide();
  }

  public MePresenter provide() {
    return newInstance(contextProvider, activityProvider, modelProvider, rxUserInfoProvider);
  }

  public static MePresenter newInstance(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> activityProvider, Provider<MeModel> modelProvider, Provider<RxUserInfo> rxUserInfoProvider) {
    // The constructor runs before model and rxUserInfo are assigned here, so the constructor body
    // cannot rely on either field.
    MePresenter instance = new MePresenter(contextProvider.get(), activityProvider.get());
    MePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    MePresenter_MembersInjector.injectRxUserInfo(instance, rxUserInfoProvider.get());
    return instance;
  }

  /**
   * Takes plain objects instead of providers and skips both field assignments, so this presenter
   * gets model and rxUserInfo only if a caller sets them later.
   */
  public static MePresenter create(Context context, androidx.fragment.app.Fragment activity) {
    return new MePresenter(context, activity);
  }
}
