/*
 * Sets the presenter field of an ApptCheckOutActivity: injectMembers delegates to the instance
 * injectPresenter, which takes a presenter from the stored provider and passes it to the static
 * setter below.
 */
package com.galsatec.driver.ui.appt;

import com.galsatec.driver.ui.appt.presenter.CheckOutPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckOutActivityMembersInjector implements MembersInjector<ApptCheckOutActivity> {
  private Provider<CheckOutPresenter> presenterProvider;

  public CheckOutActivityMembersInjector(Provider<CheckOutPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ApptCheckOutActivity instance) {
    injectPresenter(instance);
  }
  
  public void injectPresenter(ApptCheckOutActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Lets a caller that already holds a presenter assign it without any provider; the field is
   * written as given, with no null check.
   */
  public static void injectPresenter(ApptCheckOutActivity instance,
      CheckOutPresenter presenter) {
    instance.presenter = presenter;
  }
}
