/*
 * Invitation screen contract built on the photo contract, adding a switch for the send control,
 * with a presenter based on QrCountdownPresenter.
 */
package com.galsatec.driver.ui.handshake.contract;

import com.galsatec.driver.ui.handshake.presenter.QrCountdownPresenter;

public interface InvitationContract {
  interface InvitationModel extends HsPhotoContract.HsPhotoModel {
  }

  interface InvitationView extends HsPhotoContract.HsPhotoView {
    void setSendEnabled(boolean invitationSendable);
  }

  abstract class InvitationPresenter extends QrCountdownPresenter<InvitationView> {
  }
}
