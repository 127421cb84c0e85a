/*
 * Supplies RxOrderList through AppModule.provideRxOrderList, which wraps the ApiService taken here
 * together with the module's shared resolver, SHelper and application context. get() goes through
 * createInstance to the static createWithProvider, which reads the provider once and builds a new
 * object on every call.
 */
package com.galsatec.driver.di.provider;

import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxOrderList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxOrderListFactory implements Factory<RxOrderList> {
  private final AppModule module;
  private final Provider<ApiService> apiServiceProvider;
  
  public RxOrderListFactory(AppModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }
  
  @Override
  public RxOrderList get() {
    return createInstance();
  }
  
  public RxOrderList createInstance() {
    return createWithProvider(this.module, this.apiServiceProvider);
  }
  
  public static RxOrderList createWithProvider(AppModule module, Provider<ApiService> apiServiceProvider) {
    // The service comes from the provider at call time, not when the factory is constructed.
    return provideRxOrderList(module, apiServiceProvider.get());
  }
  
  public static RxOrderListFactory create(AppModule module, Provider<ApiService> apiServiceProvider) {
    return new RxOrderListFactory(module, apiServiceProvider);
  }
  
  public static RxOrderList provideRxOrderList(AppModule module, ApiService apiService) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideRxOrderList(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
