/*
 * Fills the five dependency fields of an existing RatingDetailPresenter. injectMembers routes to
 * injectFields, which takes one value from each stored provider and writes it through the matching
 * static setter. RatingDetailPresenter_Factory.newInstance uses the same setters. The setters
 * write the presenter's fields directly without any check, so a null argument leaves that field
 * null.
 */
package com.galsatec.driver.ui.me.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.me.model.RatingDetailModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RatingDetailPresenter_MembersInjector implements MembersInjector<RatingDetailPresenter> {
  /**
   * The stored providers are read only when injectFields runs, not when this injector is built.
   */
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<RatingDetailModel> modelProvider;
  private Provider<SHelper> sHelperProvider;
  private Provider<IntentUtils> intentUtilsProvider;

  public RatingDetailPresenter_MembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<RatingDetailModel> modelProvider, Provider<SHelper> sHelperProvider, Provider<IntentUtils> intentUtilsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
    this.sHelperProvider = sHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override public void injectMembers(RatingDetailPresenter instance) {
    injectFields(instance);
  }

  /**
   * Runs in the same order as the factory: context, activity, model, sHelper, intentUtils. If a
   * provider throws, the sequence stops, so the earlier fields are already set and the later ones
   * keep their previous values.
   */
  public void injectFields(RatingDetailPresenter instance) {
    injectContext(instance, contextProvider.get());
    injectActivity(instance, activityProvider.get());
    injectModel(instance, modelProvider.get());
    injectSHelper(instance, sHelperProvider.get());
    injectIntentUtils(instance, intentUtilsProvider.get());
  }

  public static void injectContext(RatingDetailPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectActivity(RatingDetailPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectModel(RatingDetailPresenter instance, RatingDetailModel model) {
    instance.model = model;
  }

  public static void injectSHelper(RatingDetailPresenter instance, SHelper sHelper) {
    instance.sHelper = sHelper;
  }

  public static void injectIntentUtils(RatingDetailPresenter instance, IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }
}
