/*
 * Fills two fields of a PendingFragment, its presenter and an SHelper, from two providers kept
 * since construction. injectMembers forwards to inject, which gets one value from each provider
 * and passes them to the two static setters in a fixed order.
 */
package com.galsatec.driver.ui.orderlist.fragment;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.inject.PendingOrderListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PendingFragmentMembersInjector implements MembersInjector<PendingFragment> {

  private Provider<PendingOrderListPresenter> presenterProvider;

  private Provider<SHelper> sHelperProvider;

  public PendingFragmentMembersInjector(Provider<PendingOrderListPresenter> presenterProvider, Provider<SHelper> sHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.sHelperProvider = sHelperProvider;
  }


  @Override
  public void injectMembers(PendingFragment instance) {
    inject(instance);
  }


  public void inject(PendingFragment instance) {
    // The presenter is set first, so if its provider throws, sHelper stays unset.
    injectPresenter(instance, presenterProvider.get());
    injectSHelper(instance, sHelperProvider.get());
  }


  /**
   * Static, so a presenter can be set without a provider; it assigns with no null check.
   */
  public static void injectPresenter(PendingFragment instance,
      PendingOrderListPresenter presenter) {
    instance.presenter = presenter;
  }


  /**
   * Overwrites any earlier sHelper; nothing here checks for null.
   */
  public static void injectSHelper(PendingFragment instance, SHelper sHelper) {
    instance.sHelper = sHelper;
  }

}
