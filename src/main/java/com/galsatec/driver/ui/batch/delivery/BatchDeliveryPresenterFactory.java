/*
 * Builds BatchDeliveryPresenter instances for Dagger. Each get() call takes one value from each of
 * the six providers, creates the presenter with its no-argument constructor, and then assigns its
 * fields. Five of those fields are set through the static setters of
 * BaseBatchOrderPresenterMembersInjector, and batchModel is set through
 * BatchDeliveryPresenterMembersInjector. The providers are stored once at construction and read
 * again on every call, so whether two presenters share a dependency depends only on those
 * providers.
 */
package com.galsatec.driver.ui.batch.delivery;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.batch.model.BatchBaseModel;
import com.galsatec.driver.ui.batch.model.BatchDeliveryModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatchDeliveryPresenterFactory implements Factory<BatchDeliveryPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> helperProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<BatchBaseModel> batchStoreProvider;

  private Provider<BatchDeliveryModel> batchModelProvider;

  public BatchDeliveryPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BatchBaseModel> batchStoreProvider, Provider<BatchDeliveryModel> batchModelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.helperProvider = helperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.batchStoreProvider = batchStoreProvider;
    this.batchModelProvider = batchModelProvider;
  }

  @Override
  public BatchDeliveryPresenter get() {
    // Delegates to the static provideInstance so that the same construction steps can also run
    // with providers supplied by other code.
    return provideInstance(
        contextProvider,
        activityProvider,
        helperProvider,
        intentUtilsProvider,
        batchStoreProvider,
        batchModelProvider);
  }

  public static BatchDeliveryPresenter provideInstance(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<SHelper> helperProvider,
      Provider<IntentUtils> intentUtilsProvider,
      Provider<BatchBaseModel> batchStoreProvider,
      Provider<BatchDeliveryModel> batchModelProvider) {
    // The presenter is created before any dependency is assigned, so all six injected fields are
    // still unset while its constructor runs.
    BatchDeliveryPresenter instance = new BatchDeliveryPresenter();
    BaseBatchOrderPresenterMembersInjector.injectContext(instance, contextProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectActivity(instance, activityProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectLocalHelper(instance, helperProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectOrderModel(instance, batchStoreProvider.get());
    // Uses the same static setter as injectMembers, so both construction paths assign batchModel
    // the same way.
    BatchDeliveryPresenterMembersInjector.injectBatchModel(instance, batchModelProvider.get());
    return instance;
  }

  /** Proxies {@link BatchDeliveryPresenter#BatchDeliveryPresenter()}. */
  public static BatchDeliveryPresenter newInstance() {
    // The returned presenter has none of its injected fields set;
    // BatchDeliveryPresenterMembersInjector.injectMembers can fill them afterwards.
    return new BatchDeliveryPresenter();
  }
}
