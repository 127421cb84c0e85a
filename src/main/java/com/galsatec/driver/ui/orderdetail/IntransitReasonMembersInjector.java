/*
 * Sets the presenter field of an IntransitReasonActivity when Dagger injects it, taking the
 * presenter from the provider given to the constructor.
 */
package com.galsatec.driver.ui.orderdetail;

import com.galsatec.driver.ui.orderdetail.presenter.InTransitReasonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntransitReasonMembersInjector implements MembersInjector<IntransitReasonActivity> {
  private  Provider<InTransitReasonPresenter> presenterProvider;

  public IntransitReasonMembersInjector(Provider<InTransitReasonPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(IntransitReasonActivity instance) {
    injectPresenter((IntransitReasonActivity) instance);
  }

  public  void injectPresenter(IntransitReasonActivity instance) {
    // One get() per call; a null result is stored as is, since nothing here checks it.
    injectPresenter((IntransitReasonActivity) instance, (InTransitReasonPresenter) this.presenterProvider.get());
  }

  public static  void injectPresenter(IntransitReasonActivity instance, InTransitReasonPresenter presenter) {
    // Direct field write: a null instance throws NullPointerException, and presenter cannot be
    // private in the activity.
    instance.presenter = presenter;
  }
}
