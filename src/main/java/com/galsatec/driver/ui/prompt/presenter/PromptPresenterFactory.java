/*
 * Builds PromptPresenterImpl objects for Dagger: get hands off to createInstance, which passes the
 * five stored providers to the static newInstance. newInstance constructs an empty presenter, asks
 * each provider once for a value and writes it into the matching field through the static setters
 * of PromptPresenterMembersInjector. create skips that step and returns a presenter whose fields
 * stay unset.
 */
package com.galsatec.driver.ui.prompt.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.prompt.model.PromptResources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromptPresenterFactory implements Factory<PromptPresenterImpl> {
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<PromptResources> promptResourcesProvider;
  private Provider<SHelper> storageHelperProvider;
  private Provider<IntentUtils> intentUtilsProvider;

  public PromptPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<PromptResources> promptResourcesProvider, Provider<SHelper> storageHelperProvider, Provider<IntentUtils> intentUtilsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.promptResourcesProvider = promptResourcesProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override
  public PromptPresenterImpl get() {
    // Each call builds a new presenter and asks every provider again, so the presenters share a
    // value only if a provider itself returns the same object.
    return createInstance();
  }

  public PromptPresenterImpl createInstance() {
    return newInstance(contextProvider, activityProvider, promptResourcesProvider, storageHelperProvider, intentUtilsProvider);
  }

  public static PromptPresenterImpl newInstance(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<PromptResources> promptResourcesProvider,
      Provider<SHelper> storageHelperProvider,
      Provider<IntentUtils> intentUtilsProvider) {
    // The constructor takes no arguments, so the dependencies are set as fields after construction
    // rather than passed in.
    PromptPresenterImpl result = new PromptPresenterImpl();
    PromptPresenterMembersInjector.injectContext(result, contextProvider.get());
    PromptPresenterMembersInjector.injectActivity(result, activityProvider.get());
    PromptPresenterMembersInjector.injectPromptResources(result, promptResourcesProvider.get());
    PromptPresenterMembersInjector.injectStorageHelper(result, storageHelperProvider.get());
    PromptPresenterMembersInjector.injectIntentUtils(result, intentUtilsProvider.get());
    return result;
  }

  /**
   * Unlike newInstance, nothing is injected here, and the fields keep their default values until
   * something else sets them.
   */
  public static PromptPresenterImpl create() {
    return new PromptPresenterImpl();
  }
}
