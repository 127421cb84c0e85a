/*
 * Sets ChatFragment's presenter. injectMembers narrows its untyped argument, injectFragment asks
 * the provider for a presenter, and the static setter stores it.
 */
package com.galsatec.driver.ui.orderdetail.fragment;

import com.galsatec.driver.ui.orderdetail.presenter.ChatPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragmentMembersInjector implements MembersInjector {
  private Provider<ChatPresenter> presenterProvider;

  public ChatFragmentMembersInjector(Provider<ChatPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFragment((ChatFragment) instance);
  }

  public void injectFragment(ChatFragment instance) {
    // get() runs on every injection, so whether fragments share one presenter depends on the
    // provider.
    injectPresenterField(instance, presenterProvider.get());
  }

  public static void injectPresenterField(ChatFragment instance, ChatPresenter value) {
    instance.presenter = value;
  }
}
