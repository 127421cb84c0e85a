/*
 * Gives an OrderCustomListActivity its OrderCustomListPresenter. injectMembers fetches a presenter
 * from the provider and hands it to the static injectPresenter, which writes the activity's
 * presenter field.
 */
package com.galsatec.driver.ui.settings;

import com.galsatec.driver.ui.settings.injection.OrderCustomListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderCustomListActivityInjector implements MembersInjector<OrderCustomListActivity> {
  private Provider<OrderCustomListPresenter> presenterProvider;

  public OrderCustomListActivityInjector(Provider<OrderCustomListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override public void injectMembers(OrderCustomListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Performs a direct assignment, so a null from the caller is stored unchanged.
   */
  public static void injectPresenter(OrderCustomListActivity instance, OrderCustomListPresenter presenter) {
    instance.presenter = presenter;
  }
}
