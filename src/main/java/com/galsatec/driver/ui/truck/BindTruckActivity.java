/*
 * Lets the driver find company trucks by plate and bind one of them; the plate is either typed in
 * or filled from a camera recognition result. A search sends the trimmed plate to
 * BindTruckPresenter, which holds the resulting truck list. showTruckList copies each truck's
 * plate into the plates list that the adapter shows, and getTruck maps the adapter's selected row
 * back to the presenter's list by index. Binding needs a selected truck, and once the presenter
 * reports success the screen closes with RESULT_OK.
 */
package com.galsatec.driver.ui.truck;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.TruckPlateAdapter;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.truck.contract.BindTruckContract;
import com.galsatec.driver.ui.truck.presenter.BindTruckPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 绑定公司车辆：拍照识别或输入车牌，查询公司车辆后选择一辆绑定
 */
public class BindTruckActivity extends BaseMvpActivity<BindTruckPresenter> implements BindTruckContract.View2, View.OnClickListener {

    EditText plateInput;
    Button searchButton;
    Button cameraButton;
    RecyclerView recyclerView;
    Button bindButton;

    @Inject BindTruckPresenter presenter;
    /**
     * Row i holds the plate of presenter.getTrucks().get(i); getTruck depends on this index match.
     */
    private List<String> plates = new ArrayList<>();
    private TruckPlateAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_truck;
    }

    @Override
    public void initView() {
        plateInput = (EditText) findViewById(R.id.et_plate);
        searchButton = (Button) findViewById(R.id.btn_search);
        cameraButton = (Button) findViewById(R.id.btn_camera);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        bindButton = (Button) findViewById(R.id.btn_bind);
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
        // setupView attaches this adapter to the RecyclerView, so init must run before setupView.
        // The adapter starts on the still empty plates list.
        adapter = new TruckPlateAdapter(this, plates);
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_bind_truck));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        searchButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_search) {
            // Trimmed, so a plate made only of spaces counts as empty and is rejected with a toast
            // instead of being queried.
            String plate = plateInput.getText().toString().trim();
            if (StringUtils.isEmpty(plate)) {
                ToastUtils.show(getContext(), R.string.input_truck_plate);
                return;
            }
            presenter.queryTrucks(plate, R.string.bind_truck_no_match);
        } else if (v.getId() == R.id.btn_camera) {
            presenter.openCamera();
        } else if (v.getId() == R.id.btn_bind) {
            // bindTruck is reached only when the selected row maps to a truck in the presenter's
            // list.
            if (getTruck() == null) {
                ToastUtils.show(getContext(), R.string.please_select_truck_first);
                return;
            }
            presenter.bindTruck();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 203 reaches the presenter for plate
        // recognition; cancelled results and other request codes are ignored.
        if (requestCode == 203 && resultCode == RESULT_OK) {
            presenter.recognizePlate(data);
        }
    }

    @Override
    public Truck getTruck() {
        int position = adapter.getSelectedPosition();
        // Out-of-range selections give null. With three trucks, positions -1 and 3 return null,
        // while 0 to 2 return the matching truck.
        if (position < 0 || position >= presenter.getTrucks().size()) {
            return null;
        }
        return presenter.getTrucks().get(position);
    }

    @Override
    public void showPlateNumber(String plate) {
        plateInput.setText(plate);
    }

    @Override
    public void showTruckList() {
        // The plate list is rebuilt from scratch so its rows stay index-aligned with the
        // presenter's trucks. For trucks A and B, row 0 is A's plate and row 1 is B's.
        plates.clear();
        List<Truck> trucks = presenter.getTrucks();
        for (int i = 0; i < trucks.size(); i++) {
            plates.add(trucks.get(i).truckPlate);
        }
        // The new adapter replaces the old one, so from now on getTruck reads the selection from
        // this adapter.
        adapter = new TruckPlateAdapter(this, plates);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onTruckBound() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {
        // Passes an empty message so both showLoading overloads go through the same progress
        // dialog setup.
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

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(getContext(), message);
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
