/*
 * Drives the phone-number login screen. It checks input to toggle buttons, requests an SMS
 * activation code, runs a 60-second resend countdown, can read the code from an incoming SMS and
 * submit it, then logs in with device details and opens either registration or welcome. The send
 * limit lives in sendCount, firstSendTime and lastSendTime: init loads them from SHelper, and each
 * successful code request writes them back. init must run before startLogic, sendCode or
 * resumeState, because it creates the Handler and loads these counters.
 */
package com.galsatec.driver.ui.login.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.utils.RegexUtil;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.DeviceDetails;
import com.galsatec.driver.bean.RequestActiveCode;
import com.galsatec.driver.bean.ResponseActiveCode;
import com.galsatec.driver.bean.UserAccountDetails;
import com.galsatec.driver.bean.event.CloseLoginEvent;
import com.galsatec.driver.data.exception.ActivationException;
import com.galsatec.driver.data.exception.LoginException;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.ConfServerActivity;
import com.galsatec.driver.ui.login.RegistrationActivity;
import com.galsatec.driver.ui.login.WelcomeActivity;
import com.galsatec.driver.ui.login.contract.LoginContract;
import com.galsatec.driver.ui.login.model.LoginModelImpl;
import com.galsatec.driver.ui.webview.ServiceAgreementActivity;

