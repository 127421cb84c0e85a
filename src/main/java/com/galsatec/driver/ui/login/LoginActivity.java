/*
 * Login screen that collects a phone number and an activation code and hands every action to
 * LoginPresenter. It wires clicks and text watchers to the presenter and implements the view
 * contract the presenter calls back: enabling buttons, filling inputs, showing toasts and status
 * dialogs. The presenter's SMS receiver is registered in onCreate and unregistered in onDestroy,
 * so the receiver lives exactly as long as the activity.
 */
package com.galsatec.driver.ui.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.login.contract.LoginContract;
import com.galsatec.driver.ui.login.presenter.LoginPresenter;

import javax.inject.Inject;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseMvpActivity implements View.OnClickListener,
        LoginContract.LoginView {

    @Inject
    LoginPresenter loginPresenter;

    EditText phoneInput;
    Button activationButton;
    EditText activationCodeInput;
    Button loginButton;
    ProgressBar loadingBar;
    View leftTopView;
    View rightTopView;
    View leftBottomView;
    TextView serviceAgreementLink;

    @Override
    public boolean openedGps() {
        return false;
    }

    @Override
    public void setupView() {
        activationButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        serviceAgreementLink.setOnClickListener(this);
    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(loginPresenter);
        loginPresenter.setView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so loginPresenter must already be injected when that call
        // returns.
        loginPresenter.registerSmsReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginPresenter.resumeState();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate, pairing each registration with one
        // unregistration.
        loginPresenter.unregisterSmsReceiver();
        loginPresenter.resetSendButtons();
    }

    @Override
    public void initView() {
        phoneInput = (EditText) findViewById(R.id.phone_number);
        activationButton = (Button) findViewById(R.id.activation);
        activationCodeInput = (EditText) findViewById(R.id.activation_code);
        loginButton = (Button) findViewById(R.id.login);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);

        leftTopView = findViewById(R.id.view_left_top);
        rightTopView = findViewById(R.id.view_right_top);
        leftBottomView = findViewById(R.id.view_left_bottom);
        serviceAgreementLink = (TextView) findViewById(R.id.btn_go_service_agreement);

    }

    @Override
    public void init() {
        super.init();
        // The watchers attach to fields found by initView, so initView must have run before this
        // point.
        bindTextWatchers();
    }

    private void bindTextWatchers() {
        phoneInput.addTextChangedListener(new PhoneNumberWatcher());
        activationCodeInput.addTextChangedListener(new ActivationCodeWatcher());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        // Records the click with VdsAgent, then dispatches by view id. The activation button sends
        // a code to the current phone text; unlisted ids are ignored.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
        case R.id.activation:
            loginPresenter.sendCode(phoneInput.getText().toString());
            break;
        case R.id.login:
            loginPresenter.login();
            break;
            case R.id.btn_go_service_agreement:
                loginPresenter.openServiceAgreement();
                break;
        }
    }

    /**
     * No-op. This screen shows no loading indicator, and showMessage below is empty as well.
     */
    @Override
    public void showLoading(String message) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public String getPhoneNumber() {
        // Returns an empty string rather than null when the field holds no text object.
        if (phoneInput.getText() == null) {
            return "";
        }
        return phoneInput.getText().toString();
    }

    @Override
    public String getActivationCode() {
        if (activationCodeInput.getText() == null) {
            return "";
        }
        return activationCodeInput.getText().toString();

    }

    /**
     * Toggles only the activation (send-code) button. setSendCodeEnabled below toggles the phone
     * field instead.
     */
    @Override
    public void setButtonEnabled(boolean enabled) {
        activationButton.setEnabled(enabled);
    }

    @Override
    public void setButtonText(String text) {
        activationButton.setText(text);
    }

    @Override
    public void setLoginEnabled(boolean enable) {
        loginButton.setEnabled(enable);
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(this, error);
    }

    @Override
    public void setExitListener(View.OnClickListener l) {
        // One listener is shared by all three corner views.
        leftTopView.setOnClickListener(l);
        leftBottomView.setOnClickListener(l);
        rightTopView.setOnClickListener(l);
    }

    @Override
    public void setActivationCode(String code) {
        activationCodeInput.setText(code);
    }

    @Override
    public void setPhoneNumber(String truckNumber) {
        // Writes the given text into the phone input field.
        phoneInput.setText(truckNumber);
    }

    @Override
    public void submitCode() {
        // Simulates a tap, so the action runs through onClick and VdsAgent to
        // loginPresenter.login, the same path a user tap takes.
        loginButton.performClick();
    }

    @Override
    public void setSendCodeEnabled(boolean enable) {
        phoneInput.setEnabled(enable);
    }

    @Override
    public void showToastMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onExit() {
        finish();
    }

    /**
     * Forwards each finished edit of the code field to the presenter. Only afterTextChanged is
     * overridden; PhoneNumberWatcher below does the same for the phone field.
     */
    private class ActivationCodeWatcher extends TextWatcherAdapter {
        @Override
        public void afterTextChanged(Editable s) {
            loginPresenter.onCodeInputChanged(s);
        }
    }

    private class PhoneNumberWatcher extends TextWatcherAdapter {
        @Override
        public void afterTextChanged(Editable s) {
            loginPresenter.onPhoneInputChanged(s);
        }
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType type, String meg, DialogInterface.OnDismissListener listener) {
        // Configures the base activity's status dialog with the type, message and dismiss
        // listener, then shows it. hideStatusDialog dismisses that same dialog.
        getStatusDialog().setStuteType(type).setMsgInfo(meg).setDismissListener(listener).show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }
}
