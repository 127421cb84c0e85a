/*
 * Gives an EditableSkuActivity its EditSkuPresenterImpl. injectMembers fetches one from the
 * provider and passes it to the static injectPresenter, which writes the activity's presenter
 * field directly.
 */
package com.galsatec.driver.ui.editablesku;

import com.galsatec.driver.ui.editablesku.presenter.EditSkuPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditableSkuActivityMembersInjector implements MembersInjector<EditableSkuActivity> {
  private Provider<EditSkuPresenterImpl> presenterProvider;

  public EditableSkuActivityMembersInjector(Provider<EditSkuPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EditableSkuActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Stores the value with no check, so a null presenter is kept as is.
   */
  public static void injectPresenter(EditableSkuActivity instance, EditSkuPresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
