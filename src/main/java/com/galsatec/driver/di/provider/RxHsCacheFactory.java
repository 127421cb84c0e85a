/*
 * Supplies RxHsCache by passing an ApiService from the stored provider to
 * AppModule.provideRxHsCache. That method adds the module's shared resolver, SHelper and
 * application context. Each get() reads the provider once and yields a newly built RxHsCache,
 * because the factory holds no instance.
 */
package com.galsatec.driver.di.provider;

import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxHsCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxHsCacheFactory implements Factory<RxHsCache> {
  private final AppModule module;
  private final Provider<ApiService> apiServiceProvider;
  
  public RxHsCacheFactory(AppModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }
  
  @Override
  public RxHsCache get() {
    return createInstance();
  }
  
  public RxHsCache createInstance() {
    return createWithProvider(this.module, this.apiServiceProvider);
  }
  
  public static RxHsCache createWithProvider(AppModule module, Provider<ApiService> apiServiceProvider) {
    // The service is requested from the provider on every call, so the factory never keeps one.
    return provideRxHsCache(module, apiServiceProvider.get());
  }
  
  public static RxHsCacheFactory create(AppModule module, Provider<ApiService> apiServiceProvider) {
    return new RxHsCacheFactory(module, apiServiceProvider);
  }
  
  public static RxHsCache provideRxHsCache(AppModule module, ApiService apiService) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideRxHsCache(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
