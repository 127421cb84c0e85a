/*
 * Sets the userPresenter field of a UserIdentityActivity, using one UserInfoPresenter taken from
 * the provider on each injectMembers call.
 */
package com.galsatec.driver.ui.user;

import com.galsatec.driver.ui.user.userinfo.UserInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserIdentityMembersInjector implements MembersInjector<UserIdentityActivity> {
  private Provider<UserInfoPresenter> presenterProvider;

  public UserIdentityMembersInjector(Provider<UserInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UserIdentityActivity instance) {
    injectFields(instance);
  }

  public void injectFields(UserIdentityActivity instance) {
    UserIdentityMembersInjector.setPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-visible field directly and overwrites any presenter already stored.
   */
  public static void setPresenter(UserIdentityActivity instance, UserInfoPresenter presenter) {
    instance.userPresenter = presenter;
  }
}
