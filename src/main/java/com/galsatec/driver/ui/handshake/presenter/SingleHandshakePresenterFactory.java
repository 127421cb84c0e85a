/*
 * Builds SingleHandshakePresenter instances for Dagger. The context and activity providers supply
 * the constructor arguments. The three remaining providers' values are then written into the
 * presenter's fields through the members injector's static setters. Every get() call asks each
 * provider for a value, so whether presenters share dependencies depends on how those providers
 * are bound.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.handshake.model.SingleHandshakeModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleHandshakePresenterFactory
    implements Factory<SingleHandshakePresenter> {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<SHelper> localHelperProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<SingleHandshakeModel> handshakeInteractorProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until get() or provide()
   * runs.
   */
  public SingleHandshakePresenterFactory(Provider<Context> contextProvider, Provider<Activity> activityProvider, Provider<SHelper> localHelperProvider, Provider<Resources> resourcesProvider, Provider<SingleHandshakeModel> handshakeInteractorProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.localHelperProvider = localHelperProvider;
    this.resourcesProvider = resourcesProvider;
    this.handshakeInteractorProvider = handshakeInteractorProvider;
  }

  @Override
  public SingleHandshakePresenter get() {
    return provide();
  }

  public SingleHandshakePresenter provide() {
    return provideInstance(
        contextProvider,
        activityProvider,
        localHelperProvider,
        resourcesProvider,
        handshakeInteractorProvider);
  }

  /**
   * The presenter must exist before its fields can be set. The constructor therefore runs first,
   * and then the local helper, resources and handshake model are assigned in that order. Any of
   * those fields read inside the constructor is still null at that point.
   */
  public static SingleHandshakePresenter provideInstance(
      Provider<Context> contextProvider,
      Provider<Activity> activityProvider,
      Provider<SHelper> localHelperProvider,
      Provider<Resources> resourcesProvider,
      Provider<SingleHandshakeModel> handshakeInteractorProvider) {
    SingleHandshakePresenter instance =
        new SingleHandshakePresenter(contextProvider.get(), activityProvider.get());
    SingleHandshakePresenterMembersInjector.setLocalHelper(
        instance, localHelperProvider.get());
    SingleHandshakePresenterMembersInjector.setResources(
        instance, resourcesProvider.get());
    SingleHandshakePresenterMembersInjector.setHandshakeInteractor(
        instance, handshakeInteractorProvider.get());
    return instance;
  }

  /**
   * Runs only the constructor, so the three injected fields stay null unless a caller sets them
   * afterwards, for example through the members injector.
   */
  public static SingleHandshakePresenter newInstance(
      Context context, Activity activity) {
    return new SingleHandshakePresenter(
            context, activity);
  }
}
