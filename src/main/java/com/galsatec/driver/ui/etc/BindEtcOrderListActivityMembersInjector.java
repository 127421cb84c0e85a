/*
 * Gives a BindEtcOrderListActivity its BindEtcOrderListPresenter. injectMembers asks the provider
 * for a presenter on each call and hands it to the static injectPresenter, which writes the
 * activity's presenter field.
 */
package com.galsatec.driver.ui.etc;

import com.galsatec.driver.ui.etc.presenter.BindEtcOrderListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindEtcOrderListActivityMembersInjector implements MembersInjector<BindEtcOrderListActivity> {
  private Provider<BindEtcOrderListPresenter> presenterProvider;

  public BindEtcOrderListActivityMembersInjector(Provider<BindEtcOrderListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BindEtcOrderListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Callable alone with a presenter already in hand. It performs a plain assignment with no null
   * check.
   */
  public static void injectPresenter(BindEtcOrderListActivity instance, BindEtcOrderListPresenter presenter) {
    instance.presenter = presenter;
  }
}
