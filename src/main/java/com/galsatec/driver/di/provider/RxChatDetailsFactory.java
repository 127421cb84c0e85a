/*
 * Supplies RxChatDetails by taking one ApiService from the stored provider and handing it to
 * AppModule.provideRxChatDetails. That method pairs the service with the module's shared
 * ContentResolver and its Resources. The factory keeps only the module and the provider, so each
 * get() requests a service and builds a new RxChatDetails.
 */
package com.galsatec.driver.di.provider;

import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxChatDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxChatDetailsFactory implements Factory<RxChatDetails> {
  private final AppModule module;
  private final Provider<ApiService> apiServiceProvider;
  
  public RxChatDetailsFactory(AppModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }
  
  @Override
  public RxChatDetails get() {
    return createInstance();
  }
  
  public RxChatDetails createInstance() {
    return createWithProvider(this.module, this.apiServiceProvider);
  }
  
  public static RxChatDetails createWithProvider(AppModule module, Provider<ApiService> apiServiceProvider) {
    // The ApiService is fetched at call time, not when the factory is created.
    return provideRxChatDetails(module, apiServiceProvider.get());
  }
  
  public static RxChatDetailsFactory create(AppModule module, Provider<ApiService> apiServiceProvider) {
    return new RxChatDetailsFactory(module, apiServiceProvider);
  }
  
  public static RxChatDetails provideRxChatDetails(AppModule module, ApiService apiService) {
    // A null result throws NullPointerException with this message rather than being injected.
    return Preconditions.checkNotNull(module.provideRxChatDetails(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
