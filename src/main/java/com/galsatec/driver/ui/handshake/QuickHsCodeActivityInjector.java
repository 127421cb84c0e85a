/*
 * Fills a QuickHsCodeActivity's presenter field for Dagger: injectMembers casts the object, asks
 * the provider for a presenter, and passes both to the static setter.
 */
package com.galsatec.driver.ui.handshake;

import com.galsatec.driver.ui.handshake.presenter.QuickHsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickHsCodeActivityInjector implements MembersInjector {
  private Provider<QuickHsPresenter> presenterProvider;

  public QuickHsCodeActivityInjector(Provider<QuickHsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Any object that is not a QuickHsCodeActivity fails here with a ClassCastException.
    injectPresenter((QuickHsCodeActivity) instance);
  }

  public void injectPresenter(QuickHsCodeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns an already obtained presenter without going through the provider.
   */
  public static void injectPresenter(QuickHsCodeActivity instance, QuickHsPresenter presenter) {
    instance.hsCodePresenter = presenter;
  }
}
