/*
 * Shows diagnostic data for three push channels and lets the user start location logging. The
 * injected DebugPresenter calls back through DebugView: it fills the registration-id rows and, as
 * push events arrive, the message rows. initView binds the views and setupView wires the log
 * button, so initView must run before setupView. The injected presenter must be set before
 * initPresenter uses it.
 */
package com.galsatec.driver.ui.debug;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.debug.contract.DebugContract;
import com.galsatec.driver.ui.debug.presenter.DebugPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class DebugActivity extends BaseMvpActivity<DebugPresenter> implements DebugContract.DebugView {


    /**
     * Assigned by DebugActivityMembersInjector.assignPresenter; initPresenter dereferences it, so
     * injection has to happen first.
     */
    @Inject
    DebugPresenter presenter;
    /**
     * Each push channel has an id row and a latest-message row; only the presenter's show
     * callbacks write to these rows.
     */
    TextView jpushIdText;
    TextView jpushContentText;
    TextView getuiIdText;
    TextView getuiContentText;
    TextView miIdText;
    TextView miContentText;
    ImageWithTextButton logButton;

    @Override
    public int getLayoutResId() {
        return R.layout.debug_activity;
    }

    @Override
    public void initView() {
        jpushIdText = (TextView) findViewById(R.id.tv_jpushid);
        jpushContentText = (TextView) findViewById(R.id.tv_jpush_content);
        getuiIdText = (TextView) findViewById(R.id.tv_getuiid);
        getuiContentText = (TextView) findViewById(R.id.tv_getui_content);
        miIdText = (TextView) findViewById(R.id.tv_miid);
        miContentText = (TextView) findViewById(R.id.tv_mi_content);
        logButton = (ImageWithTextButton) findViewById(R.id.btn_log);
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActivityTitle("Debug");
        // Every tap calls subscribeLocation again, and each call opens a further location
        // subscription, so repeated taps stack loggers.
        logButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                presenter.subscribeLocation();
            }
        });
    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        // setView gives the presenter its mView, which init and onEvent call on, so this must run
        // before the presenter does any work.
        setPresenter(presenter);
        presenter.setView(this);
    }

    public void setActivityTitle(String title) {
        super.setTitleText(title);
    }

    @Override
    public boolean openedGps() {
        return false;
    }

    @Override
    public void showJpushId(String id) {
        jpushIdText.setText("JpushId: " + id);
    }

    @Override
    public void showGetuiId(String id) {
        getuiIdText.setText("GeTuiId: " + id);
    }

    @Override
    public void showGetuiMsg(String msg) {
        // setText replaces the previous content, so only the newest message stays visible,
        // followed on a second line by the time it was shown.
        getuiContentText.setText("GeTuiMsg: " + msg + "\n 时间:" + getTimestamp());
    }

    @Override
    public void showJpushMsg(String msg) {
        jpushContentText.setText("JpushMsg:" + msg + "\n 时间:" + getTimestamp());
    }

    @Override
    public void showMiId(String id) {
        miIdText.setText("MiId: " + id);
    }

    @Override
    public void showMiMsg(String msg) {
        miContentText.setText("MiMsg: " + msg + "\n 时间:" + getTimestamp());
    }

    /**
     * A new formatter is built on every call, so no formatter state is shared between calls; the
     * pattern yields date, a literal T, 24-hour time and a numeric zone offset such as +0000.
     */
    public String getTimestamp() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        return sDateFormat.format(new Date());
    }

    @Override
    public void showLoading(String msg) {
        // initProgressDialog prepares progressDialog with the given text before it is shown;
        // hideLoading checks for null because it may run before any showLoading.
        initProgressDialog(msg);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * showMessage and showError do nothing on this screen.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showToastMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType type, String msg, DialogInterface.OnDismissListener listener) {
        // The chained calls configure the shared status dialog's type, text and dismiss listener,
        // then show it; the listener fires when the dialog closes.
        getStatusDialog().setStuteType(type).setMsgInfo(msg).setDismissListener(listener).show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }
}
