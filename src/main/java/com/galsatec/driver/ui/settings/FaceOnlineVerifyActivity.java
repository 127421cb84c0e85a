/*
 * Screen for face liveness verification, driven by FaceOnlineVerifyPresenter. When the presenter
 * calls resetFields, this activity starts OfflineFaceLivenessActivity with request code 100. The
 * intent that comes back is passed to onLivenessResult. The back button and the up arrow both call
 * onBackClicked, and the presenter decides whether to close through onExit. The presenter writes
 * outcomes into the result and failure tip text views, which it gets through getNameView and
 * getIdNumberView.
 */
package com.galsatec.driver.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.settings.contract.IdCardContract;
import com.galsatec.driver.ui.settings.injection.FaceOnlineVerifyPresenter;

import javax.inject.Inject;

/**
 * 人脸识别
 */
public class FaceOnlineVerifyActivity extends BaseMvpActivity<FaceOnlineVerifyPresenter> implements IdCardContract.IdCardView {

    TextView resultTipView;
    TextView failTipView;
    Button backButton;
    /**
     * Filled by initInjector. initPresenter then registers it with the base class and attaches
     * this activity as its view.
     */
    @Inject
    FaceOnlineVerifyPresenter faceVerifyPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_face_online_check;
    }


    @Override
    public void initView() {
        resultTipView = (TextView) findViewById(R.id.result_tip_tv);
        failTipView = (TextView) findViewById(R.id.fail_tip_tv);
        backButton = (Button) findViewById(R.id.btn_back);
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.real_name_authentication);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                faceVerifyPresenter.onBackClicked();
            }
        });
    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(faceVerifyPresenter);
        faceVerifyPresenter.setView(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result for request 100 that carries data goes to the
        // presenter. Any other request code, or a result with no data, finishes the screen.
        if (requestCode == 100 && data != null) {
            faceVerifyPresenter.onLivenessResult(data);
        } else {
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // The up arrow takes the same path as the back button, so the presenter handles both the
        // same way.
        if (item.getItemId() == android.R.id.home) {
            faceVerifyPresenter.onBackClicked();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    /**
     * The presenter closes the screen through this call rather than finishing it directly.
     */
    @Override
    public void onExit() {
        finish();
    }

    /**
     * The contract's name view slot is filled by the result tip view, and the ID number slot below
     * by the failure tip view.
     */
    @Override
    public TextView getNameView() {
        return resultTipView;
    }

    @Override
    public TextView getIdNumberView() {
        return failTipView;
    }

    /**
     * Starting the liveness screen again is what this method does. Its result comes back through
     * onActivityResult under request code 100.
     */
    @Override
    public void resetFields() {
        Intent intent = new Intent(this, OfflineFaceLivenessActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * The view callbacks from here on do nothing, except openedGps, which always returns false.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void hideStatusDialog() {

    }

    @Override
    public boolean openedGps() {
        return false;
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType type, String message, DialogInterface.OnDismissListener dismissListener) {

    }

    @Override
    public void showToastMessage(String message) {

    }
}
