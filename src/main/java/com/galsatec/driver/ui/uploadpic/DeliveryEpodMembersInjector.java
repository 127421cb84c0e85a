/*
 * Sets the presenter field of a DeliveryEpodActivity: injectMembers casts the object, the instance
 * overload takes one value from the stored provider, and the static overload writes it, so a
 * caller already holding a presenter can bypass the provider.
 */
package com.galsatec.driver.ui.uploadpic;

import com.galsatec.driver.ui.uploadpic.presenter.DeliveryEpodPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryEpodMembersInjector implements MembersInjector {
  private Provider<DeliveryEpodPresenter> presenterProvider;

  public DeliveryEpodMembersInjector(Provider<DeliveryEpodPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectPresenter((DeliveryEpodActivity) instance);
  }

  public void injectPresenter(DeliveryEpodActivity instance) {
    // get() is called on every injection, so whether activities share a presenter depends on how
    // the provider scopes its values.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      DeliveryEpodActivity instance, DeliveryEpodPresenter presenter) {
    instance.presenter = presenter;
  }
}
