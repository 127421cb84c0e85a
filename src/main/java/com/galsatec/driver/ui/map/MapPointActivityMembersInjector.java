/*
 * Fills the presenter field of a MapPointActivity for Dagger: injectMembers goes through
 * injectPresenter, which gets a MapPointPresenterImpl from the stored provider and hands it to
 * setPresenter.
 */
package com.galsatec.driver.ui.map;

import com.galsatec.driver.ui.map.presenter.MapPointPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapPointActivityMembersInjector implements MembersInjector<MapPointActivity> {
  private Provider<MapPointPresenterImpl> presenterProvider;

  public MapPointActivityMembersInjector(Provider<MapPointPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MapPointActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(MapPointActivity instance) {
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a presenter can be assigned directly without a provider; it overwrites any
   * presenter already set.
   */
  public static void setPresenter(MapPointActivity instance, MapPointPresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
