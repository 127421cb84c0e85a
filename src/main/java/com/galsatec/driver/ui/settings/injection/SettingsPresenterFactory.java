/*
 * Builds a ready SettingsPresenter in two stages. The Context and Fragment from their providers go
 * to the constructor. The SHelper, AccountInfoModelImpl and ApiService are then written into
 * fields through the static setters of SettingsPresenterMembersInjector. Each get call asks all
 * five providers again and returns a new presenter.
 */
package com.galsatec.driver.ui.settings.injection;

import android.content.Context;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.ui.settings.model.AccountInfoModelImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} for {@link com.galsatec.driver.ui.settings.injection.SettingsPresenter}.
 */
public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
  private Provider<Context> contextProvider;

  private Provider<androidx.fragment.app.Fragment> fragmentProvider;

  private Provider<SHelper> sHelperProvider;

  private Provider<AccountInfoModelImpl> settingsRepositoryProvider;

  private Provider<ApiService> apiServiceProvider;

  public SettingsPresenterFactory(Provider<Context> contextProvider, Provider<androidx.fragment.app.Fragment> fragmentProvider, Provider<SHelper> sHelperProvider, Provider<AccountInfoModelImpl> settingsRepositoryProvider, Provider<ApiService> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.fragmentProvider = fragmentProvider;
    this.sHelperProvider = sHelperProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SettingsPresenter get() {
    // The constructor must run first because the setters need an instance to write into. Until the
    // three setters below finish, the presenter's sHelper, settingsRepository and apiService
    // fields are not yet set from their providers. Code the constructor runs therefore cannot rely
    // on them having their injected values.
    SettingsPresenter instance = createInstance(contextProvider.get(), fragmentProvider.get());
    SettingsPresenterMembersInjector.setSHelper(instance, sHelperProvider.get());
    SettingsPresenterMembersInjector.setSettingsRepository(instance, settingsRepositoryProvider.get());
    // If any provider throws here, get fails and the partly filled presenter is never returned.
    SettingsPresenterMembersInjector.setApiService(instance, apiServiceProvider.get());
    return instance;
  }

  /**
   * Covers only construction. A presenter made this way gets none of the three fields unless the
   * caller sets them.
   */
  public static SettingsPresenter createInstance(Context context, androidx.fragment.app.Fragment fragment) {
    return new SettingsPresenter(context, fragment);
  }
}
