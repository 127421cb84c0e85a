/*
 * Dagger factory that builds DeliveryHsPresenter through its injected constructor, pulling one
 * context and one activity from the providers on each get().
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;

import javax.inject.Provider;

public final class DeliveryHsPresenterFactory implements dagger.internal.Factory<DeliveryHsPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<Activity> activityProvider;

  public DeliveryHsPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public DeliveryHsPresenter get() {
    return create(contextProvider.get(), activityProvider.get());
  }

  /**
   * Static form for callers that already hold both arguments.
   */
  public static DeliveryHsPresenter create(Context context, Activity activity) {
    return new DeliveryHsPresenter(context, activity);
  }
}
