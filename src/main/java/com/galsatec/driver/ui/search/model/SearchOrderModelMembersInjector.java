/*
 * Injects the three field dependencies of a SearchOrderModel that its constructor does not take.
 * injectMembers gets one value from each provider and passes it to a static setter.
 * SearchOrderModelFactory calls those setters directly after constructing a model.
 */
package com.galsatec.driver.ui.search.model;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxOrderDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchOrderModelMembersInjector implements MembersInjector<SearchOrderModel> {
  private Provider<SHelper> sHelperProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<RxOrderDetails> rxOrderDetailsProvider;

  public SearchOrderModelMembersInjector(Provider<SHelper> sHelperProvider, Provider<ApiService> apiServiceProvider, Provider<RxOrderDetails> rxOrderDetailsProvider) {
    this.sHelperProvider = sHelperProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.rxOrderDetailsProvider = rxOrderDetailsProvider;
  }

  @Override
  public void injectMembers(SearchOrderModel instance) {
    // Setters run in the order sHelper, apiService, rxOrderDetails. Each one writes a separate
    // field, so the order does not affect the result.
    injectSHelper(instance, sHelperProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectRxOrderDetails(instance, rxOrderDetailsProvider.get());
  }

  /**
   * Writes the field directly, so sHelper must be visible to this package. The other two setters
   * work the same way.
   */
  public static void injectSHelper(SearchOrderModel instance, SHelper sHelper) {
    instance.sHelper = sHelper;
  }

  public static void injectApiService(SearchOrderModel instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectRxOrderDetails(SearchOrderModel instance, RxOrderDetails rxOrderDetails) {
    instance.rxOrderDetails = rxOrderDetails;
  }
}
