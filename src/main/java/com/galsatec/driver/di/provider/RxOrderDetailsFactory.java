/*
 * Supplies RxOrderDetails by passing an ApiService from the stored provider to
 * AppModule.provideRxOrderDetails. That method combines it with the module's shared
 * ContentResolver, its SHelper and the application context. The factory stores only the module and
 * the provider, so each get() builds a new RxOrderDetails.
 */
package com.galsatec.driver.di.provider;

import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxOrderDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxOrderDetailsFactory implements Factory<RxOrderDetails> {
  private final AppModule module;
  private final Provider<ApiService> apiServiceProvider;
  
  public RxOrderDetailsFactory(AppModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }
  
  @Override
  public RxOrderDetails get() {
    return createInstance();
  }
  
  public RxOrderDetails createInstance() {
    return createWithProvider(this.module, this.apiServiceProvider);
  }
  
  public static RxOrderDetails createWithProvider(AppModule module, Provider<ApiService> apiServiceProvider) {
    // The ApiService is fetched per call, so nothing is held here between requests.
    return provideRxOrderDetails(module, apiServiceProvider.get());
  }
  
  public static RxOrderDetailsFactory create(AppModule module, Provider<ApiService> apiServiceProvider) {
    return new RxOrderDetailsFactory(module, apiServiceProvider);
  }
  
  public static RxOrderDetails provideRxOrderDetails(AppModule module, ApiService apiService) {
    // A null result fails fast with NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideRxOrderDetails(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
