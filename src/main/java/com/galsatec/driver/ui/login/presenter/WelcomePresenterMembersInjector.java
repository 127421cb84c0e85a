/*
 * Injects dependencies into an existing WelcomePresenter: injectMembers casts the untyped
 * argument, and injectFields reads one value from each provider and stores it with the static
 * setter for that field. WelcomePresenterFactory reuses those same setters when it builds
 * presenters itself.
 */
package com.galsatec.driver.ui.login.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomePresenterMembersInjector implements MembersInjector {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<SHelper> helperProvider;

  public WelcomePresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<IntentUtils> intentUtilsProvider, Provider<SHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Passing any other type raises ClassCastException before any field changes.
    injectFields((WelcomePresenter) instance);
  }

  /**
   * Fields are assigned one by one, so a provider that throws leaves the earlier fields set and
   * the later ones unchanged.
   */
  public void injectFields(WelcomePresenter instance) {
    setContext(instance, contextProvider.get());
    setActivity(instance, activityProvider.get());
    setIntentUtils(instance, intentUtilsProvider.get());
    setHelper(instance, helperProvider.get());
  }

  public static void setContext(WelcomePresenter instance, Context c) {
    instance.context = c;
  }

  public static void setActivity(WelcomePresenter instance, Activity a) {
    instance.activity = a;
  }

  /**
   * Like the other setters, this writes the field directly with no null check, so a null from the
   * provider is stored as is.
   */
  public static void setIntentUtils(WelcomePresenter instance, IntentUtils i) {
    instance.intentUtils = i;
  }

  public static void setHelper(WelcomePresenter instance, SHelper h) {
    instance.helper = h;
  }
}
