/*
 * Sets the context, activity, loginModel and helper fields on an existing LoginPresenter, taking
 * each value from its own Provider held since construction. injectMembers delegates to
 * injectFields, which calls every provider once and passes each result to a static setter.
 * LoginPresenterFactory calls the same setters after it builds a presenter.
 */
package com.galsatec.driver.ui.login.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.login.model.LoginModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenterMembersInjector implements MembersInjector<LoginPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<LoginModelImpl> loginModelProvider;

  private Provider<SHelper> helperProvider;

  public LoginPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<LoginModelImpl> loginModelProvider, Provider<SHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.loginModelProvider = loginModelProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    injectFields(instance);
  }

  /**
   * Fields are written in a fixed order, context first and helper last. If a provider's get()
   * throws, the fields before it stay set and the later ones are left untouched.
   */
  public void injectFields(LoginPresenter instance) {
    setContext(instance, contextProvider.get());
    setActivity(instance, activityProvider.get());
    setLoginModel(instance, loginModelProvider.get());
    setHelper(instance, helperProvider.get());
  }

  public static void setContext(LoginPresenter instance, Context context) {
    instance.context = context;
  }

  public static void setActivity(LoginPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void setLoginModel(LoginPresenter instance, LoginModelImpl loginModel) {
    instance.loginModel = loginModel;
  }

  public static void setHelper(LoginPresenter instance, SHelper helper) {
    instance.helper = helper;
  }
}
