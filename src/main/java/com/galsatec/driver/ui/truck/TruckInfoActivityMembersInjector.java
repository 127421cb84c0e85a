/*
 * Sets the presenter field of a TruckInfoActivity for Dagger's MembersInjector interface, taking
 * the value from the provider held since construction and passing it to the static setter, which
 * can also be called directly with a ready presenter.
 */
package com.galsatec.driver.ui.truck;

import com.galsatec.driver.ui.truck.presenter.TruckInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TruckInfoActivityMembersInjector implements MembersInjector {
  private Provider<TruckInfoPresenter> presenterProvider;

  public TruckInfoActivityMembersInjector(Provider<TruckInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectPresenter((TruckInfoActivity) instance);
  }

  public void injectPresenter(TruckInfoActivity instance) {
    // The provider is asked again on every injection.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TruckInfoActivity instance, TruckInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
