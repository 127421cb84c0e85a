/*
 * Dagger members injector built around a presenter provider; each injectMembers call takes one
 * presenter from it and writes that into the activity's presenter field through the static
 * injectPresenter, which callers may also use directly.
 */
package com.galsatec.driver.ui.handshake;

import com.galsatec.driver.ui.handshake.presenter.ConfirmDispatchHsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmDispatchHsActivity2MembersInjector implements MembersInjector<ConfirmDispatchHsActivity2> {
  private final Provider<ConfirmDispatchHsPresenter> presenterProvider;

  /**
   * The provider is fixed here and never replaced.
   */
  public ConfirmDispatchHsActivity2MembersInjector(Provider<ConfirmDispatchHsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ConfirmDispatchHsActivity2 instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ConfirmDispatchHsActivity2 instance, ConfirmDispatchHsPresenter presenter) {
    instance.presenter = presenter;
  }
}
