/*
 * Abstract appointment-check screen that acts as the view side of an MVP pair. It shows the
 * activity_appt_check layout and reveals a check button whose clicks go to the presenter. It also
 * exposes the display calls the presenter makes back, such as loading and status dialogs, toasts,
 * button text and state, and finishing with a result. Subclasses fix the concrete presenter type.
 */
package com.galsatec.driver.ui.appt;

import android.app.Activity;
import android.content.DialogInterface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.appt.contract.ApptCheckContract;
import com.galsatec.driver.ui.appt.presenter.ApptCheckPresenter;
import com.galsatec.driver.ui.base.BaseMvpActivity;

public abstract class ApptCheckActivity<P extends ApptCheckPresenter>
        extends BaseMvpActivity<P>
        implements ApptCheckContract.ApptCheckView {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.btn_check)
    ImageWithTextButton itbCheck;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_appt_check;
    }

    @Override
    public void init() {
        super.init();


    }

    @Override
    public void setupView() {
        //向返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Shown explicitly before its click is wired to the presenter's onCheckClick.
        itbCheck.setVisibility(View.VISIBLE);
        itbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getPresenter().onCheckClick();
            }
        });

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading(String message) {
        // The dialog is prepared again with the new message on each call before showing;
        // hideLoading only hides the same dialog object.
        initProgressDialog(message);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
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
    public boolean openedGps() {
        // Always answers false without querying the device, whereas the batch screen asks
        // isGpsOpened.
        return false;
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType stuteType, String msgInfo, DialogInterface.OnDismissListener listener) {
        // Reuses the base status dialog, setting its type, text and dismiss listener in one chain
        // before showing it.
        getStatusDialog().setStuteType(stuteType)                            .setMsgInfo(msgInfo)                            .setDismissListener(listener)                            .show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }

    @Override
    public void setTitle2(String title){
        setTitle(title);
    }

    @Override
    public void setButtonText(String title) {
        itbCheck.setText(title);
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        itbCheck.setEnabled(enabled);
    }

    @Override
    public void showContentDialog(String content) {
        // Has a single OK button and no callback, so pressing it only closes the dialog.
        MaterialDialogUtils
                .createBaseBuilder(getActivity())
                .content(content)
                .positiveText(R.string.ok)
                .show();
    }

    @Override
    public void finishWithResult() {
        // RESULT_OK tells a caller that started this screen for a result that the check finished.
        setResult(Activity.RESULT_OK);
        finish();
    }

}
