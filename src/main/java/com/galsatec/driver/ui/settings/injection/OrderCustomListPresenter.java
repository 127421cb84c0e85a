/*
 * Presenter for the order list display options. init binds SettingManager to SHelper-backed
 * storage and loads it, and startLogic hands the loaded Setting to the view. onSettingChanged
 * saves whatever the view changed in that shared Setting and posts an event so the order list
 * refreshes.
 */
package com.galsatec.driver.ui.settings.injection;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.manager.SettingManager;
import com.galsatec.driver.bean.event.NotiRefreshOrderListEvent;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.geo.SettingStorage;
import com.galsatec.driver.ui.settings.contract.SettingDisplayContract;
import com.galsatec.driver.ui.settings.model.SettingDisplayModelImpl;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单列表显示设置页面的Presenter
 */

public class OrderCustomListPresenter extends SettingDisplayContract.SettingDisplayPresenter {

  @ContextLife("Activity")
  @Inject
  public Context context;

  @Inject
  public Activity activity;

  @Inject
  public SHelper sHelper;

  @Inject
  public SettingDisplayModelImpl settingsRepository;

  @Inject
  public OrderCustomListPresenter() {
  }

  @Override
  public void init() {
    // The accessor is set before loading so the setting comes from SHelper.
    SettingManager.getInstance().setAccessor(new SettingStorage(sHelper));
    SettingManager.getInstance().loadSetting();
  }

  @Override
  public void startLogic() {
    mView.showSetting(SettingManager.getInstance().getSetting());
  }

  /**
   * 页面改动了配置：保存并刷新订单列表
   */
  public void onSettingChanged() {
    SettingManager.getInstance().saveSetting();
    // Posted with no refresh type, unlike the event the grouping screen sends.
    EventBus.getDefault().post(new NotiRefreshOrderListEvent());
  }
}
