/*
 * Builds HomeMenuPresenter objects for Dagger. Each request constructs a presenter with its
 * no-argument constructor and then fills its context, activity, model, SHelper and IntentUtils
 * fields through the static setters of HomeMenuPresenterMembersInjector. The five providers are
 * kept for the factory's lifetime and are queried again on every build, so their own scoping
 * decides whether presenters share dependencies.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.model.EPodModel;

import javax.inject.Provider;

public final class HomeMenuPresenterFactory implements dagger.internal.Factory<HomeMenuPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<EPodModel> modelProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  public HomeMenuPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<EPodModel> modelProvider, Provider<SHelper> sHelperProvider, Provider<IntentUtils> intentUtilsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
    this.sHelperProvider = sHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  /**
   * Every call runs the whole build path, so two calls give two distinct presenters.
   */
  @Override
  public HomeMenuPresenter get() {
    return createInstance();
  }

  public HomeMenuPresenter createInstance() {
    return newInstance(contextProvider, activityProvider, modelProvider, sHelperProvider, intentUtilsProvider);
  }

  /**
   * Asks each provider once, in the order context, activity, model, SHelper, IntentUtils. If a
   * provider throws, the exception propagates and the half-filled presenter is never returned.
   */
  public static HomeMenuPresenter newInstance(Provider<Context> contextProvider,
      Provider<Activity> activityProvider, Provider<EPodModel> modelProvider,
      Provider<SHelper> sHelperProvider, Provider<IntentUtils> intentUtilsProvider) {
    final HomeMenuPresenter instance = new HomeMenuPresenter();
    HomeMenuPresenterMembersInjector.setContext(instance,contextProvider.get());
    HomeMenuPresenterMembersInjector.setActivity(instance,activityProvider.get());
    HomeMenuPresenterMembersInjector.setModel(instance,modelProvider.get());
    HomeMenuPresenterMembersInjector.setSHelper(instance,sHelperProvider.get());
    HomeMenuPresenterMembersInjector.setIntentUtils(instance,intentUtilsProvider.get());
    return instance;
  }

  /**
   * Returns a presenter whose five injected fields keep their default null values.
   */
  public static HomeMenuPresenter newEmptyInstance() {
    return new HomeMenuPresenter();
  }
}
