/*
 * Supplies RxReportLog by handing an ApiService from the stored provider to
 * AppModule.provideRxReportLog. That method builds the object from the service and the application
 * context only, with no resolver or SHelper. Each get() reads the provider and builds a new
 * RxReportLog, because nothing is cached here.
 */
package com.galsatec.driver.di.provider;

import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxReportLog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxReportLogFactory implements Factory<RxReportLog> {
  private final AppModule module;
  private final Provider<ApiService> apiServiceProvider;
  
  public RxReportLogFactory(AppModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }
  
  @Override
  public RxReportLog get() {
    return createInstance();
  }
  
  public RxReportLog createInstance() {
    return createWithProvider(this.module, this.apiServiceProvider);
  }
  
  public static RxReportLog createWithProvider(AppModule module, Provider<ApiService> apiServiceProvider) {
    // The ApiService is requested when this runs, not when the factory is made.
    return provideRxReportLog(module, apiServiceProvider.get());
  }
  
  public static RxReportLogFactory create(AppModule module, Provider<ApiService> apiServiceProvider) {
    return new RxReportLogFactory(module, apiServiceProvider);
  }
  
  public static RxReportLog provideRxReportLog(AppModule module, ApiService apiService) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideRxReportLog(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
