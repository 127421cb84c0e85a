/*
 * Shared screen for dock appointment check-in and check-out. It inflates one layout that holds a
 * list and a single action button, and each subclass supplies the list adapter and the presenter.
 * The view methods here are the ApptView side that the presenter drives: title, button text and
 * state, loading, toast, status and confirm dialogs, and closing the screen. A tap on the button
 * is only passed on to the presenter's submitAppts. setupView reads checkButton, so it relies on
 * initView having filled that field first.
 */
package com.galsatec.driver.ui.appt;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.appt.contract.ApptContract;
import com.galsatec.driver.ui.appt.presenter.BaseDockApptPresenter;
import com.galsatec.driver.ui.base.BaseMvpActivity;

/**
 * 提货/卸货预约签到/签退界面基类
 */
public abstract class ApptBaseActivity<P extends BaseDockApptPresenter> extends BaseMvpActivity<P> implements ApptContract.ApptView {
    /**
     * Both views are looked up in initView; subclasses attach the layout manager and adapter to
     * the list.
     */
    RecyclerView recyclerView;
    ImageWithTextButton checkButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_appt_check;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        checkButton = (ImageWithTextButton) findViewById(R.id.btn_check);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void setupView() {
        // getSupportActionBar returns null when the activity has no action bar, so this line needs
        // one to be present.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        checkButton.setVisibility(View.VISIBLE);
        // Reports the visibility change to the VdsAgent analytics hook next to the real
        // setVisibility call; the click handler below does the same for clicks.
        VdsAgent.onSetViewVisibility(checkButton, View.VISIBLE);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // All submission logic is in the presenter; the activity does not validate or
                // disable the button here.
                getPresenter().submitAppts();
            }
        });
    }

    @Override
    public void showLoading(String message) {
        // initProgressDialog must run first so progressDialog exists before show; hideLoading
        // later calls hide on this same dialog.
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
    public void showStatusDialog(StatusDialog.StatusType type, String msgInfo, DialogInterface.OnDismissListener dismissListener) {
        // Reuses the base activity's status dialog, setting type, message and dismiss callback
        // before showing, so the presenter can act once the user closes it.
        getStatusDialog().setStuteType(type).setMsgInfo(msgInfo)
                .setDismissListener(dismissListener).show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public void setButtonText(String checkInText) {
        checkButton.setText(checkInText);
    }

    @Override
    public void setButtonEnabled(boolean enable) {
        checkButton.setEnabled(enable);
    }

    @Override
    public void showConfirmDialog(String confirmMsg) {
        // Only an OK button is offered and no callback is attached, so the dialog just informs and
        // the user's answer is not passed back to the presenter.
        MaterialDialogUtils.createBaseBuilder(getActivity()).content(confirmMsg)
                .positiveText(R.string.ok).show();
    }

    @Override
    public void finishWithOk() {
        // RESULT_OK is set before finish so the calling screen receives a successful result.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean openedGps() {
        return false;
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void showMessage(String message) {
    }
}
