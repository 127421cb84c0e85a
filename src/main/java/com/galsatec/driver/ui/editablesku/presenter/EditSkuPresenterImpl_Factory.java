/*
 * Builds SkuDetailPresenterImpl objects for Dagger. The constructor stores five providers, and
 * each get() passes them through newPresenter() to newInjectedPresenter. That method creates a
 * presenter with its no-argument constructor and sets context, activity, sHelper, stringProvider
 * and intentUtils through the static setters of EditSkuPresenterImpl_MembersInjector. Nothing is
 * cached here, so every get() returns a new presenter and calls each provider once.
 */
package com.galsatec.driver.ui.editablesku.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.editablesku.model.EditSkuStringProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditSkuPresenterImpl_Factory implements Factory<EditSkuPresenterImpl> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<EditSkuStringProvider> stringProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  /**
   * Providers are stored without null checks, so a null provider fails only when a presenter is
   * built and its get() is reached.
   */
  public EditSkuPresenterImpl_Factory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> sHelperProvider, Provider<EditSkuStringProvider> stringProvider, Provider<IntentUtils> intentUtilsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.sHelperProvider = sHelperProvider;
    this.stringProvider = stringProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override
  public EditSkuPresenterImpl get() {
    return newPresenter();
  }

  public EditSkuPresenterImpl newPresenter() {
    return newInjectedPresenter(
        contextProvider, activityProvider, sHelperProvider, stringProvider, intentUtilsProvider);
  }

  /**
   * Fields are filled in the fixed order below. If a provider's get() throws partway, the
   * half-filled presenter is dropped and nothing is returned.
   */
  public static EditSkuPresenterImpl newInjectedPresenter(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<SHelper> sHelperProvider,
      Provider<EditSkuStringProvider> stringProvider,
      Provider<IntentUtils> intentUtilsProvider) {
    EditSkuPresenterImpl instance = new EditSkuPresenterImpl();
    EditSkuPresenterImpl_MembersInjector.injectContext(instance, contextProvider.get());
    EditSkuPresenterImpl_MembersInjector.injectActivity(instance, activityProvider.get());
    EditSkuPresenterImpl_MembersInjector.injectSHelper(instance, sHelperProvider.get());
    EditSkuPresenterImpl_MembersInjector.injectStringProvider(instance, stringProvider.get());
    EditSkuPresenterImpl_MembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    return instance;
  }

  /**
   * The five injected fields keep their default value, null, until something assigns them.
   */
  public static EditSkuPresenterImpl newEmptyPresenter() {
    return new EditSkuPresenterImpl();
  }
}
