package com.galsatec.driver.ui.scan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.bean.AppType;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.di.module.ActivityModule;
import com.galsatec.comm.scan.ScanCodeType;
import com.galsatec.comm.ui.base.RxManage;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.ListDividerDecoration;
import com.galsatec.driver.adapter.TruckPlateAdapter;
import com.galsatec.driver.bean.ExoHandoverInfo;
import com.galsatec.driver.bean.HandOverDetails;
import com.galsatec.driver.bean.HubInvitation;
import com.galsatec.driver.bean.MultipleBarcodeOrderStatus;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.OrderListStatus;
import com.galsatec.driver.bean.ScanBarResult;
import com.galsatec.driver.bean.ScanType;
import com.galsatec.driver.bean.SingleHsResponse;
import com.galsatec.driver.bean.StatusCodeType;
import com.galsatec.driver.bean.dock.DockApptResult;
import com.galsatec.driver.bean.dock.TruckStatusType;
import com.galsatec.driver.bean.event.NotiRefreshOrderListEvent;
import com.galsatec.driver.bean.groupconfig.OrderFlagGroupConfig;
import com.galsatec.driver.bean.groupconfig.OrderHoGroupConfig;
import com.galsatec.driver.bean.groupconfig.OrderListType;
import com.galsatec.driver.bean.request.HandOverRequest;
import com.galsatec.driver.bean.request.UpdateApptRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.bean.truck.TruckResult;
import com.galsatec.driver.data.exception.BaseAbException;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.exception.QuerySingleHsException;
import com.galsatec.driver.data.exception.ResponseException;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.di.component.ActivityComponent;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.di.component.DaggerActivityComponent;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.geo.CommonHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.appt.ApptCheckInActivity;
import com.galsatec.driver.ui.appt.ApptCheckOutActivity;
import com.galsatec.driver.ui.batch.BatchDeliveryActivity;
import com.galsatec.driver.ui.batch.BatchHandOverActivity;
import com.galsatec.driver.ui.batch.BatchPickUpActivity;
import com.galsatec.driver.ui.handshake.ConfirmBatchHsActivity;
import com.galsatec.driver.ui.handshake.ConfirmDispatchHsActivity2;
import com.galsatec.driver.ui.handshake.ConfirmSingleHsActivity;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;
import com.galsatec.driver.ui.search.SearchOrderActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Dagger injection in onCreate must finish before any injected field is read. The shared
 * progressDialog only exists after showLoadingDialog has built it.
 */
public class ScanCodeActivity extends ScanBaseActivity {
    private static final String TAG = "ScanCodeActivity";
    @Inject
    SHelper shelper;

    @Inject
    LocationProvider locationRx;

    @Inject
    RxOrderDetails rxOrderDetails;
    @Inject
    RxUserInfo rxUserInfo;
    @Inject
    ApiService apiService2;
    /**
     * Created in onCreate before anything subscribes. Only subscriptions added here are released
     * in onDestroy.
     */
    protected RxManage rxManage;
    /**
     * Replaced by each showLoadingDialog call and null until the first one, so callers build it
     * before calling show, hide or dismiss.
     */
    protected MaterialDialog progressDialog;
    private OrderDetailsDB orderDetailsDB;
    /**
     * Null until checkOrderListStatus accepts the first barcode order. Null means no batch has
     * started, so the 50-order cap and the duplicate check are skipped and Next just resumes
     * scanning.
     */
    private MultipleBarcodeOrderStatus multipleBarcodeStatus;
    private boolean selectionLocked = false;
    /**
     * Written by the location subscription and null until the first fix arrives. getLatLng and
     * getCurrentLocation then fall back to the location stored in shelper.
     */
    private BDLocation currentLocation;
    /**
     * Keeps the sheet currently shown so the close button and the confirm handler can dismiss it.
     * Its dismiss listener restarts scanning.
     */
    private BottomSheetDialog truckLinkageSheet;

    /**
     * Returns the application-level component, which is passed to the activity component builder
     * as its parent.
     */
    protected AppComponent getAppComponent() {
        return ((DriverApplication) getApplication()).registerKeepLiveReceiver();
    }

    protected ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    private ActivityComponent activityComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the activity component and injects this activity. This must come first, because
        // the next lines read rxOrderDetails and the later flows use the other injected helpers.
        activityComponent = DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(getAppComponent())
                .build();
        getActivityComponent().inject(this);

