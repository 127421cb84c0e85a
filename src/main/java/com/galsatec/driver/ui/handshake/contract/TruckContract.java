/*
 * Contract for a truck photo screen on top of the photo contract. The view shows a loading state,
 * a truck list keyed by long ids, a dialog given a driver phone, a plate photo with its barcode,
 * an empty state and a retry option, and it provides separate photo and QR image views.
 */
package com.galsatec.driver.ui.handshake.contract;

import android.widget.ImageView;

import com.galsatec.driver.ui.handshake.presenter.QrCountdownPresenter;

public interface TruckContract {
  interface TruckModel extends HsPhotoContract.HsPhotoModel {
  }

  interface TruckView extends HsPhotoContract.HsPhotoView {
    void setLoading(boolean isLoading);

    /**
     * The boolean flag is passed together with the truck map.
     */
    void showTrucks(androidx.collection.LongSparseArray<String> trucks, boolean isRegister);

    void showDialog(String driverPhone);

    void showPlate(String picturePath, String barcode);

    void showEmpty();

    ImageView getPhotoView();

    void showRetry();

    void setTitle(CharSequence title);

    ImageView getQrView();
  }

  abstract class TruckPresenter extends QrCountdownPresenter<TruckView> {
  }
}
