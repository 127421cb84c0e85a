/*
 * Presenter for choosing how orders are grouped. getItems builds, once, a check list with one row
 * per GroupType and marks the type stored in SHelper. onItemChecked stores a newly chosen type,
 * moves the check mark, redraws the list and posts an event so the order list regroups.
 */
package com.galsatec.driver.ui.settings.injection;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.adapter.TextCheckAdapter;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.event.NotiRefreshOrderListEvent;
import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.settings.contract.SimpleSettingContract;
import com.galsatec.driver.ui.settings.model.SettingDisplayModelImpl;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单分组方式设置页面的Presenter
 */

public class GroupingPresenter extends SimpleSettingContract.SimpleSettingPresenter {

  /**各分组方式的名称，顺序与 GroupType 一致*/
  private static final int[] GROUP_NAMES = {R.string.grouping_by_address, R.string.grouping_by_date,
      R.string.grouping_by_dock_point, R.string.grouping_by_jobsheet};

  @ContextLife("Activity")
  @Inject
  public Context context;

  @Inject
  public Activity activity;

  @Inject
  public SHelper sHelper;

  @Inject
  public SettingDisplayModelImpl model;

  /**
   * Built lazily by getItems and then reused, so row positions match GroupType ordinals.
   */
  private List<TextCheckAdapter.CheckItem> items;

  @Inject
  public GroupingPresenter() {
  }

  @Override
  public void init() {
  }

  @Override
  public void startLogic() {
    mView.showTip(model.getString(R.string.grouping_title));
  }

  /**
   * 分组方式列表，当前方式为选中状态
   */
  public List<TextCheckAdapter.CheckItem> getItems() {
    if (items == null) {
      items = new ArrayList<>();
      GroupType current = sHelper.getGroupingType();
      for (GroupType type : GroupType.values()) {
        // GROUP_NAMES is indexed by ordinal, so it needs one entry per GroupType in declaration
        // order; for the type with ordinal 1 the label is grouping_by_date.
        items.add(new TextCheckAdapter.CheckItem(type == current, model.getString(GROUP_NAMES[type.ordinal()])));
      }
    }
    return items;
  }

  /**
   * 选中一种分组方式，订单列表按它重新分组
   */
  public void onItemChecked(int position) {
    // The position maps to a GroupType ordinal because getItems adds rows in values() order;
    // relies on items having been built by getItems.
    GroupType type = GroupType.values()[position];
    // Picking the current type again does nothing: no save, no redraw, no refresh event.
    if (type == sHelper.getGroupingType()) {
      return;
    }
    LogUtil.info2("GroupingPresenter", "grouping type -> " + type);
    sHelper.putGroupingType(type);
    // Unchecks every other row so exactly one stays checked.
    for (int i = 0; i < items.size(); i++) {
      items.get(i).isChecked = i == position;
    }
    mView.refreshView();
    EventBus.getDefault().post(new NotiRefreshOrderListEvent(NotiRefreshOrderListEvent.RefreshType.GROUP_CHANGE));
  }
}
