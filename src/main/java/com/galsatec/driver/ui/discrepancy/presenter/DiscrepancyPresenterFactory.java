/*
 * Dagger factory: get() and create() both return a new DiscrepancyPresenter whose injected fields
 * are still empty, so members injection must follow.
 */
package com.galsatec.driver.ui.discrepancy.presenter;

import dagger.internal.Factory;

public final class DiscrepancyPresenterFactory implements Factory<DiscrepancyPresenter> {
  private static final DiscrepancyPresenterFactory INSTANCE = new DiscrepancyPresenterFactory();

  @Override
  public DiscrepancyPresenter get() {
    return create();
  }

  public static DiscrepancyPresenter create() {
    return new DiscrepancyPresenter();
  }
}
