/*
 * Builds SearchOrderModel instances for Dagger in two steps. Two providers supply the constructor
 * arguments. The other three supply values that SearchOrderModelMembersInjector's static setters
 * write into fields afterwards. get() passes the stored providers to newInstance, so every request
 * goes through that same build path.
 */
package com.galsatec.driver.ui.search.model;

import android.content.res.Resources;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxOrderList;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchOrderModelFactory implements Factory<SearchOrderModel> {
  private Provider<RxOrderList> rxOrderListProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<RxOrderDetails> rxOrderDetailsProvider;

  public SearchOrderModelFactory(Provider<RxOrderList> rxOrderListProvider, Provider<Resources> resourcesProvider, Provider<SHelper> sHelperProvider, Provider<ApiService> apiServiceProvider, Provider<RxOrderDetails> rxOrderDetailsProvider) {
    this.rxOrderListProvider = rxOrderListProvider;
    this.resourcesProvider = resourcesProvider;
    this.sHelperProvider = sHelperProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.rxOrderDetailsProvider = rxOrderDetailsProvider;
  }

  @Override
  public SearchOrderModel get() {
    // Passes the providers themselves, not their values, so each get() resolves all five
    // dependencies again.
    return newInstance(rxOrderListProvider, resourcesProvider, sHelperProvider, apiServiceProvider, rxOrderDetailsProvider);
  }

  public static SearchOrderModel newInstance(
      Provider<RxOrderList> rxOrderListProvider,
      Provider<Resources> resourcesProvider,
      Provider<SHelper> sHelperProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<RxOrderDetails> rxOrderDetailsProvider) {
    // The model is constructed first, because field injection needs an existing object to write
    // into.
    SearchOrderModel model = new SearchOrderModel(rxOrderListProvider.get(), resourcesProvider.get());
    SearchOrderModelMembersInjector.injectSHelper(model, sHelperProvider.get());
    SearchOrderModelMembersInjector.injectApiService(model, apiServiceProvider.get());
    SearchOrderModelMembersInjector.injectRxOrderDetails(model, rxOrderDetailsProvider.get());
    return model;
  }

  /**
   * Runs only the constructor; sHelper, apiService and rxOrderDetails stay unset until something
   * injects them, for example SearchOrderModelMembersInjector.injectMembers.
   */
  public static SearchOrderModel createSearchOrderModel(RxOrderList rxOrderList, Resources resources) {
    return new SearchOrderModel(rxOrderList, resources);
  }
}
