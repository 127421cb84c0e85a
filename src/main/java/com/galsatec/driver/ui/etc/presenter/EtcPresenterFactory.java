/*
 * Builds EtcTemperaturePresenter instances for Dagger from five providers. get delegates to
 * createInstance, which hands the stored providers to the static newInstance. That method
 * constructs the presenter with its no-argument constructor and fills each dependency through the
 * static setters of EtcPresenterMembersInjector, so the field assignment logic lives in one place
 * shared by both classes.
 */
package com.galsatec.driver.ui.etc.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.etc.model.EtcMessageModelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EtcPresenterFactory implements Factory<EtcTemperaturePresenter> {
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<EtcMessageModelImpl> etcProvider;
  private Provider<SHelper> sHelperProvider;
  private Provider<IntentUtils> intentUtilsProvider;

  public EtcPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<EtcMessageModelImpl> etcProvider, Provider<SHelper> sHelperProvider, Provider<IntentUtils> intentUtilsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.etcProvider = etcProvider;
    this.sHelperProvider = sHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override
  public EtcTemperaturePresenter get() {
    // Each call builds a new presenter and nothing is cached here, so every injection site
    // receives its own instance and every provider is queried again.
    return createInstance();
  }

  public EtcTemperaturePresenter createInstance() {
    return newInstance(contextProvider, activityProvider, etcProvider, sHelperProvider, intentUtilsProvider);
  }

  public static EtcTemperaturePresenter newInstance(
          Provider<Context> contextProvider, Provider<Activity> activityProvider,
          Provider<EtcMessageModelImpl> etcProvider, Provider<SHelper> sHelperProvider, Provider<IntentUtils> intentUtilsProvider) {
    
    // Dependencies are set after construction, in the order context, activity, model, helper,
    // intent utilities, and each provider's get is called exactly once per presenter.
    EtcTemperaturePresenter instance = new EtcTemperaturePresenter();
    EtcPresenterMembersInjector.setContext(instance, contextProvider.get());
    EtcPresenterMembersInjector.setActivity(instance, activityProvider.get());
    EtcPresenterMembersInjector.setEtc(instance, etcProvider.get());
    EtcPresenterMembersInjector.setHelper(instance, sHelperProvider.get());
    EtcPresenterMembersInjector.setIntentUtils(instance, intentUtilsProvider.get());
    return instance;
  }

  /**
   * Creates an empty {@link EtcTemperaturePresenter}.
   */
  public static EtcTemperaturePresenter newEmptyInstance() {
    return new EtcTemperaturePresenter();
  }
}
