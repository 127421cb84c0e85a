/*
 * Fills the dependencies of a DeliveryEpodPresenter that already exists. injectMembers casts the
 * untyped instance and hands it to injectPresenter, which takes one value from each stored
 * provider and assigns it. The two static setters write the presenter's uploadPicRepository and
 * localStore fields directly. DeliveryEpodPresenterFactory.newPresenter reuses them, so both paths
 * set the same fields.
 */
package com.galsatec.driver.ui.uploadpic.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.ui.uploadpic.presenter.IPicCommentPresenter_MembersInjector;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.uploadpic.model.UploadPicModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryEpodPresenterMembersInjector
    implements MembersInjector {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<UploadPicModel> interactorProvider;

  private Provider<SHelper> helperProvider;

  public DeliveryEpodPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<UploadPicModel> interactorProvider, Provider<SHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.interactorProvider = interactorProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The interface is implemented raw, so nothing checks the type at compile time, and a
    // non-presenter argument fails here with a ClassCastException.
    injectPresenter((DeliveryEpodPresenter) instance);
  }

  /**
   * Every call asks each provider again and overwrites any values set earlier.
   */
  public void injectPresenter(DeliveryEpodPresenter presenter) {
    IPicCommentPresenter_MembersInjector.injectMContext(presenter, contextProvider.get());
    IPicCommentPresenter_MembersInjector.injectMActivity(presenter, activityProvider.get());
    injectUploadPicRepository(presenter, interactorProvider.get());
    injectLocalStore(presenter, helperProvider.get());
  }

  /**
   * Writes the field directly, so uploadPicRepository and localStore must not be private in
   * DeliveryEpodPresenter.
   */
  public static void injectUploadPicRepository(DeliveryEpodPresenter instance,
      UploadPicModel uploadPicRepository) {
    instance.uploadPicRepository = uploadPicRepository;
  }

  public static void injectLocalStore(DeliveryEpodPresenter instance, SHelper localStore) {
    instance.localStore = localStore;
  }
}
