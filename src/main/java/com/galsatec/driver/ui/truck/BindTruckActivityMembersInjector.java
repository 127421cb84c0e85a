/*
 * Fills the presenter field of an existing BindTruckActivity through Dagger's MembersInjector
 * interface: injectMembers casts the object, the instance method takes a presenter from the stored
 * provider, and the static method does the assignment.
 */
package com.galsatec.driver.ui.truck;

import com.galsatec.driver.ui.truck.presenter.BindTruckPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindTruckActivityMembersInjector implements MembersInjector {
  private Provider<BindTruckPresenter> presenterProvider;

  public BindTruckActivityMembersInjector(Provider<BindTruckPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Passing anything other than a BindTruckActivity fails here with a ClassCastException.
    injectPresenter((BindTruckActivity) instance);
  }

  public void injectPresenter(BindTruckActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BindTruckActivity instance, BindTruckPresenter presenter) {
    instance.presenter = presenter;
  }
}
