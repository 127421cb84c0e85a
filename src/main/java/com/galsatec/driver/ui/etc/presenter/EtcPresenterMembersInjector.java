/*
 * Assigns the five dependencies of EtcTemperaturePresenter by writing its fields directly. The
 * instance method injectFields pulls one value from each stored provider and passes it to the
 * matching static setter. EtcPresenterFactory also calls these setters, so a renamed or retyped
 * presenter field needs changing only in these setters.
 */
package com.galsatec.driver.ui.etc.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.etc.model.EtcMessageModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EtcPresenterMembersInjector implements MembersInjector {
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<EtcMessageModelImpl> etcProvider;
  private Provider<SHelper> sHelperProvider;
  private Provider<IntentUtils> intentUtilsProvider;

  public EtcPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<EtcMessageModelImpl> etcProvider, Provider<SHelper> sHelperProvider, Provider<IntentUtils> intentUtilsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.etcProvider = etcProvider;
    this.sHelperProvider = sHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((EtcTemperaturePresenter) instance);
  }

  public void injectFields(EtcTemperaturePresenter instance) {
    setContext(instance, contextProvider.get());
    setActivity(instance, activityProvider.get());
    setEtc(instance, etcProvider.get());
    setHelper(instance, sHelperProvider.get());
    setIntentUtils(instance, intentUtilsProvider.get());
  }

  public static void setContext(EtcTemperaturePresenter instance, Context context) {
    instance.context = context;
  }

  public static void setActivity(EtcTemperaturePresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void setEtc(EtcTemperaturePresenter instance, EtcMessageModelImpl etc) {
    // The model supplied as etc is stored in the presenter's dataManager field, not in a field
    // named after the parameter.
    instance.dataManager = etc;
  }

  public static void setHelper(EtcTemperaturePresenter instance, SHelper sHelper) {
    instance.sHelper = sHelper;
  }

  public static void setIntentUtils(EtcTemperaturePresenter instance, IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }
}
