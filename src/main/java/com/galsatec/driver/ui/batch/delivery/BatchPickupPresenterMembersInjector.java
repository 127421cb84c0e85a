/*
 * Sets the injectable fields of an existing BatchPickupPresenter from six stored providers.
 * injectMembers passes straight to injectFields, which sets the five shared fields through
 * BaseBatchOrderPresenterMembersInjector and then the pickup model through the static injectModel.
 * This follows the same steps and order as the factory's static create.
 */
package com.galsatec.driver.ui.batch.delivery;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.batch.model.BatchBaseModel;
import com.galsatec.driver.ui.batch.model.BatchPickUpModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchPickupPresenterMembersInjector implements MembersInjector<BatchPickupPresenter> {
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<SHelper> helperProvider;
  private Provider<IntentUtils> intentUtilsProvider;
  private Provider<BatchBaseModel> repositoryProvider;
  private Provider<BatchPickUpModel> modelProvider;

  /**
   * Keeping providers instead of values means each lookup waits until injectFields runs.
   */
  public BatchPickupPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> helperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BatchBaseModel> repositoryProvider, Provider<BatchPickUpModel> modelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.helperProvider = helperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.repositoryProvider = repositoryProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(BatchPickupPresenter instance) {
    injectFields(instance);
  }

  /**
   * Every call asks each provider once for a value and replaces any field that was already set on
   * the instance.
   */
  public void injectFields(BatchPickupPresenter instance) {
    BaseBatchOrderPresenterMembersInjector.injectContext(instance, contextProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectActivity(instance, activityProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectLocalHelper(instance, helperProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    BaseBatchOrderPresenterMembersInjector.injectOrderModel(instance, repositoryProvider.get());
    injectModel(instance, modelProvider.get());
  }

  /**
   * It is static so the factory can use it without building an injector. Because it assigns the
   * field directly, model must be visible from this package.
   */
  public static void injectModel(BatchPickupPresenter instance, BatchPickUpModel model) {
    instance.model = model;
  }
}
