/*
 * Sets the model field of an existing RejectReasonPresenter from a stored Provider; context and
 * activity are not handled here because the presenter receives them through its constructor.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import com.galsatec.driver.ui.orderdetail.model.RejectReasonInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RejectReasonPresenterMembersInjector
    implements MembersInjector<RejectReasonPresenter> {
  private Provider<RejectReasonInteractor> modelProvider;

  public RejectReasonPresenterMembersInjector(Provider<RejectReasonInteractor> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(RejectReasonPresenter instance) {
    injectFields(instance);
  }

  public void injectFields(RejectReasonPresenter instance) {
    injectModel(instance, modelProvider.get());
  }

  /**
   * Static so the factory can set the model on a presenter it has just built; a null model is
   * stored as given.
   */
  public static void injectModel(RejectReasonPresenter instance, RejectReasonInteractor model) {
    instance.model = model;
  }
}
