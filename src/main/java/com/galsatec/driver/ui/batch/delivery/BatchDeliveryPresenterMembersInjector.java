/*
 * Fills the injected fields of a BatchDeliveryPresenter that already exists. injectMembers reads
 * one value from each of the six stored providers and assigns them in the same order as
 * BatchDeliveryPresenterFactory.provideInstance: first the five base-presenter fields through
 * BaseBatchOrderPresenterMembersInjector, then batchModel through injectBatchModel. Calling it
 * again on the same instance overwrites every field with values freshly taken from the providers.
 */
package com.galsatec.driver.ui.batch.delivery;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.batch.model.BatchBaseModel;
import com.galsatec.driver.ui.batch.model.BatchDeliveryModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchDeliveryPresenterMembersInjector
    implements MembersInjector<BatchDeliveryPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> helperProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<BatchBaseModel> batchStoreProvider;

  private Provider<BatchDeliveryModel> batchModelProvider;

  public BatchDeliveryPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BatchBaseModel> batchStoreProvider, Provider<BatchDeliveryModel> batchModelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.helperProvider = helperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.batchStoreProvider = batchStoreProvider;
    this.batchModelProvider = batchModelProvider;
  }

  @Override
  public void injectMembers(BatchDeliveryPresenter instance) {
    // The providers are read here rather than in the constructor, so each injection uses whatever
    // the providers return at that moment.
    BaseBatchOrderPresenterMembersInjector.injectContext(instance, contextProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectActivity(instance, activityProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectLocalHelper(instance, helperProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectOrderModel(instance, batchStoreProvider.get());
    injectBatchModel(instance, batchModelProvider.get());
  }

  /**
   * The method is static so that BatchDeliveryPresenterFactory can reuse it. It writes the
   * package-visible field directly and stores the argument as given, including null.
   */
  public static void injectBatchModel(
      BatchDeliveryPresenter instance, BatchDeliveryModel batchModel) {
    instance.batchModel = batchModel;
  }
}
