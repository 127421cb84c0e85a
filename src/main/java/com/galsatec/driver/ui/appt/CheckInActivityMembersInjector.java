/*
 * Sets the presenter field of an ApptCheckInActivity: injectMembers delegates to the instance
 * injectPresenter, which pulls a presenter from the stored provider and hands it to the static
 * overload that does the assignment.
 */
package com.galsatec.driver.ui.appt;

import com.galsatec.driver.ui.appt.presenter.CheckInPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckInActivityMembersInjector implements MembersInjector<ApptCheckInActivity> {
  private Provider<CheckInPresenter> presenterProvider;

  public CheckInActivityMembersInjector(Provider<CheckInPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ApptCheckInActivity instance) {
    injectPresenter(instance);
  }
  
  public void injectPresenter(ApptCheckInActivity instance) {
    // Asks the provider again on every injection instead of keeping a presenter here.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ApptCheckInActivity instance, CheckInPresenter presenter) {
    instance.presenter = presenter;
  }
}
