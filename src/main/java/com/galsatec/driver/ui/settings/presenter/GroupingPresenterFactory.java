/*
 * Hands out GroupingPresenter objects through one shared factory instance. Each get or create call
 * constructs a new presenter. Its injected fields are left for the members injector to fill.
 */
package com.galsatec.driver.ui.settings.presenter;

import com.galsatec.driver.ui.settings.injection.GroupingPresenter;

import dagger.internal.Factory;

/**
 * A {@link dagger.internal.Factory} for {@link com.galsatec.driver.ui.settings.injection.GroupingPresenter}.
 */
public final class GroupingPresenterFactory implements Factory<GroupingPresenter> {
  private static final GroupingPresenterFactory INSTANCE = new GroupingPresenterFactory();

  @Override
  public GroupingPresenter get() {
    return create();
  }

  public static GroupingPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static GroupingPresenter create() {
    return new GroupingPresenter();
  }
}
