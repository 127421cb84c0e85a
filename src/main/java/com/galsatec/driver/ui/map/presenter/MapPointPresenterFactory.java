/*
 * Builds MapPointPresenterImpl objects by calling its no-argument constructor and then filling its
 * fields from seven providers. The first four providers feed the base map presenter fields through
 * BaseMapPresenter_MembersInjector. The last three feed the presenter's own fields through the
 * static setters of MapPointPresenterMembersInjector. Providers are stored at construction and
 * read only when get() runs, so each call yields a new presenter built from whatever each provider
 * returns at that moment.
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapPointPresenterFactory implements Factory<MapPointPresenterImpl> {
  /**
   * Providers are held here, not resolved. A null provider fails with a NullPointerException only
   * once get() reaches newInstance.
   */
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<BaseMapModel> mapModelProvider;

  private Provider<SHelper> localHelperProvider;

  private Provider<MapPointModelImpl> modelProvider;

  private Provider<LocationProvider> repositoryProvider;

  public MapPointPresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BaseMapModel> mapModelProvider, Provider<SHelper> localHelperProvider, Provider<MapPointModelImpl> modelProvider, Provider<LocationProvider> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.mapModelProvider = mapModelProvider;
    this.localHelperProvider = localHelperProvider;
    this.modelProvider = modelProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MapPointPresenterImpl get() {
    return createInstance();
  }

  public MapPointPresenterImpl createInstance() {
    return newInstance(contextProvider, activityProvider, intentUtilsProvider, mapModelProvider, localHelperProvider, modelProvider, repositoryProvider);
  }

  /**
   * Static, so a caller holding its own providers can assemble a presenter without a factory
   * instance. It calls get() on each provider exactly once.
   */
  public static MapPointPresenterImpl newInstance(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<IntentUtils> intentUtilsProvider, Provider<BaseMapModel> mapModelProvider, Provider<SHelper> localHelperProvider, Provider<MapPointModelImpl> modelProvider, Provider<LocationProvider> repositoryProvider) {
    
    MapPointPresenterImpl instance = new MapPointPresenterImpl();
    
    // Base fields (context, activity, intent utilities, map model) are set first and the subclass
    // fields after them, the same order as MapPointPresenterMembersInjector.injectFields.
    BaseMapPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
    
    BaseMapPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
    
    BaseMapPresenter_MembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    
    BaseMapPresenter_MembersInjector.injectMModel(instance, mapModelProvider.get());
    
    MapPointPresenterMembersInjector.setLocalHelper(instance, localHelperProvider.get());
    
    MapPointPresenterMembersInjector.setModel(instance, modelProvider.get());
    
    MapPointPresenterMembersInjector.setRepository(instance, repositoryProvider.get());
    
    return instance;
    
    
  }

  /**
   * Returns a presenter with none of the seven fields set, since nothing here injects them.
   */
  public static MapPointPresenterImpl create() {
    return new MapPointPresenterImpl();
  }
}
