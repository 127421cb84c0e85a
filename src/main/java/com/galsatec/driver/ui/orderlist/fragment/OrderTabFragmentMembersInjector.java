/*
 * Sets the presenter field of an OrderTabFragment: injectMembers forwards to inject, which asks
 * the stored provider for a presenter and passes it to the static setter.
 */
package com.galsatec.driver.ui.orderlist.fragment;

import com.galsatec.driver.ui.orderlist.inject.OrderTabPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderTabFragmentMembersInjector implements MembersInjector<OrderTabFragment> {

  private Provider<OrderTabPresenter> presenterProvider;

  public OrderTabFragmentMembersInjector(Provider<OrderTabPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OrderTabFragment instance) {
    inject(instance);
  }

  public void inject(OrderTabFragment instance) {
    // Each call asks the provider again and nothing is cached here; a null provider makes this
    // throw NullPointerException.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, with no null check, replacing any earlier presenter.
   */
  public static void injectPresenter(OrderTabFragment instance, OrderTabPresenter presenter) {
    instance.presenter = presenter;
  }
}
