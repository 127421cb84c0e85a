/*
 * Gives a GroupingActivity a GroupingPresenter. injectMembers fetches a presenter from the
 * provider and passes it to the static injectPresenter, which stores it in the activity's
 * groupingPresenter field.
 */
package com.galsatec.driver.ui.settings;

import com.galsatec.driver.ui.settings.injection.GroupingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupingActivityInjector implements MembersInjector<GroupingActivity> {
  private Provider<GroupingPresenter> presenterProvider;

  public GroupingActivityInjector(Provider<GroupingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override public void injectMembers(GroupingActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Performs a direct assignment to groupingPresenter, with no null check.
   */
  public static void injectPresenter(GroupingActivity instance, GroupingPresenter presenter) {
    instance.groupingPresenter = presenter;
  }
}
