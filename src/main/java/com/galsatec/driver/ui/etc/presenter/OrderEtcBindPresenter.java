/*
 * Drives the screen where an ETC device is picked and the orders bound to it are edited. Devices
 * load when startLogic runs, and a tap or a barcode scan then picks one; openOrderList launches
 * the order list for it, seeded by toBindInfo. The edited info comes back through
 * onOrderListResult. That stores the device's full new state in bindInfos and, in changedInfos,
 * only the orders that differ from the device's original lists. submit sends changedInfos, posts a
 * refresh event and closes the page after the success dialog. Both picking paths need the device
 * list loaded first.
 */
package com.galsatec.driver.ui.etc.presenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.BindEtcDeviceInfo;
import com.galsatec.driver.bean.EtcDevice;
import com.galsatec.driver.bean.event.RefreshOrderListEvent;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.ui.etc.BindEtcOrderListActivity;
import com.galsatec.driver.ui.etc.contract.EtcDeviceContract;
import com.galsatec.driver.ui.etc.model.EtcDeviceModelImpl;
import com.galsatec.driver.ui.scan.ScanEtcActivity;
import com.galsatec.driver.location.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class OrderEtcBindPresenter extends EtcDeviceContract.EtcDevicePresenter<EtcDeviceContract.EtcDeviceView> {
    String orderId;

    @Inject
    IntentUtils intentUtils;
    @Inject
    EtcDeviceModelImpl dataManager;

    @Inject
    public OrderEtcBindPresenter() {

    }

    @Override
    public void init() {
        super.init();
        LogUtil.info2("Order2EtcPresenter","订单绑定温控设备,orderId:" + orderId);
    }

    @Override
    public void startLogic() {
        super.startLogic();
        mView.setTitle(dataManager.getString(R.string.search_etc));
        loadEtcDevices();
    }

    /**
     * Fetches the ETC devices and appends them to the inherited devices list. findDevice,
     * onOrderListResult and updateChangedInfo all read that list later.
     */
    private void loadEtcDevices() {
        mRxManage.add(dataManager.getEtcDevices()
                .subscribe(new Subscriber<List<EtcDevice>>() {
                    @Override
                    public void onNext(List<EtcDevice> vehicles) {
                        onDevicesLoaded(vehicles);
                    }

                    @Override
                    public void onStart() {
                        // The loading dialog opens on subscribe and is closed by onDevicesLoaded
                        // or onError, which is why onCompleted has nothing to do.
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is hidden first so the error dialog replaces it;
                        // ErrorHandler turns the throwable into the message shown.
                        mView.hideStatusDialog();
                        String str = ErrorHandler.handlerException(context, "获取ETC device", e);
                        mView.showStatusDialog(StatusDialog.StatusType.ERROR, str, null);
                    }

                    private void onDevicesLoaded(List<EtcDevice> devices) {
                        mView.hideStatusDialog();
                        for (int i = 0; i < devices.size(); i++) {
                            OrderEtcBindPresenter.this.devices.add(devices.get(i));
                        }
                        // The filter runs only after all devices are added, since onItemSelected
                        // reads positions from filteredDevices.
                        filterDevices("");
                    }
                }));
    }

    @Override
    public void onItemSelected(int position) {
        // position indexes filteredDevices, the list as shown, not the full devices list.
        final EtcDevice device = filteredDevices.get(position);
        openOrderList(device);
    }

    @Override
    public void refresh() {
        LogUtil.info2("Order2EtcPresenter","扫条形码搜索便携式设备");
        // Starts a ZXing scan in ScanEtcActivity with request code 110, passing the ETC2ORDER
        // direction as an ordinal and the loaded device numbers. handleResult reads the same
        // EXTRA_ETC_DEVICE key from a returned intent.
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setCaptureActivity(ScanEtcActivity.class);
        integrator.addExtra("EXTRA_ETC_TYPE", ScanEtcActivity.ScanDirection.ETC2ORDER.ordinal());
        integrator.addExtra("EXTRA_ETC_DEVICE", getDeviceNumbers());
        integrator.setRequestCode(110);
        integrator.initiateScan();
    }

    @Override
    public void submit() {
        //提交保存时进行绑定
        if (!isSelectionEnabled()) {
            mView.showToastMessage("没有更改任何绑定状态");
            return;
        }

        // Only the per-device differences in changedInfos are sent, never the full state kept in
        // bindInfos.
        mRxManage.add(dataManager.bindEtcDevices(changedInfos)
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
                        // Posted through the default EventBus with background run set, before the
                        // success dialog appears.
                        RefreshOrderListEvent event = new RefreshOrderListEvent("ETC");
                        event.setBackgroundRun(true);
                        EventBus.getDefault().post(event);

                        // The message is bind_success if any changed device gains at least one
                        // order, otherwise unbind_success. For example, one device gaining order A
                        // and another losing order B still gives bind_success.
                        boolean isBind = false;
                        for (int i = 0; i < changedInfos.size(); i++) {
                            BindEtcDeviceInfo info = changedInfos.get(i);
                            List<String> bindOrders = info.getBindOrders();
                            if (bindOrders != null && bindOrders.size() > 0) {
                                isBind = true;
                                break;
                            }
                        }

                        mView.showStatusDialog(StatusDialog.StatusType.SUCCESS, isBind ? dataManager.getString(R.string.bind_success) : dataManager.getString(R.string.unbind_success), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The page closes only after the success dialog is dismissed; the
                                // error dialog has no listener, so on failure the page stays open
                                // and submit can be tried again.
                                mView.finishPage();
                            }
                        });
                    }
                }));
    }

    @Override
    public boolean isSelectionEnabled() {
        // Enabled only while at least one device differs from its original bindings.
        // updateChangedInfo removes a device's entry once it matches again, so undoing every edit
        // disables submit.
        return changedInfos.size() > 0;
    }


    /**
     * Linear search by device number. It returns null on an empty list or when nothing matches,
     * and returns the first match if numbers repeat.
     */
    private EtcDevice findDevice(String manufactureNumber) {
        if (devices == null || devices.size() == 0) {
            return null;
        }
        for (int i = 0; i < devices.size(); i++) {
            EtcDevice device = devices.get(i);
            if (device.getDeviceNumber().equals(manufactureNumber)) {
                return device;
            }
        }
        return null;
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
        // Only the first scanned number is used; a number not among the loaded devices is ignored
        // without any message.
        EtcDevice device = findDevice(deviceNumbers.get(0));
        if (device == null) {
            return;
        }
        openOrderList(device);
    }

    public void openOrderList(EtcDevice device) {
        Intent intent = new Intent(context, BindEtcOrderListActivity.class);
        // The order list is seeded with this session's edits for the device when there are any, so
        // reopening it shows earlier changes; its request code 111 differs from the scan's 110.
        intent.putExtra("EXTRA_ETC_DEVICE", toBindInfo(device));
        activity.startActivityForResult(intent, 111);
    }

    private BindEtcDeviceInfo toBindInfo(EtcDevice device) {
        // An entry already in bindInfos wins over the device's own lists, since it holds the last
        // state returned from the order list.
        for (int i = 0; i < bindInfos.size(); i++) {
            if (bindInfos.get(i).getDeviceNumber().equals(device.getDeviceNumber())) {
                return bindInfos.get(i);
            }
        }
        // With no earlier edit, the info starts from the device's original bound and unbound order
        // ids.
        BindEtcDeviceInfo info = new BindEtcDeviceInfo();
        info.setDeviceNumber(device.getDeviceNumber());
        info.setOwnerId(device.getOwnerId());
        info.setBindOrders(device.getOrderIds());
        info.setUnbindOrders(device.getUnBindOrderIds());
        return info;
    }

    public void onOrderListResult(Intent data) {
        if (data == null) {
            return;
        }

        // The returned info must name a loaded device; if none matches, nothing is stored and the
        // view is not refreshed.
        BindEtcDeviceInfo info = data.getParcelableExtra("EXTRA_ETC_SELECT_INFO");

        for (int i = 0; i < devices.size(); i++) {
            EtcDevice device = devices.get(i);
            if (device.getDeviceNumber().equals(info.getDeviceNumber())) {
                // The bind count follows the new bound orders: three bound orders give 3, and a
                // null list gives 0.
                device.setBindCount(info.getBindOrders() != null ? info.getBindOrders().size() : 0);
                updateBindInfo(info, device);
                refreshView();
                break;
            }
        }
    }

    private void updateBindInfo(BindEtcDeviceInfo newInfo, EtcDevice oldDevice) {
        // Copies the four fields into a new object, then either replaces the device's entry in
        // bindInfos by device number or appends one, so each device has at most one entry.
        BindEtcDeviceInfo selectedInfo = new BindEtcDeviceInfo();
        selectedInfo.setOwnerId(newInfo.getOwnerId());
        selectedInfo.setDeviceNumber(newInfo.getDeviceNumber());
        selectedInfo.setBindOrders(newInfo.getBindOrders());
        selectedInfo.setUnbindOrders(newInfo.getUnbindOrders());

        int index = -1;
        for (int k = 0; k < bindInfos.size(); k++) {
            if (bindInfos.get(k).getDeviceNumber().equals(selectedInfo.getDeviceNumber())) {
                index = k;
                break;
            }
        }
        if (index == -1) {
            bindInfos.add(selectedInfo);
        } else {
            bindInfos.set(index, selectedInfo);
        }

        // The difference is taken against oldDevice's original order lists, not against the
        // previous bindInfos entry, so repeated edits of one device do not pile up.
        updateChangedInfo(selectedInfo, oldDevice);
    }

    //只记录相对设备原有绑定状态有变化的订单，无变化时移除该设备的记录
    private void updateChangedInfo(BindEtcDeviceInfo newInfo, EtcDevice oldDevice) {
        // Both order lists of newInfo and both of oldDevice must be non-null, since size and
        // contains are called on them.
        BindEtcDeviceInfo changedInfo = new BindEtcDeviceInfo();
        changedInfo.setOwnerId(newInfo.getOwnerId());
        changedInfo.setDeviceNumber(newInfo.getDeviceNumber());
        List<String> orderBind = newInfo.getBindOrders();
        List<String> orderUnbind = newInfo.getUnbindOrders();

        List<String> currBindList = new ArrayList<>();
        List<String> currUnbindList = new ArrayList<>();

        // Keeps bound orders the device did not start with; for example, original bound [A, B] and
        // new bound [A, B, C] give [C].
        for (int j = 0; j < orderBind.size(); j++) {
            String order = orderBind.get(j);
            if (!oldDevice.getOrderIds().contains(order)) {
                currBindList.add(order);
            }
        }
        // The same rule applies to unbound orders: original unbound [D] and new unbound [D, B]
        // give [B]. An order dropped from the bound list is recorded only if it also appears in
        // the unbound list.
        for (int j = 0; j < orderUnbind.size(); j++) {
            String order = orderUnbind.get(j);
            if (!oldDevice.getUnBindOrderIds().contains(order)) {
                currUnbindList.add(order);
            }
        }

        changedInfo.setUnbindOrders(currUnbindList);
        changedInfo.setBindOrders(currBindList);

        // When both differences are empty, the device is back in its original state.
        boolean needChange = (currBindList.size() > 0) || (currUnbindList.size() > 0);

        int index = -1;
        for (int k = 0; k < changedInfos.size(); k++) {
            if (changedInfos.get(k).getDeviceNumber().equals(changedInfo.getDeviceNumber())) {
                index = k;
                break;
            }
        }

        // A change replaces or adds the device's entry, and no change removes an existing one.
        // changedInfos therefore holds each device at most once, and only while it differs.
        if (needChange) {
            if (index == -1) {
                changedInfos.add(changedInfo);
            } else {
                changedInfos.set(index, changedInfo);
            }
            return;
        }
        if (index == -1) {
            return;
        }
        changedInfos.remove(index);
    }

    /**
     * Latest full bind state of each device edited in this session, one entry per device number;
     * toBindInfo reads it back when the order list is reopened.
     */
    List<BindEtcDeviceInfo> bindInfos = new ArrayList<>();

    /**
     * Only the devices whose state differs from the original, each holding just the orders that
     * differ; submit sends this list and isSelectionEnabled checks it.
     */
    List<BindEtcDeviceInfo> changedInfos = new ArrayList<>();
}
