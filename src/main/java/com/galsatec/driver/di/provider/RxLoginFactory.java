/*
 * Supplies RxLogin by passing one ApiService from the stored provider to AppModule.provideRxLogin.
 * That method builds the object from the shared ContentResolver, the service and the module's
 * SHelper, with no context. Every get() calls the module again, and this class keeps no RxLogin
 * between calls.
 */
package com.galsatec.driver.di.provider;

import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxLogin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxLoginFactory implements Factory<RxLogin> {
  private final AppModule module;
  private final Provider<ApiService> apiServiceProvider;
  
  public RxLoginFactory(AppModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }
  
  @Override
  public RxLogin get() {
    return createInstance();
  }
  
  public RxLogin createInstance() {
    return createWithProvider(this.module, this.apiServiceProvider);
  }
  
  public static RxLogin createWithProvider(AppModule module, Provider<ApiService> apiServiceProvider) {
    // The ApiService is read from its provider at the moment this runs.
    return provideRxLogin(module, apiServiceProvider.get());
  }
  
  public static RxLoginFactory create(AppModule module, Provider<ApiService> apiServiceProvider) {
    return new RxLoginFactory(module, apiServiceProvider);
  }
  
  public static RxLogin provideRxLogin(AppModule module, ApiService apiService) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideRxLogin(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
