/*
 * Sets the presenter field of a DoneFragment: injectMembers forwards to inject, which asks the
 * stored provider for a presenter and passes it to the static setter.
 */
package com.galsatec.driver.ui.orderlist.fragment;

import com.galsatec.driver.ui.orderlist.inject.DoneOrderListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoneFragmentMembersInjector implements MembersInjector<DoneFragment> {

  private Provider<DoneOrderListPresenter> presenterProvider;

  public DoneFragmentMembersInjector(Provider<DoneOrderListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }


  @Override
  public void injectMembers(DoneFragment instance) {
    inject(instance);
  }


  public void inject(DoneFragment instance) {
    // Each call asks the provider again and nothing is cached here; a null provider makes this
    // throw NullPointerException.
    injectPresenter(instance, presenterProvider.get());
  }


  /**
   * Writes the field directly, with no null check, replacing any earlier presenter.
   */
  public static void injectPresenter(DoneFragment instance, DoneOrderListPresenter presenter) {
    instance.presenter = presenter;
  }

}
