/*
 * Fills the context, activity, sHelper and model fields of a FaceOnlineVerifyPresenter, the model
 * being an IdCardModelImpl. injectMembers takes one value from each provider and passes it to the
 * matching static setter, in that order. The presenter lives in the injection package while this
 * class is in presenter, so those four fields must be public for these assignments to compile.
 */
package com.galsatec.driver.ui.settings.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.settings.injection.FaceOnlineVerifyPresenter;
import com.galsatec.driver.ui.settings.model.IdCardModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link dagger.MembersInjector} for {@link com.galsatec.driver.ui.settings.injection.FaceOnlineVerifyPresenter}.
 */
public final class FaceOnlineVerifyPresenterMembersInjector implements MembersInjector<FaceOnlineVerifyPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<IdCardModelImpl> modelProvider;

  /**
   * Both the Context and Activity providers are typed separately. Passing them in swapped order
   * would still compile if the Activity provider were given for context.
   */
  public FaceOnlineVerifyPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> sHelperProvider, Provider<IdCardModelImpl> modelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.sHelperProvider = sHelperProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(FaceOnlineVerifyPresenter instance) {
    // Providers are queried anew on each call. A failure partway leaves the later fields
    // unchanged.
    injectContext(instance, contextProvider.get());
    injectActivity(instance, activityProvider.get());
    injectSHelper(instance, sHelperProvider.get());
    injectModel(instance, modelProvider.get());
  }

  public static void injectContext(FaceOnlineVerifyPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectActivity(FaceOnlineVerifyPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectSHelper(FaceOnlineVerifyPresenter instance, SHelper sHelper) {
    instance.sHelper = sHelper;
  }

  /**
   * Replaces any model the presenter already held, with no null check.
   */
  public static void injectModel(FaceOnlineVerifyPresenter instance, IdCardModelImpl model) {
    instance.model = model;
  }
}
