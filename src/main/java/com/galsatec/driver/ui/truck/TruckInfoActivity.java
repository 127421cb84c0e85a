/*
 * Adds, edits or deletes one of the driver's own trucks, using a plate text field, four picker
 * rows and submit and delete buttons, all driven by TruckInfoPresenter. A row click asks the
 * presenter to open a picker. The presenter then calls showImages with the option list, the
 * current index and a type code. The chosen index goes back through onOptionSelected along with
 * that type, so the presenter knows which row to update. The presenter writes and reads row
 * contents through the setter and getter pairs mapped below. Deleting finishes with an extra flag,
 * while onExit finishes with RESULT_OK and no extras.
 */
package com.galsatec.driver.ui.truck;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.SettingItemView;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.login.TextWatcherAdapter;
import com.galsatec.driver.ui.truck.contract.TruckManageContract;
import com.galsatec.driver.ui.truck.presenter.TruckInfoPresenter;
import com.galsatec.driver.widget.numpicker.SingleOptionsPickerView;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 添加、修改、删除自有车辆（车牌、车类型、车长、货物类型、载重）
 */
public class TruckInfoActivity extends BaseMvpActivity<TruckInfoPresenter> implements TruckManageContract.View2, View.OnClickListener {

    EditText plateInput;
    SettingItemView truckTypeItem;
    SettingItemView truckLengthItem;
    SettingItemView cargoClassItem;
    SettingItemView capacityItem;
    Button submitButton;
    Button deleteButton;

    @Inject TruckInfoPresenter presenter;
    /**
     * A single picker is reused for every row; showImages sets its options, start index and
     * listener again before each show.
     */
    private SingleOptionsPickerView<String> optionsPicker;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_truck_info;
    }

    @Override
    public void initView() {
        plateInput = (EditText) findViewById(R.id.et_truck_plate);
        truckTypeItem = (SettingItemView) findViewById(R.id.siv_truck_type);
        truckLengthItem = (SettingItemView) findViewById(R.id.siv_truck_length);
        cargoClassItem = (SettingItemView) findViewById(R.id.siv_cargo_class);
        capacityItem = (SettingItemView) findViewById(R.id.siv_capacity);
        submitButton = (Button) findViewById(R.id.btn_submit);
        deleteButton = (Button) findViewById(R.id.btn_delete);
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
        optionsPicker = new SingleOptionsPickerView<>(getContext());
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_truck_info));
        plateInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Submit stays enabled only while the trimmed plate is non-empty, so typing only
                // spaces leaves it disabled.
                setSubmitEnabled(s.toString().trim().length() > 0);
            }
        });
        truckTypeItem.setOnClickListener(this);
        truckLengthItem.setOnClickListener(this);
        cargoClassItem.setOnClickListener(this);
        capacityItem.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each row or button id maps to exactly one presenter call; any other id is ignored.
        switch (v.getId()) {
            case R.id.siv_truck_type:
                presenter.showTypePicker();
                break;
            case R.id.siv_truck_length:
                presenter.showLengthPicker();
                break;
            case R.id.siv_cargo_class:
                presenter.showCargoPicker();
                break;
            case R.id.siv_capacity:
                presenter.showCapacityPicker();
                break;
            case R.id.btn_submit:
                presenter.submit();
                break;
            case R.id.btn_delete:
                presenter.deleteTruck();
                break;
            default:
                break;
        }
    }

    // 以下getter/setter的名称与内容按TruckInfoPresenter的用法对应：
    // setWeight/getCompanyName 车类型，setTruckType/getCapacity 车长，
    // setCapacity/getTruckType 载重，setCompanyName 货物类型

    @Override
    public void setWeight(String truckType) {
        truckTypeItem.setContent(truckType);
    }

    @Override
    public String getCompanyName() {
        return truckTypeItem.getContent();
    }

    @Override
    public void setTruckType(String length) {
        truckLengthItem.setContent(length);
    }

    @Override
    public String getCapacity() {
        return truckLengthItem.getContent();
    }

    @Override
    public void setCapacity(String capacity) {
        capacityItem.setContent(capacity);
    }

    @Override
    public String getTruckType() {
        return capacityItem.getContent();
    }

    @Override
    public void setCompanyName(String cargoType) {
        cargoClassItem.setContent(cargoType);
    }

    @Override
    public void setPlate(String plate) {
        // Setting the text fires the plate watcher, which updates the submit button from the new
        // value.
        plateInput.setText(plate);
    }

    @Override
    public String getPlate() {
        // Trimmed, matching the check the plate watcher uses to enable submit.
        return plateInput.getText().toString().trim();
    }

    @Override
    public void setEditable(boolean editable) {
        // Locks only the plate field; the picker rows and buttons stay clickable.
        plateInput.setEnabled(editable);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Both the presenter and the plate watcher call this, and whichever calls last decides the
        // button state.
        submitButton.setEnabled(enabled);
    }

    /**
     * 初始化完成后调用：已有车辆才显示删除按钮
     */
    @Override
    public void showCapacityPicker() {
        // Shown only when presenter.getTruck() is non-null; otherwise GONE, so the button takes no
        // layout space.
        int visibility = presenter.getTruck() != null ? View.VISIBLE : View.GONE;
        deleteButton.setVisibility(visibility);
        // VdsAgent is told about the visibility change along with the view itself.
        VdsAgent.onSetViewVisibility(deleteButton, visibility);
    }

    /**
     * 车辆删除成功后调用
     */
    @Override
    public void showTypePicker() {
        Intent data = new Intent();
        // The EXTRA_REMOVE_SUCCESS flag lets the caller tell a deletion apart from onExit, which
        // returns RESULT_OK with an empty Intent.
        data.putExtra("EXTRA_REMOVE_SUCCESS", true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showImages(final ArrayList<String> options, int current, final int type) {
        optionsPicker.setPicker(options);
        // Non-cyclic, so scrolling stops at the first and last option instead of wrapping around.
        optionsPicker.setCyclic(false);
        // Preselects index current; for example, 2 highlights the third option.
        optionsPicker.setSelectOptions(current);
        // Captures this call's options and type, so a later selection is reported against the list
        // and row the shared picker was opened for.
        optionsPicker.setOnOptionsSelectListener(new SingleOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public boolean onOptionsSelect(int pos) {
                presenter.onOptionSelected(options, pos, type);
                return true;
            }
        });
        // Shown only after the options, start index and listener are all set.
        optionsPicker.show();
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
        ToastUtils.show(getContext(), message);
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
        setResult(RESULT_OK, new Intent());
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
