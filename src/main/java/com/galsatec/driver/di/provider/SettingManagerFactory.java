/*
 * Supplies the SettingManager by calling AppModule.provideSettingManager on every get(). That
 * method returns whatever SettingManager.getInstance() gives, and the factory itself stores only
 * the module.
 */
package com.galsatec.driver.di.provider;

import com.galsatec.comm.manager.SettingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingManagerFactory implements Factory<SettingManager> {
  private final AppModule module;
  
  public SettingManagerFactory(AppModule module) {
    this.module = module;
  }
  
  @Override
  public SettingManager get() {
    return createInstance();
  }
  
  public SettingManager createInstance() {
    return createWithModule(this.module);
  }
  
  public static SettingManager createWithModule(AppModule module) {
    return provideSettingManager(module);
  }
  
  public static SettingManagerFactory create(AppModule module) {
    return new SettingManagerFactory(module);
  }
  
  public static SettingManager provideSettingManager(AppModule module) {
    // A null result from getInstance, passed through the module, throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.provideSettingManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
