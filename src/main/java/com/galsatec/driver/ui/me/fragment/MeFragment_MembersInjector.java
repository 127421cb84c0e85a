/*
 * Sets a MeFragment's presenter field from a MePresenter provider: the untyped injectMembers casts
 * and forwards to the typed method, which asks the provider for a value and hands it to the static
 * setter.
 */
package com.galsatec.driver.ui.me.fragment;

import com.galsatec.driver.ui.me.presenter.MePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeFragment_MembersInjector implements MembersInjector {
  private Provider<MePresenter> presenterProvider;

  public MeFragment_MembersInjector(Provider<MePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // An argument that is not a MeFragment fails here with a ClassCastException.
    injectPresenter((MeFragment) instance);
  }

  public void injectPresenter(MeFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MeFragment instance, MePresenter presenter) {
    instance.presenter = presenter;
  }
}
