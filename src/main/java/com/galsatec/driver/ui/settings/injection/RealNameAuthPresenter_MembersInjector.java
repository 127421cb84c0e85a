/*
 * Writes four dependencies into an already built RealNameAuthPresenter by assigning its fields
 * directly, so those fields must be visible from this package. injectMembers reads each provider
 * once per call and routes the value through a static setter.
 * RealNameAuthPresenter_Factory.newInstance calls the same setters, so both creation paths fill
 * the fields in one way.
 */
package com.galsatec.driver.ui.settings.injection;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.settings.model.RealNameModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link dagger.MembersInjector} for {@link com.galsatec.driver.ui.settings.injection.RealNameAuthPresenter}.
 */
public final class RealNameAuthPresenter_MembersInjector
    implements MembersInjector<RealNameAuthPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<RealNameModelImpl> resourceModelProvider;

  public RealNameAuthPresenter_MembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> sHelperProvider, Provider<RealNameModelImpl> resourceModelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.sHelperProvider = sHelperProvider;
    this.resourceModelProvider = resourceModelProvider;
  }

  @Override
  public void injectMembers(RealNameAuthPresenter instance) {
    // Calling injectMembers again on the same instance overwrites all four fields with whatever
    // the providers return at that moment.
    setContext(instance, contextProvider.get());
    setActivity(instance, activityProvider.get());
    setSHelper(instance, sHelperProvider.get());
    setResourceModel(instance, resourceModelProvider.get());
  }

  /**
   * The setter is static and holds no provider, so the factory can call it without an injector
   * instance; the value is stored as given, null included, with no check.
   */
  public static void setContext(RealNameAuthPresenter instance, Context context) {
    instance.context = context;
  }

  public static void setActivity(RealNameAuthPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void setSHelper(RealNameAuthPresenter instance, SHelper sHelper) {
    instance.sHelper = sHelper;
  }

  public static void setResourceModel(RealNameAuthPresenter instance,
      RealNameModelImpl resourceModel) {
    instance.resourceModel = resourceModel;
  }
}
