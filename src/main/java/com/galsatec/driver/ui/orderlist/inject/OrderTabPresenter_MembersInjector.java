/*
 * Fills the repository, localHelper and locationProvider fields of an OrderTabPresenter that has
 * already been constructed. The instance method pulls each value from its provider, while the
 * static setters write the given value straight into the presenter's fields, so
 * OrderTabPresenterFactory can reuse them without an injector instance.
 */
package com.galsatec.driver.ui.orderlist.inject;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.orderlist.model.HomeModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderTabPresenter_MembersInjector implements MembersInjector<OrderTabPresenter> {
  private Provider<HomeModel> repositoryProvider;

  private Provider<SHelper> helperProvider;

  private Provider<LocationProvider> locationProvider;

  public OrderTabPresenter_MembersInjector(Provider<HomeModel> repositoryProvider, Provider<SHelper> helperProvider, Provider<LocationProvider> locationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.locationProvider = locationProvider;
  }

  /**
   * Calls each provider once per invocation and overwrites any value already in the three fields.
   */
  @Override
  public void injectMembers(OrderTabPresenter instance) {  
    injectRepository(instance, repositoryProvider.get());
    injectHelper(instance, helperProvider.get());
    injectLocationProvider(instance, locationProvider.get());
  }

  /**
   * Writes the field directly, so it must stay visible from this package.
   */
  public static void injectRepository(OrderTabPresenter instance, HomeModel repository) {
    instance.repository = repository;
  }

  public static void injectHelper(OrderTabPresenter instance, SHelper localHelper) {
    instance.localHelper = localHelper;
  }

  public static void injectLocationProvider(OrderTabPresenter instance, LocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }
}
