/*
 * Builds a fully wired BindEtcOrderListPresenter on each get() call. get() goes through
 * provideInstance to newInstance. newInstance builds the presenter with its no-argument
 * constructor and fills the six inherited order-list fields through BaseOrderListMembersInjector.
 * It then fills the presenter's own model and intentUtils3 fields through
 * BindEtcOrderListPresenter_MembersInjector. newPresenter is a separate path that returns an
 * instance with none of these fields set.
 */
package com.galsatec.driver.ui.etc.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.etc.model.BindEtcModelImpl;
import com.galsatec.driver.ui.orderlist.model.OrderListModel;
import com.galsatec.driver.ui.orderlist.inject.BaseOrderListMembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindEtcOrderListPresenter_Factory implements Factory<BindEtcOrderListPresenter> {
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<SHelper> helperProvider;
  private Provider<IntentUtils> intentUtilsProvider;
  private Provider<OrderListModel> orderListModelProvider;
  private Provider<LocationProvider> dataProvider;
  private Provider<BindEtcModelImpl> etcModelProvider;

  public BindEtcOrderListPresenter_Factory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<OrderListModel> orderListModelProvider, Provider<LocationProvider> dataProvider, Provider<BindEtcModelImpl> etcModelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.helperProvider = helperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.orderListModelProvider = orderListModelProvider;
    this.dataProvider = dataProvider;
    this.etcModelProvider = etcModelProvider;
  }

  /**
   * Nothing is cached here: every get() returns a new presenter, and any sharing of its
   * dependencies comes only from the Providers.
   */
  @Override public BindEtcOrderListPresenter get() {
    return provideInstance();
  }

  public BindEtcOrderListPresenter provideInstance() {
    return newInstance(contextProvider, activityProvider, helperProvider, intentUtilsProvider, orderListModelProvider, dataProvider, etcModelProvider);
  }

  public static BindEtcOrderListPresenter newInstance(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<OrderListModel> orderListModelProvider, Provider<LocationProvider> dataProvider, Provider<BindEtcModelImpl> etcModelProvider) {  
    // The instance exists before any field is set, so the presenter's constructor cannot rely on
    // injected values.
    BindEtcOrderListPresenter instance = new BindEtcOrderListPresenter();
    // Inherited fields are written first, then the subclass's own, matching the order in the
    // MembersInjector's injectFields.
    BaseOrderListMembersInjector.injectContext(instance, contextProvider.get());
    BaseOrderListMembersInjector.injectActivity(instance, activityProvider.get());
    BaseOrderListMembersInjector.injectDataHelper(instance, helperProvider.get());
    BaseOrderListMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    BaseOrderListMembersInjector.injectOrderModel(instance, orderListModelProvider.get());
    BaseOrderListMembersInjector.injectLocationSource(instance, dataProvider.get());
    BindEtcOrderListPresenter_MembersInjector.injectModel(instance, etcModelProvider.get());
    // intentUtilsProvider.get() runs a second time here. intentUtils3 receives that second result,
    // which is the same object as the inherited field only if the Provider hands back one shared
    // instance.
    BindEtcOrderListPresenter_MembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    return instance;
  }

  /**
   * Every field stays at its default until a MembersInjector or the static setters fill it.
   */
  public static BindEtcOrderListPresenter newPresenter() {
    return new BindEtcOrderListPresenter();
  }
}
