/*
 * Provides OtherWebViewPresenter objects through one shared factory instance. Nothing is cached:
 * each get or create call returns a newly constructed presenter.
 */
package com.galsatec.driver.ui.webview.presenter;

import dagger.internal.Factory;

/**
 * A {@link dagger.internal.Factory} for {@link com.galsatec.driver.ui.webview.presenter.OtherWebViewPresenter}.
 */
public final class OtherWebViewPresenterFactory implements Factory<OtherWebViewPresenter> {
  private static final OtherWebViewPresenterFactory INSTANCE = new OtherWebViewPresenterFactory();

  @Override
  public OtherWebViewPresenter get() {
    return create();
  }

  public static OtherWebViewPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static OtherWebViewPresenter create() {
    return new OtherWebViewPresenter();
  }
}
