/*
 * Welcome screen with no views of its own. WelcomePresenter, injected and attached in
 * initPresenter, drives the screen through the contract. Loading uses the base class's progress
 * dialog, messages appear as toasts, and onExit ends the screen with a fade.
 */
package com.galsatec.driver.ui.login;

import android.content.DialogInterface;
import android.os.Bundle;

import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.login.contract.WelcomeContract;
import com.galsatec.driver.ui.login.presenter.WelcomePresenter;

import javax.inject.Inject;

public class WelcomeActivity extends BaseMvpActivity<WelcomePresenter> implements
        WelcomeContract.WelcomeView {

    @Inject
    WelcomePresenter welcomePresenter;

    @Override
    public boolean openedGps() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setupView() {

    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(welcomePresenter);
        welcomePresenter.setView(this);
    }

    /**
     * Messages and errors are ignored on this screen.
     */
    @Override public void showMessage(String message) {
    }

    @Override public void showError(String error) {
    }

    @Override
    public void showLoading(String message) {
        // initProgressDialog runs before each show, using the new message.
        initProgressDialog(message);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Hides the dialog rather than dismissing it, so a later showLoading can show it again.
        progressDialog.hide();
    }

    @Override
    public void showToastMessage(String message) {
        ToastUtils.show(getContext(), message);
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType type, String meg, DialogInterface.OnDismissListener listener) {
        getStatusDialog().setStuteType(type).setMsgInfo(meg).setDismissListener(listener).show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }

    @Override
    public void finish() {
        // overridePendingTransition takes effect when it is called right after finish, so every
        // finish, including the one from onExit, fades out.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }
}
