/*
 * Handshake presenter for pickup: it reports MILESTONE_4 and the PICKUP picture type, shows pickup
 * titles, and uses a key derived from the device token as its relation id.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.PictureType;
import com.galsatec.driver.geo.CargoInfoFormatter;

import java.util.List;

import javax.inject.Inject;

public class PickupHsPresenter extends HandshakePresenter {

  /**
   * Holds the key derived from the device token; getRelationId returns null until init has run.
   */
  private String deviceKey;

  @Inject
  public PickupHsPresenter(@ContextLife("Activity") Context context, Activity activity) {
    super(context, activity);
  }

  @Override
  public void showTitles() {
    super.showTitles();
    mView.setTitle(resources.getString(R.string.handshake_pickup));
    mView.setSubtitle(resources.getString(R.string.hs_with_shipper));
  }

  @Override
  public void init() {
    // Set before super.init, so the key is already in place for the whole of base initialisation.
    deviceKey = CargoInfoFormatter.toDeviceKey(sHelper.getDeviceToken());
    super.init();
  }

  @Override
  protected String getRelationId() {
    return deviceKey;
  }

  @Override
  public MilestoneNumber getMilestoneNumber() {
    return MilestoneNumber.MILESTONE_4;
  }

  @Override
  public void cancelCheckTimer() {
    // The pickup success toast is shown before the base class cancels the timer.
    mView.showToastMessage(resources.getString(R.string.pickup_succ));
    super.cancelCheckTimer();
  }

  @Override
  public PictureType getPictureType() {
    return PictureType.PICKUP;
  }

  @Override
  public String getPictureTitle() {
    return resources.getString(R.string.bg_upload_pic);
  }

  @Override
  public void setSelectedIndexes(List<Integer> selectedIndexes) {
    // Only logs how many indexes were selected; the list itself is not kept.
    Log.v("RedEnvelope", "---PickupHsPresenter orderIds " + selectedIndexes.size());
  }
}
