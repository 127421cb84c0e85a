/*
 * Builds RejectReasonPresenter objects, passing the context and activity to its constructor and
 * setting only the model field afterwards through
 * RejectReasonPresenterMembersInjector.injectModel. Each get call goes through createInstance to
 * newInstance and returns a new presenter.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.ui.orderdetail.model.RejectReasonInteractor;

import javax.inject.Provider;

public final class RejectReasonPresenterFactory implements dagger.internal.Factory<RejectReasonPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<RejectReasonInteractor> modelProvider;

  public RejectReasonPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<RejectReasonInteractor> modelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public RejectReasonPresenter get() {
    return createInstance();
  }

  public RejectReasonPresenter createInstance() {
    return newInstance(contextProvider, activityProvider, modelProvider);
  }

  public static RejectReasonPresenter newInstance(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<RejectReasonInteractor> modelProvider) {
    // Context and activity come through the constructor, but the model is assigned only after it
    // returns, so the model field is still unset while the constructor runs.
    RejectReasonPresenter instance =
        new RejectReasonPresenter(contextProvider.get(), activityProvider.get());
    RejectReasonPresenterMembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  /**
   * The returned presenter has no model set.
   */
  public static RejectReasonPresenter newRejectReasonPresenter(Context context, Activity activity) {
    return new RejectReasonPresenter(context, activity);
  }
}
