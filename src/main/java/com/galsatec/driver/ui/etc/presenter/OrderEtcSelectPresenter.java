/*
 * Drives the screen where the set of ETC devices bound to one order is chosen. init reads the
 * order id, company id and already selected numbers from the launching intent. startLogic loads
 * the device numbers returned for the order and marks those already selected. Taps toggle a
 * device, scans only add to the selection, and the title counts selected devices against loaded
 * ones. submit sends the whole current selection, or exits instead when it still matches the
 * starting one.
 */
package com.galsatec.driver.ui.etc.presenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.EtcDevice;
import com.galsatec.driver.bean.request.BindEtcRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.ui.etc.contract.EtcOrderContract;
import com.galsatec.driver.ui.etc.model.EtcOrderModelImpl;
import com.galsatec.driver.ui.scan.ScanEtcActivity;
import com.galsatec.driver.location.LogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class OrderEtcSelectPresenter extends EtcOrderContract.EtcOrderPresenter<EtcOrderContract.EtcOrderView> {
    String orderId;
    String companyId;

    /**
     * Resolved once in init and reused by refreshView as the title prefix.
     */
    String deviceLabel;

    @Inject
    IntentUtils intentUtils;
    @Inject
    EtcOrderModelImpl dataManager;

    @Inject
    public OrderEtcSelectPresenter() {

    }

    @Override
    public void init() {
        super.init();
        deviceLabel = dataManager.getString(R.string.label_etc_device);
        orderId = intentUtils.getStringExtra("ORDER_ID");
        companyId = intentUtils.getStringExtra("EXTRA_COMPANY_ID");
        selectedNumbers = intentUtils.getStringArrayListExtra("EXTRA_ETC_DEVICE");
        LogUtil.info2("Order2EtcPresenter","订单绑定温控设备,orderId:" + orderId);
    }

    @Override
    public void startLogic() {
        super.startLogic();
        loadDevices();
    }

    private void loadDevices() {
        // Each returned number becomes a new EtcDevice holding only its number, appended to the
        // inherited devices list.
        mRxManage.add(dataManager.getDeviceNumbersByOrderId(orderId)
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> deviceNumbers) {
                        onDevicesLoaded(deviceNumbers);
                    }

                    @Override
                    public void onStart() {
                        // The loading dialog opens on subscribe and is closed by onDevicesLoaded
                        // or onError, so onCompleted has nothing to do.
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideStatusDialog();
                        String str = ErrorHandler.handlerException(context, "获取订单ETC device", e);
                        mView.showStatusDialog(StatusDialog.StatusType.ERROR, str, null);
                    }

                    private void onDevicesLoaded(List<String> deviceNumbers) {
                        mView.hideStatusDialog();
                        for (int i = 0; i < deviceNumbers.size(); i++) {
                            EtcDevice device = new EtcDevice();
                            device.setDeviceNumber(deviceNumbers.get(i));
                            // A device starts selected only when its number is in the starting
                            // selection; when the extra is absent, none start selected.
                            if (selectedNumbers != null && selectedNumbers.contains(device.getDeviceNumber())) {
                                device.setSelected(true);
                            }
                            OrderEtcSelectPresenter.this.devices.add(device);
                        }
                        filterDevices("");
                    }
                }));
    }

    @Override
    public void onItemSelected(int position) {
        // Toggles the device at the shown, filtered position, then refreshView updates the title
        // count.
        EtcDevice device = filteredDevices.get(position);
        device.setSelected(!device.isSelected());
        refreshView();
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        // Counts across all loaded devices, not only the filtered ones. For example, 2 of 5
        // selected gives the label followed by (2/5), and with no devices the bare label is shown.
        int selected = getSelectedNumbers().size();
        int total = devices.size();
        if (total > 0) {
            mView.setTitle(deviceLabel + "(" + selected + "/" + total + ")");
        } else {
            mView.setTitle(deviceLabel);
        }
    }


    @Override
    public void refresh() {
        // Same ZXing scan as elsewhere with request code 110, but with the ORDER2ETC direction.
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setCaptureActivity(ScanEtcActivity.class);
        integrator.addExtra("EXTRA_ETC_TYPE", ScanEtcActivity.ScanDirection.ORDER2ETC.ordinal());
        integrator.addExtra("EXTRA_ETC_DEVICE", getDeviceNumbers());
        integrator.setRequestCode(110);
        integrator.initiateScan();
    }

    @Override
    public void submit() {
        //提交保存时进行绑定
        if (!isSelectionEnabled()) {
            // When nothing differs from the starting selection, nothing is sent and the view
            // exits.
            mView.onExit();
            return;
        }

        BindEtcRequest request = new BindEtcRequest();
        // The request carries the full selection, not a difference, so an empty list is sent when
        // every device was deselected.
        request.deviceNumbers = getSelectedNumbers();
        // Picks the success text. For example, starting with [X] and deselecting X submits an
        // empty list and shows unbind_success.
        final boolean hasSelect = request.deviceNumbers.size() > 0;
        mRxManage.add(dataManager.bindEtcByOrderId(orderId, companyId, request)
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse vehicles) {
                        onBindSuccess(vehicles);
                    }

                    @Override
                    public void onStart() {
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideStatusDialog();
                        String str = ErrorHandler.handlerException(context, "获取订单详情", e);
                        mView.showStatusDialog(StatusDialog.StatusType.ERROR, str, null);
                    }

                    private void onBindSuccess(BaseResponse response) {
                        mView.hideStatusDialog();
                        mView.showStatusDialog(StatusDialog.StatusType.SUCCESS, hasSelect ? dataManager.getString(R.string.bind_success) : dataManager.getString(R.string.unbind_success), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The page closes only after the success dialog is dismissed;
                                // after an error it stays open.
                                mView.finishPage();
                            }
                        });
                    }
                }));
    }

    @Override
    public boolean isSelectionEnabled() {
        // True when the current selection differs from the starting one. A null start makes any
        // selection a change, a different size is a change, and otherwise any starting number now
        // missing is a change. For example, start [A, B] and now [B, C] have equal sizes, but A is
        // missing, so the result is true. When the selections match, the base class decides.
        List<String> selectedDevices = getSelectedNumbers();
        if (selectedNumbers == null) {
            return selectedDevices.size() > 0;
        }

        if (selectedNumbers.size() != selectedDevices.size()) {
            return true;
        }

        for (int i = 0; i < selectedNumbers.size(); i++) {
            if (!selectedDevices.contains(selectedNumbers.get(i))) {
                return true;
            }
        }
        return super.isSelectionEnabled();
    }

    /**
     * Starting selection from the intent, never changed afterwards; it stays the baseline for
     * isSelectionEnabled and is null when the extra is absent.
     */
    List<String> selectedNumbers;

    private List<String> getSelectedNumbers() {
        // Walks all devices, so selections hidden by the current filter still count; the order
        // follows the devices list.
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            EtcDevice device = devices.get(i);
            if (device.isSelected()) {
                numbers.add(device.getDeviceNumber());
            }
        }
        return numbers;
    }

    @Override
    public void handleResult(Intent data) {
        if (data == null) {
            return;
        }
        ArrayList<String> deviceNumbers = data.getStringArrayListExtra("EXTRA_ETC_DEVICE");
        if (deviceNumbers == null || deviceNumbers.size() == 0) {
            return;
        }
        // Scanned numbers only add to the selection, never clear it, and numbers not among the
        // loaded devices are ignored.
        for (int i = 0; i < devices.size(); i++) {
            EtcDevice device = devices.get(i);
            if (deviceNumbers.contains(device.getDeviceNumber())) {
                device.setSelected(true);
            }
        }
        // The filter runs after every match is marked, so the shown list reflects all of them at
        // once.
        filterDevices("");
    }
}
