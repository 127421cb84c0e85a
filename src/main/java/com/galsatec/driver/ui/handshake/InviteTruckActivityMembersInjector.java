/*
 * Fills an InviteTruckActivity's presenter field for Dagger. The field is assigned directly, so it
 * must be visible from this package.
 */
package com.galsatec.driver.ui.handshake;

import com.galsatec.driver.ui.handshake.presenter.InviteTruckPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteTruckActivityMembersInjector implements MembersInjector<InviteTruckActivity> {
  private final Provider<InviteTruckPresenter> presenterProvider;

  public InviteTruckActivityMembersInjector(Provider<InviteTruckPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(InviteTruckActivity instance) {
    // Each call asks the provider anew, so a provider that is not scoped gives every activity its
    // own presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(InviteTruckActivity instance, InviteTruckPresenter presenter) {
    instance.presenter = presenter;
  }
}
