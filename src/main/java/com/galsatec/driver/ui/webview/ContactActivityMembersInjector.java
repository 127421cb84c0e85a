/*
 * Sets ContactActivity's presenter. injectMembers asks the provider once per call, and the static
 * injectPresenter writes the package-private field directly, which works only because it shares
 * the activity's package.
 */
package com.galsatec.driver.ui.webview;

import com.galsatec.driver.ui.webview.presenter.ContactPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactActivityMembersInjector implements MembersInjector<ContactActivity> {
  private Provider<ContactPresenter> presenterProvider;

  public ContactActivityMembersInjector(Provider<ContactPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ContactActivity instance) {  
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ContactActivity instance, ContactPresenter presenter) {
    instance.presenter = presenter;
  }
}
