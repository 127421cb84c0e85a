/*
 * Gives an Etc2OrderActivity its OrderEtcBindPresenter. injectMembers fetches a presenter from the
 * provider and passes it to the static injectPresenter, which sets the activity's presenter field.
 */
package com.galsatec.driver.ui.etc;

import com.galsatec.driver.ui.etc.presenter.OrderEtcBindPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Etc2OrderActivityMembersInjector implements MembersInjector<Etc2OrderActivity> {
  private Provider<OrderEtcBindPresenter> presenterProvider;

  public Etc2OrderActivityMembersInjector(Provider<OrderEtcBindPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Etc2OrderActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Performs a direct assignment, so any earlier presenter in the field is replaced.
   */
  public static void injectPresenter(Etc2OrderActivity instance, OrderEtcBindPresenter presenter) {
    instance.presenter = presenter;
  }
}
