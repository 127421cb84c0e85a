/*
 * Delivery variant of the handshake flow. It fills in the hooks of HandshakePresenter with
 * delivery values: the title, milestone 5, the EPOD picture type and its upload title. A key
 * derived from the stored device token serves as the relation id, and every cancel of the check
 * timer also toasts delivery success.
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

public class DeliveryHsPresenter extends HandshakePresenter {

  private String deviceKey;

  @Inject
  public DeliveryHsPresenter(@ContextLife("Activity") Context context, Activity activity) {
    super(context, activity);
  }

  @Override
  public void showTitles() {
    super.showTitles();
    mView.setTitle(resources.getString(R.string.handshake_delivery));
  }

  @Override
  public void init() {
    // Computed before super.init(), so getRelationId returns it rather than null from that call
    // onward.
    deviceKey = CargoInfoFormatter.toDeviceKey(sHelper.getDeviceToken());
    super.init();
  }

  @Override
  protected String getRelationId() {
    return deviceKey;
  }

  @Override
  public MilestoneNumber getMilestoneNumber() {
    return MilestoneNumber.MILESTONE_5;
  }

  @Override
  public void cancelCheckTimer() {
    // The toast comes before the base cancel, so every cancel shows the success message.
    mView.showToastMessage(resources.getString(R.string.delivery_succ));
    super.cancelCheckTimer();
  }

  @Override
  public PictureType getPictureType() {
    return PictureType.EPOD;
  }

  @Override
  public String getPictureTitle() {
    return resources.getString(R.string.bg_upload_epod);
  }

  @Override
  public void setSelectedIndexes(List<Integer> selectedIndexes) {
    // The selection is only logged by its count and is not kept.
    Log.v("RedEnvelope", "---DeliveryHsPresenter orderIds " + selectedIndexes.size());
  }
}
