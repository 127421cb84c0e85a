/*
 * Fills the four injected fields of a BatchEpodPresenter that already exists. injectMembers hands
 * off to injectFields, which takes one value from each provider per call and writes them in the
 * order context, activity, model, helper. The static setters assign package-visible fields
 * directly, and BatchEpodPresenterFactory calls the same setters. Calling injectMembers again
 * overwrites every field with whatever the providers return at that time.
 */
package com.galsatec.driver.ui.uploadpic.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.ui.uploadpic.presenter.IPicCommentPresenter_MembersInjector;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.uploadpic.model.UploadPicModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchEpodPresenterMembersInjector implements MembersInjector<BatchEpodPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<UploadPicModel> modelProvider;

  private Provider<SHelper> helperProvider;

  public BatchEpodPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<UploadPicModel> modelProvider, Provider<SHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(BatchEpodPresenter instance) {
    injectFields(instance);
  }

  /**
   * The context and activity fields are set through IPicCommentPresenter_MembersInjector, while
   * the model and helper use this class's own setters.
   */
  public void injectFields(BatchEpodPresenter instance) {
    IPicCommentPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
    IPicCommentPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
    BatchEpodPresenterMembersInjector.setPicModel(instance, modelProvider.get());
    BatchEpodPresenterMembersInjector.setLocationHelper(instance, helperProvider.get());
  }

  /**
   * Stores the value as given, null included, and replaces any earlier picModel.
   */
  public static void setPicModel(BatchEpodPresenter instance, UploadPicModel picModel) {
    instance.picModel = picModel;
  }

  /**
   * Assigns locationHelper the same way, with no check on the value passed in.
   */
  public static void setLocationHelper(BatchEpodPresenter instance, SHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }
}
