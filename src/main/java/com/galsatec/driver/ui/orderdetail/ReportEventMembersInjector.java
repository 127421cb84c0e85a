/*
 * Injects the ReportEventActivity presenter for Dagger: the provider from the constructor yields
 * the presenter, and the static injectPresenter places it in the activity's field.
 */
package com.galsatec.driver.ui.orderdetail;

import com.galsatec.driver.ui.orderdetail.presenter.ReportEventPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportEventMembersInjector implements MembersInjector<ReportEventActivity> {
  private  Provider<ReportEventPresenter> presenterProvider;

  public ReportEventMembersInjector(Provider<ReportEventPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReportEventActivity instance) {
    // The presenter is the only member this injector fills.
    injectPresenter((ReportEventActivity) instance);
  }

  public  void injectPresenter(ReportEventActivity instance) {
    injectPresenter((ReportEventActivity) instance, (ReportEventPresenter) this.presenterProvider.get());
  }

  public static  void injectPresenter(ReportEventActivity instance, ReportEventPresenter presenter) {
    // Uses same-package field access, so presenter must not be made private; a null instance fails
    // with NullPointerException.
    instance.presenter = presenter;
  }
}
