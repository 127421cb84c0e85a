/*
 * Sets the BatchEpodPresenter field of an UploadEpodActivity: injectMembers casts the object, the
 * instance overload pulls one presenter from the stored provider, and the static overload performs
 * the plain field assignment.
 */
package com.galsatec.driver.ui.uploadpic;

import com.galsatec.driver.ui.uploadpic.presenter.BatchEpodPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadEpodMembersInjector implements MembersInjector {
  private Provider<BatchEpodPresenter> presenterProvider;

  public UploadEpodMembersInjector(Provider<BatchEpodPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Any argument that is not an UploadEpodActivity fails here with ClassCastException.
    injectPresenter((UploadEpodActivity) instance);
  }

  public void injectPresenter(UploadEpodActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(UploadEpodActivity instance, BatchEpodPresenter presenter) {
    instance.presenter = presenter;
  }
}
