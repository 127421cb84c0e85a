/*
 * Fills a PickupHsActivity's presenter field for Dagger. The field is assigned directly, so it
 * must be visible from this package.
 */
package com.galsatec.driver.ui.handshake;

import com.galsatec.driver.ui.handshake.presenter.PickupHsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickupHsActivityMembersInjector implements MembersInjector<PickupHsActivity> {
  private final Provider<PickupHsPresenter> presenterProvider;

  public PickupHsActivityMembersInjector(Provider<PickupHsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PickupHsActivity instance) {
    // Each call asks the provider anew, so a provider that is not scoped gives every activity its
    // own presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PickupHsActivity instance, PickupHsPresenter presenter) {
    instance.presenter = presenter;
  }
}
