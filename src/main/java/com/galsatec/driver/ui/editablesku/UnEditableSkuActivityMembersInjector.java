/*
 * Gives an UnEditableSkuActivity its SkuDetailPresenterImpl. injectMembers fetches one from the
 * provider and passes it to the static injectPresenter, which assigns the activity's presenter
 * field.
 */
package com.galsatec.driver.ui.editablesku;

import com.galsatec.driver.ui.editablesku.presenter.SkuDetailPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnEditableSkuActivityMembersInjector implements MembersInjector<UnEditableSkuActivity> {
  private Provider<SkuDetailPresenterImpl> presenterProvider;

  public UnEditableSkuActivityMembersInjector(Provider<SkuDetailPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UnEditableSkuActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package. A null value is
   * stored unchanged.
   */
  public static void injectPresenter(UnEditableSkuActivity instance, SkuDetailPresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
