/*
 * Builds IUserInfoModel for Dagger. get pulls a Resources from the provider on every call and
 * returns a new model each time. create wraps a provider in a factory, and newIUserInfoModel
 * builds directly from a Resources already in hand.
 */
package com.galsatec.comm.ui.user.model;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IUserInfoModel_Factory implements Factory<IUserInfoModel> {
  private final Provider<Resources> resourcesProvider;

  public IUserInfoModel_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public IUserInfoModel get() {
    return provideInstance(resourcesProvider);
  }

  public static IUserInfoModel provideInstance(Provider<Resources> resourcesProvider) {
    return new IUserInfoModel(resourcesProvider.get());
  }

  public static IUserInfoModel_Factory create(Provider<Resources> resourcesProvider) {
    return new IUserInfoModel_Factory(resourcesProvider);
  }

  public static IUserInfoModel newIUserInfoModel(Resources resources) {
    return new IUserInfoModel(resources);
  }
}
