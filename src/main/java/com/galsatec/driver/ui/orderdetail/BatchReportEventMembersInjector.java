/*
 * Gives a BatchReportEventActivity its presenter for Dagger: injectMembers takes one from the
 * provider and passes it to the static overload, which assigns the field.
 */
package com.galsatec.driver.ui.orderdetail;

import com.galsatec.driver.ui.orderdetail.presenter.BatchReportPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchReportEventMembersInjector implements MembersInjector<BatchReportEventActivity> {
  private  Provider<BatchReportPresenter> presenterProvider;

  public BatchReportEventMembersInjector(Provider<BatchReportPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BatchReportEventActivity instance) {
    injectPresenter((BatchReportEventActivity) instance);
  }

  public  void injectPresenter(BatchReportEventActivity instance) {
    // Each injection calls get() again, so whether activities share one presenter depends on how
    // the provider is bound.
    injectPresenter((BatchReportEventActivity) instance, (BatchReportPresenter) this.presenterProvider.get());
  }

  /**
   * Needs no provider, so any presenter can be assigned directly; the field must stay visible from
   * this package for the write to compile.
   */
  public static  void injectPresenter(BatchReportEventActivity instance, BatchReportPresenter presenter) {
    instance.presenter = presenter;
  }
}
