/*
 * Sets welcomePresenter on a WelcomeActivity that already exists, pulling the presenter from the
 * Provider passed to the constructor.
 */
package com.galsatec.driver.ui.login;

import com.galsatec.driver.ui.login.presenter.WelcomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivityMembersInjector implements MembersInjector<WelcomeActivity> {
  private Provider<WelcomePresenter> presenterProvider;

  public WelcomeActivityMembersInjector(Provider<WelcomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    injectPresenter(instance);
  }

  /**
   * Calls get() on the provider each time it runs, so injecting the same activity twice reassigns
   * the field with whatever the provider returns at that moment.
   */
  public void injectPresenter(WelcomeActivity instance) {
    setPresenter(instance, presenterProvider.get());
  }

  public static void setPresenter(WelcomeActivity instance, WelcomePresenter presenter) {
    instance.welcomePresenter = presenter;
  }
}