        // rxManage and orderDetailsDB must exist before subscribeLocation, because it calls
        // resetOrderFlags, which uses both.
        rxManage = new RxManage();
        orderDetailsDB = rxOrderDetails.getOrderDetailsDB();
        subscribeLocation();
        qrCodeSelected();
    }


    @Override
    public String getAppType() {
        return AppType.KAKA.name();
    }

    /**
     * Clears any bar2qr flags left from an earlier session, then keeps currentLocation up to date
     * from the cached-or-fresh location stream.
     */
    protected void subscribeLocation() {
        resetOrderFlags();
        locationRx.observeCachedOrLocation()
                .subscribe(new LocationProvider.LocationLogger() {
                    @Override
                    public void logLocation(BDLocation location) {
                        super.logLocation(location);
                        currentLocation = location;
                    }
                });
    }

    private void resetOrderFlags() {
        // Observable.just evaluates resetOrderFlag when the observable is built, on the calling
        // thread. The schedulers only move delivery of the returned row count to the main thread.
        rxManage.add(Observable.just(orderDetailsDB.resetOrderFlag())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.error2(TAG, "rxResetOrderFlag error,info: " + e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The value is the number of order rows whose flag was reset, and it is
                        // only logged.
                        logResetResult((Integer) o);
                    }

                    public void logResetResult(Integer count) {
                        LogUtil.info2(TAG, "rxResetOrderFlag success,update size: " + count);
                    }
                }));
    }

    @Override
    public void scanCodeCallback(String type, com.journeyapps.barcodescanner.BarcodeResult result) {
        String code = result.getText();

        LogUtil.error2(TAG, "扫描回调(" + type + "): " + code);
        if (code.startsWith("http")&&code.contains("ho=")) {//如果是链接
            String[] array= code.split("=");
            if(array.length>=2&&array[0].endsWith("ho")){
                code = "ho://"+array[1];
            }
        }else if (code.startsWith("http")&&code.contains("erp=")&&code.contains("occ=")&&code.contains("ccc=")) {//如果是链接
            String[] array= code.split("&");
            String exo = "erp:";
            for(int i = 0;i<array.length;i++){
                String[] child= array[i].split("=");
                if(child.length<2){
                    continue;
                }
                if(i ==0){
                    exo += child[1]+",";
                }else{
                    if(child[0].equals("occ")){
                        exo+=child[0]+":"+child[1]+",";
                    }else{
                        if(child[0].equals("ccc")){
                            exo+=child[0]+":"+child[1];
                        }
                    }
                }
            }
            code = "exo://{"+exo+"}";
        }
        Log.v("scan__code",code);
        if (code.startsWith("sa://")) {
            requestRealLink(type, code);
        } else {
            handleScanCode(type, code);
        }
    }

    @Override
    public void handleScanCode(String type, String code) {
        if (type.equals(ScanCodeType.BAR_CODE.name())) {
            if (!StringUtils.isEmpty(code)) {
                Intent intent = new Intent(this, SearchOrderActivity.class);
                intent.putExtra("EXTRA_KEYWORD", code);
                startActivityForResult(intent, 118);
            } else {
                triggerScan();
            }
        } else if (type.equals(ScanCodeType.MULTI_BAR_CODE.name())) {
            if (!StringUtils.isEmpty(code)) {
                queryOrderByBarcode(code);
            } else {
                triggerScan();
            }
        } else if (type.equals(ScanCodeType.QR_CODE.name())) {//二维码
            if (code.startsWith("hs://")) {
                handleHandshakeCode(code);
            } else if (code.startsWith("ho://")) {
                handleHandOverCode(code);
            } else if (code.startsWith("exo://")) {
                handleExoHandOverCode(code);
            } else if (code.startsWith("da://")) {
                handleDockAppointmentCode(code);
            } else if (StringUtils.contains(code, "iv://")) {
                String invitation = StringUtils.substringAfter(code, "?");
                invitation = StringUtils.replace(invitation, "iv://", "");
                handleTruckInvitation(invitation);
            } else {
                showMessageRes(R.string.invalide_handshake);
            }
        } else {
            queryOrderByBarcode(code);
        }
    }

    @Override
    public void onClickNextStep(View v) {
        if (multipleBarcodeStatus == null) {
            triggerScan();
            return;
        }
        rxManage.add(Observable.just(
                multipleBarcodeStatus.getOrderListStatus() == OrderListStatus.PENDING ? orderDetailsDB.updatePickupOrderDistance(getLatLng())
                        : orderDetailsDB.updateDeliveryOrderDistance(getLatLng()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onStart() {
                        // showLoadingDialog only builds the dialog and assigns the field, so show
                        // must follow it here.
                        showLoadingDialog(getString(R.string.loading));
                        progressDialog.show();
                    }

                    @Override
                    public void onCompleted() {
                        progressDialog.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.hide();
                        LogUtil.exception(TAG, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        openBatchScreen((Integer) o);
                    }

                    public void openBatchScreen(Integer size) {//打开列表
                        // The most recent bar2qr value is passed to the batch screen with the
                        // "bar2qr" flag group. Request codes 107 and 108 make onActivityResult
                        // recount the batch when that screen returns.
                        String flagName = orderDetailsDB.findLastBar2QrValue();
                        if (multipleBarcodeStatus.getOrderListStatus() == OrderListStatus.PENDING) {
                            OrderFlagGroupConfig groupConfig = new OrderFlagGroupConfig("bar2qr", OrderListType.PENDING);
                            groupConfig.setGroupType(shelper.getGroupingType());
                            Intent intent = new Intent(getContext(), BatchPickUpActivity.class);
                            intent.putExtra("EXTRA_ORDER_GROUP_CONFIG", groupConfig);
                            intent.putExtra("EXTRA_FLAG_VALUE", flagName);
                            startActivityForResult(intent, 107);
                        } else if (multipleBarcodeStatus.getOrderListStatus() == OrderListStatus.INTRANSIT) {
                            OrderFlagGroupConfig groupConfig = new OrderFlagGroupConfig("bar2qr", OrderListType.IN_TRANSIT);
                            groupConfig.setGroupType(shelper.getGroupingType());
                            Intent intent = new Intent(getContext(), BatchDeliveryActivity.class);
                            intent.putExtra("EXTRA_ORDER_GROUP_CONFIG", groupConfig);
                            intent.putExtra("EXTRA_FLAG_VALUE", flagName);
                            startActivityForResult(intent, 108);
                        }
                    }
                }));
    }

    protected void showScanResultTemporarily(String scanResultText) {
        // Observable.empty delayed by one second completes without emitting. onStart runs
        // synchronously at subscribe time and shows the label, and onCompleted runs on the main
        // thread a second later, hides it and restarts the scanner. An error also restarts the
        // scanner.
        Observable.empty().delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onStart() {
                        tvScanResult.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tvScanResult, View.VISIBLE);
                        tvScanResult.setText(scanResultText);
                    }

                    @Override
                    public void onCompleted() {
                        tvScanResult.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tvScanResult, View.GONE);
                        triggerScan();
                    }

                    @Override
                    public void onError(Throwable e) {
                        triggerScan();
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }


    private void handleHandshakeCode(String code) {
        String hsCode = code.substring("hs://".length());
        String[] hsArrays = hsCode.split("/");
        if (hsArrays.length <= 0) {
            showMessageRes(R.string.invalide_handshake);
        } else if (hsArrays.length == 1) {//批量handshake
            startBatchHandshake(hsArrays[0]);
        } else if (hsArrays.length == 2 && hsArrays[1].equals("dispatch")) {
            startDispatchHandshake(hsArrays[0]);
        } else if (hsArrays.length == 2) {//单个Handshake
            querySingleHandshake(hsArrays[0], hsArrays[1]);
        } else {
            triggerScan();
        }
    }

    private void startDispatchHandshake(String hsId) {
        // Dispatch and batch handshakes close this scanner after launching. The single handshake
        // uses startActivityForResult instead and keeps it open.
        startActivity(ConfirmDispatchHsActivity2.createIntent(this, hsId));
        finish();
    }

    private void startBatchHandshake(String hsId) {
        Intent intent = new Intent(this, ConfirmBatchHsActivity.class);
        intent.putExtra("EXTRA_HS_ID", hsId);
        startActivity(intent);
        finish();
    }

    private void querySingleHandshake(String barcodeNumber, String hsId) {
        // Fetches the order and milestone for one barcode plus handshake id, then opens the single
        // confirmation screen with request code 119. That code has no case in onActivityResult, so
        // returning there just resumes scanning.
        rxManage.add(rxOrderDetails.getSingleHandshake(barcodeNumber, hsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onStart() {
                        showLoadingDialog(getString(R.string.loading));//全局的引用,必须先showLoadingDialog
                        progressDialog.show();//全局的引用
                    }

                    @Override
                    public void onCompleted() {
                        progressDialog.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.hide();
                        LogUtil.exception(TAG, e);
                        // A NullPointerException from the lookup is reported as no order found for
                        // this barcode number.
                        if (e instanceof NullPointerException) {
                            showMessage(getString(R.string.cannot_find_order_by_barcode_number, barcodeNumber));
                        } else if (e instanceof BaseAbException) {
                            String message = ErrorHandler.handlerException(getContext(), "querySingleHandshake",e);
                            showMessage(message);
                        } else {
                            // Any other failure is wrapped so it is described with the
                            // query-QR-code action. If that still gives no message, the scanner
                            // restarts instead of showing one.
                            QuerySingleHsException exception = new QuerySingleHsException(getContext());
                            exception.setException((Exception) e);
                            exception.setAction(getString(R.string.action_query_qrcode));

                            if (!StringUtils.isEmpty(exception.getMessage())) {
                                showMessage(exception.getMessage());
                            } else {
                                triggerScan();
                            }
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        openConfirmSingle((SingleHsResponse) o);
                    }

                    public void openConfirmSingle(SingleHsResponse singleHs) {
                        progressDialog.hide();//全局的
                        Intent intent = new Intent(getContext(), ConfirmSingleHsActivity.class);
                        intent.putExtra("EXTRA_HS_ID", hsId);
                        intent.putExtra("EXTRA_MILESTONE", singleHs.getMilestoneRequest());
                        intent.putExtra("ORDER_DETAILS", singleHs.getOrderDetails());
                        startActivityForResult(intent, 119);
                    }
                }));
    }

    private void handleHandOverCode(String code) {
        LogUtil.info2(TAG, "onResultForHo code = " + code);
        String hoCode = code.substring("ho://".length());
        String[] hsArrays = hoCode.split("/");
        if (hsArrays.length <= 0) {
            showMessageRes(R.string.invalide_handshake);
        } else if (hsArrays.length == 1) {
            String orderId = hsArrays[0];
            HandOverRequest request = new HandOverRequest();
            request.setType(HandOverRequest.Type.HO);
            request.setOrderId(orderId);
            queryHandOverOrder(request);
        } else {
            triggerScan();
        }
    }

    private void handleExoHandOverCode(String code) {
        LogUtil.info2(TAG, "onResultForExoHo code = " + code);
        String  exoHandover = code.substring("exo://".length());
        if(StringUtils.isEmpty(exoHandover)){
            showMessageRes(R.string.invalide_handshake);
        }else {
            try {
                Gson gson = new Gson();
                ExoHandoverInfo exoHandoverInfo = gson.fromJson(exoHandover,ExoHandoverInfo.class);
                String erp = exoHandoverInfo.getErp();
                String occ = exoHandoverInfo.getOcc();
                String ccc =   exoHandoverInfo.getCcc();
                if(StringUtils.isEmpty(erp)||StringUtils.isEmpty(occ)||StringUtils.isEmpty(ccc )){
                    triggerScan();
                    throw  new Exception("二维码信息不完整！！");
                }else{
                    HandOverRequest request = new HandOverRequest();
                    request.setType(HandOverRequest.Type.EXO);
                    // A new ExoHandoverInfo is built from the three checked values, and only those
                    // values are sent as the EXO handover request.
                    request.setExoHandoverInfo(new ExoHandoverInfo(erp,occ,ccc));
                    queryHandOverOrder(request);
                }
            } catch(Exception e){
                LogUtil.exceptionWithMessage(TAG,"解析二位信息失败",e);
                showMessageRes(R.string.invalide_handshake);
            }
        }
    }

    private void handleDockAppointmentCode(String da) {
        String daCode = da.substring("da://".length());
        String[] daArrays = daCode.split("/");
        if (daArrays.length <= 0) {
            showMessageRes(R.string.invalide_handshake);
        } else if (daArrays.length == 2) {
            queryDockAppointments(daArrays[0], daArrays[1]);
        }
    }

    private void queryDockAppointments(final String warehouseCode, final String truckStatusCode) {
        // Status keys unknown to TruckStatusType restart the scanner before any network call.
        final TruckStatusType statusType = TruckStatusType.getTypeByKey(truckStatusCode);

        if (statusType == null) {
            triggerScan();
            return;
        }

        rxOrderDetails.queryDockAppts(warehouseCode, truckStatusCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onStart() {
                        showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.exception(TAG, e);
                        dismissStatusDialog();
                        String message = ErrorHandler.handlerException(getContext(), "获取预约信息列表",e);
                        ToastUtils.show(getContext(), message);
                        triggerScan();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleDockAppts((DockApptResult) o);
                    }

                    // If both the pickup and delivery dock lists are empty, scanning resumes.
                    // ARRIVAL opens check-in and OUTBOUND opens check-out, both with request code
                    // 112, and a RESULT_OK return refreshes the order list and closes this screen.
                    // INBOUND updates the appointments to in-hub directly, without another screen.
                    public void handleDockAppts(DockApptResult result) {
                        dismissStatusDialog();
                        if (result.pickupDock.size() == 0 && result.deliveryDock.size() == 0) {
                            triggerScan();
                            return;
                        }

                        if (statusType == TruckStatusType.ARRIVAL) {
                            Intent intent = new Intent(getContext(), ApptCheckInActivity.class);
                            intent.putExtra("EXTRA_WAREHOUSE_CODE", warehouseCode);
                            intent.putExtra("EXTRA_TRUCK_STATUS_CODE", truckStatusCode);
                            intent.putExtra("EXTRA_DOCK_APPTS", result);
                            startActivityForResult(intent, 112);
                        } else if (statusType == TruckStatusType.OUTBOUND) {
                            Intent intent = new Intent(getContext(), ApptCheckOutActivity.class);
                            intent.putExtra("EXTRA_WAREHOUSE_CODE", warehouseCode);
                            intent.putExtra("EXTRA_TRUCK_STATUS_CODE", truckStatusCode);
                            intent.putExtra("EXTRA_DOCK_APPTS", result);
                            startActivityForResult(intent, 112);
                        } else if (statusType == TruckStatusType.INBOUND) {
                            updateDockApptToInHub(warehouseCode, truckStatusCode, result);
                        }

                    }
                });
    }

    private void updateDockApptToInHub(final String warehouseCode, final String apptStatus, final DockApptResult result) {
        // The driver must be inside the dock areas of both lists. If either check fails, the
        // update stops with a toast and scanning resumes.
        BDLocation location = getCurrentLocation();
        if (!CargoInfoFormatter.isInDockArea(location, result.pickupDock)
                || !CargoInfoFormatter.isInDockArea(location, result.deliveryDock)) {
            triggerScan();
            ToastUtils.show(getContext(), getString(R.string.not_in_dock_area));
            return;
        }

        // Gathers every appointment id, pickup ids first, then delivery ids. For example, pickup
        // [3, 5] and delivery [7] give [3, 5, 7], all sent with the scanned warehouse and status.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < result.pickupDock.size(); i++) {
            ids.add(result.pickupDock.get(i).id);
        }

        for (int i = 0; i < result.deliveryDock.size(); i++) {
            ids.add(result.deliveryDock.get(i).id);
        }

        UpdateApptRequest request = new UpdateApptRequest();
        request.setTruckStatus(apptStatus);
        request.setWarehouseCode(warehouseCode);
        request.setDockApptIds(ids);

        rxOrderDetails.updateDockApptStatus(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onStart() {
                        showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissStatusDialog();
                        String message = ErrorHandler.handlerException(getContext(), "更新预约状态In-Hub",e);
                        ToastUtils.show(getContext(), message);
                        triggerScan();
                    }

                    @Override
                    public void onNext(Object o) {
                        showInHubSuccess((BaseResponse) o);
                    }

                    // When the success dialog closes, by any means, an order list refresh event is
                    // posted and this activity finishes.
                    public void showInHubSuccess(BaseResponse response) {
                        dismissStatusDialog();
                        MaterialDialogUtils.createBaseBuilder(getContext())
                                .content(getString(R.string.appt_in_hub_success))
                                .positiveText(R.string.ok)
                                .dismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new NotiRefreshOrderListEvent());
                                        finish();
                                    }
                                })
                                .show();
                    }
                });
    }

    private void queryHandOverOrder(final HandOverRequest request) {
        // Loads handover details for either the HO or the EXO request. Every screen opened from
        // here uses request code 109, so onActivityResult clears the bar2qr flags when it returns.
        rxOrderDetails.getSingleHandOverOrder(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onStart() {
                        showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissStatusDialog();
                        String message = ErrorHandler.handlerException(getContext(), "获取handover的详情", e);
                        showMessage(message);
                    }

                    @Override
                    public void onNext(Object o) {
                        openHandOver((HandOverDetails) o);
                    }

                    public void openHandOver(HandOverDetails details) {
                        dismissStatusDialog();

                        // 未派单
                        if (details.getDetail().isUnDispatched()) {
                            OrderHoGroupConfig groupConfig = new OrderHoGroupConfig("handover", OrderListType.DISPATCH);
                            Intent intent = new Intent(getContext(), BatchHandOverActivity.class);
                            intent.putExtra("EXTRA_MILESTONE", MilestoneNumber.MILESTONE_4.ordinal());
                            intent.putExtra("EXTRA_CARGO_TYPE",
                                    details.getDetail().cargoType != null ? details.getDetail().cargoType.name() : "");
                            intent.putExtra("EXTRA_COMPANY_ID", Long.valueOf(details.getCompanyId()));
                            intent.putExtra("EXTRA_ORDER_GROUP_CONFIG", groupConfig);
                            startActivityForResult(intent, 109);
                        }
                        // 已派单
                        else {
                            OrderDetails orderDetails = orderDetailsDB.findByOrderId(details.getDetail().id);
                            // A dispatched order opens its own detail screen only when it belongs
                            // to this driver and is already in the local DB. Otherwise it opens
                            // batch handover in the in-transit group with milestone 5.
                            if (!details.getDetail().isMyOrder
                                    || orderDetails == null) {
                                OrderHoGroupConfig groupConfig = new OrderHoGroupConfig("handover", OrderListType.IN_TRANSIT);
                                Intent intent = new Intent(getContext(), BatchHandOverActivity.class);
                                intent.putExtra("EXTRA_MILESTONE", MilestoneNumber.MILESTONE_5.ordinal());
                                intent.putExtra("EXTRA_ORDER_GROUP_CONFIG", groupConfig);
                                startActivityForResult(intent, 109);
                            } else {
                                Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                                intent.putExtra("ORDER_ID", orderDetails.id);
                                intent.putExtra("ROW_ID", orderDetails.rowId);
                                intent.putExtra("EXTRA_IS_LOOK", false);
                                startActivityForResult(intent, 109);
                            }
                        }
                    }
                });
    }

    /**
     * 条码查询Order
     */
    private void queryOrderByBarcode(final String barcode) {
        // The cap applies only after a batch has started. With 50 or more flagged orders the new
        // barcode is refused before any server query.
        int bar2qrSize = multipleBarcodeStatus==null ? 0: orderDetailsDB.findBar2QrOrders().size();
        if (bar2qrSize >= 50) {
            showMessage(getString(R.string.only_support_50_order));
            return;
        }
        rxOrderDetails.queryOrderByKeywordFromServer(null, barcode, false)
                .map(new Func1() {//以上返回的结果是List<OrderDetails>
                    @Override
                    public Object call(Object o) {
                        return buildScanResult((List<OrderDetails>) o);
                    }

                    // Server orders that are missing locally are inserted first, then the barcode
                    // is matched against the server list. A null list falls back to a lookup in
                    // the local DB only.
                    public ScanBarResult buildScanResult(List<OrderDetails> orders) {//匹配已存在的订单
                        for (OrderDetails details : orders) {//更新未创建的订单
                            if (orderDetailsDB.findByOrderId(details.id) == null) {
                                orderDetailsDB.addNewOrder(details, null);
                            }
                        }
                        if (orders == null) {
                            return orderDetailsDB.findOrderByBarcode(barcode);
                        } else {
                            return orderDetailsDB.searchOrderByBarcode(barcode, orders);
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any lookup failure just restarts the scanner, without a message.
                        triggerScan();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBarcodeResult((ScanBarResult) o);
                    }

                    // Accepts a scanned order into the batch only when it is the single match, is
                    // not recalled, is not already in the batch, and fits the batch's list status.
                    // For example, if the first order can be picked up, the batch is fixed to
                    // PENDING. A later order that can only be delivered then fails the INTRANSIT
                    // check and is refused with a message, without being flagged.
                    public void handleBarcodeResult(ScanBarResult result) {
                        if (result.getType() == ScanType.NONE) {
                            showMessage(getString(R.string.order_not_existed));
                            return;
                        }

                        if (result.getOrderDetailses().size() > 1) {
                            showMessage(getString(R.string.scan_barcode_unspport_mul_order));
                            return;
                        }
                        OrderDetails details = result.getOrderDetailses().get(0);
                        if (details.isRecalled()) {
                            showMessage(getString(R.string.scan_barcode_recalled_order));
                            return;
                        }

                        if (multipleBarcodeStatus != null) {
                            // Only checked once a batch exists. A non-empty result offers removal
                            // instead of adding the same order again.
                            List<OrderDetails> addedDetails = orderDetailsDB.findOrders(details.id);
                            if (addedDetails != null && addedDetails.size() > 0) {
                                showAddedOrdersDialog(result);
                                return;
                            }
                        }
                        if (details.isCanPickup()) {
                            if (!checkOrderListStatus(OrderListStatus.PENDING)) {
                                showMessage(getString(R.string.scan_barcode_unpicked_order));
                                return;
                            }
                            // Flags the order with the scanned barcode so findBar2QrOrders counts
                            // it and findLastBar2QrValue can show it.
                            orderDetailsDB.setBar2QrOrderFlag(details.id, result.getBarcode());
                        } else if (details.isCanDelivery()) {
                            if (!checkOrderListStatus(OrderListStatus.INTRANSIT)) {
                                showMessage(getString(R.string.scan_barcode_picked_order));
                                return;
                            }
                            orderDetailsDB.setBar2QrOrderFlag(details.id, result.getBarcode());
                        } else if (details.isUnDispatched()) {
                            showMessage(getString(R.string.scan_barcode_undispatch_order));
                            return;
                        } else if (details.isDelivered()) {
                            showMessage(getString(R.string.scan_barcode_delivered_order));
                            return;
                        } else if (details.isRecalled()) {
                            showMessage(getString(R.string.scan_barcode_delivered_order));
                            return;
                        } else {
                            return;
                        }


                        // The label restarts the scanner after one second, and the refresh updates
                        // the counter and the Next button.
                        showScanResultLabel(result);
                        refreshMultiBarcodeUi();
                    }
                });

    }

    /**
     * Fixes the list status on the first scanned order and tells whether the given status matches it.
     */
    private boolean checkOrderListStatus(OrderListStatus status) {
        // A count of zero lets the next accepted order choose the status again. For example, if
        // the removal dialog drops the last flagged order, refreshMultiBarcodeUi sets the count to
        // 0 and a deliverable order can then start a delivery batch.
        if (multipleBarcodeStatus == null) {
            multipleBarcodeStatus = new MultipleBarcodeOrderStatus();
        }

        if (multipleBarcodeStatus.getCount() == 0) {
            multipleBarcodeStatus.setOrderListStatus(status);
        }

        return multipleBarcodeStatus.getOrderListStatus() == status;
    }

    private void showAddedOrdersDialog(final ScanBarResult result) {
        // Remove clears this order's flag and recounts the batch. Closing the dialog either way
        // restarts the scanner.
        MaterialDialogUtils.createBaseBuilder(getContext())
                .content(getString(R.string.alert_added_orders))
                .positiveText(R.string.remove)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        OrderDetails details = result.getOrderDetailses().get(0);
                        orderDetailsDB.resetOrderFlagByOrderId(details.id);
                        refreshMultiBarcodeUi();
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        triggerScan();
                    }
                })
                .show();
    }

    protected void showScanResultLabel(ScanBarResult result) {
        // The heading depends on how the barcode matched. A custom field uses its Chinese name in
        // a Chinese locale when one is set, otherwise its English name, otherwise the generic
        // label. For example, a BARCODE match of "X1" shows the barcode label, a newline and "X1".
        // A MULTIPLE match adds no heading, so the text starts with the newline.
        StringBuilder sb = new StringBuilder();
        if (result.getType() == ScanType.BARCODE) {
            sb.append(getString(R.string.laber_barcode));
        } else if (result.getType() == ScanType.REMARK) {
            sb.append(getString(R.string.label_remarks));
        } else if (result.getType() == ScanType.CUSTOM_FIELD) {
            String name = getString(R.string.lable_custom_field);
            if (CommonHelper.isChineseLocale(getContext()) && !StringUtils.isEmpty(result.getCustomChineseName())) {
                name = result.getCustomChineseName();
            } else if (!StringUtils.isEmpty(result.getCustomEnglishName())) {
                name = result.getCustomEnglishName();
            }

            sb.append(name);
        } else if (result.getType() == ScanType.MULTIPLE) {

        }
        sb.append("\n").append(result.getBarcode());

        showScanResultTemporarily(sb.toString());
    }

    /**
     * Prefers the live location and otherwise the location saved in shelper. Returns null when
     * neither exists, and that null is passed on to the distance updates.
     */
    private LatLng getLatLng() {
        BDLocation location = currentLocation;
        if (location != null) {
            return new LatLng(location.getLatitude(), currentLocation.getLongitude());
        } else {
            location = shelper.getBDLocation();
            if (location != null) {
                return new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
        return null;
    }

    private BDLocation getCurrentLocation() {
        BDLocation location = currentLocation;
        if (location != null) {
            return location;
        }
        return shelper.getBDLocation();
    }

    protected void showLoadingDialog(String loading) {
        // Dismisses a dialog that is still showing, then builds a new indeterminate light-theme
        // dialog without showing it. Each caller shows it itself.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = MaterialDialogUtils.createBaseBuilder(this)
                .theme(Theme.LIGHT)
                .content(loading)
                .progress(true, 0)
                .build();
    }

    private void handleTruckInvitation(String invitationId) {
        // The invitation and the driver's truck list are fetched and zipped into one
        // TruckLinkageData. If either fails, the error reaches onError, which shows a toast and
        // resumes scanning. Success opens the truck selection sheet.
        showLoadingDialog(getString(R.string.loading));
        //获取邀请信息
        getHubInvitation(invitationId)
                //获取可用车辆信息
                //合并结果
                .zipWith(getTruckLinkageList(), new Func2() {
                    @Override
                    public Object call(Object o, Object o2) {
                        return combine((HubInvitation) o, (androidx.collection.LongSparseArray<String>) o2);
                    }

                    TruckLinkageData combine(HubInvitation invitation, androidx.collection.LongSparseArray<String> trucks) {
                        return new TruckLinkageData(trucks, invitation);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressDialog.show();
                    }

                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        // A ResponseException carries a string resource for its status code, while
                        // other errors show their raw message.
                        if (e instanceof ResponseException) {
                            ToastUtils.show(getContext(), ((ResponseException) e).getErrResId());
                        } else {
                            ToastUtils.show(getContext(), e.getMessage());
                        }
                        triggerScan();
                    }

                    @Override
                    public void onNext(Object o) {
                        showSheet((TruckLinkageData) o);
                    }

                    void showSheet(TruckLinkageData data) {
                        showTruckLinkageSheet(data);
                    }
                });
    }

    private Observable<HubInvitation> getHubInvitation(String code) {
        // Turns a response that is not successful into a ResponseException built from its status
        // code, so the zip in handleTruckInvitation fails. The request is subscribed on the io
        // scheduler.
        return apiService2.getInvitation(code)
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return parseInvitation((BaseResponse<HubInvitation>) o);
                    }

                    Observable<HubInvitation> parseInvitation(BaseResponse<HubInvitation> response) {
                        if (response.isSuccess()) {
                            return Observable.just(response.data);
                        } else {
                            StatusCodeType statusCodeType = StatusCodeType.parseStatusCode(response.getCode());
                            return Observable.error(new ResponseException("getInvitation", statusCodeType));
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    private Observable<androidx.collection.LongSparseArray<String>> getTruckLinkageList() {
        //获取本人可用车辆信息
        return rxUserInfo.getTrucks()
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return buildPlateMap((TruckResult) o);
                    }

                    // Maps truck id to plate, own truck first, then dispatch trucks with a null or
                    // zero id skipped. A repeated id keeps the last plate. LongSparseArray keeps
                    // keys in ascending order, so own truck 9 "A" and dispatch truck 4 "B" end up
                    // as positions 0 → 4 "B" and 1 → 9 "A".
                    androidx.collection.LongSparseArray<String> buildPlateMap(TruckResult truckResult) {
                        androidx.collection.LongSparseArray<String> plateArray = new androidx.collection.LongSparseArray<>();

                        List<Truck> trucks = truckResult.disPatchTrucks;
                        Truck ownTruck = truckResult.ownTruck;
                        if (ownTruck != null) {
                            plateArray.put(ownTruck.id, ownTruck.truckPlate);
                        }

                        if (trucks != null && !trucks.isEmpty()) {
                            for (Truck truck : trucks) {
                                if (truck.id == null || truck.id == 0) {
                                    continue;
                                }

                                plateArray.put(truck.id, truck.truckPlate);
                            }
                        }

                        return plateArray;
                    }
                });
    }

    /**
     * Carries the two zipped results to showTruckLinkageSheet.
     */
    private class TruckLinkageData {
        private androidx.collection.LongSparseArray<String> trucks;
        private HubInvitation invitation;

        public TruckLinkageData(androidx.collection.LongSparseArray<String> trucks, HubInvitation invitation) {
            this.trucks = trucks;
            this.invitation = invitation;
        }

        public androidx.collection.LongSparseArray<String> getTrucks() {
            return trucks;
        }

        public HubInvitation getInvitation() {
            return invitation;
        }
    }

    private void showTruckLinkageSheet(TruckLinkageData data) {
        // Builds the truck selection sheet for an invitation. With no trucks, it shows a prompt to
        // bind a truck first and resumes scanning, without showing a sheet.
        View sheetView = LayoutInflater.from(this).inflate(R.layout.view_truck_linkage, null, false);

        TextView tvCompany = (TextView) sheetView.findViewById(R.id.tv_company);
        ImageView ivClose = (ImageView) sheetView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismissing the sheet also restarts the scanner through the dismiss listener set
                // below.
                truckLinkageSheet.dismiss();
            }
        });
        tvCompany.setText(data.getInvitation().getCompanyName());

        RecyclerView recyclerView = (RecyclerView) sheetView.findViewById(R.id.RecyclerView);
        final androidx.collection.LongSparseArray<String> trucks = data.getTrucks();
        if (trucks == null || trucks.size() == 0) {
            triggerScan();
            ToastUtils.show(getContext(), R.string.please_bind_truck_first);
            return;
        }

        // Plates are listed by index with valueAt, so an adapter position maps back to the truck
        // id through keyAt at the same index.
        List<String> truckPlates = new ArrayList<>();
        for (int i = 0; i < trucks.size(); i++) {
            truckPlates.add(trucks.valueAt(i));
        }

        final TruckPlateAdapter adapter = new TruckPlateAdapter(getContext(), truckPlates);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);

        RecyclerView.ItemDecoration itemDecoration =
                new ListDividerDecoration(this, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        sheetView.findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int selectPos = adapter.getSelectedPosition();
                // A negative position means no truck is selected yet, so the sheet stays open with
                // a prompt.
                if (selectPos < 0) {
                    ToastUtils.show(getContext(), R.string.please_select_truck_first);
                    return;
                }

                confirmHubInvitation(data.getInvitation().getHubInvitationId(), String.valueOf(trucks.keyAt(adapter.getSelectedPosition())));
            }
        });

        truckLinkageSheet = new BottomSheetDialog(this);
        truckLinkageSheet.setContentView(sheetView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        truckLinkageSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                triggerScan();
            }
        });

        // The parent only exists after setContentView. measure(0, 0) measures with unspecified
        // size, and that full content height becomes the peek height, so the sheet opens showing
        // all of its content.
        View parent = (View) sheetView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        sheetView.measure(0, 0);
        behavior.setPeekHeight(sheetView.getMeasuredHeight());

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        parent.setLayoutParams(params);

        truckLinkageSheet.show();
        VdsAgent.showDialog((Dialog) truckLinkageSheet);
    }

    private void confirmHubInvitation(String invitationId, String truckId) {
        // Sends the selected truck id for the invitation. On success, dismissing the sheet
        // restarts scanning through its dismiss listener. A rejected response or a request error
        // restarts scanning and shows a toast, but the sheet is not dismissed.
        apiService2.confirmInvitation(invitationId, truckId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        triggerScan();
                        ToastUtils.show(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleConfirm((BaseResponse) o);
                    }

                    void handleConfirm(BaseResponse response) {
                        if (response.isSuccess()) {
                            if (truckLinkageSheet != null) {
                                truckLinkageSheet.dismiss();
                            }
                        } else {
                            triggerScan();
                            StatusCodeType statusCode = StatusCodeType.parseStatusCode(response.getCode());
                            ToastUtils.show(getContext(), statusCode.getrId());
                        }
                    }
                });
    }

    @Override
    public void onSwitchToMultiBarCode() {
        refreshMultiBarcodeUi();
    }

    private void refreshMultiBarcodeUi() {
        // Recounts flagged orders from the DB only once a batch exists. Otherwise the count shows
        // as 0. For example, with 3 flagged orders the title becomes the order title followed by
        // "(3)", Next is enabled, and the last scanned value is shown.
        if (multipleBarcodeStatus != null) {
            int count = orderDetailsDB.findBar2QrOrders().size();
            multipleBarcodeStatus.setCount(count);
        }

        String title = getString(R.string.order_title);
        int count = multipleBarcodeStatus == null? 0 : multipleBarcodeStatus.getCount();
        if (count > 0) {
            String lastScan = orderDetailsDB.findLastBar2QrValue();
            title = title + "(" + count + ")";
            tvOrderResult.setText(title);
            tvNext.setEnabled(true);
            tvNext.setTextColor(getResources().getColor(R.color.qrcode_next_enable));
            this.tvLastScan.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this.tvLastScan, View.VISIBLE);
            this.tvLastScan.setText(lastScan);
        } else {
            this.tvLastScan.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.tvLastScan, View.GONE);
            this.tvLastScan.setText("");
            tvOrderResult.setText(title);
            tvNext.setEnabled(false);
            tvNext.setTextColor(getResources().getColor(R.color.qrcode_next_disable));
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.error2(TAG, "onDestroy");
        // Releases only the subscriptions that were added to rxManage.
        rxManage.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.error2(TAG, "onActivityResult: " + requestCode+"---"+resultCode);
        switch (requestCode) {
            case 107:
            case 108:
                refreshMultiBarcodeUi();
                break;
            case 109:
                resetOrderFlags();
                break;

            case 112:
                if (resultCode == RESULT_OK) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new NotiRefreshOrderListEvent());
                    finish();
                }
                break;

        }

        triggerScan();
    }


    @Override
    public Context getContext() {
        return this;
    }


}
