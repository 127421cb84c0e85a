/*
 * Fills a CargoInfoFragment's presenter field from a provider. injectMembers casts its argument,
 * injectFragment fetches one presenter per call, and the static setter assigns it.
 */
package com.galsatec.driver.ui.orderdetail.fragment;

import com.galsatec.driver.ui.orderdetail.presenter.CargoInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CargoInfoFragmentMembersInjector implements MembersInjector {
  private Provider<CargoInfoPresenter> presenterProvider;

  public CargoInfoFragmentMembersInjector(Provider<CargoInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // An object that is not a CargoInfoFragment fails here with ClassCastException.
    injectFragment((CargoInfoFragment) instance);
  }

  public void injectFragment(CargoInfoFragment instance) {
    injectPresenterField(instance, presenterProvider.get());
  }

  public static void injectPresenterField(CargoInfoFragment instance, CargoInfoPresenter value) {
    instance.presenter = value;
  }
}
