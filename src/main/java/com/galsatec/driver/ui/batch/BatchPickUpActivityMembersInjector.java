/*
 * Gives a pick-up activity its presenter: injectMembers takes one presenter from the provider and
 * routes it through the static setter, which can also be called directly with a presenter in hand.
 */
package com.galsatec.driver.ui.batch;

import com.galsatec.driver.ui.batch.delivery.BatchPickupPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchPickUpActivityMembersInjector
    implements MembersInjector<BatchPickUpActivity> {
  private Provider<BatchPickupPresenter> presenter;

  public BatchPickUpActivityMembersInjector(Provider<BatchPickupPresenter> presenter) {
    this.presenter = presenter;
  }

  @Override
  public void injectMembers(BatchPickUpActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(BatchPickUpActivity instance) {
    injectPresenter(instance, presenter.get());
  }

  public static void injectPresenter(BatchPickUpActivity instance, BatchPickupPresenter presenter) {
    // Requires a field visible to this package; this assignment replaces any previous value.
    instance.presenter = presenter;
  }
}
