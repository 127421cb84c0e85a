/*
 * Dagger members injector built around a presenter provider; each injectMembers call takes one
 * presenter from it and writes it into the activity's presenter field through the static
 * injectPresenter.
 */
package com.galsatec.driver.ui.handshake;

import com.galsatec.driver.ui.handshake.presenter.DeliveryHsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryHsActivityMembersInjector implements MembersInjector<DeliveryHsActivity> {
  private final Provider<DeliveryHsPresenter> presenterProvider;

  /**
   * The provider is fixed here and never replaced.
   */
  public DeliveryHsActivityMembersInjector(Provider<DeliveryHsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DeliveryHsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeliveryHsActivity instance, DeliveryHsPresenter presenter) {
    instance.presenter = presenter;
  }
}
