/*
 * Builds RealNameAuthPresenter instances for dependency injection. get() hands the four stored
 * providers to newInstance, which creates the presenter with its no-argument constructor. It then
 * fills the context, activity, sHelper and resourceModel fields through the static setters of
 * RealNameAuthPresenter_MembersInjector. Every provider is asked once per get() call.
 */
package com.galsatec.driver.ui.settings.injection;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.settings.model.RealNameModelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} for {@link com.galsatec.driver.ui.settings.injection.RealNameAuthPresenter}.
 */
public final class RealNameAuthPresenter_Factory implements Factory<RealNameAuthPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<RealNameModelImpl> resourceModelProvider;

  public RealNameAuthPresenter_Factory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> sHelperProvider, Provider<RealNameModelImpl> resourceModelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.sHelperProvider = sHelperProvider;
    this.resourceModelProvider = resourceModelProvider;
  }

  @Override
  public RealNameAuthPresenter get() {
    // The providers themselves, not values taken from them, are passed on, so each get() reads the
    // providers anew.
    return newInstance(contextProvider, activityProvider, sHelperProvider, resourceModelProvider);
  }

  public static RealNameAuthPresenter newInstance(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<SHelper> sHelperProvider,
      Provider<RealNameModelImpl> resourceModelProvider) {
    RealNameAuthPresenter instance = new RealNameAuthPresenter();
    // Fields are set after construction in the order context, activity, sHelper, resourceModel; if
    // a provider throws, the partly filled instance is never returned.
    RealNameAuthPresenter_MembersInjector.setContext(instance, contextProvider.get());
    RealNameAuthPresenter_MembersInjector.setActivity(instance, activityProvider.get());
    RealNameAuthPresenter_MembersInjector.setSHelper(instance, sHelperProvider.get());
    RealNameAuthPresenter_MembersInjector.setResourceModel(
        instance, resourceModelProvider.get());
    return instance;
  }

  /**
   * Unlike newInstance, no provider is consulted, so all four fields keep their default null until
   * they are set through the members injector.
   */
  public static RealNameAuthPresenter newRealNameAuthPresenter() {
    return new RealNameAuthPresenter();
  }
}
