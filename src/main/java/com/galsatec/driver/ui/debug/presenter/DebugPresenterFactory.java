/*
 * Builds DebugPresenter instances for Dagger: get delegates to createPresenter, which hands the
 * stored providers to a static builder that constructs the presenter with its no-argument
 * constructor and then fills its context, activity and location-service fields through the static
 * setters of DebugPresenterMembersInjector.
 */
package com.galsatec.driver.ui.debug.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.location.LocationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugPresenterFactory implements Factory<DebugPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<LocationProvider> locationServiceProvider;

  public DebugPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<LocationProvider> locationServiceProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public DebugPresenter get() {
    return createPresenter();
  }

  public DebugPresenter createPresenter() {
    return createPresenterFromProviders(contextProvider, activityProvider, locationServiceProvider);
  }

  public static DebugPresenter createPresenterFromProviders(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<LocationProvider> locationServiceProvider) {
    // Each call creates a new presenter and calls get on each provider once, so whether the three
    // dependencies are shared between presenters depends on how those providers scope them.
    DebugPresenter result = new DebugPresenter();
    DebugPresenterMembersInjector.setContext(result, contextProvider.get());
    DebugPresenterMembersInjector.setActivity(result, activityProvider.get());
    DebugPresenterMembersInjector.setLocationService(result, locationServiceProvider.get());
    return result;
  }

  /**
   * Returns a presenter with none of the three fields assigned here.
   */
  public static DebugPresenter createUninjectedPresenter() {
    return new DebugPresenter();
  }
}
