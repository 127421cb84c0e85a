/*
 * Wires an OrderDetailPresenter into DetailFragment. injectMembers casts to the fragment type,
 * injectFragment pulls a presenter from the provider, and injectPresenterField stores it.
 */
package com.galsatec.driver.ui.orderdetail.fragment;

import com.galsatec.driver.ui.orderdetail.presenter.OrderDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailFragmentMembersInjector implements MembersInjector {
  private Provider<OrderDetailPresenter> presenterProvider;

  public DetailFragmentMembersInjector(Provider<OrderDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFragment((DetailFragment) instance);
  }

  public void injectFragment(DetailFragment instance) {
    injectPresenterField(instance, presenterProvider.get());
  }

  /**
   * Static, so a caller can assign a presenter directly without the provider; the value is written
   * without a null check.
   */
  public static void injectPresenterField(DetailFragment instance, OrderDetailPresenter value) {
    instance.presenter = value;
  }
}
