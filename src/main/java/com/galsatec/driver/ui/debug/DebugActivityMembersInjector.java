/*
 * Sets the presenter field of a DebugActivity from a Provider of DebugPresenter, so the activity
 * receives its presenter through Dagger's members-injection interface instead of building one
 * itself.
 */
package com.galsatec.driver.ui.debug;

import dagger.MembersInjector;

import com.galsatec.driver.ui.debug.presenter.DebugPresenter;

import javax.inject.Provider;

public final class DebugActivityMembersInjector implements MembersInjector {
  private Provider<DebugPresenter> presenterProvider;

  public DebugActivityMembersInjector(Provider<DebugPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException if anything other than a DebugActivity is passed in.
    injectPresenter((DebugActivity) instance);
  }

  public void injectPresenter(DebugActivity instance) {
    assignPresenter(instance, presenterProvider.get());
  }

  public static void assignPresenter(DebugActivity instance, DebugPresenter presenter) {
      instance.presenter = presenter;
  }
}
