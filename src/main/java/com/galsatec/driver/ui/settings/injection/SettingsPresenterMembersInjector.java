/*
 * Fills three fields of a SettingsPresenter: sHelper, settingsRepository (an AccountInfoModelImpl)
 * and apiService. injectMembers takes one value from each provider and passes it to the matching
 * static setter, in that order. The static setters also serve callers that build the presenter
 * themselves and set each field with a value already in hand.
 */
package com.galsatec.driver.ui.settings.injection;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.ui.settings.model.AccountInfoModelImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link dagger.MembersInjector} for {@link com.galsatec.driver.ui.settings.injection.SettingsPresenter}.
 */
public final class SettingsPresenterMembersInjector implements MembersInjector<SettingsPresenter> {
  private Provider<SHelper> sHelperProvider;

  private Provider<AccountInfoModelImpl> settingsRepositoryProvider;

  private Provider<ApiService> apiServiceProvider;

  public SettingsPresenterMembersInjector(Provider<SHelper> sHelperProvider, Provider<AccountInfoModelImpl> settingsRepositoryProvider, Provider<ApiService> apiServiceProvider) {
    this.sHelperProvider = sHelperProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    // Each call queries all three providers again. A provider that throws leaves the later fields
    // unset.
    setSHelper(instance, sHelperProvider.get());
    setSettingsRepository(instance, settingsRepositoryProvider.get());
    setApiService(instance, apiServiceProvider.get());
  }

  public static void setSHelper(SettingsPresenter instance, SHelper sHelper) {
    instance.sHelper = sHelper;
  }

  /**
   * The settingsRepository field receives an AccountInfoModelImpl. The field's name and the model
   * type differ, so keep them in step when changing either.
   */
  public static void setSettingsRepository(SettingsPresenter instance,
      AccountInfoModelImpl settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  public static void setApiService(SettingsPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
