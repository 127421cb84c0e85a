/*
 * Performs Dagger member injection for OrderDetailsActivity: injectMembers resolves a presenter
 * through the stored provider, and the static method stores it in the activity.
 */
package com.galsatec.driver.ui.orderdetail;

import com.galsatec.driver.ui.orderdetail.presenter.OrderDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailsMembersInjector implements MembersInjector<OrderDetailsActivity> {
  /**
   * Set once by the constructor and read on every injection.
   */
  private  Provider<OrderDetailsPresenter> presenterProvider;

  public OrderDetailsMembersInjector(Provider<OrderDetailsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OrderDetailsActivity instance) {
    injectPresenter((OrderDetailsActivity) instance);
  }

  public  void injectPresenter(OrderDetailsActivity instance) {
    // Resolves the presenter at injection time, not at construction, so the provider is consulted
    // once per activity injected.
    injectPresenter((OrderDetailsActivity) instance, (OrderDetailsPresenter) this.presenterProvider.get());
  }

  public static  void injectPresenter(OrderDetailsActivity instance, OrderDetailsPresenter presenter) {
    instance.presenter = presenter;
  }
}
