/*
 * Hands out ServiceAgreementPresenter objects through a single shared factory. Each get or create
 * call builds a new presenter with the no-argument constructor.
 */
package com.galsatec.driver.ui.webview.presenter;

import dagger.internal.Factory;

/**
 * A {@link dagger.internal.Factory} for {@link com.galsatec.driver.ui.webview.presenter.ServiceAgreementPresenter}.
 */
public final class ServiceAgreementPresenterFactory implements Factory<ServiceAgreementPresenter> {
  private static final ServiceAgreementPresenterFactory INSTANCE = new ServiceAgreementPresenterFactory();

  @Override
  public ServiceAgreementPresenter get() {
    return create();
  }

  public static ServiceAgreementPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static ServiceAgreementPresenter create() {
    return new ServiceAgreementPresenter();
  }
}
