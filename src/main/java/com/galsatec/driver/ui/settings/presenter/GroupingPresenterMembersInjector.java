/*
 * Fills the context, activity, sHelper and model fields of a GroupingPresenter, with model holding
 * a SettingDisplayModelImpl. injectMembers takes one value from each provider and passes it to the
 * matching static setter, in that order. The presenter class sits in another package, so these
 * fields must be public for the direct assignments to compile.
 */
package com.galsatec.driver.ui.settings.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.settings.injection.GroupingPresenter;
import com.galsatec.driver.ui.settings.model.SettingDisplayModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link dagger.MembersInjector} for {@link com.galsatec.driver.ui.settings.injection.GroupingPresenter}.
 */
public final class GroupingPresenterMembersInjector implements MembersInjector<GroupingPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<SettingDisplayModelImpl> modelProvider;

  public GroupingPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> sHelperProvider, Provider<SettingDisplayModelImpl> modelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.sHelperProvider = sHelperProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(GroupingPresenter instance) {
    // Every call asks all four providers again. If one throws, the fields after it keep their
    // earlier values.
    injectContext(instance, contextProvider.get());
    injectActivity(instance, activityProvider.get());
    injectSHelper(instance, sHelperProvider.get());
    injectModel(instance, modelProvider.get());
  }

  public static void injectContext(GroupingPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectActivity(GroupingPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectSHelper(GroupingPresenter instance, SHelper sHelper) {
    instance.sHelper = sHelper;
  }

  /**
   * Performs a plain assignment, so any model set earlier is replaced and null is accepted.
   */
  public static void injectModel(GroupingPresenter instance, SettingDisplayModelImpl model) {
    instance.model = model;
  }
}
