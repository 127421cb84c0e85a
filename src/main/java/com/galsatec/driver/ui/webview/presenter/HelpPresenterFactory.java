/*
 * Supplies HelpPresenter objects through a single shared factory. Every get or create call returns
 * a newly constructed presenter.
 */
package com.galsatec.driver.ui.webview.presenter;

import dagger.internal.Factory;

/**
 * A {@link dagger.internal.Factory} for {@link com.galsatec.driver.ui.webview.presenter.HelpPresenter}.
 */
public final class HelpPresenterFactory implements Factory<HelpPresenter> {
  private static final HelpPresenterFactory INSTANCE = new HelpPresenterFactory();

  @Override
  public HelpPresenter get() {
    return create();
  }

  public static HelpPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static HelpPresenter create() {
    return new HelpPresenter();
  }
}
