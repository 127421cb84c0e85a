/*
 * Supplies RxEtcDetails through AppModule.provideRxEtcDetails, which combines the ApiService
 * fetched here with the module's shared resolver, SHelper and application context. Nothing is
 * cached in this class: get() runs through createInstance and createWithProvider, reads
 * apiServiceProvider once and builds a new object.
 */
package com.galsatec.driver.di.provider;

import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxEtcDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxEtcDetailsFactory implements Factory<RxEtcDetails> {
  private final AppModule module;
  private final Provider<ApiService> apiServiceProvider;
  
  public RxEtcDetailsFactory(AppModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }
  
  @Override
  public RxEtcDetails get() {
    return createInstance();
  }
  
  public RxEtcDetails createInstance() {
    return createWithProvider(this.module, this.apiServiceProvider);
  }
  
  public static RxEtcDetails createWithProvider(AppModule module, Provider<ApiService> apiServiceProvider) {
    // The provider is consulted only when an instance is actually requested, not when the factory
    // is made.
    return provideRxEtcDetails(module, apiServiceProvider.get());
  }
  
  public static RxEtcDetailsFactory create(AppModule module, Provider<ApiService> apiServiceProvider) {
    return new RxEtcDetailsFactory(module, apiServiceProvider);
  }
  
  public static RxEtcDetails provideRxEtcDetails(AppModule module, ApiService apiService) {
    // A null from the module fails here with NullPointerException.
    return Preconditions.checkNotNull(module.provideRxEtcDetails(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
