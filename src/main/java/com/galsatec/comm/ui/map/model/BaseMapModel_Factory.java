/*
 * Builds BaseMapModel instances for Dagger. get and provideInstance pull Resources from the stored
 * provider on each call, so every call returns a new model. newBaseMapModel takes Resources
 * directly and needs no provider.
 */
package com.galsatec.comm.ui.map.model;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseMapModel_Factory implements Factory<BaseMapModel> {
  private final Provider<Resources> resourcesProvider;

  public BaseMapModel_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public BaseMapModel get() {
    return provideInstance(resourcesProvider);
  }

  public static BaseMapModel provideInstance(Provider<Resources> resourcesProvider) {
    return new BaseMapModel(resourcesProvider.get());
  }

  public static BaseMapModel_Factory create(Provider<Resources> resourcesProvider) {
    return new BaseMapModel_Factory(resourcesProvider);
  }

  public static BaseMapModel newBaseMapModel(Resources resources) {
    return new BaseMapModel(resources);
  }
}
