/*
 * Dagger members injector that fills three fields of ContinuousUploadEpodActivity. injectMembers
 * pulls one value from each provider and passes it to the matching static setter. The setters
 * write fields named localHelper, pictureRx and orderRx, which don't match the parameter names, so
 * renaming those activity fields means editing these setters.
 */
package com.galsatec.driver.ui.opencamera;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxPictureDetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContinuousUploadEpodActivityMembersInjector
    implements MembersInjector<ContinuousUploadEpodActivity> {
  private final Provider<SHelper> sHelperProvider;
  private final Provider<RxPictureDetails> rxPictureDetailsProvider;
  private final Provider<RxOrderDetails> rxOrderDetailsProvider;

  public ContinuousUploadEpodActivityMembersInjector(
      Provider<SHelper> sHelperProvider,
      Provider<RxPictureDetails> rxPictureDetailsProvider,
      Provider<RxOrderDetails> rxOrderDetailsProvider) {
    this.sHelperProvider = sHelperProvider;
    this.rxPictureDetailsProvider = rxPictureDetailsProvider;
    this.rxOrderDetailsProvider = rxOrderDetailsProvider;
  }

  @Override
  public void injectMembers(ContinuousUploadEpodActivity instance) {
    // The three assignments are independent of one another, so their order has no effect.
    injectSHelper(instance, sHelperProvider.get());
    injectRxPictureDetails(instance, rxPictureDetailsProvider.get());
    injectRxOrderDetails(instance, rxOrderDetailsProvider.get());
  }

  /**
   * Each static setter can also be called alone to set a single field.
   */
  public static void injectSHelper(ContinuousUploadEpodActivity instance, SHelper sHelper) {
    instance.localHelper = sHelper;
  }

  public static void injectRxPictureDetails(ContinuousUploadEpodActivity instance,
      RxPictureDetails rxPictureDetails) {
    instance.pictureRx = rxPictureDetails;
  }

  public static void injectRxOrderDetails(ContinuousUploadEpodActivity instance,
      RxOrderDetails rxOrderDetails) {
    instance.orderRx = rxOrderDetails;
  }
}
