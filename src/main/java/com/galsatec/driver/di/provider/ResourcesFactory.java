/*
 * Supplies Resources by calling AppModule.provideResources on every get(), and that method returns
 * the application's Resources. The factory stores only the module.
 */
package com.galsatec.driver.di.provider;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesFactory implements Factory<Resources> {
  private final AppModule module;
  
  public ResourcesFactory(AppModule module) {
    this.module = module;
  }
  
  @Override
  public Resources get() {
    return createInstance();
  }
  
  public Resources createInstance() {
    return createWithModule(this.module);
  }
  
  public static Resources createWithModule(AppModule module) {
    return provideResources(module);
  }
  
  public static ResourcesFactory create(AppModule module) {
    return new ResourcesFactory(module);
  }
  
  public static Resources provideResources(AppModule module) {
    // A null result fails fast with NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideResources(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
