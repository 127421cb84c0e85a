/*
 * Injects dependencies into a BindTruckPresenter that already exists. injectMembers delegates to
 * injectFields, which takes one value from each of the five providers and writes it through a
 * static setter. The setters assign the presenter's fields directly, so those fields must be
 * visible within this package. BindTruckPresenterFactory.newInstance uses the same setters, so
 * both paths fill the same fields.
 */
package com.galsatec.driver.ui.truck.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.truck.model.BindTruckModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final   class BindTruckPresenterMembersInjector implements MembersInjector<BindTruckPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> helperProvider;

  private Provider<BindTruckModel> truckRepositoryProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  public BindTruckPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<BindTruckModel> truckRepositoryProvider, Provider<IntentUtils> intentUtilsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.helperProvider = helperProvider;
    this.truckRepositoryProvider = truckRepositoryProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override
  public void injectMembers(BindTruckPresenter instance) {
    injectFields(instance);
  }

  /**
   * Each call invokes get() on every provider again, so injecting the same presenter twice
   * replaces its fields with whatever the providers return at that moment. If a provider throws,
   * the fields set before it stay assigned and the later ones are not touched.
   */
  public void injectFields(BindTruckPresenter instance) {
    setContext(instance, contextProvider.get());
    setActivity(instance, activityProvider.get());
    setHelper(instance, helperProvider.get());
    setTruckRepository(instance, truckRepositoryProvider.get());
    setIntentUtils(instance, intentUtilsProvider.get());
  }

  /**
   * Writes straight to the field with no check, so passing null clears that dependency.
   */
  public static void setContext(BindTruckPresenter instance, Context context) {
    instance.context = context;
  }

  public static void setActivity(BindTruckPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void setHelper(BindTruckPresenter instance, SHelper helper) {
    instance.helper = helper;
  }

  public static void setTruckRepository(BindTruckPresenter instance, BindTruckModel truckRepository) {
    instance.truckRepository = truckRepository;
  }

  public static void setIntentUtils(BindTruckPresenter instance, IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }
}
