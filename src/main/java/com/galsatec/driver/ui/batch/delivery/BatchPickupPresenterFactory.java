/*
 * Builds fully wired BatchPickupPresenter objects for Dagger. The constructor keeps six providers,
 * and get() and the instance create() pass them to the static create, which constructs the
 * presenter and then fills its fields. Five shared fields are set through
 * BaseBatchOrderPresenterMembersInjector, and the pickup model is set through
 * BatchPickupPresenterMembersInjector.injectModel, so the field-setting steps are reused rather
 * than repeated here.
 */
package com.galsatec.driver.ui.batch.delivery;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.batch.model.BatchBaseModel;
import com.galsatec.driver.ui.batch.model.BatchPickUpModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatchPickupPresenterFactory implements Factory<BatchPickupPresenter> {
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<SHelper> helperProvider;
  private Provider<IntentUtils> intentUtilsProvider;
  private Provider<BatchBaseModel> repositoryProvider;
  private Provider<BatchPickUpModel> modelProvider;

  /**
   * The constructor only keeps the providers; no provider is asked for a value until get() or
   * create() runs.
   */
  public BatchPickupPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BatchBaseModel> repositoryProvider, Provider<BatchPickUpModel> modelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.helperProvider = helperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.repositoryProvider = repositoryProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public BatchPickupPresenter get() {
    return create();
  }

  public BatchPickupPresenter create() {
    return create(contextProvider, activityProvider, helperProvider, intentUtilsProvider, repositoryProvider, modelProvider);
  }

  /**
   * Every call makes a new presenter and calls get() once on each provider, so whether presenters
   * share a dependency depends on how that provider is bound.
   */
  public static BatchPickupPresenter create(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BatchBaseModel> repositoryProvider, Provider<BatchPickUpModel> modelProvider) {
    // The constructor finishes before any of the fields below are set, so the presenter cannot
    // rely on them while it is being constructed.
    BatchPickupPresenter instance = new BatchPickupPresenter();
    BaseBatchOrderPresenterMembersInjector.injectContext(instance, contextProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectActivity(instance, activityProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectLocalHelper(instance, helperProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    // The provider named repositoryProvider supplies the presenter's order model.
    BaseBatchOrderPresenterMembersInjector.injectOrderModel(instance, repositoryProvider.get());
    BatchPickupPresenterMembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  /**
   * Gives back a presenter whose injected fields keep their default values until an injector fills
   * them.
   */
  public static BatchPickupPresenter newInstance() {
    return new BatchPickupPresenter();
  }
}
