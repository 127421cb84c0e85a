/*
 * Dagger members injector built around a presenter provider; each injectMembers call takes one
 * presenter from it and writes that into the activity's presenter field through the static
 * injectPresenter, which can also be called directly.
 */
package com.galsatec.driver.ui.handshake;

import com.galsatec.driver.ui.handshake.presenter.ConfirmBatchHsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmBatchHsActivityMembersInjector implements MembersInjector<ConfirmBatchHsActivity> {
  private final Provider<ConfirmBatchHsPresenter> presenterProvider;

  /**
   * The provider is fixed here and never replaced.
   */
  public ConfirmBatchHsActivityMembersInjector(Provider<ConfirmBatchHsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ConfirmBatchHsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ConfirmBatchHsActivity instance, ConfirmBatchHsPresenter presenter) {
    instance.presenter = presenter;
  }
}
