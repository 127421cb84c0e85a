/*
 * Fills two fields of an InTransitFragment, its presenter and an SHelper, from two providers kept
 * since construction. injectMembers forwards to inject, which gets one value from each provider
 * and passes them to the two static setters in a fixed order.
 */
package com.galsatec.driver.ui.orderlist.fragment;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.inject.InTransitOrderListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InTransitFragmentMembersInjector implements MembersInjector<InTransitFragment> {

  private Provider<InTransitOrderListPresenter> presenterProvider;

  private Provider<SHelper> helperProvider;

  public InTransitFragmentMembersInjector(Provider<InTransitOrderListPresenter> presenterProvider, Provider<SHelper> helperProvider) {
    this.presenterProvider = presenterProvider;
    this.helperProvider = helperProvider;
  }


  @Override
  public void injectMembers(InTransitFragment instance) {
    inject(instance);
  }


  public void inject(InTransitFragment instance) {
    // The presenter is set first, so if its provider throws, the helper stays unset.
    injectPresenter(instance, presenterProvider.get());
    injectHelper(instance, helperProvider.get());
  }


  /**
   * Static, so a presenter can be set without a provider; it assigns with no null check.
   */
  public static void injectPresenter(InTransitFragment instance,
      InTransitOrderListPresenter presenter) {
    instance.presenter = presenter;
  }


  /**
   * Overwrites any earlier helper; nothing here checks for null.
   */
  public static void injectHelper(InTransitFragment instance, SHelper helper) {
    instance.helper = helper;
  }

}
