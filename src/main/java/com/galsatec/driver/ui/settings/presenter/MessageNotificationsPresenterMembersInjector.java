/*
 * Fills the context, activity, sHelper and model fields of a MessageNotificationsPresenter, with
 * model holding a PushSettingModelImpl. injectMembers takes one value from each provider and
 * passes it to the matching static setter, in that order. The presenter class is in the injection
 * package, so the four fields must be public for these cross-package assignments to compile.
 */
package com.galsatec.driver.ui.settings.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.settings.injection.MessageNotificationsPresenter;
import com.galsatec.driver.ui.settings.model.PushSettingModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link dagger.MembersInjector} for {@link com.galsatec.driver.ui.settings.injection.MessageNotificationsPresenter}.
 */
public final class MessageNotificationsPresenterMembersInjector implements MembersInjector<MessageNotificationsPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<PushSettingModelImpl> modelProvider;

  /**
   * Takes four providers in the order context, activity, sHelper, model. The two Context-typed
   * ones can be swapped without a compile error.
   */
  public MessageNotificationsPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> sHelperProvider, Provider<PushSettingModelImpl> modelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.sHelperProvider = sHelperProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(MessageNotificationsPresenter instance) {
    // Each provider is queried on every call. A throwing provider leaves the fields after it
    // untouched.
    injectContext(instance, contextProvider.get());
    injectActivity(instance, activityProvider.get());
    injectSHelper(instance, sHelperProvider.get());
    injectModel(instance, modelProvider.get());
  }

  public static void injectContext(MessageNotificationsPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectActivity(MessageNotificationsPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectSHelper(MessageNotificationsPresenter instance, SHelper sHelper) {
    instance.sHelper = sHelper;
  }

  /**
   * Replaces the presenter's model directly, with no null check.
   */
  public static void injectModel(MessageNotificationsPresenter instance, PushSettingModelImpl model) {
    instance.model = model;
  }
}
