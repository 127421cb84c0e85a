/*
 * Drives the real-name verification screen: it asks for the camera permission, fetches an OCR
 * access token, opens the ID card camera, fills the view from recognized card fields, then
 * validates the typed name and ID number and passes them on to face verification. The order
 * matters: startLogic requests permission first, initOcr runs only once permission is granted, and
 * startIdCardScan will not open the camera before a token exists. Both launched activities report
 * back to the host activity, under request code 202 for the card photo and 1000 for face
 * verification.
 */
package com.galsatec.driver.ui.settings.injection;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.util.OcrUtil;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.PermissionManager;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.UserInfoManager;
import com.galsatec.driver.geo.CommonHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.settings.FaceOnlineVerifyActivity;
import com.galsatec.driver.ui.settings.contract.RealNameContract;
import com.galsatec.driver.ui.settings.model.RealNameModelImpl;

import java.io.File;

import javax.inject.Inject;

/**
 * 实名认证页面的Presenter
 */


public class RealNameAuthPresenter extends RealNameContract.RealNamePresenter {

  @ContextLife("Activity")
  @Inject
  Context context;

  /**
   * Must be a FragmentActivity, since startLogic casts it for PermissionManager; it launches both
   * activities for result and is finished when OCR setup fails.
   */
  @Inject
  Activity activity;

  /**
   * Token string stored when initOcr succeeds; the scan gate checks OcrUtil.hasGotToken rather
   * than this field.
   */
  String accessToken;

  @Inject
  SHelper sHelper;

  @Inject
  RealNameModelImpl resourceModel;

  @Inject
  public RealNameAuthPresenter() {
  }

  @Override
  public void init() {
  }


  @Override
  public void startLogic() {
    // Already verified users skip everything, so no permission prompt and no OCR setup happen.
    if (UserInfoManager.getInstance().isRealNameVerified()) {
      return;
    }
    String[] strings = new String[]{Manifest.permission.CAMERA};
    //申请相机权限
    PermissionManager permissionManager =
        new PermissionManager((FragmentActivity) activity);
    permissionManager.setRequestListener(new PermissionManager.PermissionsRequestListener() {
      @Override
      public void onPermissionsGranted() {
        initOcr();
      }
    });
    permissionManager.getPermissions(strings);
  }

  /**
   * 点击提交按钮，提交用户真实姓名与身份证号
   */
  public void onSubmit() {
    submitInfo();
  }

  /**
   * Validation stops at the first failure: a name under two characters, or one failing
   * CommonHelper.isChineseName, shows the name message, so a one-character name never reaches the
   * ID check; the ID number must then pass isValidIdCard. Only valid input opens face
   * verification, with both values passed as extras.
   */
  private void submitInfo() {
    String name = mView.getName();
    String id = mView.getIdNumber();
    if (name.length() < 2 || !CommonHelper.isChineseName(name)) {
      mView.showMessage(resourceModel.getString(R.string.enter_your_real_name));
      return;
    }
    if (!CommonHelper.isValidIdCard(id)) {
      mView.showMessage(resourceModel.getString(R.string.enter_correct_id_number));
      return;
    }

    Intent intent = new Intent(context, FaceOnlineVerifyActivity.class);
    intent.putExtra("username", name);
    intent.putExtra("idnumber", id);
    activity.startActivityForResult(intent, 1000);
  }

