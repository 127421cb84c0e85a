/*
 * Fills the three field-injected dependencies of a SingleHandshakePresenter that has already been
 * constructed. injectMembers delegates to injectInstance, which asks each provider for a value and
 * passes it to a static setter. The factory calls the same static setters directly, so both paths
 * write the fields the same way.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.content.res.Resources;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.handshake.model.SingleHandshakeModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleHandshakePresenterMembersInjector
    implements MembersInjector<SingleHandshakePresenter> {
  private Provider<SHelper> localHelperProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<SingleHandshakeModel> handshakeInteractorProvider;

  public SingleHandshakePresenterMembersInjector(Provider<SHelper> localHelperProvider, Provider<Resources> resourcesProvider, Provider<SingleHandshakeModel> handshakeInteractorProvider) {
    this.localHelperProvider = localHelperProvider;
    this.resourcesProvider = resourcesProvider;
    this.handshakeInteractorProvider = handshakeInteractorProvider;
  }

  @Override
  public void injectMembers(SingleHandshakePresenter instance) {
    injectInstance(instance);
  }

  /**
   * Each call fetches values from the providers again and overwrites whatever the fields already
   * held.
   */
  public void injectInstance(SingleHandshakePresenter instance) {
    setLocalHelper(instance, localHelperProvider.get());
    setResources(instance, resourcesProvider.get());
    setHandshakeInteractor(instance, handshakeInteractorProvider.get());
  }

  /**
   * Writes straight to the presenter's non-private field, which this class can reach only from the
   * same package. There is no null check, so a null value is stored as is.
   */
  public static void setLocalHelper(
      SingleHandshakePresenter instance, SHelper localHelper) {
    instance.localHelper = localHelper;
  }

  public static void setResources(
      SingleHandshakePresenter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void setHandshakeInteractor(
      SingleHandshakePresenter instance, SingleHandshakeModel handshakeInteractor) {
    instance.handshakeInteractor = handshakeInteractor;
  }
}
