/*
 * Fills a ScanEtcActivity's ApiService dependencies from one provider. injectMembers hands a value
 * to the shared ScanBaseActivityMembersInjector and then writes another into apiService3.
 */
package com.galsatec.driver.ui.scan;

import com.galsatec.driver.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanEtcActivityMembersInjector implements MembersInjector<ScanEtcActivity> {
  private Provider<ApiService> apiServiceProvider;

  public ScanEtcActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(ScanEtcActivity instance) {
    // There are two get() calls here, so the two fields hold one instance only if the provider
    // shares it.
    ScanBaseActivityMembersInjector.injectApiService(instance, apiServiceProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(ScanEtcActivity instance, ApiService apiService3) {
    instance.apiService3 = apiService3;
  }
}
