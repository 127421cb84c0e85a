/*
 * Builds a fresh BatchEpodPresenter on each request and fills its fields before handing it out. It
 * uses the no-argument constructor, then field injection: mContext and mActivity are set through
 * IPicCommentPresenter_MembersInjector, and picModel and locationHelper through the static setters
 * of BatchEpodPresenterMembersInjector. Each provider is asked once per presenter, in the order
 * context, activity, model, helper.
 */
package com.galsatec.driver.ui.uploadpic.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.ui.uploadpic.presenter.IPicCommentPresenter_MembersInjector;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.uploadpic.model.UploadPicModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatchEpodPresenterFactory implements Factory<BatchEpodPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<UploadPicModel> modelProvider;

  private Provider<SHelper> helperProvider;

  public BatchEpodPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<UploadPicModel> modelProvider, Provider<SHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public BatchEpodPresenter get() {
    // Delegates to create, so every call yields a new presenter; nothing is cached here.
    return create();
  }

  public BatchEpodPresenter create() {
    return newInstance(contextProvider, activityProvider, modelProvider, helperProvider);
  }

  public static BatchEpodPresenter newInstance(Provider<Context> contextProvider,
      Provider<Activity> activityProvider, Provider<UploadPicModel> modelProvider,
      Provider<SHelper> helperProvider) {
    // The presenter is constructed empty, and each following line sets one field from its
    // provider's current value.
    BatchEpodPresenter instance = new BatchEpodPresenter();
    IPicCommentPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
    IPicCommentPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
    BatchEpodPresenterMembersInjector.setPicModel(instance, modelProvider.get());
    BatchEpodPresenterMembersInjector.setLocationHelper(instance, helperProvider.get());
    return instance;
  }

  /**
   * The returned presenter has none of the four fields set; they stay at their defaults until
   * something injects them, such as BatchEpodPresenterMembersInjector.injectMembers.
   */
  public static BatchEpodPresenter createEmpty() {
    return new BatchEpodPresenter();
  }
}
