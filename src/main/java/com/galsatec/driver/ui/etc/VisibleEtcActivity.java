/*
 * Shows a list of temperatures held by the presenter, with a range label above it. Once injected,
 * init builds a TemperatureAdapter over the presenter's temperature list and setupView attaches
 * it. The presenter then pushes the title, the range text, warnings and errors back through the
 * view methods; the screen has no click handlers of its own.
 */
package com.galsatec.driver.ui.etc;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.TemperatureAdapter;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.etc.contract.EtcMessageContract;
import com.galsatec.driver.ui.etc.presenter.EtcTemperaturePresenter;

import javax.inject.Inject;

/**
 * 查看订单温控设备的温度，超出温度范围的标红
 */
public class VisibleEtcActivity extends BaseMvpActivity<EtcTemperaturePresenter> implements EtcMessageContract.EtcMessageView {

    TextView rangeText;
    RecyclerView recyclerView;

    /**
     * Set by VisibleEtcActivityMembersInjector in initInjector; initPresenter and init both
     * dereference it.
     */
    @Inject EtcTemperaturePresenter presenter;
    private TemperatureAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_visible_etc;
    }

    @Override
    public void initView() {
        rangeText = (TextView) findViewById(R.id.tv_range);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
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
    public void init() {
        super.init();
        // This class never notifies the adapter, so rows show whatever the presenter's list holds
        // when the RecyclerView binds them.
        adapter = new TemperatureAdapter(this, presenter.getTemperatures());
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void setRangeText(String range) {
        rangeText.setText(range);
    }

    @Override
    public void showError2(String msg) {
        // Errors and warnings both become plain toasts, so the two look the same to the user.
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void showWarning(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void showLoading(String message) {
        initProgressDialog(message);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dialog.hide leaves the dialog alive; showLoading prepares it first.
        progressDialog.hide();
    }

    /**
     * Does nothing, so messages and errors sent here are not displayed.
     */
    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showError(String message) {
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
        // Always reports GPS as off.
        return false;
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType statusType, String message, DialogInterface.OnDismissListener listener) {
        getStatusDialog().setStuteType(statusType).setMsgInfo(message).setDismissListener(listener).show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }
}
