/*
 * Sets HelpActivity's presenter. injectMembers asks the provider once per call, and the static
 * injectPresenter writes the package-private field directly, which works only because it shares
 * the activity's package.
 */
package com.galsatec.driver.ui.webview;

import com.galsatec.driver.ui.webview.presenter.HelpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpActivityMembersInjector implements MembersInjector<HelpActivity> {
  private Provider<HelpPresenter> presenterProvider;

  public HelpActivityMembersInjector(Provider<HelpPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(HelpActivity instance) {  
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HelpActivity instance, HelpPresenter presenter) {
    instance.presenter = presenter;
  }
}
