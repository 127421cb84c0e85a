/*
 * Presenter for the push notification switch. init points SettingManager at SHelper-backed storage
 * and loads it; startLogic shows the stored switch state and the push registration ID.
 * onPushSwitched registers or deregisters with the server and saves the new state only once the
 * server answers.
 */
package com.galsatec.driver.ui.settings.injection;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.galsatec.comm.bean.Setting;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.manager.SettingManager;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.geo.SettingStorage;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.settings.contract.PushSettingContract;
import com.galsatec.driver.ui.settings.model.PushSettingModelImpl;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 消息通知（推送开关）设置页面的Presenter
 */

public class MessageNotificationsPresenter extends PushSettingContract.PushSettingPresenter {

  @ContextLife("Activity")
  @Inject
  public Context context;

  @Inject
  public Activity activity;

  @Inject
  public SHelper sHelper;

  @Inject
  public PushSettingModelImpl model;

  @Inject
  public MessageNotificationsPresenter() {
  }

  @Override
  public void init() {
    // The accessor is set before loadSetting so the load reads through SHelper.
    SettingManager.getInstance().setAccessor(new SettingStorage(sHelper));
    SettingManager.getInstance().loadSetting();
  }

  @Override
  public void startLogic() {
    mView.setTitleRes(R.string.settings_message_notifications);
    mView.setSwitchChecked(SettingManager.getInstance().getSetting().isOrderNotifyMobile());
    mView.setAlias(JPushInterface.getRegistrationID(context));
  }

  /**
   * 打开或关闭推送，服务器确认后保存
   */
  public void onPushSwitched(final boolean enabled) {
    // Turning on sends the current registration ID; turning off sends no ID.
    Observable<Boolean> request = enabled
        ? model.registerPush(JPushInterface.getRegistrationID(context))
        : model.deregisterPush();
    mRxManage.add(request.subscribe(new Subscriber<Boolean>() {
      @Override
      public void onStart() {
        // The switch is disabled while the request runs, so a second toggle cannot start a
        // parallel request.
        mView.setPushEnabled(false);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        LogUtil.error2("MessageNotificationsPresenter", "switch push error: " + e);
        // Puts the switch back to its state before the tap, since the change did not go through,
        // then re-enables it.
        mView.setSwitchChecked(!enabled);
        mView.setPushEnabled(true);
        mView.showMessage(model.getString(R.string.settings_push_switch_failed));
      }

      @Override
      public void onNext(Boolean success) {
        Setting setting = SettingManager.getInstance().getSetting();
        // The stored state changes only here, after the server has answered.
        setting.setOrderNotifyMobile(enabled);
        SettingManager.getInstance().saveSetting();
        mView.setPushEnabled(true);
      }
    }));
  }
}
