/*
 * Gives a SettingsFragment its SettingsPresenter. injectMembers fetches a presenter from the
 * provider and passes it to the static injectPresenterField, which writes the fragment's presenter
 * field.
 */
package com.galsatec.driver.ui.settings.fragment;

import com.galsatec.driver.ui.settings.injection.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragmentMembersInjector implements MembersInjector<SettingsFragment> {
  private Provider<SettingsPresenter> presenterProvider;

  public SettingsFragmentMembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectPresenterField(instance, presenterProvider.get());
  }

  /**
   * Performs a plain assignment, with no check on the value.
   */
  public static void injectPresenterField(SettingsFragment instance, SettingsPresenter value) {
    instance.presenter = value;
  }
}
