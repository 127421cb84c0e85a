/*
 * Dagger members injector that fills the five injected fields of a BaseBatchOrderPresenter from
 * their providers. injectMembers pulls one instance from each provider on every call and assigns
 * them in a fixed order. The static helpers set a single field each, so injectors for subclasses
 * can reuse them.
 */
package com.galsatec.driver.ui.batch.delivery;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.batch.contract.BatchContract;
import com.galsatec.driver.ui.batch.model.BatchBaseModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseBatchOrderPresenterMembersInjector<V extends BatchContract.View2>
    implements MembersInjector<BaseBatchOrderPresenter<V>> {
  private final Provider<Context> contextProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<SHelper> localHelperProvider;

  private final Provider<IntentUtils> intentUtilsProvider;

  private final Provider<BatchBaseModel> orderModelProvider;

  public BaseBatchOrderPresenterMembersInjector(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<SHelper> localHelperProvider,
      Provider<IntentUtils> intentUtilsProvider,
      Provider<BatchBaseModel> orderModelProvider) {

    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.localHelperProvider = localHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.orderModelProvider = orderModelProvider;
  }

  /**
   * Each call asks every provider for an instance, so scoping decides whether presenters share the
   * same objects.
   */
  @Override
  public void injectMembers(BaseBatchOrderPresenter<V> instance) {
    injectContext(instance, contextProvider.get());
    injectActivity(instance, activityProvider.get());
    injectLocalHelper(instance, localHelperProvider.get());
    injectIntentUtils(instance, intentUtilsProvider.get());
    injectOrderModel(instance, orderModelProvider.get());
  }

  /**
   * Writes the package-visible or protected field directly, which works because this class sits in
   * the presenter's package.
   */
  public static <
          V extends BatchContract.View2>
      void injectContext(BaseBatchOrderPresenter<V> instance, Context context) {
    instance.context = context;
  }

  public static <
          V extends BatchContract.View2>
      void injectActivity(BaseBatchOrderPresenter<V> instance, Activity activity) {
    instance.activity = activity;
  }

  public static <
          V extends BatchContract.View2>
      void injectLocalHelper(BaseBatchOrderPresenter<V> instance, SHelper localHelper) {
    instance.localHelper = localHelper;
  }

  public static <
          V extends BatchContract.View2>
      void injectIntentUtils(BaseBatchOrderPresenter<V> instance, IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }

  public static <
          V extends BatchContract.View2>
      void injectOrderModel(BaseBatchOrderPresenter<V> instance, BatchBaseModel orderModel) {
    instance.orderModel = orderModel;
  }
}
