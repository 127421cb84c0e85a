/*
 * Dagger factory that returns a new OrderCustomListPresenter from its no-argument constructor on
 * each get; the shared INSTANCE holds no state, and the presenter's fields stay null until
 * SettingsViewMembersInjector runs.
 */
package com.galsatec.driver.ui.settings.injection;

import dagger.internal.Factory;

/**
 * A {@link dagger.internal.Factory} for {@link com.galsatec.driver.ui.settings.injection.OrderCustomListPresenter}.
 */
public final class SettingsViewFactory implements Factory<OrderCustomListPresenter> {
  private static final SettingsViewFactory INSTANCE = new SettingsViewFactory();

  @Override
  public OrderCustomListPresenter get() {
    return newEmptyInstance();
  }

  public static SettingsViewFactory getInstance() {
    return INSTANCE;
  }

  public static OrderCustomListPresenter newEmptyInstance() {
    return new OrderCustomListPresenter();
  }
}
