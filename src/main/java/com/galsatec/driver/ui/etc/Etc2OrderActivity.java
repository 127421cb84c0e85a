/*
 * Device list for binding devices to orders: typing filters the list, the scan button calls the
 * presenter's refresh, tapping a row selects a device, and submit hands the work to the presenter.
 * The presenter owns the filtered device list that EtcDeviceAdapter shows and asks for a redraw
 * through refreshList. Results from child screens come back through onActivityResult and are
 * routed to the presenter by request code, and finishPage closes the screen with RESULT_OK.
 */
package com.galsatec.driver.ui.etc;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.EtcDeviceAdapter;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.etc.contract.EtcDeviceContract;
import com.galsatec.driver.ui.etc.presenter.OrderEtcBindPresenter;
import com.galsatec.driver.ui.login.TextWatcherAdapter;

import javax.inject.Inject;

/**
 * 以设备为中心的批量绑定：搜索或扫描设备，为设备选择订单后提交
 */
public class Etc2OrderActivity extends BaseMvpActivity<OrderEtcBindPresenter> implements EtcDeviceContract.EtcDeviceView, View.OnClickListener {

    EditText searchInput;
    RecyclerView recyclerView;
    Button scanButton;
    Button submitButton;

    /**
     * Set by Etc2OrderActivityMembersInjector in initInjector; initPresenter and init dereference
     * it, so injection comes first.
     */
    @Inject OrderEtcBindPresenter presenter;
    private EtcDeviceAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_etc_device;
    }

    @Override
    public void initView() {
        searchInput = (EditText) findViewById(R.id.et_search);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        scanButton = (Button) findViewById(R.id.btn_scan);
        submitButton = (Button) findViewById(R.id.btn_submit);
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
        // The adapter shows the presenter's filtered device list, which is only redrawn when the
        // presenter calls refreshList.
        adapter = new EtcDeviceAdapter(presenter.getFilteredDevices());
        adapter.setShowArrow(true);
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the row position is passed on, so the presenter must resolve it against the
        // filtered list currently shown.
        adapter.setListener(new EtcDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                presenter.onItemSelected(position);
            }
        });
        recyclerView.setAdapter(adapter);
        searchInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit searches with the trimmed text, for example " A12 " is searched as
                // "A12", so surrounding spaces never affect matching.
                presenter.search(s.toString().trim());
            }
        });
        // Both buttons share onClick below, which tells them apart by view id.
        scanButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_scan) {
            presenter.refresh();
        } else if (v.getId() == R.id.btn_submit) {
            presenter.submit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are dropped before any request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 110 goes to handleResult and 111 to onOrderListResult; any other code is
        // ignored.
        if (requestCode == 110) {
            presenter.handleResult(data);
        } else if (requestCode == 111) {
            presenter.onOrderListResult(data);
        }
    }

    @Override
    public void setTitle(String title) {
        // Only forwards to the superclass version.
        super.setTitle(title);
    }

    @Override
    public void refreshList() {
        // Redraws every row after the presenter changes the device list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishPage() {
        // RESULT_OK is set without a data intent, so the caller learns only that the screen ended
        // successfully.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMessage2(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void showLoading2() {
        // Same as showLoading with an empty message.
        showLoading("");
    }

    @Override
    public void showLoading(String message) {
        initProgressDialog(message);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.hide();
    }

    /**
     * Does nothing, so messages and errors sent through showMessage or showError are not shown
     * here.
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
