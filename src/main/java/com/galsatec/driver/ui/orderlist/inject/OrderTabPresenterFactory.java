/*
 * Builds OrderTabPresenter objects for Dagger in two steps: it calls the constructor with the
 * Context and Fragment, then sets the repository, local helper and location provider through the
 * static setters of OrderTabPresenter_MembersInjector. The five providers are held for the
 * factory's lifetime and are queried again on each get() call.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.orderlist.model.HomeModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderTabPresenterFactory implements Factory<OrderTabPresenter> {
  private Provider<Context> contextProvider;

  private Provider<androidx.fragment.app.Fragment> activityProvider;

  private Provider<HomeModel> repositoryProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<LocationProvider> locationProvider;

  public OrderTabPresenterFactory(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> activityProvider, Provider<HomeModel> repositoryProvider, Provider<SHelper> sHelperProvider, Provider<LocationProvider> locationProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.sHelperProvider = sHelperProvider;
    this.locationProvider = locationProvider;
  }

  /**
   * Each call builds a new presenter and calls get() once on all five providers.
   */
  @Override
  public OrderTabPresenter get() {  
    return newInstance(contextProvider, activityProvider, repositoryProvider, sHelperProvider, locationProvider);
  }

  /** Proxies {@link OrderTabPresenter#OrderTabPresenter(Context, androidx.fragment.app.Fragment)}. */
  public static OrderTabPresenter newInstance(Context context, androidx.fragment.app.Fragment activity) {  
    return new OrderTabPresenter(context, activity);
  }

  public static OrderTabPresenter newInstance(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> activityProvider, Provider<HomeModel> repositoryProvider, Provider<SHelper> sHelperProvider, Provider<LocationProvider> locationProvider) {  	 
  	// The constructor runs before any injection, so the repository, helper and location provider
  	// are still unset while it executes and cannot be used there.
  	OrderTabPresenter result = new OrderTabPresenter(contextProvider.get(), activityProvider.get());
  	
  	// Each setter assigns the provider's value directly, with no null check; the three assignments
  	// are independent of one another.
  	OrderTabPresenter_MembersInjector.injectRepository(result, repositoryProvider.get());
  	OrderTabPresenter_MembersInjector.injectHelper(result, sHelperProvider.get());
  	OrderTabPresenter_MembersInjector.injectLocationProvider(result, locationProvider.get());
  	return result;
  }
}
