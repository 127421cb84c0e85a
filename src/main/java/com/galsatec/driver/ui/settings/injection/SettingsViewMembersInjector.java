/*
 * Although named for a settings view, this injector fills fields of an OrderCustomListPresenter:
 * context, activity, sHelper and settingsRepository, the last holding a SettingDisplayModelImpl.
 * injectMembers takes one value from each of four providers and passes it to the matching static
 * setter, in that order. The setters can be used alone with values already at hand.
 */
package com.galsatec.driver.ui.settings.injection;

import android.app.Activity;
import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.settings.model.SettingDisplayModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link dagger.MembersInjector} for {@link com.galsatec.driver.ui.settings.injection.OrderCustomListPresenter}.
 */
public final class SettingsViewMembersInjector implements MembersInjector<OrderCustomListPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<SettingDisplayModelImpl> settingsRepositoryProvider;

  /**
   * Parameter order matters to callers: context, activity, sHelper, then the
   * SettingDisplayModelImpl provider. Swapping the two Context-typed providers would still
   * compile.
   */
  public SettingsViewMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> sHelperProvider, Provider<SettingDisplayModelImpl> settingsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.sHelperProvider = sHelperProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public void injectMembers(OrderCustomListPresenter instance) {
    // Each provider is asked on every call. If one throws, the fields after it keep their old
    // values.
    setContext(instance, contextProvider.get());
    setActivity(instance, activityProvider.get());
    setSHelper(instance, sHelperProvider.get());
    setSettingsRepository(instance, settingsRepositoryProvider.get());
  }

  public static void setContext(OrderCustomListPresenter instance, Context context) {
    instance.context = context;
  }

  public static void setActivity(OrderCustomListPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void setSHelper(OrderCustomListPresenter instance, SHelper sHelper) {
    instance.sHelper = sHelper;
  }

  /**
   * Stores a SettingDisplayModelImpl in the field named settingsRepository. The presenter's field
   * type must accept that model.
   */
  public static void setSettingsRepository(OrderCustomListPresenter instance,
      SettingDisplayModelImpl settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}
