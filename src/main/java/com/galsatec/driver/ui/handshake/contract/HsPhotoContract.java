/*
 * Base model, view and presenter types for handshake screens that show a photo. The view supplies
 * an ImageView, shows an image from a file path, and shows warnings, errors and a countdown text.
 */
package com.galsatec.driver.ui.handshake.contract;

import android.widget.ImageView;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface HsPhotoContract {
  interface HsPhotoModel extends BaseModel {
  }

  interface HsPhotoView extends BaseView {
    ImageView getImageView();

    void showImage(String filePath);

    void showWarning(String content);

    void showError(String content);

    void showCountdown(String countdown);
  }

  /**
   * The type parameter lets presenters in other contracts work with views that extend HsPhotoView.
   */
  abstract class HsPhotoPresenter<V extends HsPhotoView> extends BasePresenter<V> {
  }
}
