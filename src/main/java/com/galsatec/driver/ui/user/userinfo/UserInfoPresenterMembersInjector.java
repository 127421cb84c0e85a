/*
 * Fills the injected members of a UserInfoPresenter that already exists. injectMembers resolves
 * each provider once. It sets the context, activity and IntentUtils through
 * IUserInfoPresenter_MembersInjector, then the identity model, storage helper and location
 * provider through the static setters here. UserInfoPresenterFactory calls the same static
 * setters.
 */
package com.galsatec.driver.ui.user.userinfo;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.user.presenter.IUserInfoPresenter_MembersInjector;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.user.identity.IdentityModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoPresenterMembersInjector implements MembersInjector<UserInfoPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<IdentityModel> identityModelProvider;

  private Provider<SHelper> storageHelperProvider;

  private Provider<LocationProvider> locationProviderProvider;
  /**
   * The providers are kept unresolved, so each injectMembers call draws values from them again.
   */
  public UserInfoPresenterMembersInjector(
      Provider<Context> contextProvider, 
      Provider<Activity> activityProvider, 
      Provider<IntentUtils> intentUtilsProvider, 
      Provider<IdentityModel> identityModelProvider, 
      Provider<SHelper> storageHelperProvider, 
      Provider<LocationProvider> locationProviderProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.intentUtilsProvider = intentUtilsProvider;
    this.identityModelProvider = identityModelProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.locationProviderProvider = locationProviderProvider;
  }

  @Override
  public void injectMembers(UserInfoPresenter instance) {
    // If a provider throws partway through, injection stops and the fields set after it stay null.
    IUserInfoPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
    IUserInfoPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
    IUserInfoPresenter_MembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    injectIdentityModel(instance, identityModelProvider.get());
    injectStorageHelper(instance, storageHelperProvider.get());
    injectLocationProvider(instance, locationProviderProvider.get());
  }

  /**
   * These setters write the package-private fields directly, which works only because this class
   * shares the presenter's package. No null check is made.
   */
  public static void injectIdentityModel(UserInfoPresenter instance, IdentityModel identityModel) {
    instance.identityModel = identityModel;
  }

  public static void injectStorageHelper(UserInfoPresenter instance, SHelper storageHelper) {
    instance.storageHelper = storageHelper;
  }

  public static void injectLocationProvider(UserInfoPresenter instance, LocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }
}
