/*
 * Fills five fields of a WebViewPresenter: context, activity, model (a WebViewModel), helper (an
 * SHelper) and intentUtils (an IntentUtils). injectMembers takes one value from each provider and
 * passes it to the matching static setter, in that order. The setters can also be called one at a
 * time with values already in hand, so a caller can fill a presenter without any provider.
 */
package com.galsatec.driver.ui.webview.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.webview.model.WebViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link dagger.MembersInjector} for {@link com.galsatec.driver.ui.webview.presenter.WebViewPresenter}.
 */
public final class WebViewPresenterMembersInjector implements MembersInjector<WebViewPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<WebViewModel> modelProvider;

  private Provider<SHelper> helperProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  /**
   * Parameter order is context, activity, model, helper, intentUtils. The Context and Activity
   * providers would still compile if swapped.
   */
  public WebViewPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<WebViewModel> modelProvider, Provider<SHelper> helperProvider, Provider<IntentUtils> intentUtilsProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.modelProvider = modelProvider;
    this.helperProvider = helperProvider;
    this.intentUtilsProvider = intentUtilsProvider;
  }

  @Override
  public void injectMembers(WebViewPresenter instance) {
    // Each call asks all five providers again. If one throws, the fields after it keep their
    // previous values.
    injectContext(instance, contextProvider.get());
    injectActivity(instance, activityProvider.get());
    injectModel(instance, modelProvider.get());
    injectHelper(instance, helperProvider.get());
    injectIntentUtils(instance, intentUtilsProvider.get());
  }

  public static void injectContext(WebViewPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectActivity(WebViewPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectModel(WebViewPresenter instance, WebViewModel model) {
    instance.model = model;
  }

  public static void injectHelper(WebViewPresenter instance, SHelper helper) {
    instance.helper = helper;
  }

  /**
   * Performs a plain assignment, so a null IntentUtils is stored as given.
   */
  public static void injectIntentUtils(WebViewPresenter instance, IntentUtils intentUtils) {
    instance.intentUtils = intentUtils;
  }
}
