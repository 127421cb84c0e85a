/*
 * Settings screen with one push switch and an alias text. A tap on the switch passes its new
 * checked state to the presenter. The presenter sets the title, the alias, the checked state and
 * whether the switch is enabled through this view's methods.
 */
package com.galsatec.driver.ui.settings;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.settings.contract.PushSettingContract;
import com.galsatec.driver.ui.settings.injection.MessageNotificationsPresenter;

import javax.inject.Inject;

/**
 * 消息通知设置：打开或关闭推送
 */
public class MessageNotificationsActivity extends BaseMvpActivity<MessageNotificationsPresenter> implements PushSettingContract.PushSettingView {

    SwitchCompat pushSwitch;
    TextView aliasText;
    @Inject
    MessageNotificationsPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_message_notifications;
    }

    @Override
    public void initView() {
        pushSwitch = (SwitchCompat) findViewById(R.id.switch_push);
        aliasText = (TextView) findViewById(R.id.tv_alias);
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This is a click listener, not a checked-change listener, so setSwitchChecked from the
        // presenter never triggers onPushSwitched. The switch has already toggled by the time
        // onClick runs, so isChecked gives the new state. VdsAgent.onClick receives the click
        // before the presenter does.
        pushSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                presenter.onPushSwitched(pushSwitch.isChecked());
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

    /**
     * Lets the presenter choose the title by resource id, which is passed on to setTitleRes2.
     */
    @Override
    public void setTitleRes(int titleRes) {
        setTitleRes2(titleRes);
    }

    /**
     * A disabled switch takes no taps, so no onPushSwitched call can arrive while it is disabled.
     */
    @Override
    public void setPushEnabled(boolean isEnabled) {
        pushSwitch.setEnabled(isEnabled);
    }

    /**
     * Changes only the visible state; the click listener explains why this does not loop back to
     * the presenter.
     */
    @Override
    public void setSwitchChecked(boolean isChecked) {
        pushSwitch.setChecked(isChecked);
    }

    @Override
    public void setAlias(String text) {
        aliasText.setText(text);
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
