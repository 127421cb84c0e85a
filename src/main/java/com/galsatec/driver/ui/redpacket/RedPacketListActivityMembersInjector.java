/*
 * Fills the apiService and storageHelper fields of a RedPacketListActivity for Dagger.
 * injectMembers hands off to injectFields, which asks each stored Provider for one value and
 * writes it through a static setter per field, so those setters also accept values obtained
 * elsewhere.
 */
package com.galsatec.driver.ui.redpacket;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RedPacketListActivityMembersInjector implements MembersInjector<RedPacketListActivity> {
  private Provider<ApiService> apiServiceProvider;
  private Provider<SHelper> storageHelperProvider;

  public RedPacketListActivityMembersInjector(Provider<ApiService> apiServiceProvider, Provider<SHelper> storageHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.storageHelperProvider = storageHelperProvider;
  }

  @Override
  public void injectMembers(RedPacketListActivity instance) {
  injectFields(instance);
  }

  public void injectFields(RedPacketListActivity instance) {
    // The api service is set before the storage helper, but neither assignment reads the other
    // field, so the order carries no dependency.
    injectApiService(instance, apiServiceProvider.get());
    injectStorageHelper(instance, storageHelperProvider.get());
  }

  public static void injectApiService(RedPacketListActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectStorageHelper(RedPacketListActivity instance, SHelper storageHelper) {
    instance.storageHelper = storageHelper;
  }
}
