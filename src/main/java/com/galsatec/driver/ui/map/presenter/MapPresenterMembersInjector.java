/*
 * Injects the five fields of an existing MapPresenterImpl, reading each provider once per
 * injectMembers call. Four values go to BaseMapPresenter_MembersInjector for the base presenter.
 * setModel writes the remaining MapModelImpl field and is shared with
 * MapPresenterFactory.newInstance.
 */
package com.galsatec.driver.ui.map.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.map.model.BaseMapModel;
import com.galsatec.comm.ui.map.presenter.BaseMapPresenter_MembersInjector;
import com.galsatec.driver.ui.map.model.MapModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapPresenterMembersInjector implements MembersInjector<MapPresenterImpl> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<BaseMapModel> mapModelProvider;

  private Provider<MapModelImpl> modelProvider;

  public MapPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BaseMapModel> mapModelProvider, Provider<MapModelImpl> modelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.mapModelProvider = mapModelProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(MapPresenterImpl instance) {
    // Calling this again on the same instance replaces every field with new provider results.
    injectFields(instance);
}

  public void injectFields(MapPresenterImpl instance) {
    BaseMapPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
    BaseMapPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
    BaseMapPresenter_MembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    BaseMapPresenter_MembersInjector.injectMModel(instance, mapModelProvider.get());
    // Set last, after the base fields.
    setModel(instance, modelProvider.get());
  }

  /**
   * Writes the field directly, so the model field must be visible within this package.
   */
  public static void setModel(MapPresenterImpl instance, MapModelImpl model) {
    instance.model = model;
  }
}
