/*
 * Sets a ScanBaseActivity's apiService for Dagger: injectFields takes one value from the stored
 * Provider on each call and assigns it through the static injectApiService.
 */
package com.galsatec.driver.ui.scan;

import com.galsatec.driver.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanBaseActivityMembersInjector implements MembersInjector<ScanBaseActivity> {
  private Provider<ApiService> apiServiceProvider;

  public ScanBaseActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(ScanBaseActivity instance) {
  injectFields(instance);
  }

  public void injectFields(ScanBaseActivity instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(ScanBaseActivity instance, ApiService apiService) {
    // This direct field write needs apiService to be visible within this package.
    instance.apiService = apiService;
  }
}
