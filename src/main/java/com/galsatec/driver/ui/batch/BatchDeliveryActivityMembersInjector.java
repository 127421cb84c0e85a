/*
 * Sets the presenter field of a delivery activity for Dagger: injectMembers calls the instance
 * method, which takes one presenter from the stored provider and hands it to the static method
 * that assigns it.
 */
package com.galsatec.driver.ui.batch;

import com.galsatec.driver.ui.batch.delivery.BatchDeliveryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchDeliveryActivityMembersInjector
    implements MembersInjector<BatchDeliveryActivity> {
  private Provider<BatchDeliveryPresenter> presenter;

  public BatchDeliveryActivityMembersInjector(Provider<BatchDeliveryPresenter> presenter) {
    this.presenter = presenter;
  }

  @Override
  public void injectMembers(BatchDeliveryActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(BatchDeliveryActivity instance) {
    // The provider is queried on every call rather than once at construction.
    injectPresenter(instance, presenter.get());
  }

  public static void injectPresenter(
      BatchDeliveryActivity instance, BatchDeliveryPresenter presenter) {
    instance.presenter = presenter;
  }
}
