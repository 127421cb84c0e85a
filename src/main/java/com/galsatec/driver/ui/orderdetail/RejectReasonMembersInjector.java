/*
 * Supplies a RejectReasonActivity with its presenter when Dagger injects members, chaining
 * injectMembers to injectPresenter and then to the static field assignment.
 */
package com.galsatec.driver.ui.orderdetail;

import com.galsatec.driver.ui.orderdetail.presenter.RejectReasonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RejectReasonMembersInjector implements MembersInjector<RejectReasonActivity> {
  private  Provider<RejectReasonPresenter> presenterProvider;

  public RejectReasonMembersInjector(Provider<RejectReasonPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RejectReasonActivity instance) {
    injectPresenter((RejectReasonActivity) instance);
  }

  public  void injectPresenter(RejectReasonActivity instance) {
    // A fresh get() per injection; the provider's scope decides whether the presenter is shared.
    injectPresenter((RejectReasonActivity) instance, (RejectReasonPresenter) this.presenterProvider.get());
  }

  public static  void injectPresenter(RejectReasonActivity instance, RejectReasonPresenter presenter) {
    // Plain assignment, so calling it again replaces any presenter already held.
    instance.presenter = presenter;
  }
}
