/*
 * Gives out ContactPresenter objects through one shared factory instance. Each get or create call
 * constructs a new presenter; field injection happens separately.
 */
package com.galsatec.driver.ui.webview.presenter;

import dagger.internal.Factory;

/**
 * A {@link dagger.internal.Factory} for {@link com.galsatec.driver.ui.webview.presenter.ContactPresenter}.
 */
public final class ContactPresenterFactory implements Factory<ContactPresenter> {
  private static final ContactPresenterFactory INSTANCE = new ContactPresenterFactory();

  @Override
  public ContactPresenter get() {
    return create();
  }

  public static ContactPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static ContactPresenter create() {
    return new ContactPresenter();
  }
}
