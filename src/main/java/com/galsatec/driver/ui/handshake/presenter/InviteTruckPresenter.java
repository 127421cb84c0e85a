package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.truck.DriverInvitation;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.handshake.contract.InvitationContract;
import com.galsatec.driver.ui.handshake.model.InvitationModel;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 邀请车辆：显示车辆邀请二维码（iv://），倒计时结束后可重新生成
 */
public class InviteTruckPresenter extends InvitationContract.InvitationPresenter {

  /**
   * Field-injected, so it is not set inside the constructor; createInvitation is its first use.
   */
  @Inject
  InvitationModel invitationModel;

  protected Context context;
  protected Activity activity;
  protected IntentUtils intentUtils;
  /**
   * truckPlate and code come from the intent in init; qrBitmap is the only bitmap kept and is
   * recycled before replacement and in onDestroy.
   */
  private String truckPlate;
  private String code;
  private Bitmap qrBitmap;

  @Inject
  public InviteTruckPresenter(@ContextLife("Activity") Context context, Activity activity) {
    this.context = context;
    this.activity = activity;
    // Built here from the activity instead of being injected, so it reads that activity's intent
    // extras.
    intentUtils = new IntentUtils(activity);
  }

  @Override
  public void init() {
    super.init();
    truckPlate = intentUtils.getStringExtra("EXTRA_TRUCK_PLATE");
    code = intentUtils.getStringExtra("EXTRA_CODE");
  }

  @Override
  public void startLogic() {
    // The plate text is passed out through showWarning before the first request.
    mView.showWarning(truckPlate);
    createInvitation();
  }

  /**
   * 重新生成邀请码
   */
  public void retry() {
    createInvitation();
  }

  private void createInvitation() {
    // Disabled until onError or onCountdownFinished enables it again, which stops overlapping
    // requests from this screen.
    mView.setSendEnabled(false);
    mRxManage.add(invitationModel.createInvitation(code)
        .subscribe(new Subscriber<DriverInvitation>() {
          @Override
          public void onStart() {
            mView.showStatusDialog(StatusDialog.StatusType.LOADING,
                invitationModel.getString(R.string.loading), null);
          }

          @Override
          public void onCompleted() {
            mView.hideStatusDialog();
          }

          @Override
          public void onError(Throwable e) {
            mView.hideStatusDialog();
            mView.setSendEnabled(true);
            mView.showToastMessage(ErrorHandler.handlerException(context, "生成邀请码", e));
          }

          @Override
          public void onNext(DriverInvitation invitation) {
            showInvitation(invitation);
          }
        }));
  }

  private void showInvitation(DriverInvitation invitation) {
    String qrData = "iv://" + invitation.getInvitationId();
    LogUtil.info2("InviteTruckPresenter", "invitation qr data : " + qrData);
    ImageView qrView = mView.getImageView();
    if (qrBitmap != null) {
      qrBitmap.recycle();
    }
    // Sized from the view's measured width and height, so the view must already have been laid
    // out.
    qrBitmap = createQrBitmap(qrData, qrView.getMeasuredWidth(), qrView.getMeasuredHeight());
    qrView.setImageBitmap(qrBitmap);
    mView.showImage(truckPlate);
    // Cancel then start resets any running countdown, so each new code gets a full period.
    cancelCountdown();
    startCountdown();
  }

  @Override
  protected void onCountdownTick(long millisUntilFinished, String countdown) {
    mView.showCountdown(countdown);
  }

  @Override
  protected void onCountdownFinished() {
    // Clears the countdown text and re-enables sending so retry can fetch a new code.
    mView.showCountdown("");
    mView.setSendEnabled(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (qrBitmap != null) {
      qrBitmap.recycle();
    }
  }
}
