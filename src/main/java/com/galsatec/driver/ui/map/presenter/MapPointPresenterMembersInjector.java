/*
 * Fills the fields of an already constructed MapPointPresenterImpl from seven providers.
 * injectMembers goes through injectFields, which hands four values to
 * BaseMapPresenter_MembersInjector for the base presenter fields and assigns the last three
 * through this class's static setters. MapPointPresenterFactory.newInstance calls the same
 * setters, so both paths write the same fields.
 */
package com.galsatec.driver.ui.map.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.map.model.BaseMapModel;
import com.galsatec.comm.ui.map.presenter.BaseMapPresenter_MembersInjector;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.map.model.MapPointModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapPointPresenterMembersInjector implements MembersInjector<MapPointPresenterImpl> {
  /**
   * Each provider is read again on every injection, so injecting two presenters calls each get()
   * twice.
   */
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<BaseMapModel> mapModelProvider;

  private Provider<SHelper> localHelperProvider;

  private Provider<MapPointModelImpl> modelProvider;

  private Provider<LocationProvider> repositoryProvider;

  public MapPointPresenterMembersInjector(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BaseMapModel> mapModelProvider, Provider<SHelper> localHelperProvider, Provider<MapPointModelImpl> modelProvider, Provider<LocationProvider> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.mapModelProvider = mapModelProvider;
    this.localHelperProvider = localHelperProvider;
    this.modelProvider = modelProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(MapPointPresenterImpl instance) {
    // Injecting the same instance again overwrites all seven fields with fresh provider results.
    injectFields(instance);
}

  public void injectFields(MapPointPresenterImpl instance) {
    // Base presenter fields are written before the three fields declared for this presenter.
    BaseMapPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
    BaseMapPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
    BaseMapPresenter_MembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    BaseMapPresenter_MembersInjector.injectMModel(instance, mapModelProvider.get());
    setLocalHelper(instance, localHelperProvider.get());
    setModel(instance, modelProvider.get());
    setRepository(instance, repositoryProvider.get());
  }

  /**
   * Assigns the field directly. This compiles only because this class shares the presenter's
   * package and the field is not private.
   */
  public static void setLocalHelper(MapPointPresenterImpl instance, SHelper localHelper) {
    instance.localHelper = localHelper;
  }

  public static void setModel(MapPointPresenterImpl instance, MapPointModelImpl model) {
    instance.model = model;
  }

  /**
   * The LocationProvider is stored in a field named repository with no wrapping or checks, so a
   * null value is kept as is.
   */
  public static void setRepository(MapPointPresenterImpl instance, LocationProvider repository) {
    instance.repository = repository;
  }
}
