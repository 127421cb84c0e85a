/*
 * Gives an AuthenticationActivity a RealNameAuthPresenter. injectMembers fetches a presenter from
 * the provider and passes it to the static injectPresenter, which stores it in the activity's
 * authenticationPresenter field.
 */
package com.galsatec.driver.ui.settings;

import com.galsatec.driver.ui.settings.injection.RealNameAuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationActivityInjector implements MembersInjector<AuthenticationActivity> {
  private Provider<RealNameAuthPresenter> presenterProvider;

  public AuthenticationActivityInjector(Provider<RealNameAuthPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override public void injectMembers(AuthenticationActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes authenticationPresenter, not a field named presenter, so the activity must keep that
   * field visible to this package.
   */
  public static void injectPresenter(AuthenticationActivity instance, RealNameAuthPresenter presenter) {
    instance.authenticationPresenter = presenter;
  }
}
