/*
 * Supplies the SHelper by calling AppModule.provideSHelper, which returns the single helper the
 * module created in its constructor. Every get() therefore yields that same object.
 */
package com.galsatec.driver.di.provider;

import com.galsatec.driver.data.local.SHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SHelperFactory implements Factory<SHelper> {
  private final AppModule module;
  
  public SHelperFactory(AppModule module) {
    this.module = module;
  }
  
  @Override
  public SHelper get() {
    return createInstance();
  }
  
  public SHelper createInstance() {
    return createWithModule(this.module);
  }
  
  public static SHelper createWithModule(AppModule module) {
    return provideSHelper(module);
  }
  
  public static SHelperFactory create(AppModule module) {
    return new SHelperFactory(module);
  }
  
  public static SHelper provideSHelper(AppModule module) {
    // A null helper from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
