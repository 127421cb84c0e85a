/*
 * Gives a DiscrepancyDetailsActivity its DiscrepancyPresenter by pulling one from a Provider and
 * writing it straight into the activity's presenter field, following the same members-injection
 * pattern as the debug screen.
 */
package com.galsatec.driver.ui.discrepancy;

import dagger.MembersInjector;

import com.galsatec.driver.ui.discrepancy.presenter.DiscrepancyPresenter;

import javax.inject.Provider;

public final class DiscrepancyDetailsActivityMembersInjector
    implements MembersInjector {
  private Provider<DiscrepancyPresenter> presenterProvider;

  public DiscrepancyDetailsActivityMembersInjector(Provider<DiscrepancyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectPresenter((DiscrepancyDetailsActivity) instance);
  }

  public void injectPresenter(DiscrepancyDetailsActivity instance) {
    // The presenter is fetched once per injection call, while the static assignPresenter can set
    // one directly without going through a provider.
    assignPresenter(instance, presenterProvider.get());
  }

  public static void assignPresenter(
      DiscrepancyDetailsActivity instance, DiscrepancyPresenter presenter) {
    instance.presenter = presenter;
  }
}
