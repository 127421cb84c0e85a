/*
 * Gives a MessageNotificationsActivity its MessageNotificationsPresenter. injectMembers fetches a
 * presenter from the provider and hands it to the static injectPresenter, which sets the
 * activity's presenter field.
 */
package com.galsatec.driver.ui.settings;

import com.galsatec.driver.ui.settings.injection.MessageNotificationsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageNotificationsActivityInjector implements MembersInjector<MessageNotificationsActivity> {
  private Provider<MessageNotificationsPresenter> presenterProvider;

  public MessageNotificationsActivityInjector(Provider<MessageNotificationsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override public void injectMembers(MessageNotificationsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Performs a plain assignment, so each injection replaces the presenter the activity held
   * before.
   */
  public static void injectPresenter(MessageNotificationsActivity instance, MessageNotificationsPresenter presenter) {
    instance.presenter = presenter;
  }
}
