/*
 * Fills the four dependency fields of an already constructed RegistrationPresenter: injectMembers
 * casts its argument and hands it to injectFields, which pulls one value from each stored provider
 * and writes it through the matching static setter. RegistrationPresenterFactory calls the same
 * setters, so both paths assign the fields the same way.
 */
package com.galsatec.driver.ui.login.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.login.model.TruckInfoModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationPresenterMembersInjector implements MembersInjector {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<TruckInfoModelImpl> truckInfoModelProvider;

  private Provider<SHelper> helperProvider;

  public RegistrationPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<TruckInfoModelImpl> truckInfoModelProvider, Provider<SHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.truckInfoModelProvider = truckInfoModelProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // An argument that is not a RegistrationPresenter fails the cast with ClassCastException
    // before any field is written.
    injectFields((RegistrationPresenter) instance);
  }

  /**
   * Running this again on the same presenter overwrites all four fields with fresh values from the
   * providers.
   */
  public void injectFields(RegistrationPresenter instance) {
    setContext(instance, contextProvider.get());
    setActivity(instance, activityProvider.get());
    setTruckInfoModel(instance, truckInfoModelProvider.get());
    setHelper(instance, helperProvider.get());
  }

  /**
   * Each setter assigns the field directly, so these fields must stay visible within this package
   * for the code to compile.
   */
  public static void setContext(RegistrationPresenter instance, Context c) {
    instance.context = c;
  }

  public static void setActivity(RegistrationPresenter instance, Activity a) {
    instance.activity = a;
  }

  public static void setTruckInfoModel(RegistrationPresenter instance, TruckInfoModelImpl t) {
    instance.truckInfoModel = t;
  }

  public static void setHelper(RegistrationPresenter instance, SHelper h) {
    instance.helper = h;
  }
}
