/*
 * Builds an InTransitReasonPresenter for Dagger. Unlike the other presenter factories here, it
 * takes an Activity rather than a fragment and injects only one member. create constructs the
 * presenter from the context and activity, then sets the interactor through
 * InTransitReasonPresenterMembersInjector.setModel.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.ui.orderdetail.model.InTransitReasonInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final  class InTransitReasonPresenterFactory implements Factory<InTransitReasonPresenter> {
  private Provider<Context> contextProvider;
  private Provider<Activity> activityProvider;
  private Provider<InTransitReasonInteractor> modelProvider;

  public InTransitReasonPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<InTransitReasonInteractor> modelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public InTransitReasonPresenter get() {
    // Every call to get() builds a new presenter and queries each provider again.
    return create(contextProvider, activityProvider, modelProvider);
  }

  public static InTransitReasonPresenter create(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<InTransitReasonInteractor> modelProvider) {
    InTransitReasonPresenter instance = new InTransitReasonPresenter(contextProvider.get(), activityProvider.get());
    InTransitReasonPresenterMembersInjector.setModel(instance, modelProvider.get());
    return instance;
  }

  /**
   * Returns a presenter without its interactor, so setModel or injectMembers must run before the
   * model is used.
   */
  public static InTransitReasonPresenter create(Context context, Activity activity) {
    return new InTransitReasonPresenter(context, activity);
  }
}
