/*
 * Fills the five dependency fields of an existing PromptPresenterImpl. injectMembers passes to
 * injectFields, which asks each stored provider for a value and hands it to a static setter that
 * writes straight into the presenter's field. The static setters are also called by
 * PromptPresenterFactory.newInstance, so both paths assign the same fields in the same order.
 */
package com.galsatec.driver.ui.prompt.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.prompt.model.PromptResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromptPresenterMembersInjector implements MembersInjector<PromptPresenterImpl> {
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<PromptResources> promptResourcesProvider;
  private Provider<SHelper> storageHelperProvider;
  private Provider<IntentUtils> intentUtilsProvider;

  public PromptPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<PromptResources> promptResourcesProvider, Provider<SHelper> storageHelperProvider, Provider<IntentUtils> intentUtilsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.promptResourcesProvider = promptResourcesProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override
  public void injectMembers(PromptPresenterImpl instance) {
  // Overwrites any values already in the presenter's fields, and a null instance makes the first
  // setter throw a NullPointerException.
  injectFields(instance);
  }

  /**
   * Each provider is asked once per call, so calling this again on the same presenter may store
   * new objects.
   */
  public void injectFields(PromptPresenterImpl instance) {
    injectContext(instance, contextProvider.get());
    injectActivity(instance, activityProvider.get());
    injectPromptResources(instance, promptResourcesProvider.get());
    injectStorageHelper(instance, storageHelperProvider.get());
    injectIntentUtils(instance, intentUtilsProvider.get());
  }

  /**
   * Each static setter assigns the field directly, so those fields must be visible within this
   * package, and the value is stored without a null check.
   */
  public static void injectContext(PromptPresenterImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectActivity(PromptPresenterImpl instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectPromptResources(PromptPresenterImpl instance, PromptResources promptResources) {
    instance.promptResources = promptResources;
  }

  public static void injectStorageHelper(PromptPresenterImpl instance, SHelper storageHelper) {
    instance.storageHelper = storageHelper;
  }

  public static void injectIntentUtils(PromptPresenterImpl instance, IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }
}
