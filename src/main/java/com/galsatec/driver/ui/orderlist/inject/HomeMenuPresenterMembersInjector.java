/*
 * Writes dependencies into a HomeMenuPresenter that already exists rather than creating one. The
 * instance method pulls one value from each stored provider and passes it to the static setters,
 * which assign the presenter's fields directly. HomeMenuPresenterFactory reuses those same
 * setters, so both paths fill the same five fields.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.model.EPodModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeMenuPresenterMembersInjector implements MembersInjector<HomeMenuPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<EPodModel> modelProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  public HomeMenuPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<EPodModel> modelProvider, Provider<SHelper> sHelperProvider, Provider<IntentUtils> intentUtilsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
    this.sHelperProvider = sHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  /**
   * Dagger's entry point for an existing presenter; it only forwards to injectFields.
   */
  @Override
  public void injectMembers(HomeMenuPresenter instance) {
    injectFields(instance);
  }

  /**
   * Queries every provider again on each call, so injecting the same presenter twice stores
   * whatever the providers return the second time.
   */
  public void injectFields(HomeMenuPresenter instance) {
    setContext(instance, contextProvider.get());
    setActivity(instance, activityProvider.get());
    setModel(instance, modelProvider.get());
    setSHelper(instance, sHelperProvider.get());
    setIntentUtils(instance, intentUtilsProvider.get());
  }

  /**
   * The setters reach the fields without accessors, which works because HomeMenuPresenter sits in
   * this package. A null instance fails with NullPointerException, while a null value is stored as
   * given.
   */
  public static void setContext(HomeMenuPresenter instance, Context context) {
    instance.context = context;
  }

  public static void setActivity(HomeMenuPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void setModel(HomeMenuPresenter instance, EPodModel model) {
    instance.model = model;
  }

  public static void setSHelper(HomeMenuPresenter instance, SHelper sHelper) {
    instance.sHelper = sHelper;
  }

  public static void setIntentUtils(HomeMenuPresenter instance, IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }
}
