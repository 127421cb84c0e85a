/*
 * Fills a CheckOutPresenter that already exists, using the same six providers as
 * CheckOutPresenterFactory. injectMembers delegates to injectFields, which resolves each provider
 * and hands the values to the DockApptPresenterInjector setters. It then writes the presenter's
 * intentUtils2 field through the static injectIntentUtils, which CheckOutPresenterFactory also
 * calls.
 */
package com.galsatec.driver.ui.appt.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.appt.model.ApptRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckOutPresenterMembersInjector implements MembersInjector<CheckOutPresenter> {
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<SHelper> helperProvider;
  private Provider<ApptRepository> modelProvider;
  private Provider<IntentUtils> intentUtilsProvider;
  private Provider<LocationProvider> infoProvider;

  public CheckOutPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<ApptRepository> modelProvider, Provider<IntentUtils> intentUtilsProvider, Provider<LocationProvider> infoProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.helperProvider = helperProvider;
    this.modelProvider = modelProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.infoProvider = infoProvider;
  }

  @Override
  public void injectMembers(CheckOutPresenter instance) {
    injectFields(instance);
  }
  
  /**
   * Runs the shared setters first and this class's own field last; the intent-utils provider is
   * called twice here, so the two fields get one object only when that provider keeps returning
   * it.
   */
  public void injectFields(CheckOutPresenter instance) {
    DockApptPresenterInjector.injectContext(instance, contextProvider.get());
    DockApptPresenterInjector.injectActivity(instance, activityProvider.get());
    DockApptPresenterInjector.injectLocalStore(instance, helperProvider.get());
    DockApptPresenterInjector.injectApptRepository(instance, modelProvider.get());
    DockApptPresenterInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    DockApptPresenterInjector.injectLocationProvider(instance, infoProvider.get());
    injectIntentUtils(instance, intentUtilsProvider.get());
  }

  /**
   * Static so the factory can set intentUtils2 on a presenter it has just built without creating
   * this injector; it assigns whatever is passed, null included.
   */
  public static void injectIntentUtils(CheckOutPresenter instance,
      IntentUtils intentUtils) {
    instance.intentUtils2 = intentUtils;
  }
}
