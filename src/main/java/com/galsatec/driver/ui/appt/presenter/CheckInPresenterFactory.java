/*
 * Builds CheckInPresenter objects for Dagger by constructing an empty presenter and then filling
 * in its six dependencies. The constructor only stores the six providers, and nothing is fetched
 * until get or createInstance runs. Both route into the static newInstance, which calls each
 * provider and passes the value to the matching DockApptPresenterInjector setter. createEmpty
 * skips the filling step.
 */
package com.galsatec.driver.ui.appt.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.appt.model.ApptRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInPresenterFactory implements Factory<CheckInPresenter> {
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<SHelper> helperProvider;
  private Provider<ApptRepository> modelProvider;
  private Provider<IntentUtils> intentUtilsProvider;
  private Provider<LocationProvider> infoProvider;

  public CheckInPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<ApptRepository> modelProvider, Provider<IntentUtils> intentUtilsProvider, Provider<LocationProvider> infoProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.helperProvider = helperProvider;
    this.modelProvider = modelProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.infoProvider = infoProvider;
  }

  @Override
  public CheckInPresenter get() {
    CheckInPresenter instance = newInstance(contextProvider, activityProvider, helperProvider, modelProvider, intentUtilsProvider, infoProvider);
    return instance;
  }
  
  /**
   * Gives the same result as get(); each call constructs a fresh presenter object.
   */
  public CheckInPresenter createInstance() {
    CheckInPresenter instance = newInstance(contextProvider, activityProvider, helperProvider, modelProvider, intentUtilsProvider, infoProvider);
    return instance;
  }

  /**
   * Takes providers rather than values, so a dependency is resolved only while a presenter is
   * being built; each provider's get is called exactly once per presenter.
   */
  public static CheckInPresenter newInstance(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<ApptRepository> modelProvider, Provider<IntentUtils> intentUtilsProvider, Provider<LocationProvider> infoProvider) {
    CheckInPresenter instance = new CheckInPresenter();
    DockApptPresenterInjector.injectContext(instance, contextProvider.get());
    DockApptPresenterInjector.injectActivity(instance, activityProvider.get());
    DockApptPresenterInjector.injectLocalStore(instance, helperProvider.get());
    DockApptPresenterInjector.injectApptRepository(instance, modelProvider.get());
    DockApptPresenterInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    DockApptPresenterInjector.injectLocationProvider(instance, infoProvider.get());
    return instance;
  }

  /**
   * Returns a presenter with none of the six dependencies set, leaving the caller to inject them.
   */
  public static CheckInPresenter createEmpty() {
    return new CheckInPresenter();
  }
}
