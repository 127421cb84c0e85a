/*
 * Builds BindTruckPresenter instances for Dagger. Each get() creates a new presenter with the
 * no-argument constructor, then fills its five dependencies by pulling one value from each stored
 * Provider and passing it to the static setters of BindTruckPresenterMembersInjector. The
 * providers are kept from construction and read again on every call, so each Provider's scope
 * decides whether presenters share a dependency.
 */
package com.galsatec.driver.ui.truck.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.truck.model.BindTruckModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final   class BindTruckPresenterFactory implements Factory<BindTruckPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> helperProvider;

  private Provider<BindTruckModel> truckRepositoryProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  public BindTruckPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<BindTruckModel> truckRepositoryProvider, Provider<IntentUtils> intentUtilsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.helperProvider = helperProvider;
    this.truckRepositoryProvider = truckRepositoryProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override
  public BindTruckPresenter get() {
    return createPresenter();
  }

  /**
   * Every call builds a separate presenter, so two calls yield two distinct objects.
   */
  public BindTruckPresenter createPresenter() {
    return newInstance(contextProvider, activityProvider, helperProvider, truckRepositoryProvider, intentUtilsProvider);
  }

  /**
   * Static, so code that holds the providers can build a presenter without a factory instance. It
   * assigns context, activity, helper, repository and intent utils in the same order as
   * injectFields in the members injector.
   */
  public static BindTruckPresenter newInstance(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<BindTruckModel> truckRepositoryProvider, Provider<IntentUtils> intentUtilsProvider) {
    BindTruckPresenter result = new BindTruckPresenter();
    BindTruckPresenterMembersInjector.setContext(result, contextProvider.get());
    BindTruckPresenterMembersInjector.setActivity(result, activityProvider.get());
    BindTruckPresenterMembersInjector.setHelper(result, helperProvider.get());
    BindTruckPresenterMembersInjector.setTruckRepository(result, truckRepositoryProvider.get());
    BindTruckPresenterMembersInjector.setIntentUtils(result, intentUtilsProvider.get());
    return result;
  }

  /**
   * Returns a presenter whose five dependencies this method leaves unset; it is usable only after
   * something injects them.
   */
  public static BindTruckPresenter create() {
    return new BindTruckPresenter();
  }
}
