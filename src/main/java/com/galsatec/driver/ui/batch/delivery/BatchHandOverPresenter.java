/*
 * Runs the batch hand-over screen for one order. init reads the milestone from the launching
 * intent and chooses between two modes: company mode for milestone 4, which uses dispatch trucks
 * for a company, and milestone-5 mode, which uses the available trucks. startLogic sets up the
 * view. A hand-over click then checks the cargo info, the truck choice and the location, and may
 * check the pickup radius, before confirmHandOver sends the request for the first order of the
 * first group. The trucks list and selectedTruckIndex are shared by init, the truck picker, the
 * checks and confirmHandOver, so init must run before any of them. Each network call shows a
 * loading status dialog and ends in an error or success dialog.
 */
package com.galsatec.driver.ui.batch.delivery;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.tools.MapUtil;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.event.RefreshOrderListEvent;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.request.ConfirmHandOverRequest;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.bean.truck.TruckResult;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.batch.contract.BaseOrderListPresenter;
import com.galsatec.driver.ui.batch.contract.BatchHandOverContract;
import com.galsatec.driver.ui.batch.model.BatchHandOverModel;
import com.galsatec.driver.ui.truck.BindTruckActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BatchHandOverPresenter extends BaseOrderListPresenter<BatchHandOverContract.View2> {
    private static final String TAG = "BatchHandOverPresenter";

    @Inject
    BatchHandOverModel batchOrderModel;

    @Inject
    RxUserInfo userInfo;

    /**
     * Set only in milestone-4 mode; it is -1 when the intent has no company extra, and is passed
     * on to BindTruckActivity.
     */
    private Long companyId;

    private String cargoType;

    /**
     * Resolved from resources in init and shown by startLogic.
     */
    String orderListTitle;

    /**
     * Set only by init; onHandOverClick reads it only when isMilestone5Mode is false.
     */
    boolean isCompanyMode;

    boolean isMilestone5Mode;

    private List<Truck> trucks = new ArrayList<>();
    /**
     * Index into trucks, or -1 when no truck is chosen; written by init and selectTruck.
     */
    private int selectedTruckIndex = -1;

    @Inject
    public BatchHandOverPresenter() {
    }

    @Override
    public boolean shouldAutoRefresh() {
        return false;
    }

    @Override
    public void init() {
        super.init();
        // The default of -1 marks a missing extra; the view is told to exit and no mode, truck
        // list or title is set up.
        int milestone = intentUtils.getIntExtra("EXTRA_MILESTONE", -1);
        if (milestone == -1) {
            mView.onExit();
            return;
        }
        // Clearing first stops trucks from being added twice when loadTrucks runs init again.
        trucks.clear();
        if (milestone == MilestoneNumber.MILESTONE_4.ordinal()) {
            companyId = intentUtils.getLongExtra("EXTRA_COMPANY_ID", -1);
            cargoType = intentUtils.getStringExtra("EXTRA_CARGO_TYPE");
            isCompanyMode = true;
            trucks.addAll(batchOrderModel.getDispatchTrucks(companyId));
            // In company mode the first truck is preselected whenever any exist.
            selectedTruckIndex = trucks.size() > 0 ? 0 : -1;
        } else if (milestone == MilestoneNumber.MILESTONE_5.ordinal()) {
            isMilestone5Mode = true;
            trucks.addAll(batchOrderModel.getAvailableTrucks());
            // For example, with three trucks the index stays -1 until the user picks one through
            // showTruckPicker and selectTruck.
            selectedTruckIndex = trucks.size() == 1 ? 0 : -1;//只有一个车的情况
        }
        orderListTitle = batchOrderModel.getString(R.string.order_list);
    }

    @Override
    public void startLogic() {
        mView.showTitle(orderListTitle);
        mView.setOkText(batchOrderModel.getString(R.string.handover));
        // The picker row appears only with two or more trucks; a single truck is already
        // preselected in both modes.
        mView.setTruckVisibility(trucks.size() > 1 ? View.VISIBLE : View.GONE);
        // milestone-5 check, 提示。
        if (isMilestone5Mode && trucks.isEmpty()) {
            mView.showAddTruckDialog();
        }
        // The base logic runs only after the title, button text and truck row are set.
        super.startLogic();
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onFirstLoaded() {
        // Expands the first group once data first arrives; the matching refreshGroupChecked call
        // does nothing in this class.
        mView.expandParent(0);
        refreshGroupChecked(0);
    }

    @Override
    protected void refreshGroupChecked(int position) {
    }

    @Override
    public void onChildItemClick(OrderChildViewHolder2 holder, OrderChildNode item, int parentPosition, int childPosition) {
        OrderDetails o = item.getOrderDetails();
        AppNavigator.openOrderDetail(context, o.id, o.rowId,true);
    }

    public void onHandOverClick() {
        LogUtil.info2(TAG, "Handover确认");
        // When cargo info is invalid, neither hand-over path runs.
        if (!CargoInfoFormatter.isValid(context)) {
            return;
        }

        // Milestone-5 mode is tested first. If init set neither flag, the click does nothing.
        if (isMilestone5Mode) {
            checkTruckAndHandOver();
        } else if (isCompanyMode) {
            startBindTruckOrCheckRadius();
        }
    }

    /**
     * 检查是否绑定车辆
     * 有车
     *      选择车辆，
     *      没有选择车辆。
     * 没有车辆
     *      提示没有车辆，空居中页。
     */
    private void checkTruckAndHandOver() {
        if (trucks.isEmpty()) {
            mView.showAddTruckDialog();
            return;
        }
        // A truck whose id is null counts as no selection.
        if (selectedTruckIndex == -1 || trucks.get(selectedTruckIndex).id == null) {
            LogUtil.info2(TAG, "Handover-没有选择车辆");
            mView.showDialog(batchOrderModel.getString(R.string.select_truck_warning));
            return;
        }
        BDLocation loc = getLocation();
        // Stops here if MapUtil rejects the location, so confirmHandOver always runs with a
        // location check passed.
        if (!MapUtil.checkLocAndToast(context, loc)) {
            return;
        }
        confirmHandOver();
    }

    private void startBindTruckOrCheckRadius() {
        // With no dispatch trucks, no hand-over happens; the bind-truck screen opens with request
        // code 1 and the company and cargo extras.
        if (trucks.isEmpty()) {
            Intent intent = new Intent(context, BindTruckActivity.class);
            intent.putExtra("EXTRA_COMPANY_ID", companyId);
            intent.putExtra("EXTRA_CARGO_TYPE", cargoType);
            activity.startActivityForResult(intent, 1);
        } else {
            BDLocation location = getLocation();
            if (!MapUtil.checkLocAndToast(context, location)) {
                return;
            }
            LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Assumes there is at least one group and that the first group has at least one child;
            // only that first order is checked against the radius.
            final OrderDetails orderDetails = getParentNodes().get(0).getChildList().get(0).getOrderDetails();
            List<String> pickIds = new ArrayList<>();
            pickIds.add(orderDetails.id);
            Observable<Boolean> observable = batchOrderModel.checkPickLimit(pickIds, locationLatLng);
            mRxManage.add(observable.subscribe(new Subscriber<Boolean>() {
                @Override
                public void onStart() {
                    mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    onRadiusChecked(aBoolean);
                }

                @Override
                public void onError(Throwable e) {
                    // A failed radius check hides the loading dialog and shows no message.
                    mView.hideStatusDialog();
                }

                @Override
                public void onCompleted() {
                }

                public void onRadiusChecked(Boolean isInRadius) {
                    mView.hideStatusDialog();
                    if (false == isInRadius) { // 不在限制范围内
                        // The message is filled with the pickup point's operating radius and its
                        // address.
                        mView.showToastMessage(String.format(batchOrderModel.getString(R.string.single_out_required_radius_pickup),
                                String.valueOf(orderDetails.from.driverOperateRadius), orderDetails.from.addr));
                    } else {
                        confirmHandOver();
                    }
                }
            }));
        }
    }

    /**
     * 发送数据-收到回调-显示结果。
     */
    private void confirmHandOver() {
        // Needs selectedTruckIndex to be a valid index; both callers ensure this: one checks it,
        // and company mode sets 0 in init whenever trucks exist.
        LogUtil.info2(TAG, "选择车辆>>" + trucks.get(selectedTruckIndex).toString());

        ConfirmHandOverRequest request = new ConfirmHandOverRequest();
        BDLocation loc = getLocation();
        // If there is no location, latitude and longitude keep their defaults on the request.
        if (loc != null) {
            request.latitude = loc.getLatitude();
            request.longitude = loc.getLongitude();
        }
        // Like the radius check, only the first child of the first group is handed over.
        OrderDetails orderDetails = getParentNodes().get(0).getChildList().get(0).getOrderDetails();
        String orderId = orderDetails.id;
        String num = orderDetails.num;
        String truckId = String.valueOf(trucks.get(selectedTruckIndex).id);

        request.setOrderId(orderId);
        request.setTruckId(truckId);

        LogUtil.info2(TAG, "Handover-orderId:" + orderId);
        LogUtil.info2(TAG, "Handover-num:" + num);
        LogUtil.info2(TAG, "Handover-truckId:" + truckId);

        Observable<OrderDetails> observable = batchOrderModel.confirmHandOver(request);
        mRxManage.add(observable.subscribe(new Subscriber<OrderDetails>() {
            @Override
            public void onStart() {
                mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
            }

            @Override
            public void onNext(OrderDetails o) {
                onHandOverSuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.exception(TAG, e);
                mView.hideStatusDialog();
                String opName = batchOrderModel.getString(R.string.handshake);
                // ErrorHandler turns the exception into a message labelled with the handshake
                // operation name.
                String message = ErrorHandler.handlerException(context, opName, e);
                mView.showStatusDialog(StatusDialog.StatusType.ERROR, message, null);
            }

            @Override
            public void onCompleted() {
            }

            public void onHandOverSuccess(OrderDetails response) {
                mView.hideStatusDialog();
                // The refresh event is posted before the success dialog appears, and the screen
                // closes with a result only when that dialog is dismissed.
                RefreshOrderListEvent event = new RefreshOrderListEvent("Handover");
                event.setBackgroundRun(true);
                EventBus.getDefault().post(event);
                mView.showStatusDialog(StatusDialog.StatusType.SUCCESS,
                        batchOrderModel.getString(R.string.handover_succ), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mView.finishWithResult();
                            }
                        });

            }
        }));

    }

    /**
     * which must be a valid index into trucks; it comes from the options shown by showTruckPicker.
     */
    public void selectTruck(int which) {
        this.selectedTruckIndex = which;
        LogUtil.info2(TAG, "选中-" + which + "-" + trucks.get(which).truckPlate);
        mView.setSelectedTruck(trucks.get(which).truckPlate);
    }

    public void showTruckPicker() {
        if (trucks.size() == 0) {
            mView.showToastMessage(batchOrderModel.getString(R.string.no_available_truck));
            return;
        }
        ArrayList<String> truckPlateList = new ArrayList<>();
        for (int i = 0; i < trucks.size(); i++) {
            truckPlateList.add(trucks.get(i).truckPlate);
        }
        // Marks the first plate in the picker when nothing is chosen, but selectedTruckIndex stays
        // -1 until selectTruck runs.
        int checkIndex = selectedTruckIndex >= 0? selectedTruckIndex : 0;
        mView.showTruckOptions(truckPlateList, checkIndex);
    }


    public void loadTrucks() {
        // Results are observed on the main thread. Each emission re-runs init, which reloads
        // trucks from batchOrderModel rather than reading truckResult.
        userInfo.getTrucks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TruckResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(context.getString(R.string.loading));
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                    }

                    @Override
                    public void onNext(TruckResult truckResult) {
                        init();
                    }
                });
    }
}
