/*
 * Fills the hand-over activity's presenter through Dagger, taking a presenter from the stored
 * provider and passing it to the static setter that writes the field.
 */
package com.galsatec.driver.ui.batch;

import com.galsatec.driver.ui.batch.delivery.BatchHandOverPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchHandOverActivityMembersInjector
    implements MembersInjector<BatchHandOverActivity> {
  private Provider<BatchHandOverPresenter> presenter;

  public BatchHandOverActivityMembersInjector(Provider<BatchHandOverPresenter> presenter) {
    this.presenter = presenter;
  }

  @Override
  public void injectMembers(BatchHandOverActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(BatchHandOverActivity instance) {
    // A fresh get() on each injection, so the provider's own scoping decides what is shared.
    injectPresenter(instance, presenter.get());
  }

  public static void injectPresenter(
      BatchHandOverActivity instance, BatchHandOverPresenter presenter) {
    // This direct write needs the activity's field to be visible to this package.
    instance.presenter = presenter;
  }
}
