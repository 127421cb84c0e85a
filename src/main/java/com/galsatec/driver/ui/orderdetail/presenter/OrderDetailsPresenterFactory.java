/*
 * Builds OrderDetailsPresenter objects by calling its no-argument constructor and then assigning
 * seven dependencies through the static setters of OrderDetailsPresenterMembersInjector, each
 * value fetched from its Provider at build time. The instance method get passes the stored
 * providers to createInstance, which forwards them to the static newInstance, so every get call
 * yields a new presenter and asks each provider once.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.orderdetail.model.OrderTabsInteractor;

import javax.inject.Provider;

public final class OrderDetailsPresenterFactory implements dagger.internal.Factory<OrderDetailsPresenter> {
  /**
   * The providers themselves are stored, not their values, so nothing is resolved until a
   * presenter is built.
   */
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> helperProvider;

  private Provider<OrderTabsInteractor> modelProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<LocationProvider> locationHelperProvider;

  private Provider<RxOrderDetails> rxOrderDetailsProvider;

  public OrderDetailsPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<OrderTabsInteractor> modelProvider, Provider<IntentUtils> intentUtilsProvider, Provider<LocationProvider> locationHelperProvider, Provider<RxOrderDetails> rxOrderDetailsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.helperProvider = helperProvider;
    this.modelProvider = modelProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.rxOrderDetailsProvider = rxOrderDetailsProvider;
  }

  @Override
  public OrderDetailsPresenter get() {
    return createInstance();
  }

  public OrderDetailsPresenter createInstance() {
    return newInstance(
        contextProvider,
        activityProvider,
        helperProvider,
        modelProvider,
        intentUtilsProvider,
        locationHelperProvider,
        rxOrderDetailsProvider);
  }

  /**
   * Static so a presenter can be built from any set of providers without a factory object; if a
   * provider throws, the half-filled presenter is dropped and the exception propagates to the
   * caller.
   */
  public static OrderDetailsPresenter newInstance(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<SHelper> helperProvider,
      Provider<OrderTabsInteractor> modelProvider,
      Provider<IntentUtils> intentUtilsProvider,
      Provider<LocationProvider> locationHelperProvider,
      Provider<RxOrderDetails> rxOrderDetailsProvider) {
    // The constructor takes no arguments, so every dependency field stays unset until the injector
    // calls below run.
    OrderDetailsPresenter instance = new OrderDetailsPresenter();
    OrderDetailsPresenterMembersInjector.injectContext(instance, contextProvider.get());
    OrderDetailsPresenterMembersInjector.injectActivity(instance, activityProvider.get());
    OrderDetailsPresenterMembersInjector.injectHelper(instance, helperProvider.get());
    OrderDetailsPresenterMembersInjector.injectModel(instance, modelProvider.get());
    OrderDetailsPresenterMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    OrderDetailsPresenterMembersInjector.injectLocationHelper(
        instance, locationHelperProvider.get());
    OrderDetailsPresenterMembersInjector.injectRxOrderDetails(
        instance, rxOrderDetailsProvider.get());
    return instance;
  }

  /**
   * Returns a presenter with all seven dependency fields unset; the caller has to inject them
   * before using it.
   */
  public static OrderDetailsPresenter newOrderDetailsPresenter() {
    return new OrderDetailsPresenter();
  }
}
