/*
 * Gives a VisibleEtcActivity its EtcTemperaturePresenter. injectMembers fetches a presenter from
 * the provider and passes it to the static injectPresenter, which writes the activity's presenter
 * field.
 */
package com.galsatec.driver.ui.etc;

import com.galsatec.driver.ui.etc.presenter.EtcTemperaturePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisibleEtcActivityMembersInjector implements MembersInjector<VisibleEtcActivity> {
  private Provider<EtcTemperaturePresenter> presenterProvider;

  public VisibleEtcActivityMembersInjector(Provider<EtcTemperaturePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(VisibleEtcActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Performs a plain assignment, so a null from the caller is stored unchanged.
   */
  public static void injectPresenter(VisibleEtcActivity instance, EtcTemperaturePresenter presenter) {
    instance.presenter = presenter;
  }
}
