/*
 * Injects the proof-of-delivery upload activity's presenter: each injectMembers call fetches a
 * presenter from the stored provider and assigns it through the static method.
 */
package com.galsatec.driver.ui.batch;

import com.galsatec.driver.ui.batch.delivery.BatchEpodPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchUploadEPodActivityMembersInjector
    implements MembersInjector<BatchUploadEPodActivity> {
  private Provider<BatchEpodPresenter> presenter;

  public BatchUploadEPodActivityMembersInjector(Provider<BatchEpodPresenter> presenter) {
    this.presenter = presenter;
  }

  @Override
  public void injectMembers(BatchUploadEPodActivity instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(BatchUploadEPodActivity instance) {
    // Asking the provider here, not in the constructor, means nothing is fetched until injection.
    injectPresenter(instance, presenter.get());
  }

  public static void injectPresenter(
      BatchUploadEPodActivity instance, BatchEpodPresenter presenter) {
    // The static form lets callers assign a presenter without any provider, and works only because
    // the field is not private.
    instance.presenter = presenter;
  }
}
