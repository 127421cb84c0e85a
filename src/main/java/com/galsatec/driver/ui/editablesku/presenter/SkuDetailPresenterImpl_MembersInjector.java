/*
 * Injects the five dependency fields into an already constructed SkuDetailPresenterImpl for
 * Dagger. injectMembers casts its argument and delegates to injectAll, which pulls one value from
 * each stored provider and assigns it through a per-field static setter.
 * SkuDetailPresenterImpl_Factory reuses those static setters after creating a presenter. Because
 * the setters assign the fields from another class, the presenter's fields must be visible within
 * this package.
 */
package com.galsatec.driver.ui.editablesku.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.editablesku.model.EditSkuStringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SkuDetailPresenterImpl_MembersInjector
    implements MembersInjector {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<EditSkuStringProvider> stringProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  public SkuDetailPresenterImpl_MembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> sHelperProvider, Provider<EditSkuStringProvider> stringProvider, Provider<IntentUtils> intentUtilsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.sHelperProvider = sHelperProvider;
    this.stringProvider = stringProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The raw MembersInjector type lets any object through at compile time. A
    // non-SkuDetailPresenterImpl argument fails here with ClassCastException.
    injectAll((SkuDetailPresenterImpl) instance);
  }

  /**
   * Each call reads every provider again and replaces the current field values. The order matches
   * the factory's, and a throwing provider leaves earlier fields already assigned.
   */
  public void injectAll(SkuDetailPresenterImpl instance) {
    injectContext(instance, contextProvider.get());
    injectActivity(instance, activityProvider.get());
    injectSHelper(instance, sHelperProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectIntentUtils(instance, intentUtilsProvider.get());
  }

  /**
   * Assigns without validation, so null is accepted and stored.
   */
  public static void injectContext(SkuDetailPresenterImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectActivity(SkuDetailPresenterImpl instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectSHelper(SkuDetailPresenterImpl instance, SHelper sHelper) {
    instance.sHelper = sHelper;
  }

  public static void injectStringProvider(
      SkuDetailPresenterImpl instance, EditSkuStringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectIntentUtils(SkuDetailPresenterImpl instance, IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }
}
