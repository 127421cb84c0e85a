/*
 * Injects an OrderDetailTimelinePresenter into TimeLineFragment. The cast in injectMembers leads
 * to injectFragment, which fetches a presenter and has the static method write it into the
 * fragment's field.
 */
package com.galsatec.driver.ui.orderdetail.fragment;

import com.galsatec.driver.ui.orderdetail.presenter.OrderDetailTimelinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeLineFragmentMembersInjector implements MembersInjector {
  /**
   * A provider is kept instead of a presenter, so each injection gets its instance when it runs,
   * not when this injector is built.
   */
  private Provider<OrderDetailTimelinePresenter> presenterProvider;

  public TimeLineFragmentMembersInjector(Provider<OrderDetailTimelinePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFragment((TimeLineFragment) instance);
  }

  public void injectFragment(TimeLineFragment instance) {
    injectPresenterField(instance, presenterProvider.get());
  }

  public static void injectPresenterField(TimeLineFragment instance,
      OrderDetailTimelinePresenter value) {
    instance.presenter = value;
  }
}
