/*
 * Static helpers that each assign one dependency field on a BaseBatchOrderPresenter: context,
 * activity, local helper, intent utilities and order model. They write the fields directly with no
 * null check, so whatever value is passed replaces the current one.
 */
package com.galsatec.driver.ui.batch.delivery;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.batch.contract.BatchContract;
import com.galsatec.driver.ui.batch.model.BatchBaseModel;

public final class BaseBatchOrderPresenter_MembersInjector {

  /**
   * Generic over the view type, so presenters for any View2 subtype can be filled.
   */
  public static <V extends BatchContract.View2> void injectContext(
      BaseBatchOrderPresenter<V> instance, Context context) {
    instance.context = context;
  }

  public static <V extends BatchContract.View2> void injectActivity(
      BaseBatchOrderPresenter<V> instance, Activity activity) {
    instance.activity = activity;
  }

  public static <V extends BatchContract.View2> void injectLocalHelper(
      BaseBatchOrderPresenter<V> instance, SHelper localHelper) {
    instance.localHelper = localHelper;
  }

  public static <V extends BatchContract.View2> void injectIntentUtils(
      BaseBatchOrderPresenter<V> instance, IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }

  public static <V extends BatchContract.View2> void injectOrderModel(
      BaseBatchOrderPresenter<V> instance, BatchBaseModel orderModel) {
    instance.orderModel = orderModel;
  }
}
