/*
 * Builds RatingDetailPresenter objects for the dagger Factory interface. get() defers to
 * provide(), which hands the five stored providers to the static newInstance. That method creates
 * the presenter with its no-argument constructor and then fills context, activity, model, sHelper
 * and intentUtils one by one through RatingDetailPresenter_MembersInjector's static setters. Every
 * get() returns a new presenter and asks each provider once.
 */
package com.galsatec.driver.ui.me.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.me.model.RatingDetailModel;

import javax.inject.Provider;

public final class RatingDetailPresenter_Factory implements dagger.internal.Factory<RatingDetailPresenter> {
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<RatingDetailModel> modelProvider;
  private Provider<SHelper> sHelperProvider;
  private Provider<IntentUtils> intentUtilsProvider;

  public RatingDetailPresenter_Factory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<RatingDetailModel> modelProvider, Provider<SHelper> sHelperProvider, Provider<IntentUtils> intentUtilsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
    this.sHelperProvider = sHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override public RatingDetailPresenter get() {
    return provide();
  }

  public RatingDetailPresenter provide() {
    return newInstance(contextProvider, activityProvider, modelProvider, sHelperProvider, intentUtilsProvider);
  }

  /**
   * Returns a presenter from the bare constructor; this method assigns none of the five fields.
   */
  public static RatingDetailPresenter create() {
    return new RatingDetailPresenter();
  }

  public static RatingDetailPresenter newInstance(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<RatingDetailModel> modelProvider, Provider<SHelper> sHelperProvider, Provider<IntentUtils> intentUtilsProvider) {
    // All dependencies arrive by field assignment after construction, so none of them is available
    // inside the constructor itself.
    RatingDetailPresenter instance = new RatingDetailPresenter();
    RatingDetailPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    RatingDetailPresenter_MembersInjector.injectActivity(instance, activityProvider.get());
    RatingDetailPresenter_MembersInjector.injectModel(instance, modelProvider.get());
    RatingDetailPresenter_MembersInjector.injectSHelper(instance, sHelperProvider.get());
    RatingDetailPresenter_MembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    return instance;
  }
}
