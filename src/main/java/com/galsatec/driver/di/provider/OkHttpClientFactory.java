/*
 * Supplies the OkHttpClient by passing an SHelper and the application Context, each taken from its
 * provider, to NetworkModule.provideOkHttpClient. Every get() calls the module method again and so
 * builds a new client. Any reuse of a single client depends on scoping applied outside this class.
 */
package com.galsatec.driver.di.provider;

import android.content.Context;

import com.galsatec.driver.data.local.SHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<SHelper> sHelperProvider;
  private final Provider<Context> contextProvider;
  
  public OkHttpClientFactory(NetworkModule module, Provider<SHelper> sHelperProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.sHelperProvider = sHelperProvider;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public OkHttpClient get() {
    return createInstance();
  }
  
  public OkHttpClient createInstance() {
    return createFromProviders(this.module, this.sHelperProvider, this.contextProvider);
  }
  
  public static OkHttpClient createFromProviders(NetworkModule module, Provider<SHelper> sHelperProvider, Provider<Context> contextProvider) {
    // Providers are read in argument order, SHelper then Context, and neither value is kept after
    // the call returns.
    return provideOkHttpClient(module, sHelperProvider.get(), contextProvider.get());
  }
  
  public static OkHttpClientFactory create(NetworkModule module, Provider<SHelper> sHelperProvider, Provider<Context> contextProvider) {
    return new OkHttpClientFactory(module, sHelperProvider, contextProvider);
  }
  
  public static OkHttpClient provideOkHttpClient(NetworkModule module, SHelper sHelper, Context context) {
    // A null client from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideOkHttpClient(sHelper, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
