/*
 * Creates UserInfoPresenter instances for Dagger. Each get call makes a new presenter through
 * newUserInfoPresenter. That method uses the no-argument constructor, then fills the inherited
 * context, activity and IntentUtils, then the three fields declared on UserInfoPresenter. Every
 * provider is asked once for each presenter built.
 */
package com.galsatec.driver.ui.user.userinfo;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.user.presenter.IUserInfoPresenter_MembersInjector;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.user.identity.IdentityModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoPresenterFactory implements Factory<UserInfoPresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<IntentUtils> intentUtilsProvider;

  private Provider<IdentityModel> identityModelProvider;

  private Provider<SHelper> storageHelperProvider;

  private Provider<LocationProvider> locationProviderProvider;
  /**
   * The providers are stored unresolved, so nothing is created until get is called.
   */
  public UserInfoPresenterFactory(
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
  public UserInfoPresenter get() {
    // Nothing is cached: each call returns a new presenter and asks every provider again.
    return newUserInfoPresenter(contextProvider, activityProvider, intentUtilsProvider, identityModelProvider, storageHelperProvider, locationProviderProvider);
  }

  public static UserInfoPresenter newUserInfoPresenter(
        Provider<Context> contextProvider, 
        Provider<Activity> activityProvider, 
        Provider<IntentUtils> intentUtilsProvider, 
        Provider<IdentityModel> identityModelProvider, 
        Provider<SHelper> storageHelperProvider, 
        Provider<LocationProvider> locationProviderProvider) {
    UserInfoPresenter instance = new UserInfoPresenter();
    // Base-class members are injected first, then the subclass fields. This is the same order that
    // UserInfoPresenterMembersInjector.injectMembers uses.
    IUserInfoPresenter_MembersInjector.injectMContext(instance, contextProvider.get());
    IUserInfoPresenter_MembersInjector.injectMActivity(instance, activityProvider.get());
    IUserInfoPresenter_MembersInjector.injectIntentUtils(instance, intentUtilsProvider.get());
    UserInfoPresenterMembersInjector.injectIdentityModel(instance, identityModelProvider.get());
    UserInfoPresenterMembersInjector.injectStorageHelper(instance, storageHelperProvider.get());
    UserInfoPresenterMembersInjector.injectLocationProvider(instance, locationProviderProvider.get());
    return instance;
  }

  /**
   * This returns a presenter with no members injected. Its fields stay null until it is injected,
   * and startLogic and onClickDone use locationProvider and identityModel.
   */
  public static UserInfoPresenter newInstance() {
    return new UserInfoPresenter();
  }
}
