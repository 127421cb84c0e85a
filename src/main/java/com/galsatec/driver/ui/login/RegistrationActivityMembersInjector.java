/*
 * Assigns a RegistrationPresenter to the registrationPresenter field of a RegistrationActivity
 * that already exists. The activity is not created here.
 */
package com.galsatec.driver.ui.login;

import com.galsatec.driver.ui.login.presenter.RegistrationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationActivityMembersInjector implements MembersInjector<RegistrationActivity> {
  private Provider<RegistrationPresenter> presenterProvider;

  public RegistrationActivityMembersInjector(Provider<RegistrationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RegistrationActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(RegistrationActivity instance) {
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly from this package, so registrationPresenter cannot be private. The
   * static form lets a caller set a presenter it already holds without going through a Provider.
   */
  public static void setPresenter(RegistrationActivity instance,
      RegistrationPresenter presenter) {
    instance.registrationPresenter = presenter;
  }
}
