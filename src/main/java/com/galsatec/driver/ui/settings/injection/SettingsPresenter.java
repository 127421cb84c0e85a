/*
 * Presenter behind the settings tab. startLogic shows the cached driver name and phone from
 * SHelper, then loadAccount replaces them with server data and fetches the e-sign status. EventBus
 * handlers reload on tab clicks, refresh the red-packet total and apply changed identity info. It
 * also starts settings screens from the fragment, uploads the app log in two chained requests and
 * asks for logout by posting an event.
 */
package com.galsatec.driver.ui.settings.injection;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galsatec.comm.bean.event.NotiUserInfoChange;
import com.galsatec.comm.bean.e_signature.E_SignatureStatus;
import com.galsatec.comm.bean.e_signature.UserIdentityInfo;
import com.galsatec.comm.bean.request.LogInfoRequest;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.UserAccountDetailsOrigin;
import com.galsatec.driver.bean.event.ClickSettingTabEvent;
import com.galsatec.driver.bean.event.LogoutEvent;
import com.galsatec.driver.bean.event.UpdateRedPacketEvent;
import com.galsatec.driver.bean.response.RedPacketListResponse;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.settings.contract.SettingsContract;
import com.galsatec.driver.ui.settings.model.AccountInfoModelImpl;
import com.galsatec.driver.ui.user.UserIdentityActivity;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设置tab的Presenter：账户、电子签名状态、红包数量、日志上传、退出登录、进入各设置页面
 */

public class SettingsPresenter extends SettingsContract.SettingsPresenterBase {

  /**
   * Supplied through the constructor; open and openIdentity build intents on this context and
   * start them from fragment.
   */
  Context context;

  Fragment fragment;

  /**
   * Field-injected after construction by SettingsPresenterFactory or
   * SettingsPresenterMembersInjector; package-visible so they can assign it.
   */
  @Inject
  SHelper sHelper;

  @Inject
  AccountInfoModelImpl settingsRepository;

  @Inject
  ApiService apiService;

  /**
   * The last e-sign info shown, possibly null; openIdentity passes it to the identity screen.
   */
  UserIdentityInfo identityInfo;

  @Inject
  public SettingsPresenter(@ContextLife("Activity") Context context, Fragment fragment) {
    this.context = context;
    this.fragment = fragment;
  }

  @Override
  public void init() {
  }

  @Override
  public void startLogic() {
    mView.setTitleRes(R.string.tab_settings);
    // Cached values appear at once and are overwritten when loadAccount returns.
    mView.setDisplayName(sHelper.getDriverName());
    mView.setAccountInfo(sHelper.getPhoneNumber());
    loadAccount();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ClickSettingTabEvent event) {
    LogUtil.info2("SettingsPresenter", "received click setting tab event.");
    // Each tab click fetches again, so the shown account and e-sign status are reloaded.
    loadAccount();
  }

  /**
   * 显示设置tab或红包列表有变化时，拉取红包列表，显示红包总数
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UpdateRedPacketEvent event) {
    // Runs on the io scheduler and delivers on the main thread, where the view is updated; only
    // the total count from the response is used.
    mRxManage.add(apiService.getRedPacketList(1, 10)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<RedPacketListResponse>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            LogUtil.error2("SettingsPresenter", "fetch red packets error: " + e);
          }

          @Override
          public void onNext(RedPacketListResponse response) {
            // A response without data leaves the shown count unchanged.
            if (response.data != null) {
              mView.setRedPacketCount(response.data.getTotalCount());
            }
          }
        }));
  }

  /**
   * 拉取账户信息与电子签名状态
   */
  public void loadAccount() {
    // The loading indicator follows only this request; the e-sign fetch below runs alongside it
    // without one.
    mRxManage.add(settingsRepository.fetchUserInfo().subscribe(new Subscriber<UserAccountDetailsOrigin>() {
      @Override
      public void onStart() {
        mView.setLoading(true);
      }

      @Override
      public void onCompleted() {
        mView.setLoading(false);
      }

      @Override
      public void onError(Throwable e) {
        mView.setLoading(false);
        LogUtil.error2("SettingsPresenter", "fetch user info error: " + e);
      }

      @Override
      public void onNext(UserAccountDetailsOrigin details) {
        // A response with no account keeps the cached name and phone.
        if (details.account != null) {
          mView.setDisplayName(details.account.name);
          mView.setAccountInfo(details.account.mobile);
        }
      }
    }));
    mRxManage.add(settingsRepository.fetchUserESignInfo().subscribe(new Subscriber<UserIdentityInfo>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        // On failure the previously shown e-sign text stays.
        LogUtil.error2("SettingsPresenter", "fetch e-sign info error: " + e);
      }

      @Override
      public void onNext(UserIdentityInfo info) {
        showESignInfo(info);
      }
    }));
  }

  /**
   * 电子签名实名信息提交后更新状态
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NotiUserInfoChange event) {
    showESignInfo(event.getUserIdentityInfo());
  }

  private void showESignInfo(UserIdentityInfo info) {
    // Stored even when null, so openIdentity always sends the latest state.
    identityInfo = info;
    // Example: null info, a null status or TO_SUBMIT shows settings_esign_to_submit; any other
    // status shows settings_esign_submitted.
    E_SignatureStatus status = info == null ? null : info.getStatus();
    mView.setESignStatus(settingsRepository.getString(
        status == null || status == E_SignatureStatus.TO_SUBMIT
            ? R.string.settings_esign_to_submit : R.string.settings_esign_submitted));
  }

  /**
   * 打开电子签名实名信息页面，已提交的信息不可再编辑
   */
  public void openIdentity() {
    // identityInfo is null until the first e-sign fetch or change event, and the extra is then
    // null.
    fragment.startActivity(new Intent(context, UserIdentityActivity.class).putExtra("USER_IDENTITY_INFO", identityInfo));
  }

  /**
   * 上传应用日志
   */
  public void uploadLog() {
    // flatMap feeds fetchLogInfo's result into reportAppLog, so the upload starts only once the
    // log info is ready and a failure in either step reaches onError.
    mRxManage.add(settingsRepository.fetchLogInfo()
        .flatMap(new Func1<LogInfoRequest, Observable<Boolean>>() {
          @Override
          public Observable<Boolean> call(LogInfoRequest request) {
            return settingsRepository.reportAppLog(request);
          }
        })
        .subscribe(new Subscriber<Boolean>() {
          @Override
          public void onStart() {
            mView.showLoading(settingsRepository.getString(R.string.settings_uploading_log));
          }

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            mView.hideLoading();
            LogUtil.error2("SettingsPresenter", "upload log error: " + e);
            mView.showMessage(settingsRepository.getString(R.string.settings_upload_log_failed));
          }

          @Override
          public void onNext(Boolean success) {
            mView.hideLoading();
            // The upload time is recorded only when the chain emits a result.
            sHelper.putLastUploadLogTime(System.currentTimeMillis());
            mView.showMessage(settingsRepository.getString(R.string.settings_upload_log_success));
          }
        }));
  }

  /**
   * 打开一个设置页面
   */
  public void open(Class<?> screen) {
    fragment.startActivity(new Intent(context, screen));
  }

  /**
   * 退出登录，由 MainPresenter 清除本地数据并回到登录
   */
  public void logout() {
    LogoutEvent event = new LogoutEvent();
    // selfLogout marks this logout as requested from the settings tab.
    event.setSelfLogout(true);
    EventBus.getDefault().post(event);
  }
}
