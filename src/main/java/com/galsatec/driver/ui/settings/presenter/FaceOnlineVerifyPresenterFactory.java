/*
 * Supplies FaceOnlineVerifyPresenter objects for dependency injection through one shared factory
 * instance. Every get or create call builds a new presenter with its no-argument constructor. The
 * presenter's injected fields are not set here; the matching members injector fills them.
 */
package com.galsatec.driver.ui.settings.presenter;

import com.galsatec.driver.ui.settings.injection.FaceOnlineVerifyPresenter;

import dagger.internal.Factory;

/**
 * A {@link dagger.internal.Factory} for {@link com.galsatec.driver.ui.settings.injection.FaceOnlineVerifyPresenter}.
 */
public final class FaceOnlineVerifyPresenterFactory implements Factory<FaceOnlineVerifyPresenter> {
  private static final FaceOnlineVerifyPresenterFactory INSTANCE = new FaceOnlineVerifyPresenterFactory();

  @Override
  public FaceOnlineVerifyPresenter get() {
    return create();
  }

  public static FaceOnlineVerifyPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static FaceOnlineVerifyPresenter create() {
    return new FaceOnlineVerifyPresenter();
  }
}
