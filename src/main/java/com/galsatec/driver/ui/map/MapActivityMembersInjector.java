/*
 * Fills the presenter field of a MapActivity for Dagger: injectMembers calls injectPresenter,
 * which gets a MapPresenterImpl from the provider and passes it to setPresenter.
 */
package com.galsatec.driver.ui.map;

import com.galsatec.driver.ui.map.presenter.MapPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapActivityMembersInjector implements MembersInjector<MapActivity> {
  private Provider<MapPresenterImpl> presenterProvider;

  public MapActivityMembersInjector(Provider<MapPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MapActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(MapActivity instance) {
    // The provider is asked once per injection; its scope decides whether activities share one
    // presenter.
    setPresenter(instance, presenterProvider.get());
  }

  public static void setPresenter(MapActivity instance, MapPresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
