/*
 * Fills a RatingDetailActivity's presenter field: injectMembers calls injectFields, which takes a
 * presenter from the stored provider and passes it to the static injectPresenter for direct
 * assignment.
 */
package com.galsatec.driver.ui.me;

import com.galsatec.driver.ui.me.presenter.RatingDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RatingDetailActivityInjector implements MembersInjector<RatingDetailActivity> {
  private Provider<RatingDetailPresenter> presenterProvider;

  public RatingDetailActivityInjector(Provider<RatingDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override public void injectMembers(RatingDetailActivity instance) {
    injectFields(instance);
  }

  public void injectFields(RatingDetailActivity instance) {
    // The provider is asked once per injection, so each activity gets whatever it returns at that
    // moment.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RatingDetailActivity instance, RatingDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
