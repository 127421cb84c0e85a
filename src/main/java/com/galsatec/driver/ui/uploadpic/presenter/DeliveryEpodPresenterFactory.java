/*
 * Builds ready-to-use DeliveryEpodPresenter instances. get delegates to createPresenter, which
 * passes the four stored providers to the static newPresenter. newPresenter constructs the
 * presenter and then fills its dependencies: context and activity go through the shared
 * IPicCommentPresenter_MembersInjector helpers, and the upload model and SHelper go through
 * DeliveryEpodPresenterMembersInjector's static setters. Every call asks each provider again, so
 * whether presenters share dependencies depends on those providers.
 */
package com.galsatec.driver.ui.uploadpic.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.ui.uploadpic.presenter.IPicCommentPresenter_MembersInjector;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.uploadpic.model.UploadPicModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryEpodPresenterFactory implements Factory<DeliveryEpodPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<UploadPicModel> interactorProvider;

  private Provider<SHelper> helperProvider;

  public DeliveryEpodPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<UploadPicModel> interactorProvider, Provider<SHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.interactorProvider = interactorProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public DeliveryEpodPresenter get() {
    return createPresenter();
  }

  public DeliveryEpodPresenter createPresenter() {
    return newPresenter(contextProvider, activityProvider, interactorProvider, helperProvider);
  }

  public static DeliveryEpodPresenter newPresenter(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<UploadPicModel> interactorProvider,
      Provider<SHelper> helperProvider) {
    // Dependencies are assigned only after the constructor returns, so the constructor cannot rely
    // on any of them.
    DeliveryEpodPresenter presenter = new DeliveryEpodPresenter();
    IPicCommentPresenter_MembersInjector.injectMContext(presenter, contextProvider.get());
    IPicCommentPresenter_MembersInjector.injectMActivity(presenter, activityProvider.get());
    DeliveryEpodPresenterMembersInjector.injectUploadPicRepository(presenter, interactorProvider.get());
    DeliveryEpodPresenterMembersInjector.injectLocalStore(presenter, helperProvider.get());
    return presenter;
  }

  /**
   * Returns a presenter with none of the four dependencies set, so a caller must inject them
   * before use, for example through DeliveryEpodPresenterMembersInjector.injectPresenter.
   */
  public static DeliveryEpodPresenter newEmptyPresenter() {
    return new DeliveryEpodPresenter();
  }
}
