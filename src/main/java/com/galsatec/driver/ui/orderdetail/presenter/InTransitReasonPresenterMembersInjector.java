/*
 * Sets the interactor field named model on an existing InTransitReasonPresenter, calling the
 * provider's get() once per injectMembers call.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import com.galsatec.driver.ui.orderdetail.model.InTransitReasonInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 在途途中需要选择原因
 */
public final  class InTransitReasonPresenterMembersInjector implements MembersInjector<InTransitReasonPresenter> {
  private Provider<InTransitReasonInteractor> model;

  public InTransitReasonPresenterMembersInjector(Provider<InTransitReasonInteractor> model) {
    this.model = model;
  }

  @Override
  public void injectMembers(InTransitReasonPresenter instance) {
    injectFields(instance);
  }

  public void injectFields(InTransitReasonPresenter instance) {
    setModel(instance, model.get());
  }

  /**
   * InTransitReasonPresenterFactory.create also calls this directly after the constructor, and the
   * value is assigned without a null check.
   */
  public static void setModel(InTransitReasonPresenter instance, InTransitReasonInteractor model) {
    instance.model = model;
  }
}
