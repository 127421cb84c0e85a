/*
 * Dagger factory that builds InviteTruckPresenter through its constructor, taking one context and
 * one activity from the providers on each get(); create supplies only the constructor arguments.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;

import javax.inject.Provider;

/**
 * 创建 InviteTruckPresenter（DaggerActivityComponent 使用）
 */
public final class NewInviteTruckPresenter implements dagger.internal.Factory<InviteTruckPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<Activity> activityProvider;

  public NewInviteTruckPresenter(Provider<Context> contextProvider, Provider<Activity> activityProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public InviteTruckPresenter get() {
    return create(contextProvider.get(), activityProvider.get());
  }

  public static InviteTruckPresenter create(Context context, Activity activity) {
    return new InviteTruckPresenter(context, activity);
  }
}
