/*
 * Dagger factory that builds a BaseTimeLineModel from a Resources provider. get(), provideInstance
 * and newBaseTimeLineModel each construct a new model on every call, and nothing is cached here.
 */
package com.galsatec.comm.ui.orderdetail.model;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseTimeLineModel_Factory implements Factory<BaseTimeLineModel> {
  private final Provider<Resources> resourcesProvider;

  public BaseTimeLineModel_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public BaseTimeLineModel get() {
    // Resources is fetched from the provider on each call, so the provider's own scope decides
    // whether models share one Resources object.
    return provideInstance(resourcesProvider);
  }

  public static BaseTimeLineModel provideInstance(Provider<Resources> resourcesProvider) {
    return new BaseTimeLineModel(resourcesProvider.get());
  }

  public static BaseTimeLineModel_Factory create(Provider<Resources> resourcesProvider) {
    return new BaseTimeLineModel_Factory(resourcesProvider);
  }

  public static BaseTimeLineModel newBaseTimeLineModel(Resources resources) {
    return new BaseTimeLineModel(resources);
  }
}
