/*
 * Sets a MainActivity's presenter field from the provider given at construction, through the chain
 * injectMembers, then injectFields, then injectPresenter.
 */
package com.galsatec.driver.ui.main;

import dagger.MembersInjector;

import com.galsatec.driver.ui.main.presenter.MainPresenter;

import javax.inject.Provider;

public final class MainActivityMembersInjector
    implements MembersInjector {
  private Provider<MainPresenter> presenterProvider;

  public MainActivityMembersInjector(Provider<MainPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Any instance that is not a MainActivity throws ClassCastException here.
    injectFields((MainActivity) instance);
  }

  public void injectFields(MainActivity instance) {
    // Calls the provider once per injection, so whether activities share a presenter depends on
    // that provider.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a presenter can be assigned directly without a provider.
   */
  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }
}
