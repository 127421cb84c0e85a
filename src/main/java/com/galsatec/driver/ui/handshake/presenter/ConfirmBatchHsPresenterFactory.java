/*
 * Builds a ConfirmBatchHsPresenter for Dagger. The constructor stores six providers. Each get()
 * call makes a new presenter and fills six fields: context, activity, intent helper, local helper,
 * batch handshake model and location provider. Each field takes one value pulled from the matching
 * provider. The actual field writes go through the static setters of
 * ConfirmBatchHsPresenterMembersInjector, so both classes assign the presenter's fields the same
 * way.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.handshake.model.BatchHandshakeModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmBatchHsPresenterFactory implements Factory<ConfirmBatchHsPresenter> {
  /**
   * The providers themselves are kept, not their values, so each presenter receives whatever each
   * provider yields when create runs.
   */
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<SHelper> localHelperProvider;

  private Provider<BatchHandshakeModel> handshakeModelProvider;

  private Provider<LocationProvider> locationProvider;

  public ConfirmBatchHsPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<IntentUtils> intentUtilsProvider, Provider<SHelper> localHelperProvider, Provider<BatchHandshakeModel> handshakeModelProvider, Provider<LocationProvider> locationProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.localHelperProvider = localHelperProvider;
    this.handshakeModelProvider = handshakeModelProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public ConfirmBatchHsPresenter get() {
    // Same as create(); this method exists to satisfy the Factory contract, so injection code and
    // direct callers get identical behaviour.
    return create();
  }

  public ConfirmBatchHsPresenter create() {
    return createPresenter(
        contextProvider,
        activityProvider,
        intentUtilsProvider,
        localHelperProvider,
        handshakeModelProvider,
        locationProvider);
  }

  /**
   * Static so that a presenter can be built from any set of providers without a factory instance.
   * Each provider's get() is called exactly once per presenter, in field order from context to
   * location. If a provider throws, the partly filled instance is never returned.
   */
  public static ConfirmBatchHsPresenter createPresenter(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<IntentUtils> intentUtilsProvider,
      Provider<SHelper> localHelperProvider,
      Provider<BatchHandshakeModel> handshakeModelProvider,
      Provider<LocationProvider> locationProvider) {
    ConfirmBatchHsPresenter instance = new ConfirmBatchHsPresenter();
    ConfirmBatchHsPresenterMembersInjector.injectContext(instance, contextProvider.get());
    ConfirmBatchHsPresenterMembersInjector.injectActivity(instance, activityProvider.get());
    ConfirmBatchHsPresenterMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    ConfirmBatchHsPresenterMembersInjector.injectLocalHelper(instance, localHelperProvider.get());
    ConfirmBatchHsPresenterMembersInjector.injectHandshakeModel(instance, handshakeModelProvider.get());
    ConfirmBatchHsPresenterMembersInjector.injectLocationProvider(instance, locationProvider.get());
    return instance;
  }

  /**
   * Returns a presenter with none of the six fields assigned here; a caller must inject them, for
   * example through ConfirmBatchHsPresenterMembersInjector, before relying on them.
   */
  public static ConfirmBatchHsPresenter newInstance() {
    return new ConfirmBatchHsPresenter();
  }
}
