/*
 * Gives a SpecialOrderListActivity its SpecialOrderListPresenter. injectMembers fetches a
 * presenter from the provider and hands it to the static injectPresenter, which writes the
 * activity's presenter field.
 */
package com.galsatec.driver.ui.orderlist;

import com.galsatec.driver.ui.orderlist.inject.SpecialOrderListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialOrderListActivityMembersInjector implements MembersInjector<SpecialOrderListActivity> {
  private Provider<SpecialOrderListPresenter> presenterProvider;

  public SpecialOrderListActivityMembersInjector(Provider<SpecialOrderListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SpecialOrderListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Performs a plain assignment, so any presenter already held is replaced and null is accepted.
   */
  public static void injectPresenter(SpecialOrderListActivity instance, SpecialOrderListPresenter presenter) {
    instance.presenter = presenter;
  }
}
