/*
 * Builds MapPresenterImpl objects from five providers. Four of them fill the base map presenter
 * fields through BaseMapPresenter_MembersInjector, and the fifth sets the presenter's own model
 * through MapPresenterMembersInjector.setModel. Each get() call constructs a fresh presenter and
 * reads every provider once.
 */
package com.galsatec.driver.ui.map.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.map.model.BaseMapModel;
import com.galsatec.comm.ui.map.presenter.BaseMapPresenter_MembersInjector;
import com.galsatec.driver.ui.map.model.MapModelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapPresenterFactory implements Factory<MapPresenterImpl> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<BaseMapModel> mapModelProvider;

  /**
   * Two model providers coexist: mapModelProvider fills the base BaseMapModel field, while this
   * one fills the subclass's MapModelImpl field.
   */
  private Provider<MapModelImpl> modelProvider;

  public MapPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BaseMapModel> mapModelProvider, Provider<MapModelImpl> modelProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.mapModelProvider = mapModelProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public MapPresenterImpl get() {
    return createInstance();
  }

  public MapPresenterImpl createInstance() {
    return newInstance(contextProvider, activityProvider, intentUtilsProvider, mapModelProvider, modelProvider);
  }

  /**
   * Uses the same order as MapPresenterMembersInjector.injectFields: base fields first, then the
   * subclass model.
   */
  public static MapPresenterImpl newInstance(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BaseMapModel> mapModelProvider, Provider<MapModelImpl> modelProvider) {
    
    MapPresenterImpl instance = new MapPresenterImpl();
    
    BaseMapPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
    
    BaseMapPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
    
    BaseMapPresenter_MembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    
    BaseMapPresenter_MembersInjector.injectMModel(instance, mapModelProvider.get());
    
    MapPresenterMembersInjector.setModel(instance, modelProvider.get());
    
    return instance;
    
    
  }

  /**
   * Returns a presenter whose five fields stay unset.
   */
  public static MapPresenterImpl create() {
    return new MapPresenterImpl();
  }
}
