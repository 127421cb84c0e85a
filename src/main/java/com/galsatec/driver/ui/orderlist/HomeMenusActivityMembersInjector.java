/*
 * Gives a HomeMenusActivity its HomeMenuPresenter. injectMembers fetches a presenter from the
 * provider and passes it to the static injectPresenter, which sets the activity's presenter field.
 */
package com.galsatec.driver.ui.orderlist;

import com.galsatec.driver.ui.orderlist.inject.HomeMenuPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeMenusActivityMembersInjector implements MembersInjector<HomeMenusActivity> {
  private Provider<HomeMenuPresenter> presenterProvider;

  public HomeMenusActivityMembersInjector(Provider<HomeMenuPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(HomeMenusActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Performs a direct assignment, so a repeated injection overwrites the earlier presenter.
   */
  public static void injectPresenter(HomeMenusActivity instance, HomeMenuPresenter presenter) {
    instance.presenter = presenter;
  }
}