  public void startIdCardScan() {
    // Scanning waits for a token because initOcr may still be running; the user gets a short toast
    // instead of the camera.
    if (!OcrUtil.hasGotToken(context)) {
      ToastUtils.show(context, "正在初始化，请稍后再试 ", Toast.LENGTH_SHORT);
      return;
    }

    Intent intent = new Intent(context, CameraActivity.class);
    // The camera saves to the fixed pic.jpg path and is set to the card's front side; the local
    // quality license is passed, but the local model is turned off.
    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, createImageFile().getAbsolutePath());
    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
    intent.putExtra("nativeToken", OCR.getInstance(context).getLicense()); //本地质量控制使用的license
    intent.putExtra("nativeEnable", false); // 不启用本地质量控制模型
    activity.startActivityForResult(intent, 202);
  }

  /**
   * 获取身份证照片的保存文件
   */
  public File createImageFile() {
    // The name is the same on every call in the app's private files directory, so each scan
    // overwrites the last photo; only the path is built, and no file is created.
    File file = new File(context.getFilesDir(), "pic.jpg");
    LogUtil.info2("AuthenticationPresenter", "file path: " + file.getAbsolutePath());
    return file;
  }




  private void initOcr() {
    mView.setProgressMessage("初始化...");
    mView.showProgress();

    OcrUtil.initAccessToken(context, new OnResultListener<AccessToken>() {
      @Override
      public void onResult(AccessToken accessToken) {
        handleAccessToken(accessToken);
      }

      public void handleAccessToken(AccessToken accessToken) {
        RealNameAuthPresenter.this.accessToken = accessToken.getAccessToken();
        LogUtil.info2("AuthenticationPresenter", "OCR token received");
        RealNameAuthPresenter.this.mView.hideProgress();
      }

      // Without a token the screen cannot scan, so a failure closes the activity after a toast.
      @Override
      public void onError(OCRError ocrError) {
        LogUtil.error2("AuthenticationPresenter", "OCR token error , info is  " + ocrError.getMessage());
        mView.hideProgress();
        ToastUtils.show(context, "启动失败");
        activity.finish();
      }
    });
  }

  /**
   * @param idCardSide 身份证正反面
   * @param imageFile 图片文件路径
   */
  public void recognizeIdCard(String idCardSide, String imageFile) {
    LogUtil.info2("AuthenticationPresenter", "识别中...");
    mView.setProgressMessage("识别中...");
    mView.showProgress();
    // Direction detection lets the service read a rotated photo; the card side is passed through
    // exactly as the caller gives it.
    IDCardParams params = new IDCardParams();
    params.setImageFile(new File(imageFile));
    // 设置身份证正反面

    params.setIdCardSide(idCardSide);


    // 设置方向检测
    params.setDetectDirection(true);

    OCR.getInstance(context).recognizeIDCard(params, new OnResultListener<IDCardResult>() {
      @Override
      public void onResult(IDCardResult idCardResult) {
        handleResult(idCardResult);
      }

      // Fills only what the service found: a missing name or number leaves that field as it was, a
      // null result changes nothing, and progress is hidden in every case. The log records whether
      // each value was found, not the values themselves.
      public void handleResult(IDCardResult idCardResult) {
        if (idCardResult != null) {
          String idNumber = null;
          String name = null;
          Word idNumberWord = idCardResult.getIdNumber();
          Word nameWord = idCardResult.getName();

          if (idNumberWord != null) {
            idNumber = idNumberWord.getWords();
            RealNameAuthPresenter.this.mView.setIdNumber(idNumber);
          }
          if (nameWord != null) {
            name = nameWord.getWords();
            RealNameAuthPresenter.this.mView.setName(name);
          }
          LogUtil.info2("AuthenticationPresenter", "识别结果 idnumber->" + (idNumber != null) + " name->" + (name != null));
        }
        RealNameAuthPresenter.this.mView.hideProgress();
      }

      @Override
      public void onError(OCRError ocrError) {
        LogUtil.error2("AuthenticationPresenter", "识别结果error,info: " + ocrError.getMessage());
        RealNameAuthPresenter.this.mView.hideProgress();
      }

    });
  }

  /**
   * 输入框发生变化的时候调用的回调
   * @param editable
   */
  public void onInputChanged(Editable editable) {
    // Empty input returns early, so clearing a field never changes the button here; otherwise
    // submit follows only the ID number, e.g. typing a name while the ID field is empty disables
    // submit.
    if (editable == null || editable.length() == 0) {
      return;
    }

    // 判断是否已填写，自动调整外部确认按钮样式
    if (StringUtils.isNotEmpty(mView.getIdNumber())) {
      mView.setSubmitEnabled(true);
    } else {
      mView.setSubmitEnabled(false);
    }
  }
}