import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class LoginPresenter extends LoginContract.LoginPresenterBase {
  @ContextLife("Activity")
  @Inject
  Context context;

  @Inject
  Activity activity;

  @Inject
  LoginModelImpl loginModel;

  @Inject
  SHelper helper;

  private Handler handler;
  /**
   * Seconds left before sending is allowed again. sendCode sets it to 60 and each countdown tick
   * lowers it by one.
   */
  private int countdown;
  /**
   * False while a countdown runs. updateSendButtons sets it true, and the next tick then stops
   * without touching the buttons.
   */
  private boolean canSend = true;
  private SmsReceiver smsReceiver;
  private String phoneNumber;
  /**
   * Start of the current 24-hour send window, the most recent send, and the successful requests
   * within that window. All three are persisted through SHelper.
   */
  private long firstSendTime;
  private long lastSendTime;
  private int sendCount;

  @Inject
  public LoginPresenter() {
  }

  @Override
  public void init() {
    sendCount = helper.getSendCount();
    firstSendTime = helper.getFirstSend();
    lastSendTime = helper.getLastSend();
    phoneNumber = helper.getPhoneNumber();
    handler = new Handler();
  }

  @Override
  public void startLogic() {
    if (StringUtils.isNotEmpty(phoneNumber)) {
      mView.setPhoneNumber(phoneNumber);
    }
  }

  /**
   * Hidden route to ConfServerActivity. It opens once the top-left, top-right and bottom-left
   * views have each been clicked, in any order. The flags are never cleared, so after that any
   * further click opens it again; only a new listener from registerExitListener starts over.
   */
  private class ConfigCornerListener implements View.OnClickListener {

    private boolean leftTopClicked = false;
    private boolean rightTopClicked = false;
    private boolean leftBottomClicked = false;

    @Override
    public void onClick(View v) {
      VdsAgent.onClick(this, v);
      switch (v.getId()) {
        case R.id.view_left_top:
          leftTopClicked = true;
          break;
        case R.id.view_right_top:
          rightTopClicked = true;
          break;
        case R.id.view_left_bottom:
          leftBottomClicked = true;
          break;
      }

      if (leftTopClicked && rightTopClicked && leftBottomClicked) {
        Intent intent = new Intent(context, ConfServerActivity.class);
        context.startActivity(intent);
        mView.onExit();
      }
    }
  }

  /**
   * Counts above 5 block sending, so up to six codes fit in one window. With sendCount at 5 a
   * request still goes out, and on success recordSendAttempt makes it 6, which blocks the next
   * attempt. The argument is only used for the checks; the request reads the number from the view
   * again.
   */
  public void sendCode(String phone) {
    if (sendCount > 5) {
      mView.showStatusDialog(StatusDialog.StatusType.WARNING, context.getString(R.string.send_limit_reached), null);
    } else if (StringUtils.isEmpty(phone)
        || !RegexUtil.checkMobile(phone)) {
      mView.showToastMessage(loginModel.getString(R.string.input_mobile_warning));
    } else {
      // Both buttons are disabled before the request so a second tap can't start another
      // countdown. A failed request re-enables them through updateSendButtons(true).
      countdown = 60;
      mView.setButtonEnabled(false);
      mView.setSendCodeEnabled(false);
      startCountdown();
      requestActivationCode(mView.getPhoneNumber());
    }
  }

  /**
   * Finishes the login activity on the main thread, but only while this presenter is registered
   * with EventBus.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CloseLoginEvent event) {
    activity.finish();
  }

  /**
   * Exactly 11 characters enable the send button and restore its label. Login also needs the code
   * field at exactly 4 characters. Any other phone length disables both buttons. Only the length
   * is checked, not whether the characters are digits.
   */
  public void onPhoneInputChanged(Editable tv) {
    //按钮的状态可用或禁用，
    if (tv == null) {
      return;
    }
    if (tv.length() == 11) {
      mView.setButtonEnabled(true);
      mView.setButtonText(context.getString(R.string.activate));
      if (mView.getActivationCode().length() == 4) {
        mView.setLoginEnabled(true);
      }
    } else {
      mView.setButtonEnabled(false);
      mView.setLoginEnabled(false);
    }
  }

  /**
   * If the package can't be found, the exception is printed and no login request is sent.
   */
  public void login() {
    try {
      loginWithCode(mView.getActivationCode(), context.getPackageName());
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  public void openServiceAgreement() {
    //打开服务协议界面 service agreement
    context.startActivity(new Intent(context, ServiceAgreementActivity.class));
  }

  /**
   * Mirrors onPhoneInputChanged: login is enabled only with a 4-character code and an 11-character
   * phone number.
   */
  public void onCodeInputChanged(Editable tv) {
    //激活按钮的状态变化
    if (tv != null
        && tv.length() == 4
        && mView.getPhoneNumber().length() == 11) {
      mView.setLoginEnabled(true);
    } else {
      mView.setLoginEnabled(false);
    }
  }

  /**
   * The subscription is added to mRxManage alongside the presenter's other subscriptions.
   */
  private void requestActivationCode(String phoneNumber) {
    RequestActiveCode requestActiveCode = new RequestActiveCode();
    requestActiveCode.applyInfo.emailOrPhone = phoneNumber;
    //验证码
    mRxManage.add(
        loginModel.fetchActivationCode(requestActiveCode).subscribe(new Subscriber<ResponseActiveCode>() {
          @Override
          public void onStart() {
          }

          @Override
          public void onCompleted() {
          }

          // Re-enables sending at once, which also stops the countdown. It then wraps the error in
          // an ActivationException to get a message; if that message is empty, nothing is shown.
          @Override
          public void onError(Throwable e) {
            updateSendButtons(true);
            String action = context.getString(R.string.activate);
            LogUtil.exceptionWithMessage("LoginPresenter", action,  e);
            ActivationException exception = new ActivationException(context);
            exception.setException((Exception) e);
            exception.setAction(action);
            if (!StringUtils.isEmpty(exception.getMessage())) {
              mView.showStatusDialog(StatusDialog.StatusType.ERROR, exception.getMessage(), null);
            }
          }

          @Override
          public void onNext(ResponseActiveCode bean) {
            handleActivationResponse(bean);
          }

          // Only a successful response counts toward the send limit. The response code is stored
          // as the device token, which the error path in loginWithCode later checks.
          public void handleActivationResponse(ResponseActiveCode activationResponse) {
            recordSendAttempt();
            saveLoginState(activationResponse.code, mView.getPhoneNumber());
          }

        }));
  }

  //记录发送次数
  private void recordSendAttempt() {
    sendCount++;
    long curTime = new Date().getTime();
    //curTime - firstSendTime >= 24 hours
    if (curTime - firstSendTime >= 86400000L) {
      sendCount = 1;
      firstSendTime = curTime;
    }
    lastSendTime = curTime;
  }

  /**
   * Writes the counters together with the token and phone number, so a later init restores the
   * same limit state.
   */
  private void saveLoginState(String token, String phoneNumber) {
    helper.putDeviceToken(token);
    helper.putSendCount(sendCount);
    helper.putFirstSend(firstSendTime);
    helper.putLastSend(lastSendTime);
    helper.putPhoneNumber(phoneNumber);
  }

  /**
   * Posts one tick at once, then one every second. Traced from sendCode: 60 drops to 59
   * immediately and the label shows 59 followed by the seconds string. After the tick that reaches
   * 0, the next tick re-enables both buttons and sets canSend. If canSend turns true while
   * countdown is still above 0, the runnable stops reposting.
   */
  private void startCountdown() {
    canSend = false;
    handler.post(new Runnable() {
      public void run() {
        if (countdown <= 0) {
          mView.setButtonEnabled(true);
          mView.setSendCodeEnabled(true);
          mView.setButtonText(context.getString(R.string.activate));
          canSend = true;
        } else if (!canSend) {
          countdown--;
          mView.setButtonText(
              countdown + context.getString(R.string.second));
          handler.postDelayed(this, 1000);
        }
      }
    });
  }

  private void registerExitListener() {
    mView.setExitListener((View.OnClickListener) new ConfigCornerListener());
  }

  /**
   * After 24 hours this resets only sendCount, not firstSendTime. The next successful send then
   * restarts the window at 1 through recordSendAttempt. It also installs a fresh corner listener,
   * so its click flags start empty.
   */
  public void resumeState() {
    clearRegistrationFlags();
    registerExitListener();
    long curTime = new Date().getTime();
    LogUtil.info2("LoginPresenter", "curTime " + curTime + " firstTime " + firstSendTime
        + " curTime - firstTime " + (curTime - firstSendTime)
        + " sendCount " + sendCount);
    if (curTime - firstSendTime >= 86400000L) {
      sendCount = 0;
    }
  }

  /**
   * Each call creates a new receiver and replaces the stored reference, so unregisterSmsReceiver
   * releases only the most recent one.
   */
  public void registerSmsReceiver() {
    smsReceiver = new SmsReceiver();
    IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
    context.registerReceiver(smsReceiver, filter);
  }

  public void unregisterSmsReceiver() {
    if (smsReceiver != null) {
      context.unregisterReceiver(smsReceiver);
    }
  }

  /**
   * A recognised code stops the countdown without re-enabling sending, fills the code field and
   * submits it through the view.
   */
  private void fillCodeFromSms(String message) {
    if (extractCode(message) != null) {
      updateSendButtons(false);
      mView.setActivationCode(extractCode(message));
      mView.submitCode();
    }
  }

  /**
   * Setting canSend to true halts a running countdown at its next tick. Passing true also
   * re-enables both buttons and restores the label; passing false leaves them disabled.
   */
  private void updateSendButtons(boolean sendFlag) {
    canSend = true;

    if (sendFlag) {
      mView.setSendCodeEnabled(true);
      mView.setButtonEnabled(true);
      mView.setButtonText(context.getString(R.string.activate));
    }
  }

  /**
   * Requires one of two bracketed sender tags and both fixed phrases around the code. It strips
   * all of them and keeps the first four characters of what remains, so the code must come first.
   * If fewer than four characters remain, substring throws, and SmsReceiver's catch absorbs that.
   */
  private String extractCode(String message) {
    if (message.contains("【示例物流】") ||
        message.contains("【示例科技】")) {
      if (message.contains("您的激活码是") &&
          message.contains("，本激活码一小时内有效。")) {

        message = message.replace("【示例物流】", "");
        message = message.replace("【示例科技】", "");
        message = message.replace("您的激活码是", "");
        message = message.replace("，本激活码一小时内有效。", "");
        return message.substring(0, 4);
      }
    }

    return null;
  }

  //提交用户的信息
  public void loginWithCode(String activationCode, String packagerName)
      throws PackageManager.NameNotFoundException {
    // An empty code or package name sends nothing and gives no feedback.
    if (!StringUtils.isEmpty(activationCode) && !StringUtils.isEmpty(packagerName)) {
      mRxManage.add(
          loginModel.loginWithDevice(buildDeviceDetails(activationCode, packagerName))
              .subscribe(new Subscriber<UserAccountDetails>() {
                @Override
                public void onStart() {
                  mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                }

                @Override
                public void onCompleted() {
                  mView.hideStatusDialog();
                }

                @Override
                public void onError(Throwable e) {
                  mView.hideStatusDialog();
                  // An HTTP error while no device token is stored shows the fixed error_200005
                  // string and returns before logging or building a LoginException.
                  if (e instanceof HttpException
                      && StringUtils.isBlank(helper.getDeviceToken())) {
                    mView.showError(loginModel.getString(R.string.error_200005));
                    return;
                  }
                  String errorAction = context.getString(R.string.login);
                  LogUtil.exceptionWithMessage("LoginPresenter", errorAction, e);
                  LoginException loginException = new LoginException(context);
                  loginException.setException((Exception) e);
                  loginException.setAction(errorAction);
                  if (!StringUtils.isEmpty(loginException.getMessage())) {
                    mView.showStatusDialog(StatusDialog.StatusType.ERROR, loginException.getMessage(), null);
                  }
                }

                @Override
                public void onNext(UserAccountDetails accountDetails) {
                  handleLoginResponse(accountDetails);
                }

                public void handleLoginResponse(UserAccountDetails userDetails) {
                  // On first activation this opens RegistrationActivity and, one second later,
                  // resets the send buttons and clears the code field. Otherwise it marks the
                  // account activated and opens WelcomeActivity. The login activity is finished in
                  // both cases.
                  boolean isFirstActivate = userDetails.account.isFirstActivate;
                  boolean isTestAccountByConnetedPhoneNumber = userDetails.account.isTestAccountByConnetedPhoneNumber;
                  LogUtil.info2("LoginPresenter", "isFirstActivate : " + isFirstActivate + " isTestAccountByMobile : " + isTestAccountByConnetedPhoneNumber);
                  helper.putIsTestAccountByMobile(isTestAccountByConnetedPhoneNumber);
                  Intent intent;
                  if (isFirstActivate) {
                    intent = new Intent(context, RegistrationActivity.class);
                    handler.postDelayed(new Runnable() {
                      @Override
                      public void run() {
                        updateSendButtons(true);
                        mView.setActivationCode("");
                      }
                    }, 1000);
                  } else {
                    helper.putActivated(true);
                    intent = new Intent(context, WelcomeActivity.class);
                    activity.finish();
                  }
                  context.startActivity(intent);
                  activity.finish();
                }
              })
      );
    }
  }

  /**
   * Public way to stop a running countdown without re-enabling sending.
   */
  public void resetSendButtons() {
    updateSendButtons(false);
  }

  /**
   * When the user came back from registration, this clears the activated flag and the return flag,
   * so later resumes skip this step.
   */
  private void clearRegistrationFlags() {
    if (helper.getRegistrationToLogin()) {
      helper.putActivated(false);
      helper.putRegistrationToLogin(false);
    }
  }

  //设备细节，包括手机信息等
  private DeviceDetails buildDeviceDetails(String activationCode, String packageName)
      throws PackageManager.NameNotFoundException {
    String appVersion = context.getPackageManager().getPackageInfo(
        packageName, 0).versionName;

    DeviceDetails deviceDetails = new DeviceDetails();
    deviceDetails.device.activationCode = activationCode;
    deviceDetails.device.deviceName = Build.MANUFACTURER + "|" + Build.MODEL;
    deviceDetails.device.appName = packageName;
    deviceDetails.device.appVersion = appVersion;
    deviceDetails.device.osName = "Android";
    deviceDetails.device.osVersion = Build.VERSION.SDK_INT + "";
    return deviceDetails;
  }

  /**
   * Parses each PDU and hands it on separately, so a multipart message is checked part by part.
   * Any exception, including missing extras, is printed and the broadcast is otherwise ignored.
   */
  private class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      VdsAgent.onBroadcastReceiver(this, context, intent);
      try {
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        for (Object pdu : pdus) {
          SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
          fillCodeFromSms(message.getMessageBody());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
