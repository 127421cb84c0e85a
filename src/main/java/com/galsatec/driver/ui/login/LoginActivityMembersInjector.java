/*
 * Fills the loginPresenter field of a LoginActivity that already exists, using the Provider given
 * at construction. injectMembers goes through injectPresenter, which asks the provider once per
 * call and passes the result to the static setter.
 */
package com.galsatec.driver.ui.login;

import com.galsatec.driver.ui.login.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private Provider<LoginPresenter> presenterProvider;

  public LoginActivityMembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(LoginActivity instance) {
    setPresenter(instance, presenterProvider.get());
  }

  public static void setPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.loginPresenter = presenter;
  }
}
