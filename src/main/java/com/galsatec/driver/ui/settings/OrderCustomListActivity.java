/*
 * Shows the order-list display settings held in one Setting object: field checkboxes, a time
 * choice and two notification switches. showSetting fills every widget from that object and then
 * attaches listeners. Those listeners write each change back into the same object and call
 * onSettingChanged. As a result, the presenter is told after every edit, and the object given to
 * showSetting carries the change.
 */
package com.galsatec.driver.ui.settings;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.galsatec.comm.bean.Setting;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.settings.contract.SettingDisplayContract;
import com.galsatec.driver.ui.settings.injection.OrderCustomListPresenter;

import javax.inject.Inject;

/**
 * 订单列表显示设置：列表中显示哪些字段、显示哪个时间，附近订单与订单通知
 */
public class OrderCustomListActivity extends BaseMvpActivity<OrderCustomListPresenter> implements SettingDisplayContract.SettingDisplayView {

    CheckBox erpCheck;
    CheckBox fromCheck;
    CheckBox toCheck;
    CheckBox remarkCheck;
    RadioGroup timeGroup;
    SwitchCompat orderNotifySwitch;
    SwitchCompat nearbyNotifySwitch;
    /**
     * Injected before initPresenter, which registers this activity as the presenter's view.
     */
    @Inject
    OrderCustomListPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_custom_list;
    }

    /**
     * All seven widgets must be bound here, before showSetting reads them.
     */
    @Override
    public void initView() {
        erpCheck = (CheckBox) findViewById(R.id.cb_erp);
        fromCheck = (CheckBox) findViewById(R.id.cb_from);
        toCheck = (CheckBox) findViewById(R.id.cb_to);
        remarkCheck = (CheckBox) findViewById(R.id.cb_remark);
        timeGroup = (RadioGroup) findViewById(R.id.rg_time);
        orderNotifySwitch = (SwitchCompat) findViewById(R.id.switch_order_notify);
        nearbyNotifySwitch = (SwitchCompat) findViewById(R.id.switch_nearby_notify);
    }

    /**
     * The title is fixed here; the widgets keep their layout values until showSetting supplies a
     * Setting.
     */
    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitleRes2(R.string.settings_order_custom_list);
    }

    /**
     * The widgets are filled before any listener is attached, so on the first call, setting the
     * initial values calls nothing in the presenter.
     */
    @Override
    public void showSetting(final Setting setting) {
        erpCheck.setChecked(setting.isErp());
        fromCheck.setChecked(setting.isFrom());
        toCheck.setChecked(setting.isTo());
        remarkCheck.setChecked(setting.isRemark());
        // Any time appearance other than SLA_PICKUP and CREATION, SLA_DELIVERY included, selects
        // the SLA delivery button.
        switch (setting.getTimeAppearance()) {
            case SLA_PICKUP:
                timeGroup.check(R.id.rb_sla_pickup);
                break;
            case CREATION:
                timeGroup.check(R.id.rb_creation);
                break;
            default:
                timeGroup.check(R.id.rb_sla_delivery);
                break;
        }
        orderNotifySwitch.setChecked(setting.isOrderNotify());
        nearbyNotifySwitch.setChecked(setting.isNearbyNotify());

        // One listener serves all six toggles and picks the setter by the button's view id; an id
        // that matches none of them still calls onSettingChanged. For example, unchecking the
        // remark box sets remark to false and then notifies the presenter.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                int id = button.getId();
                if (id == R.id.cb_erp) {
                    setting.setErp(checked);
                } else if (id == R.id.cb_from) {
                    setting.setFrom(checked);
                } else if (id == R.id.cb_to) {
                    setting.setTo(checked);
                } else if (id == R.id.cb_remark) {
                    setting.setRemark(checked);
                } else if (id == R.id.switch_order_notify) {
                    setting.setOrderNotify(checked);
                } else if (id == R.id.switch_nearby_notify) {
                    setting.setNearbyNotify(checked);
                }
                presenter.onSettingChanged();
            }
        };
        erpCheck.setOnCheckedChangeListener(listener);
        fromCheck.setOnCheckedChangeListener(listener);
        toCheck.setOnCheckedChangeListener(listener);
        remarkCheck.setOnCheckedChangeListener(listener);
        orderNotifySwitch.setOnCheckedChangeListener(listener);
        nearbyNotifySwitch.setOnCheckedChangeListener(listener);
        // The radio group maps back the other way: rb_sla_pickup and rb_creation set their own
        // values, and any other id, including -1 after clearCheck, becomes SLA_DELIVERY.
        timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For example, tapping the creation button stores CREATION before the presenter is
                // notified.
                if (checkedId == R.id.rb_sla_pickup) {
                    setting.setTimeAppearance(Setting.TimeAppearance.SLA_PICKUP);
                } else if (checkedId == R.id.rb_creation) {
                    setting.setTimeAppearance(Setting.TimeAppearance.CREATION);
                } else {
                    setting.setTimeAppearance(Setting.TimeAppearance.SLA_DELIVERY);
                }
                presenter.onSettingChanged();
            }
        });
    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showToastMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType type, String message, DialogInterface.OnDismissListener dismissListener) {

    }

    @Override
    public void hideStatusDialog() {

    }

    @Override
    public boolean openedGps() {
        return false;
    }
}
