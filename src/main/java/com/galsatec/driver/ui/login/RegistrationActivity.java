/*
 * Registration form for a driver: two text fields, four picker items and a start button, each
 * forwarding its changes and clicks to RegistrationPresenter. A picker item asks the presenter,
 * which calls back showCapacityList with the options, the preselected position and a type code;
 * the chosen position returns through onOptionSelected. Both the back key and the home action end
 * the screen through finishWithRegistration instead of a plain finish. Several view-contract
 * methods are empty, so presenter calls to them have no visible effect here.
 */
package com.galsatec.driver.ui.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.view.SettingItemView;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.login.contract.TruckInfoContract;
import com.galsatec.driver.ui.login.presenter.RegistrationPresenter;
import com.galsatec.driver.widget.numpicker.SingleOptionsPickerView;

import java.util.ArrayList;

import javax.inject.Inject;

public class RegistrationActivity extends BaseMvpActivity implements View.OnClickListener,
        TruckInfoContract.TruckInfoView {

    @Inject
    RegistrationPresenter registrationPresenter;

    EditText nameInput;
    EditText truckPlateInput;
    SettingItemView cargoClassItem;
    SettingItemView truckTypeItem;
    SettingItemView truckLengthItem;
    SettingItemView capacityItem;
    Button startButton;
    /**
     * One picker is reused for every item. It is created in init, so no picker call may come
     * before init.
     */
    private SingleOptionsPickerView<String> optionsPicker;

    @Override
    public void setupView() {
        // Hides the up arrow, although onOptionsItemSelected still handles android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        nameInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // getTruckNumber reads nameInput, so this logs the text of the name field.
                LogUtil.info("RegistrationActivity", "name= " + getTruckNumber());
                registrationPresenter.onDriverNameChanged();
            }
        });

        truckPlateInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                registrationPresenter.onTruckNumberChanged();
            }
        });

        cargoClassItem.setOnClickListener(this);
        truckTypeItem.setOnClickListener(this);
        truckLengthItem.setOnClickListener(this);
        capacityItem.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    @Override
    public boolean openedGps() {
        return false;
    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(registrationPresenter);
        registrationPresenter.setView(this);
    }

    @Override
    public void init() {
        super.init();
        optionsPicker = new SingleOptionsPickerView<>(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the presenter to cancel its pending retry once the activity is destroyed.
        registrationPresenter.cancelPendingRetry();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // VdsAgent records the selection, and handleClickResult receives the same boolean that is
        // returned. The home item is consumed after finishWithRegistration runs.
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            registrationPresenter.finishWithRegistration();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        } else {
            boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
            VdsAgent.handleClickResult(new Boolean(onOptionsItemSelected));
            return onOptionsItemSelected;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts and consumes only the back key; every other key goes to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            registrationPresenter.finishWithRegistration();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void initView() {
        nameInput = (EditText) findViewById(R.id.et_name);
        truckPlateInput = (EditText) findViewById(R.id.et_truck_plate);
        cargoClassItem = (SettingItemView) findViewById(R.id.siv_cargo_class);
        truckTypeItem = (SettingItemView) findViewById(R.id.siv_truck_type);
        truckLengthItem = (SettingItemView) findViewById(R.id.siv_truck_length);
        capacityItem = (SettingItemView) findViewById(R.id.siv_capacity);
        startButton = (Button) findViewById(R.id.btn_start);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_registration;
    }

    /**
     * These accessors map to fields that differ from their names. getTruckNumber reads the name
     * field and getCapacity reads the plate field. setTruckNumber, setCapacity, setDriverName and
     * showError4 write the cargo class, truck type, truck length and capacity items.
     */
    @Override
    public String getTruckNumber() {
        return nameInput.getText().toString();
    }

    @Override
    public String getCapacity() {
        return truckPlateInput.getText().toString();
    }

    @Override
    public void setTruckNumber(String text) {
        cargoClassItem.setContent(text);
    }

    @Override
    public void setCapacity(String text) {
        truckTypeItem.setContent(text);
    }

    @Override
    public void setDriverName(String name) {
        truckLengthItem.setContent(name);
    }

    @Override
    public void showError4(String error) {
        capacityItem.setContent(error);
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        startButton.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Dispatches by view id after VdsAgent records the click. Each picker item asks the
        // presenter for its own picker, and unknown ids are ignored.
        switch (v.getId()) {
        case R.id.btn_start:
            registrationPresenter.submit();
            break;
        case R.id.siv_capacity:
            registrationPresenter.showCapacityPicker();
            break;
        case R.id.siv_cargo_class:
            registrationPresenter.showCargoTypePicker();
            break;
        case R.id.siv_truck_length:
            registrationPresenter.showLengthPicker();
            break;
        case R.id.siv_truck_type:
            registrationPresenter.showTruckTypePicker();
            break;
        default:
            break;
        }

    }

    @Override
    public void showCapacityList(ArrayList<String> options, int current, int type) {
        optionsPicker.setPicker(options);
        optionsPicker.setCyclic(true);
        optionsPicker.setCancelable(true);
        optionsPicker.setSelectOptions(current);
        optionsPicker.setOnOptionsSelectListener(
                new SingleOptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public boolean onOptionsSelect(int pos) {
                        registrationPresenter.onOptionSelected(options, pos, type);
                        return true;
                    }
                });
        optionsPicker.show();
    }

    /**
     * These contract methods are empty: messages, errors, loading and toasts are not shown, and
     * onExit does not close the activity.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String message) {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType type, String meg, DialogInterface.OnDismissListener listener) {
        // Shows the base activity's status dialog with the given type, message and dismiss
        // listener.
        getStatusDialog().setStuteType(type).setMsgInfo(meg).setDismissListener(listener).show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }
}
