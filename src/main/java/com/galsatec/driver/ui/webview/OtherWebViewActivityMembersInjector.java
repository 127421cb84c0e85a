/*
 * Sets OtherWebViewActivity's presenter. injectMembers asks the provider once per call, and the
 * static injectPresenter writes the package-private field directly, which works only because it
 * shares the activity's package.
 */
package com.galsatec.driver.ui.webview;

import com.galsatec.driver.ui.webview.presenter.OtherWebViewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherWebViewActivityMembersInjector implements MembersInjector<OtherWebViewActivity> {
  private Provider<OtherWebViewPresenter> presenterProvider;

  public OtherWebViewActivityMembersInjector(Provider<OtherWebViewPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OtherWebViewActivity instance) {  
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OtherWebViewActivity instance, OtherWebViewPresenter presenter) {
    instance.presenter = presenter;
  }
}
