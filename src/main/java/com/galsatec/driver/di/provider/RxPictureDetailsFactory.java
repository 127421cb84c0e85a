/*
 * Supplies RxPictureDetails by passing one ApiService from the stored provider to
 * AppModule.provideRxPictureDetails. That method adds the shared resolver, the SHelper and a
 * context taken directly from application.getApplicationContext(). Because the factory keeps only
 * the module and the provider, every get() asks for a service and builds a new RxPictureDetails.
 */
package com.galsatec.driver.di.provider;

import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxPictureDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxPictureDetailsFactory implements Factory<RxPictureDetails> {
  private final AppModule module;
  private final Provider<ApiService> apiServiceProvider;
  
  public RxPictureDetailsFactory(AppModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }
  
  @Override
  public RxPictureDetails get() {
    return createInstance();
  }
  
  public RxPictureDetails createInstance() {
    return createWithProvider(this.module, this.apiServiceProvider);
  }
  
  public static RxPictureDetails createWithProvider(AppModule module, Provider<ApiService> apiServiceProvider) {
    // The provider is read once per call, and the service it returns is not stored.
    return provideRxPictureDetails(module, apiServiceProvider.get());
  }
  
  public static RxPictureDetailsFactory create(AppModule module, Provider<ApiService> apiServiceProvider) {
    return new RxPictureDetailsFactory(module, apiServiceProvider);
  }
  
  public static RxPictureDetails provideRxPictureDetails(AppModule module, ApiService apiService) {
    // A null result throws NullPointerException with this message rather than reaching an
    // injection site.
    return Preconditions.checkNotNull(module.provideRxPictureDetails(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
