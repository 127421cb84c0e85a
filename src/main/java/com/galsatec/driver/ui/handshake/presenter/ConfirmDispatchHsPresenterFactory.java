/*
 * Dagger factory that builds ConfirmDispatchHsPresenter by field injection. newEmptyInstance runs
 * the no-arg constructor, and get() then sets each of the seven injected fields through the static
 * setters of ConfirmDispatchHsPresenterMembersInjector. Every get() call yields a new presenter
 * and pulls one value from each provider.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.handshake.model.DispatchHandshakeModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmDispatchHsPresenterFactory implements Factory<ConfirmDispatchHsPresenter> {
  /**
   * One provider per injected field of the presenter; none is read until get() runs.
   */
  private final Provider<Context> contextProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<IntentUtils> intentUtilsProvider;
  private final Provider<SHelper> sHelperProvider;
  private final Provider<DispatchHandshakeModel> modelProvider;
  private final Provider<RxUserInfo> userInfoProvider;
  private final Provider<LocationProvider> locationManagerProvider;

  public ConfirmDispatchHsPresenterFactory(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<IntentUtils> intentUtilsProvider,
      Provider<SHelper> sHelperProvider,
      Provider<DispatchHandshakeModel> modelProvider,
      Provider<RxUserInfo> userInfoProvider,
      Provider<LocationProvider> locationManagerProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.sHelperProvider = sHelperProvider;
    this.modelProvider = modelProvider;
    this.userInfoProvider = userInfoProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public ConfirmDispatchHsPresenter get() {
    // Fields are assigned after construction, so the presenter's constructor sees none of them;
    // all seven are set before get() returns.
    ConfirmDispatchHsPresenter instance = newEmptyInstance();
    ConfirmDispatchHsPresenterMembersInjector.injectContext(instance, contextProvider.get());
    ConfirmDispatchHsPresenterMembersInjector.injectActivity(instance, activityProvider.get());
    ConfirmDispatchHsPresenterMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    ConfirmDispatchHsPresenterMembersInjector.injectSHelper(instance, sHelperProvider.get());
    ConfirmDispatchHsPresenterMembersInjector.injectModel(instance, modelProvider.get());
    ConfirmDispatchHsPresenterMembersInjector.injectUserInfo(instance, userInfoProvider.get());
    ConfirmDispatchHsPresenterMembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  /**
   * Bare construction with every injected field still null; callers must inject the fields before
   * the presenter is used.
   */
  public static ConfirmDispatchHsPresenter newEmptyInstance() {
    return new ConfirmDispatchHsPresenter();
  }
}
