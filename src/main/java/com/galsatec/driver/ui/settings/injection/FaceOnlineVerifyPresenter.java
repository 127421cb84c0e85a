/*
 * Presenter for the face check step of real-name verification. init reads the name and ID number
 * from the launching intent, and onLivenessResult sends them with the best liveness image to the
 * model. The answer is shown in the name and ID views, saved to UserInfoManager on a match, and
 * kept in verified. onBackClicked turns verified into the activity result code before closing.
 */
package com.galsatec.driver.ui.settings.injection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.request.CheckIdCardRequest;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.UserInfoManager;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.settings.OfflineFaceLivenessActivity;
import com.galsatec.driver.ui.settings.contract.IdCardContract;
import com.galsatec.driver.ui.settings.model.IdCardModelImpl;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 人脸识别页面的Presenter：活体检测后把姓名、身份证号与人脸照片交给服务器校验
 */

public class FaceOnlineVerifyPresenter extends IdCardContract.IdCardPresenter {

  /**校验通过，实名认证页面随之关闭*/
  public static final int RESULT_VERIFIED = 2000;
  /**校验未通过，实名认证页面清空输入*/
  public static final int RESULT_FAILED = 2001;

  @ContextLife("Activity")
  @Inject
  public Context context;

  @Inject
  public Activity activity;

  @Inject
  public SHelper sHelper;

  @Inject
  public IdCardModelImpl model;

  /**
   * Set in init from the launching intent; null if the extras are absent, and sent as is in the
   * request.
   */
  private String name;
  private String idNumber;
  /**
   * False until a check returns a match, so leaving before any result reports RESULT_FAILED.
   */
  private boolean verified;

  @Inject
  public FaceOnlineVerifyPresenter() {
  }

  @Override
  public void init() {
    name = activity.getIntent().getStringExtra("username");
    idNumber = activity.getIntent().getStringExtra("idnumber");
  }

  @Override
  public void startLogic() {
    // 开始活体检测
    mView.resetFields();
  }

  /**
   * 活体检测返回，提交服务器校验
   */
  public void onLivenessResult(Intent data) {
    CheckIdCardRequest request = new CheckIdCardRequest();
    request.idName = name;
    request.idCardNumber = idNumber;
    // Image stored by OfflineFaceLivenessActivity under EXTRA_BEST_IMAGE; data must be non-null
    // here.
    request.image = data.getStringExtra(OfflineFaceLivenessActivity.EXTRA_BEST_IMAGE);
    mRxManage.add(model.checkIdCard(request).subscribe(new Subscriber<Boolean>() {
      @Override
      public void onStart() {
        // onStart runs at subscription, so the loading dialog is up before any result arrives.
        mView.showLoading(model.getString(R.string.face_verifying));
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        LogUtil.error2("FaceOnlineVerifyPresenter", "check id card error: " + e);
        mView.hideLoading();
        // A request error is shown to the user the same way as a mismatch.
        showResult(false);
      }

      @Override
      public void onNext(Boolean match) {
        mView.hideLoading();
        // Only a match writes the verified identity to UserInfoManager; a mismatch leaves the
        // stored values untouched.
        if (match) {
          UserInfoManager userInfoManager = UserInfoManager.getInstance();
          userInfoManager.setRealName(name);
          userInfoManager.setIdCardNumber(idNumber);
          userInfoManager.setRealNameVerified(true);
        }
        showResult(match);
      }
    }));
  }

  private void showResult(boolean match) {
    verified = match;
    // The name view shows the success or failure text; the ID view is cleared on success or given
    // the failure tip.
    mView.getNameView().setText(model.getString(match ? R.string.face_verify_success : R.string.face_verify_failed));
    mView.getIdNumberView().setText(match ? "" : model.getString(R.string.face_verify_failed_tip));
  }

  /**
   * 返回实名认证页面
   */
  public void onBackClicked() {
    // Example: after a match verified is true and the result is 2000; otherwise, including no
    // result yet, it is 2001.
    activity.setResult(verified ? RESULT_VERIFIED : RESULT_FAILED);
    mView.onExit();
  }
}
