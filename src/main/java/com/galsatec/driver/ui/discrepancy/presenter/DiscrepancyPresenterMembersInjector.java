/*
 * Fills four fields of a DiscrepancyPresenter from the providers passed to the constructor.
 * injectMembers takes one value from each provider and hands it to the matching static setter, in
 * the order context, activity, model, helper. Each static setter can also be called on its own
 * with a value already in hand, so caller code can set one field without a provider.
 */
package com.galsatec.driver.ui.discrepancy.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.discrepancy.model.DiscrepancyModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscrepancyPresenterMembersInjector implements MembersInjector<DiscrepancyPresenter> {
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<DiscrepancyModel> modelProvider;
  private Provider<SHelper> helperProvider;

  public DiscrepancyPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<DiscrepancyModel> modelProvider, Provider<SHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(DiscrepancyPresenter instance) {
    // Every call asks each provider again, so a second injection stores whatever the providers
    // return then. If one provider throws, the fields after it keep their old values.
    injectContext(instance, contextProvider.get());
    injectActivity(instance, activityProvider.get());
    injectModel(instance, modelProvider.get());
    injectHelper(instance, helperProvider.get());
  }

  public static void injectContext(DiscrepancyPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectActivity(DiscrepancyPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectModel(DiscrepancyPresenter instance, DiscrepancyModel model) {
    instance.model = model;
  }

  public static void injectHelper(DiscrepancyPresenter instance, SHelper helper) {
    instance.helper = helper;
  }
}
