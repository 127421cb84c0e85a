/*
 * Supplies RxMe by taking an ApiService from the stored provider and passing it to
 * AppModule.provideRxMe. That method builds RxMe from the service alone. Each get() reads the
 * provider and returns a newly built object, since the factory stores only the module and the
 * provider.
 */
package com.galsatec.driver.di.provider;

import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxMe;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxMeFactory implements Factory<RxMe> {
  private final AppModule module;
  private final Provider<ApiService> apiServiceProvider;
  
  public RxMeFactory(AppModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }
  
  @Override
  public RxMe get() {
    return createInstance();
  }
  
  public RxMe createInstance() {
    return createWithProvider(this.module, this.apiServiceProvider);
  }
  
  public static RxMe createWithProvider(AppModule module, Provider<ApiService> apiServiceProvider) {
    // The provider is read on every call, never when the factory is created.
    return provideRxMe(module, apiServiceProvider.get());
  }
  
  public static RxMeFactory create(AppModule module, Provider<ApiService> apiServiceProvider) {
    return new RxMeFactory(module, apiServiceProvider);
  }
  
  public static RxMe provideRxMe(AppModule module, ApiService apiService) {
    // A null result throws NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(module.provideRxMe(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
