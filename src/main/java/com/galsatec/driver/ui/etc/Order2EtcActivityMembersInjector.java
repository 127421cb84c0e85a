/*
 * Gives an Order2EtcActivity its OrderEtcSelectPresenter. injectMembers fetches a presenter from
 * the provider and passes it to the static injectPresenter, which sets the activity's presenter
 * field.
 */
package com.galsatec.driver.ui.etc;

import com.galsatec.driver.ui.etc.presenter.OrderEtcSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Order2EtcActivityMembersInjector implements MembersInjector<Order2EtcActivity> {
  private Provider<OrderEtcSelectPresenter> presenterProvider;

  public Order2EtcActivityMembersInjector(Provider<OrderEtcSelectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Order2EtcActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Performs a direct assignment, so a repeated injection overwrites the earlier presenter.
   */
  public static void injectPresenter(Order2EtcActivity instance, OrderEtcSelectPresenter presenter) {
    instance.presenter = presenter;
  }
}
