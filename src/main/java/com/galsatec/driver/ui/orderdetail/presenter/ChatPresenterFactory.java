/*
 * Builds a ChatPresenter for Dagger. get() passes the four stored providers to the static create
 * method, which constructs the presenter from a context and a fragment. After the constructor
 * returns, it sets the chat interactor and then the helper through the static setters of
 * ChatPresenterMembersInjector.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderdetail.model.ChatInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final  class ChatPresenterFactory implements Factory<ChatPresenter> {
  private Provider<Context> contextProvider;
  private Provider<androidx.fragment.app.Fragment> activityProvider;
  private Provider<ChatInteractor> modelProvider;
  private Provider<SHelper> helperProvider;

  public ChatPresenterFactory(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> activityProvider, Provider<ChatInteractor> modelProvider, Provider<SHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ChatPresenter get() {
    return create(contextProvider, activityProvider, modelProvider, helperProvider);
  }

  public static ChatPresenter create(
      Provider<Context> contextProvider,
      Provider<androidx.fragment.app.Fragment> activityProvider,
      Provider<ChatInteractor> modelProvider,
      Provider<SHelper> helperProvider) {
    // The interactor and helper are not constructor arguments, so they are still unset while the
    // constructor runs.
    ChatPresenter instance = new ChatPresenter(contextProvider.get(), activityProvider.get());
    ChatPresenterMembersInjector.setModel(instance, modelProvider.get());
    ChatPresenterMembersInjector.setHelper(instance, helperProvider.get());
    return instance;
  }

  /**
   * Skips both setters, so the returned presenter needs its members injected before its chat model
   * or helper is used.
   */
  public static ChatPresenter create(Context context, androidx.fragment.app.Fragment activity) {
    return new ChatPresenter(context, activity);
  }
}
