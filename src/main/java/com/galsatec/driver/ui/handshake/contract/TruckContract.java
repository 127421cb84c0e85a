package com.galsatec.driver.ui.handshake.contract;

import android.widget.ImageView;

import com.galsatec.driver.ui.handshake.presenter.QrCountdownPresenter;

public interface TruckContract {
  interface TruckModel extends HsPhotoContract.HsPhotoModel {
  }

  interface TruckView extends HsPhotoContract.HsPhotoView {
    void setLoading(boolean isLoading);

    void showTrucks(androidx.a.d<String> trucks, boolean isRegister);

    void showDialog(String driverPhone);

    void showPlate(String picturePath, String barcode);

    void showEmpty();

    ImageView getPhotoView();

    void showRetry();
  }

  abstract class TruckPresenter extends QrCountdownPresenter<TruckView> {
  }
}
