/*
 * Supplies RxUserInfo through AppModule.provideRxUserInfo, which pairs the ApiService fetched here
 * with the module's shared resolver, SHelper and application context. The factory stores only the
 * module and the provider, so each get() reads the provider once and returns a newly built object.
 */
package com.galsatec.driver.di.provider;

import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxUserInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxUserInfoFactory implements Factory<RxUserInfo> {
  private final AppModule module;
  private final Provider<ApiService> apiServiceProvider;
  
  public RxUserInfoFactory(AppModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }
  
  @Override
  public RxUserInfo get() {
    return createInstance();
  }
  
  public RxUserInfo createInstance() {
    return createWithProvider(this.module, this.apiServiceProvider);
  }
  
  public static RxUserInfo createWithProvider(AppModule module, Provider<ApiService> apiServiceProvider) {
    // The service is taken from the provider per call, and nothing is kept between calls.
    return provideRxUserInfo(module, apiServiceProvider.get());
  }
  
  public static RxUserInfoFactory create(AppModule module, Provider<ApiService> apiServiceProvider) {
    return new RxUserInfoFactory(module, apiServiceProvider);
  }
  
  public static RxUserInfo provideRxUserInfo(AppModule module, ApiService apiService) {
    // A null result fails fast with NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideRxUserInfo(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
