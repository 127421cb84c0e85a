/*
 * Creates SkuDetailPresenterImpl objects for Dagger with the same five dependencies the edit-SKU
 * presenter uses. get() goes through newPresenter() to the static newInjectedPresenter, which
 * constructs an empty presenter and then fills context, activity, sHelper, stringProvider and
 * intentUtils using SkuDetailPresenterImpl_MembersInjector's static setters. The factory holds
 * only the providers and keeps no instance, so each get() yields a new presenter and triggers one
 * get() on each provider.
 */
package com.galsatec.driver.ui.editablesku.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.editablesku.model.EditSkuStringProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SkuDetailPresenterImpl_Factory implements Factory<SkuDetailPresenterImpl> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<EditSkuStringProvider> stringProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  /**
   * No null checks are made here. A missing provider surfaces as a NullPointerException only on
   * the first build.
   */
  public SkuDetailPresenterImpl_Factory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> sHelperProvider, Provider<EditSkuStringProvider> stringProvider, Provider<IntentUtils> intentUtilsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.sHelperProvider = sHelperProvider;
    this.stringProvider = stringProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override
  public SkuDetailPresenterImpl get() {
    return newPresenter();
  }

  public SkuDetailPresenterImpl newPresenter() {
    return newInjectedPresenter(
        contextProvider, activityProvider, sHelperProvider, stringProvider, intentUtilsProvider);
  }

  /**
   * Providers are read one at a time in the order shown. An exception from any of them abandons
   * the partly injected instance.
   */
  public static SkuDetailPresenterImpl newInjectedPresenter(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<SHelper> sHelperProvider,
      Provider<EditSkuStringProvider> stringProvider,
      Provider<IntentUtils> intentUtilsProvider) {
    SkuDetailPresenterImpl instance = new SkuDetailPresenterImpl();
    SkuDetailPresenterImpl_MembersInjector.injectContext(instance, contextProvider.get());
    SkuDetailPresenterImpl_MembersInjector.injectActivity(instance, activityProvider.get());
    SkuDetailPresenterImpl_MembersInjector.injectSHelper(instance, sHelperProvider.get());
    SkuDetailPresenterImpl_MembersInjector.injectStringProvider(instance, stringProvider.get());
    SkuDetailPresenterImpl_MembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    return instance;
  }

  /**
   * Skips injection entirely, so all five dependency fields stay null.
   */
  public static SkuDetailPresenterImpl newEmptyPresenter() {
    return new SkuDetailPresenterImpl();
  }
}
