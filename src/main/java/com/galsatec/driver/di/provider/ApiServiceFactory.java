/*
 * Supplies the Retrofit ApiService to the injection graph by calling
 * NetworkModule.provideApiService. get() runs createInstance, which takes one OkHttpClient and one
 * SHelper from the stored providers and passes them through the static provideApiService. The
 * module method therefore runs on every get(), and this class keeps no ApiService of its own.
 */
package com.galsatec.driver.di.provider;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiServiceFactory implements Factory<ApiService> {
  private final NetworkModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<SHelper> sHelperProvider;
  
  public ApiServiceFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<SHelper> sHelperProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sHelperProvider = sHelperProvider;
  }
  
  @Override
  public ApiService get() {
    return createInstance();
  }
  
  public ApiService createInstance() {
    return createFromProviders(this.module, this.okHttpClientProvider, this.sHelperProvider);
  }
  
  public static ApiService createFromProviders(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<SHelper> sHelperProvider) {
    // Both providers are read on each call, client first and then the helper, so nothing is held
    // between calls.
    return provideApiService(module, okHttpClientProvider.get(), sHelperProvider.get());
  }
  
  public static ApiServiceFactory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<SHelper> sHelperProvider) {
    return new ApiServiceFactory(module, okHttpClientProvider, sHelperProvider);
  }
  
  public static ApiService provideApiService(NetworkModule module, OkHttpClient okHttpClient, SHelper sHelper) {
    // If the module returns null, this throws NullPointerException with the message instead of
    // passing null on to an injection site.
    return Preconditions.checkNotNull(module.provideApiService(okHttpClient, sHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
