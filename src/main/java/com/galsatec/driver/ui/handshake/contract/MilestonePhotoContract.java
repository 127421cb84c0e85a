/*
 * Contract for a milestone photo screen that builds on the photo contract. Besides the photo, the
 * view shows a title, subtitle, order name, tip, loading state and a QR image it can hide, and can
 * turn the submit and action controls on or off. The presenter extends QrCountdownPresenter and
 * also exposes the chosen milestone number, picture title and picture type.
 */
package com.galsatec.driver.ui.handshake.contract;

import android.widget.ImageView;

import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.bean.PictureType;
import com.galsatec.driver.ui.handshake.presenter.QrCountdownPresenter;

import java.util.List;

public interface MilestonePhotoContract {
  interface MilestonePhotoModel extends HsPhotoContract.HsPhotoModel {
  }

  interface MilestonePhotoView extends HsPhotoContract.HsPhotoView {
    void showTip(String selectedMsg);

    void showLoading();

    void setSubmitEnabled(boolean enabled);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void setTitle(CharSequence title);

    void setSubtitle(String subtitle);

    void showOrderName(String orderName);

    void setActionEnabled(boolean enabled);

    ImageView getQrImageView();

    void hideQrCode();
  }

  abstract class MilestonePhotoPresenter extends QrCountdownPresenter<MilestonePhotoView> {
    /**
     * Passes the positions the user selected to the presenter.
     */
    public abstract void setSelectedIndexes(List<Integer> selectedIndexes);

    public abstract MilestoneNumber getMilestoneNumber();

    public abstract String getPictureTitle();

    public abstract PictureType getPictureType();
  }
}
