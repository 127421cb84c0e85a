/*
 * Fills the dependency fields of a ScanCodeActivity from five Dagger providers. The constructor
 * only keeps the providers. Each injectMembers call asks every provider for a value with get() and
 * passes it to a static inject method, which writes it straight into a field of the activity. Any
 * of those static methods can also be called alone to set one field.
 */
package com.galsatec.driver.ui.scan;

import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxUserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanCodeActivityMembersInjector implements MembersInjector<ScanCodeActivity> {
  private Provider<ApiService> apiServiceProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<LocationProvider> locationRxProvider;

  private Provider<RxOrderDetails> rxOrderDetailsProvider;

  private Provider<RxUserInfo> rxUserInfoProvider;

  public ScanCodeActivityMembersInjector(Provider<ApiService> apiServiceProvider, Provider<SHelper> sHelperProvider, Provider<LocationProvider> locationRxProvider, Provider<RxOrderDetails> rxOrderDetailsProvider, Provider<RxUserInfo> rxUserInfoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sHelperProvider = sHelperProvider;
    this.locationRxProvider = locationRxProvider;
    this.rxOrderDetailsProvider = rxOrderDetailsProvider;
    this.rxUserInfoProvider = rxUserInfoProvider;
  }

  @Override
  public void injectMembers(ScanCodeActivity instance) {
    // The ApiService is handed twice: first to the shared ScanBaseActivityMembersInjector, and
    // last to apiService2. Each hand-off makes its own get() call, so the two references are the
    // same object only if the provider returns one shared instance.
    ScanBaseActivityMembersInjector.injectApiService(instance, apiServiceProvider.get());
    injectSHelper(instance, sHelperProvider.get());
    // The value from locationRxProvider goes through injectOrderHelper, which stores it in
    // locationRx.
    injectOrderHelper(instance, locationRxProvider.get());
    injectRxOrderDetails(instance, rxOrderDetailsProvider.get());
    injectRxUserInfo(instance, rxUserInfoProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Each setter writes a field of the activity directly, so those fields can't be private; this
   * class sits in the activity's package.
   */
  public static void injectSHelper(ScanCodeActivity instance, SHelper shelper) {
    instance.shelper = shelper;
  }

  public static void injectOrderHelper(ScanCodeActivity instance, LocationProvider locationRx) {
    instance.locationRx = locationRx;
  }

  public static void injectRxOrderDetails(ScanCodeActivity instance, RxOrderDetails rxOrderDetails) {
    instance.rxOrderDetails = rxOrderDetails;
  }

  public static void injectRxUserInfo(ScanCodeActivity instance, RxUserInfo rxUserInfo) {
    instance.rxUserInfo = rxUserInfo;
  }

  /**
   * Sets only apiService2 on the activity; the shared scan injector is not called here.
   */
  public static void injectApiService(ScanCodeActivity instance, ApiService apiService2) {
    instance.apiService2 = apiService2;
  }
}
