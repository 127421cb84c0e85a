/*
 * Assigns the context, activity and location-service fields of an existing DebugPresenter from
 * three providers. Instance injection calls get on each provider in that order, while the static
 * setters do the bare field writes and are also reused by DebugPresenterFactory when it builds a
 * presenter.
 */
package com.galsatec.driver.ui.debug.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.location.LocationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugPresenterMembersInjector implements MembersInjector {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<LocationProvider> locationServiceProvider;

  public DebugPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<LocationProvider> locationServiceProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Passing an object that is not a DebugPresenter fails with ClassCastException before any
    // field is written.
    injectFields((DebugPresenter) instance);
  }

  public void injectFields(DebugPresenter instance) {
      // A value is requested from each provider on every call, so injecting the same presenter
      // twice overwrites all three fields.
      setContext(instance, contextProvider.get());
      setActivity(instance, activityProvider.get());
      setLocationService(instance, locationServiceProvider.get());
  }

  public static void setContext(DebugPresenter instance, Context context) {
    instance.context = context;
  }

  public static void setActivity(DebugPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void setLocationService(DebugPresenter instance, LocationProvider locationService) {
    instance.locationService = locationService;
  }
}
