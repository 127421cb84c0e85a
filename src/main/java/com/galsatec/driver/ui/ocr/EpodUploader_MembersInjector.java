/*
 * Fills EpodUploader's three injected fields from Providers. The constructor, or create, stores
 * one provider per field. injectMembers then takes a value from each provider in a fixed order,
 * SHelper first, and assigns it through the static inject methods, which can also be called
 * directly to set a single field.
 */
package com.galsatec.driver.ui.ocr;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxPictureDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpodUploader_MembersInjector implements MembersInjector<EpodUploader> {
  private final Provider<SHelper> shelperProvider;

  private final Provider<RxPictureDetails> mRxPictureDetailsProvider;

  private final Provider<RxOrderDetails> mRxOrderDetailsProvider;

  public EpodUploader_MembersInjector(
      Provider<SHelper> shelperProvider,
      Provider<RxPictureDetails> mRxPictureDetailsProvider,
      Provider<RxOrderDetails> mRxOrderDetailsProvider) {
    this.shelperProvider = shelperProvider;
    this.mRxPictureDetailsProvider = mRxPictureDetailsProvider;
    this.mRxOrderDetailsProvider = mRxOrderDetailsProvider;
  }

  public static MembersInjector<EpodUploader> create(
      Provider<SHelper> shelperProvider,
      Provider<RxPictureDetails> mRxPictureDetailsProvider,
      Provider<RxOrderDetails> mRxOrderDetailsProvider) {
    return new EpodUploader_MembersInjector(
        shelperProvider, mRxPictureDetailsProvider, mRxOrderDetailsProvider);
  }

  /**
   * Each call asks all three providers for a value, so the binding behind each provider decides
   * whether uploaders share instances.
   */
  @Override
  public void injectMembers(EpodUploader instance) {
    injectShelper(instance, shelperProvider.get());
    injectMRxPictureDetails(instance, mRxPictureDetailsProvider.get());
    injectMRxOrderDetails(instance, mRxOrderDetailsProvider.get());
  }

  /**
   * These static setters write the fields directly, so in EpodUploader the fields have to stay
   * visible within the package.
   */
  public static void injectShelper(EpodUploader instance, SHelper shelper) {
    instance.shelper = shelper;
  }

  public static void injectMRxPictureDetails(EpodUploader instance, RxPictureDetails mRxPictureDetails) {
    instance.mRxPictureDetails = mRxPictureDetails;
  }

  public static void injectMRxOrderDetails(EpodUploader instance, RxOrderDetails mRxOrderDetails) {
    instance.mRxOrderDetails = mRxOrderDetails;
  }
}
