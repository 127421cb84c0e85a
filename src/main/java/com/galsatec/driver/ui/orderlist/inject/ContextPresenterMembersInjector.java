/*
 * Fills the fields of a SpecialOrderListPresenter that someone else has already constructed, the
 * member-injection counterpart of ContextPresenterFactory. injectFields first sets the six base
 * fields through BaseOrderListMembersInjector's static setters, then the two subclass fields
 * through this class's setters. It takes the same seven providers in the same order as the
 * factory, so both routes end with the same fields set.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.orderlist.model.OrderListModel;
import com.galsatec.driver.ui.orderlist.model.TabOrderModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContextPresenterMembersInjector implements MembersInjector<SpecialOrderListPresenter> {
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<SHelper> dataHelperProvider;
  private Provider<IntentUtils> intentUtilsProvider;
  private Provider<OrderListModel> orderModelProvider;
  private Provider<LocationProvider> locationSourceProvider;
  private Provider<TabOrderModel> orderGroupModelProvider;

  public ContextPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> dataHelperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<OrderListModel> orderModelProvider, Provider<LocationProvider> locationSourceProvider, Provider<TabOrderModel> orderGroupModelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.dataHelperProvider = dataHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.orderModelProvider = orderModelProvider;
    this.locationSourceProvider = locationSourceProvider;
    this.orderGroupModelProvider = orderGroupModelProvider;
  }

  @Override
  public void injectMembers(SpecialOrderListPresenter instance) {
    injectFields(instance);
  }

  public void injectFields(SpecialOrderListPresenter instance) {
    // Base-class fields are set before the subclass fields, with the same setters the factory
    // uses.
    BaseOrderListMembersInjector.injectContext(instance, contextProvider.get());
    BaseOrderListMembersInjector.injectActivity(instance, activityProvider.get());
    BaseOrderListMembersInjector.injectDataHelper(instance, dataHelperProvider.get());
    BaseOrderListMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    BaseOrderListMembersInjector.injectOrderModel(instance, orderModelProvider.get());
    BaseOrderListMembersInjector.injectLocationSource(instance, locationSourceProvider.get());
    // intentUtilsProvider is asked again for intentUtils4, so whether it matches the base
    // intentUtils depends on the provider's scope.
    injectIntentUtils(instance, intentUtilsProvider.get());
    injectOrderGroupModel(instance,orderGroupModelProvider.get());
  }

  /**
   * Sets intentUtils4, a separate field from the base intentUtils that
   * BaseOrderListMembersInjector.injectIntentUtils sets.
   */
  public static void injectIntentUtils(SpecialOrderListPresenter specialOrderListPresenter, IntentUtils intentUtils4) {
    specialOrderListPresenter.intentUtils4 = intentUtils4;
  }

  /**
   * The setter name does not match the field: the TabOrderModel is written into nearbyRepository,
   * and ContextPresenterFactory depends on this setter for that field.
   */
  public static void injectOrderGroupModel(SpecialOrderListPresenter specialOrderListPresenter, TabOrderModel orderGroupModel) {
    specialOrderListPresenter.nearbyRepository = orderGroupModel;
  }
}
