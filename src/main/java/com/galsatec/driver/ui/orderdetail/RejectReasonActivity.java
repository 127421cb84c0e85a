/*
 * Shows the presenter's reject reasons in a vertical list and passes every user action back to it.
 * A row tap sends the row position to selectReason, and the submit button calls
 * submitSelectedReason. The presenter in turn drives the screen through initReasonList,
 * refreshReasons and finishWithResult, so the list, the selection and the result intent all live
 * in the presenter. The remaining view methods show progress, toasts and the shared status dialog
 * on the presenter's behalf.
 */
package com.galsatec.driver.ui.orderdetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.RejectReasonAdapter;
import com.galsatec.driver.geo.ConnectionUtils;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.orderdetail.contract.CameraResultContract;
import com.galsatec.driver.ui.orderdetail.presenter.RejectReasonPresenter;

import javax.inject.Inject;

/**
 * 送达时选择拒收原因，结果以 EXTRA_REASON_IDS 返回
 */
public class RejectReasonActivity extends BaseMvpActivity<RejectReasonPresenter>
        implements CameraResultContract.CameraResultView {

    /**
     * Filled in initInjector; initPresenter reads this field, so injection has to happen first or
     * setView is called on null.
     */
    @Inject RejectReasonPresenter presenter;

    RecyclerView reasonList;
    Button submitButton;
    RejectReasonAdapter adapter;

    @Override public int getLayoutResId() {
        return R.layout.activity_reason_list;
    }

    /**
     * Binds the widgets that setupView and initReasonList use, so it must run before either of
     * them.
     */
    @Override public void initView() {
        reasonList = (RecyclerView) findViewById(R.id.rv_reason);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    @Override public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override public void initPresenter() {
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Override public void setupView() {
        setDisplayHomeAsUpEnabled(true);
        setTitleRes2(R.string.reject_reason);
        reasonList.setLayoutManager(new LinearLayoutManager(this));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.submitSelectedReason();
            }
        });
    }

    /**
     * Creates the adapter over the presenter's reason list; until this runs the adapter field is
     * null, so a call to refreshReasons before it would throw.
     */
    @Override public void initReasonList() {
        adapter = new RejectReasonAdapter(presenter.getRejectReasons());
        adapter.setListener(new RejectReasonAdapter.OnItemClickListener() {
            @Override public void onItemClick(View itemView, int position) {
                presenter.selectReason(position);
            }
        });
        reasonList.setAdapter(adapter);
    }

    /**
     * Redraws every row, because no changed position is passed in.
     */
    @Override public void refreshReasons() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The result has to be set before finish so the calling screen receives RESULT_OK together
     * with this intent.
     */
    @Override public void finishWithResult(Intent intent) {
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override public void openCaptureDialog() {
    }

    @Override public void resetCapture() {
    }

    @Override public void handleCaptureIntent(Intent intent) {
    }

    @Override public void showLoading(String message) {
        initProgressDialog(message);
        progressDialog.show();
    }

    /**
     * Guarded because the progress dialog exists only after showLoading has built it.
     */
    @Override public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override public void showError(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override public void showToastMessage(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override public void onExit() {
        finish();
    }

    /**
     * Configures the shared status dialog through its chained setters; the listener runs when the
     * dialog is dismissed.
     */
    @Override public void showStatusDialog(StatusDialog.StatusType statusType, String message,
                                           DialogInterface.OnDismissListener listener) {
        getStatusDialog().setStuteType(statusType)
                .setMsgInfo(message)
                .setDismissListener(listener)
                .show();
    }

    @Override public void hideStatusDialog() {
        dimissStatusDialog();
    }

    @Override public boolean openedGps() {
        return ConnectionUtils.checkGpsEnabled(this);
    }
}
