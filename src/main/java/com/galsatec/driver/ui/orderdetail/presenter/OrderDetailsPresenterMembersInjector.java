/*
 * Fills the seven dependency fields of an already constructed OrderDetailsPresenter. injectMembers
 * delegates to injectFields, which asks each stored Provider for a value and hands it to the
 * matching static setter. Those setters write straight into the presenter's fields and are also
 * what OrderDetailsPresenterFactory.newInstance uses, so both paths set the fields in the same
 * order. Running injection again on the same presenter overwrites every field with newly provided
 * values.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.orderdetail.model.OrderTabsInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailsPresenterMembersInjector
    implements MembersInjector<OrderDetailsPresenter> {
  /**
   * Same seven providers the factory takes, held unresolved until injectFields runs.
   */
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> helperProvider;

  private Provider<OrderTabsInteractor> modelProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<LocationProvider> locationHelperProvider;

  private Provider<RxOrderDetails> rxOrderDetailsProvider;

  public OrderDetailsPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<OrderTabsInteractor> modelProvider, Provider<IntentUtils> intentUtilsProvider, Provider<LocationProvider> locationHelperProvider, Provider<RxOrderDetails> rxOrderDetailsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.helperProvider = helperProvider;
    this.modelProvider = modelProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.rxOrderDetailsProvider = rxOrderDetailsProvider;
  }

  @Override
  public void injectMembers(OrderDetailsPresenter instance) {
    injectFields(instance);
  }

  /**
   * Order is context, activity, helper, model, intent utilities, location, then rx order details;
   * if one provider throws, the fields before it are already set and the rest keep their previous
   * values.
   */
  public void injectFields(OrderDetailsPresenter instance) {
    injectContext(instance, contextProvider.get());
    injectActivity(instance, activityProvider.get());
    injectHelper(instance, helperProvider.get());
    injectModel(instance, modelProvider.get());
    injectIntentUtils(instance, intentUtilsProvider.get());
    injectLocationHelper(instance, locationHelperProvider.get());
    injectRxOrderDetails(instance, rxOrderDetailsProvider.get());
  }

  /**
   * Plain field assignment with no check, so a null argument is stored as given; the field must be
   * accessible from this package for this to compile.
   */
  public static void injectContext(OrderDetailsPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectActivity(OrderDetailsPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectHelper(OrderDetailsPresenter instance, SHelper helper) {
    instance.helper = helper;
  }

  public static void injectModel(OrderDetailsPresenter instance, OrderTabsInteractor model) {
    instance.model = model;
  }

  public static void injectIntentUtils(OrderDetailsPresenter instance, IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }

  public static void injectLocationHelper(
      OrderDetailsPresenter instance, LocationProvider locationHelper) {
    instance.locationHelper = locationHelper;
  }

  public static void injectRxOrderDetails(
      OrderDetailsPresenter instance, RxOrderDetails rxOrderDetails) {
    instance.rxOrderDetails = rxOrderDetails;
  }
}
