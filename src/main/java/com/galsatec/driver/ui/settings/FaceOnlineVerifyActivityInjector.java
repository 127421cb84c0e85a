/*
 * Gives a FaceOnlineVerifyActivity a FaceOnlineVerifyPresenter. injectMembers fetches a presenter
 * from the provider and passes it to the static injectPresenter, which stores it in the activity's
 * faceVerifyPresenter field.
 */
package com.galsatec.driver.ui.settings;

import com.galsatec.driver.ui.settings.injection.FaceOnlineVerifyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceOnlineVerifyActivityInjector implements MembersInjector<FaceOnlineVerifyActivity> {
  private Provider<FaceOnlineVerifyPresenter> presenterProvider;

  public FaceOnlineVerifyActivityInjector(Provider<FaceOnlineVerifyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override public void injectMembers(FaceOnlineVerifyActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Targets faceVerifyPresenter by direct assignment, so that field must stay visible to this
   * package.
   */
  public static void injectPresenter(FaceOnlineVerifyActivity instance, FaceOnlineVerifyPresenter presenter) {
    instance.faceVerifyPresenter = presenter;
  }
}
