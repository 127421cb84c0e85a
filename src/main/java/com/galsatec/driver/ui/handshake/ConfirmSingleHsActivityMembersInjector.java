/*
 * Dagger members injector built around a presenter provider; each injectMembers call takes one
 * presenter from it and writes that into the activity's presenter field through the static
 * injectPresenter, also callable directly.
 */
package com.galsatec.driver.ui.handshake;

import com.galsatec.driver.ui.handshake.presenter.SingleHandshakePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmSingleHsActivityMembersInjector implements MembersInjector<ConfirmSingleHsActivity> {
  private final Provider<SingleHandshakePresenter> presenterProvider;

  /**
   * The provider is fixed here and never replaced.
   */
  public ConfirmSingleHsActivityMembersInjector(Provider<SingleHandshakePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ConfirmSingleHsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ConfirmSingleHsActivity instance, SingleHandshakePresenter presenter) {
    instance.presenter = presenter;
  }
}
