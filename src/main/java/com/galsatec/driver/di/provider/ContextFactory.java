/*
 * Supplies the application Context by calling AppModule.provideApplicationContext on every get().
 * It stores only the module and keeps no Context itself.
 */
package com.galsatec.driver.di.provider;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;
  
  public ContextFactory(AppModule module) {
    this.module = module;
  }
  
  @Override
  public Context get() {
    return createInstance();
  }
  
  public Context createInstance() {
    return createWithModule(this.module);
  }
  
  public static Context createWithModule(AppModule module) {
    return provideApplicationContext(module);
  }
  
  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }
  
  public static Context provideApplicationContext(AppModule module) {
    // A null context from the module fails here with NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
