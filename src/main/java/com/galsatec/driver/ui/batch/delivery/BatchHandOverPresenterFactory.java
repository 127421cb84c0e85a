/*
 * Builds fully wired BatchHandOverPresenter objects for Dagger from seven stored providers: get()
 * goes through createInstance to the static newInstance, which constructs a presenter with its
 * no-argument constructor and then fills its fields. The five fields declared by the base
 * presenter are set through BaseBatchOrderPresenter_MembersInjector, and the two hand-over fields
 * through the static setters of BatchHandOverPresenterMembersInjector. Each get() yields a new
 * presenter, and whether its dependencies are shared depends on how the supplied providers are
 * scoped.
 */
package com.galsatec.driver.ui.batch.delivery;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.ui.batch.model.BatchBaseModel;
import com.galsatec.driver.ui.batch.model.BatchHandOverModel;

import javax.inject.Provider;

public final class BatchHandOverPresenterFactory implements dagger.internal.Factory<BatchHandOverPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<BatchBaseModel> batchServiceProvider;

  private Provider<BatchHandOverModel> batchOrderModelProvider;

  private Provider<RxUserInfo> userInfoProvider;

  /**
   * Providers are only stored here, and none is asked for a value until get() runs.
   */
  public BatchHandOverPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> sHelperProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BatchBaseModel> batchServiceProvider, Provider<BatchHandOverModel> batchOrderModelProvider, Provider<RxUserInfo> userInfoProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.sHelperProvider = sHelperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.batchServiceProvider = batchServiceProvider;
    this.batchOrderModelProvider = batchOrderModelProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public BatchHandOverPresenter get() {
    return createInstance();
  }

  public BatchHandOverPresenter createInstance() {
    BatchHandOverPresenter instance =
                newInstance(
                        contextProvider,
                        activityProvider,
                        sHelperProvider,
                        intentUtilsProvider,
                        batchServiceProvider,
                        batchOrderModelProvider,
                        userInfoProvider);

    return instance;
  }

  public static BatchHandOverPresenter newInstance(
          Provider<Context> contextProvider,
          Provider<Activity> activityProvider,
          Provider<SHelper> sHelperProvider,
          Provider<IntentUtils> intentUtilsProvider,
          Provider<BatchBaseModel> batchServiceProvider,
          Provider<BatchHandOverModel> batchOrderModelProvider,
          Provider<RxUserInfo> userInfoProvider) {
    // Fields are set after construction in a fixed order, base presenter fields first and then the
    // hand-over model and user info, and each provider's get() is called exactly once per
    // presenter.
    BatchHandOverPresenter instance =
                new BatchHandOverPresenter();
    BaseBatchOrderPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BaseBatchOrderPresenter_MembersInjector.injectActivity(instance, activityProvider.get());
    BaseBatchOrderPresenter_MembersInjector.injectLocalHelper(instance, sHelperProvider.get());
    BaseBatchOrderPresenter_MembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    // batchServiceProvider supplies the BatchBaseModel that becomes the base order model, separate
    // from the BatchHandOverModel injected next.
    BaseBatchOrderPresenter_MembersInjector.injectOrderModel(instance, batchServiceProvider.get());
    BatchHandOverPresenterMembersInjector.setBatchOrderModel(instance, batchOrderModelProvider.get());
    BatchHandOverPresenterMembersInjector.setUserInfo(instance, userInfoProvider.get());
    return instance;
  }

  /**
   * Returns a presenter with none of the seven fields set, so it must be injected, for example
   * with BatchHandOverPresenterMembersInjector, before use.
   */
  public static BatchHandOverPresenter newBatchHandOverPresenter() {
    return new BatchHandOverPresenter();
  }
}
