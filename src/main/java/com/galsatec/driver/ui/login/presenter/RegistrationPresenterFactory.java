/*
 * Builds RegistrationPresenter objects for dependency injection: get() goes through
 * provideInstance() to the static newInstance, which constructs a presenter and fills its four
 * dependencies through the static setters of RegistrationPresenterMembersInjector. Every call
 * yields a new presenter and asks each provider once, so any sharing or scoping of the
 * dependencies is left to the providers themselves.
 */
package com.galsatec.driver.ui.login.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.login.model.TruckInfoModelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationPresenterFactory implements Factory<RegistrationPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<TruckInfoModelImpl> truckInfoModelProvider;

  private Provider<SHelper> helperProvider;

  /**
   * The four providers are only stored here and are not called until get(), so building the
   * factory creates no dependencies.
   */
  public RegistrationPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<TruckInfoModelImpl> truckInfoModelProvider, Provider<SHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.truckInfoModelProvider = truckInfoModelProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public RegistrationPresenter get() {
    return provideInstance();
  }

  public RegistrationPresenter provideInstance() {
    return newInstance(contextProvider, activityProvider, truckInfoModelProvider, helperProvider);
  }

  /**
   * Providers are read in the fixed order context, activity, truck model, helper; if one of them
   * throws, the half-filled presenter is never returned.
   */
  public static RegistrationPresenter newInstance(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<TruckInfoModelImpl> truckInfoModelProvider, Provider<SHelper> helperProvider) {
    RegistrationPresenter instance = new RegistrationPresenter();
    RegistrationPresenterMembersInjector.setContext(instance, contextProvider.get());
    RegistrationPresenterMembersInjector.setActivity(instance, activityProvider.get());
    RegistrationPresenterMembersInjector.setTruckInfoModel(instance, truckInfoModelProvider.get());
    RegistrationPresenterMembersInjector.setHelper(instance, helperProvider.get());
    return instance;
  }

  /**
   * Returns a presenter without calling any setter, so its four dependencies stay unassigned until
   * a members injector fills them.
   */
  public static RegistrationPresenter newInstance() {
    return new RegistrationPresenter();
  }
}
