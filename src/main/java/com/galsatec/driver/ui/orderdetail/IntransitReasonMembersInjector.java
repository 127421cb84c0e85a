package com.galsatec.driver.ui.orderdetail;

import com.galsatec.driver.ui.orderdetail.presenter.IntransitReasonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntransitReasonMembersInjector implements MembersInjector<IntransitReasonActivity> {
  private  Provider<IntransitReasonPresenter> presenterProvider;

  @Override
  public void injectMembers(IntransitReasonActivity instance) {
    injectPresenter((IntransitReasonActivity) instance);
  }

  public  void injectPresenter(IntransitReasonActivity instance) {
    injectPresenter((IntransitReasonActivity) instance, (IntransitReasonPresenter) this.presenterProvider.get());
  }

  public static  void injectPresenter(IntransitReasonActivity instance, IntransitReasonPresenter presenter) {
    instance.presenter = presenter;
  }
}
