/*
 * Supplies UserInfoDB by calling AppModule.provideUserInfoDB, which builds a new UserInfoDB over
 * the module's shared ContentResolver. Each get() therefore returns a distinct object backed by
 * the same resolver.
 */
package com.galsatec.driver.di.provider;

import com.galsatec.driver.data.local.UserInfoDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoDBFactory implements Factory<UserInfoDB> {
  private final AppModule module;
  
  public UserInfoDBFactory(AppModule module) {
    this.module = module;
  }
  
  @Override
  public UserInfoDB get() {
    return createInstance();
  }
  
  public UserInfoDB createInstance() {
    return createWithModule(this.module);
  }
  
  public static UserInfoDB createWithModule(AppModule module) {
    return provideUserInfoDB(module);
  }
  
  public static UserInfoDBFactory create(AppModule module) {
    return new UserInfoDBFactory(module);
  }
  
  public static UserInfoDB provideUserInfoDB(AppModule module) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideUserInfoDB(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
