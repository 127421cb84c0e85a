/*
 * Provides MessageNotificationsPresenter objects to the dependency graph through a single shared
 * factory. Neither get nor create caches anything: each call returns a newly constructed
 * presenter. Its injected fields are filled afterwards by the members injector.
 */
package com.galsatec.driver.ui.settings.presenter;

import com.galsatec.driver.ui.settings.injection.MessageNotificationsPresenter;

import dagger.internal.Factory;

/**
 * A {@link dagger.internal.Factory} for {@link com.galsatec.driver.ui.settings.injection.MessageNotificationsPresenter}.
 */
public final class MessageNotificationsPresenterFactory implements Factory<MessageNotificationsPresenter> {
  private static final MessageNotificationsPresenterFactory INSTANCE = new MessageNotificationsPresenterFactory();

  @Override
  public MessageNotificationsPresenter get() {
    return create();
  }

  public static MessageNotificationsPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static MessageNotificationsPresenter create() {
    return new MessageNotificationsPresenter();
  }
}
