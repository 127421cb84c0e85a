/*
 * Builds LoginPresenter objects: each get() makes a new presenter with its no-argument
 * constructor, then fills four fields from the stored providers. The field writes reuse the static
 * setters of LoginPresenterMembersInjector, so both classes set the same fields the same way.
 */
package com.galsatec.driver.ui.login.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.login.model.LoginModelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<LoginModelImpl> loginModelProvider;

  private Provider<SHelper> helperProvider;

  public LoginPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<LoginModelImpl> loginModelProvider, Provider<SHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.loginModelProvider = loginModelProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public LoginPresenter get() {
    return provide();
  }

  public LoginPresenter provide() {
    return newInstance(contextProvider, activityProvider, loginModelProvider, helperProvider);
  }

  public static LoginPresenter newInstance(Provider<Context> contextProvider,
      Provider<Activity> activityProvider, Provider<LoginModelImpl> loginModelProvider,
      Provider<SHelper> helperProvider) {
    // The fields are assigned after construction, so the presenter's constructor runs before this
    // method sets context, activity, loginModel and helper.
    LoginPresenter instance = new LoginPresenter();
    LoginPresenterMembersInjector.setContext(instance, contextProvider.get());
    LoginPresenterMembersInjector.setActivity(instance, activityProvider.get());
    LoginPresenterMembersInjector.setLoginModel(instance, loginModelProvider.get());
    LoginPresenterMembersInjector.setHelper(instance, helperProvider.get());
    return instance;
  }

  /**
   * Only calls the constructor and assigns none of the four fields, so the caller must set them,
   * for example through LoginPresenterMembersInjector.
   */
  public static LoginPresenter create() {
    return new LoginPresenter();
  }
}
