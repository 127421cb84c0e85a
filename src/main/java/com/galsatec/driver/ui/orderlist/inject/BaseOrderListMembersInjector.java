/*
 * Fills six dependency fields of an already built BaseOrderListPresenter from providers kept since
 * construction. Dagger calls injectMembers, which hands off to injectFields. That method takes one
 * object from each provider and passes it to a static setter, which writes the matching presenter
 * field directly. The static setters are public so that ContextPresenterFactory and
 * ContextPresenterMembersInjector can set these base fields on a SpecialOrderListPresenter before
 * they set its own fields. No setter reads another field, so their order does not matter, but
 * every provider is asked only when injection runs.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.orderlist.contract.OrderListContract;
import com.galsatec.driver.ui.orderlist.model.OrderListModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseOrderListMembersInjector<V extends OrderListContract.View2> implements MembersInjector<BaseOrderListPresenter<V>> {
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<SHelper> dataHelperProvider;
  private Provider<IntentUtils> intentUtilsProvider;
  private Provider<OrderListModel> orderModelProvider;
  private Provider<LocationProvider> locationSourceProvider;

  /**
   * Only stores the providers and calls none of them, so a provider that throws does so later,
   * inside injectFields, not here.
   */
  public BaseOrderListMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> dataHelperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<OrderListModel> orderModelProvider, Provider<LocationProvider> locationSourceProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.dataHelperProvider = dataHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.orderModelProvider = orderModelProvider;
    this.locationSourceProvider = locationSourceProvider;
  }

  @Override
  public void injectMembers(BaseOrderListPresenter<V> instance) {
    injectFields(instance);
  }

  public void injectFields(BaseOrderListPresenter<V> instance) {
    // Each provider's get() is called once for each injection, so injecting two presenters calls
    // it twice; whether both presenters share one object depends on how that provider is scoped.
    injectContext(instance, contextProvider.get());
    injectActivity(instance, activityProvider.get());
    injectDataHelper(instance, dataHelperProvider.get());
    injectIntentUtils(instance, intentUtilsProvider.get());
    injectOrderModel(instance, orderModelProvider.get());
    injectLocationSource(instance,locationSourceProvider.get());
  }

  /**
   * Writes straight into the presenter's field with no check, so a null argument is stored as it
   * is; setting the field directly requires this class to be able to reach it.
   */
  public static <V extends OrderListContract.View2> void injectContext(BaseOrderListPresenter<V> baseOrderListPresenter, Context context) {
    baseOrderListPresenter.context = context;
  }

  public static <V extends OrderListContract.View2> void injectActivity(BaseOrderListPresenter<V> baseOrderListPresenter,
      Activity activity) {
    baseOrderListPresenter.activity = activity;
  }

  public static <V extends OrderListContract.View2> void injectDataHelper(BaseOrderListPresenter<V> baseOrderListPresenter,
      SHelper dataHelper) {
    baseOrderListPresenter.dataHelper = dataHelper;
  }


  public static <V extends OrderListContract.View2> void injectIntentUtils(
      BaseOrderListPresenter<V> baseOrderListPresenter, IntentUtils intentUtils) {
    baseOrderListPresenter.intentUtils = intentUtils;
  }

  public static <V extends OrderListContract.View2> void injectOrderModel(
      BaseOrderListPresenter<V> baseOrderListPresenter, OrderListModel orderModel) {
    baseOrderListPresenter.orderModel = orderModel;
  }

  /**
   * Like the other setters it replaces any value the field already holds, so calling injectFields
   * again overwrites all six fields with fresh provider results.
   */
  public static <V extends OrderListContract.View2> void injectLocationSource(BaseOrderListPresenter<V> baseOrderListPresenter, LocationProvider locationSource) {
    baseOrderListPresenter.locationSource = locationSource;
  }
}
