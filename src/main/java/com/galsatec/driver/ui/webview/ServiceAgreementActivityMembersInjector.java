/*
 * Sets ServiceAgreementActivity's presenter. injectMembers asks the provider once per call, and
 * the static injectPresenter writes the package-private field directly, which works only because
 * it shares the activity's package. No null check is made.
 */
package com.galsatec.driver.ui.webview;

import com.galsatec.driver.ui.webview.presenter.ServiceAgreementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceAgreementActivityMembersInjector implements MembersInjector<ServiceAgreementActivity> {
  private Provider<ServiceAgreementPresenter> presenterProvider;

  public ServiceAgreementActivityMembersInjector(Provider<ServiceAgreementPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ServiceAgreementActivity instance) {  
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ServiceAgreementActivity instance, ServiceAgreementPresenter presenter) {
    instance.presenter = presenter;
  }
}
