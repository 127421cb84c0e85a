/*
 * Model for the invitation screen that asks RxMe to create a driver invitation for an invitation
 * number and delivers the result on the main thread, with string lookups from StringResourceModel.
 */
package com.galsatec.driver.ui.handshake.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.truck.DriverInvitation;
import com.galsatec.driver.data.rx.RxMe;
import com.galsatec.driver.ui.handshake.contract.InvitationContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class InvitationModel extends StringResourceModel implements InvitationContract.InvitationModel {

  RxMe meRepo;

  @Inject
  public InvitationModel(RxMe meRepo, Resources resources) {
    super(resources);
    this.meRepo = meRepo;
  }

  public Observable<DriverInvitation> createInvitation(
      String invitationNo) {
    return meRepo.createInvitation(invitationNo)
        .observeOn(AndroidSchedulers.mainThread());
  }
}
