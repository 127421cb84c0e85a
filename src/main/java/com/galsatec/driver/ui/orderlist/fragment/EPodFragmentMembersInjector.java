/*
 * Sets the presenter field of an EPodFragment: injectMembers forwards to inject, which asks the
 * stored provider for a presenter and passes it to the static setter.
 */
package com.galsatec.driver.ui.orderlist.fragment;

import com.galsatec.driver.ui.orderlist.inject.EpodOrderListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EPodFragmentMembersInjector implements MembersInjector<EPodFragment> {

  private Provider<EpodOrderListPresenter> presenterProvider;

  public EPodFragmentMembersInjector(Provider<EpodOrderListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }


  @Override
  public void injectMembers(EPodFragment instance) {
    inject(instance);
  }


  public void inject(EPodFragment instance) {
    // Each call asks the provider again and nothing is cached here; a null provider makes this
    // throw NullPointerException.
    injectPresenter(instance, presenterProvider.get());
  }


  /**
   * Writes the field directly, with no null check, replacing any earlier presenter.
   */
  public static void injectPresenter(EPodFragment instance, EpodOrderListPresenter presenter) {
    instance.presenter = presenter;
  }

}
