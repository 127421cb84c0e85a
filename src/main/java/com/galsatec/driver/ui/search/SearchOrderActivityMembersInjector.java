/*
 * Gives a SearchOrderActivity its SearchOrderPresenter. injectMembers gets the presenter from the
 * stored provider, and the static setter writes it into the activity's presenter field.
 */
package com.galsatec.driver.ui.search;

import com.galsatec.driver.ui.search.inject.SearchOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchOrderActivityMembersInjector implements MembersInjector<SearchOrderActivity> {
  private Provider<SearchOrderPresenter> presenterProvider;

  public SearchOrderActivityMembersInjector(Provider<SearchOrderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchOrderActivity instance) {
    // Each call asks the provider again, so whether the presenter is new or shared depends on that
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SearchOrderActivity instance, SearchOrderPresenter presenter) {
    instance.presenter = presenter;
  }
}
