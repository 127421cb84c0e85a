/*
 * Sets the rxUserInfo field of a TrucksActivity, getting the value from the stored provider each
 * time injectMembers or injectRxUserInfo runs.
 */
package com.galsatec.driver.ui.truck;

import com.galsatec.driver.data.rx.RxUserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrucksActivityMembersInjector implements MembersInjector {
  private Provider<RxUserInfo> rxUserInfoProvider;

  public TrucksActivityMembersInjector(Provider<RxUserInfo> rxUserInfoProvider) {
    this.rxUserInfoProvider = rxUserInfoProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The parameter is a raw Object, so passing anything other than a TrucksActivity throws a
    // ClassCastException.
    injectRxUserInfo((TrucksActivity) instance);
  }

  public void injectRxUserInfo(TrucksActivity instance) {
    injectRxUserInfo(instance, rxUserInfoProvider.get());
  }

  public static void injectRxUserInfo(TrucksActivity instance, RxUserInfo rxUserInfo) {
    instance.rxUserInfo = rxUserInfo;
  }
}
