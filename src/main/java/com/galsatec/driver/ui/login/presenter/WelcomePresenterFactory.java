/*
 * Produces WelcomePresenter objects for dependency injection, along the same path as the
 * registration factory: get() calls provideInstance(), which passes the stored providers to the
 * static newInstance. That method constructs the presenter and assigns context, activity,
 * IntentUtils and helper through the static setters of WelcomePresenterMembersInjector. Each get()
 * returns a distinct presenter.
 */
package com.galsatec.driver.ui.login.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomePresenterFactory implements Factory<WelcomePresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<SHelper> helperProvider;

  /**
   * Providers are only stored here; none is called until a presenter is requested.
   */
  public WelcomePresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<IntentUtils> intentUtilsProvider, Provider<SHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public WelcomePresenter get() {
    return provideInstance();
  }

  public WelcomePresenter provideInstance() {
    return newInstance(contextProvider, activityProvider, intentUtilsProvider, helperProvider);
  }

  /**
   * Each provider's get() is called exactly once per presenter, in the order the setters appear.
   */
  public static WelcomePresenter newInstance(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<IntentUtils> intentUtilsProvider, Provider<SHelper> helperProvider) {
    WelcomePresenter instance = new WelcomePresenter();
    WelcomePresenterMembersInjector.setContext(instance, contextProvider.get());
    WelcomePresenterMembersInjector.setActivity(instance, activityProvider.get());
    WelcomePresenterMembersInjector.setIntentUtils(instance, intentUtilsProvider.get());
    WelcomePresenterMembersInjector.setHelper(instance, helperProvider.get());
    return instance;
  }

  /**
   * Leaves every dependency unassigned, so the caller must inject members before the presenter is
   * used.
   */
  public static WelcomePresenter newInstance() {
    return new WelcomePresenter();
  }
}
