/*
 * Fills two fields of a SingleTabOrderControllerActivity. injectMembers first stores a
 * TabOrderListPresenter2 from one provider, then an SHelper from the other, through two static
 * setters. The setters can also be called separately with values already in hand.
 */
package com.galsatec.driver.ui.orderlist;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderlist.inject.TabOrderListPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleTabOrderControllerActivityMembersInjector implements MembersInjector<SingleTabOrderControllerActivity> {
  private Provider<TabOrderListPresenter2> presenterProvider;
  private Provider<SHelper> sHelperProvider;

  public SingleTabOrderControllerActivityMembersInjector(Provider<TabOrderListPresenter2> presenterProvider, Provider<SHelper> sHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.sHelperProvider = sHelperProvider;
  }

  @Override
  public void injectMembers(SingleTabOrderControllerActivity instance) {
    // Each provider is queried on every call. If the presenter provider throws, sHelper is never
    // set.
    injectPresenter(instance, presenterProvider.get());
    injectSHelper(instance, sHelperProvider.get());
  }

  public static void injectPresenter(SingleTabOrderControllerActivity instance, TabOrderListPresenter2 presenter) {
    instance.presenter = presenter;
  }

  /**
   * Assigns the sHelper field directly, with no null check.
   */
  public static void injectSHelper(SingleTabOrderControllerActivity instance, SHelper sHelper) {
    instance.sHelper = sHelper;
  }
}
