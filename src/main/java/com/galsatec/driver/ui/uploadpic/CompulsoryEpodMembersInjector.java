/*
 * Sets the presenter field of a CompulsoryEpodActivity: injectMembers casts the object, the
 * instance overload takes one value from the stored provider, and the static overload writes it,
 * so a caller already holding a presenter can bypass the provider.
 */
package com.galsatec.driver.ui.uploadpic;

import com.galsatec.driver.ui.uploadpic.presenter.CompulsoryEpodPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompulsoryEpodMembersInjector implements MembersInjector {
  private Provider<CompulsoryEpodPresenter> presenterProvider;

  public CompulsoryEpodMembersInjector(Provider<CompulsoryEpodPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Any argument that is not a CompulsoryEpodActivity fails here with ClassCastException.
    injectPresenter((CompulsoryEpodActivity) instance);
  }

  public void injectPresenter(CompulsoryEpodActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      CompulsoryEpodActivity instance, CompulsoryEpodPresenter presenter) {
    instance.presenter = presenter;
  }
}
