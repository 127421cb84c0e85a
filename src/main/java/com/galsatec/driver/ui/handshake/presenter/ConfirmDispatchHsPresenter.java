/*
 * Confirms a dispatch handshake: it lists the dispatched orders and sends them together with a
 * truck and the driver's last location. init reads the handshake id from the intent, and
 * startLogic leaves for the scan screen if it is empty. Otherwise startLogic starts three
 * independent subscriptions: orders into orderNodes, the first valid truck into truckId, and
 * location fixes into lastLocation. onConfirm reads all of that shared state to build one request,
 * and on success it toasts and leaves through exitPage, the same exit the order-load error path
 * uses.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.DispatchOrder;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.request.ConfirmDispatchHsRequest;
import com.galsatec.driver.bean.response.ConfirmHandshakeResponse;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.handshake.contract.DispatchContract;
import com.galsatec.driver.ui.handshake.model.DispatchHandshakeModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 调度交接：显示调度的订单，选择车辆后确认
 */
public class ConfirmDispatchHsPresenter extends DispatchContract.DispatchPresenter {

    /**
     * handshakeId comes from the intent in init; truckId stays null until loadTrucks finds a valid
     * truck; lastLocation holds the latest fix and may remain null.
     */
    String handshakeId;
    Long truckId;
    private BDLocation lastLocation;
    /**
     * Rebuilt in place by loadOrders and handed out as the same list by getOrderNodes, so a holder
     * sees the refill once refreshOrderList is called.
     */
    List<OrderChildNode> orderNodes = new ArrayList<>();

    @ContextLife("Activity") @Inject Context context;
    @Inject Activity activity;
    @Inject IntentUtils intentUtils;
    @Inject SHelper sHelper;
    @Inject DispatchHandshakeModel model;
    @Inject RxUserInfo userInfo;
    @Inject LocationProvider locationManager;

    @Inject public ConfirmDispatchHsPresenter() {
    }

    @Override public void init() {
        // Must run before startLogic, which exits when this id is null or empty.
        handshakeId = intentUtils.getStringExtra("EXTRA_HS_ID");
    }

    @Override public void startLogic() {
        if (TextUtils.isEmpty(handshakeId)) {
            exitPage();
            return;
        }
        // Orders and trucks load as separate subscriptions with no ordering between them.
        loadOrders();
        loadTrucks();
        // Keeps lastLocation current so onConfirm can attach coordinates.
        locationManager.observeCachedOrLocation()
            .subscribe(new LocationProvider.LocationLogger() {
                @Override public void onNext(Object location) {
                    // Each emission is cast to BDLocation and routed through logLocation, which
                    // logs through the base class and then stores it.
                    logLocation((BDLocation) location);
                }

                @Override public void logLocation(BDLocation location) {
                    super.logLocation(location);
                    lastLocation = location;
                }
            });
    }

    public List<OrderChildNode> getOrderNodes() {
        return orderNodes;
    }

    private void loadOrders() {
        mRxManage.add(model.getDispatchOrders(handshakeId)
            .subscribe(new Subscriber<List<DispatchOrder>>() {
                @Override public void onStart() {
                    mView.showStatusDialog(StatusDialog.StatusType.LOADING, model.getString(R.string.loading), null);
                }

                @Override public void onCompleted() {
                    mView.hideStatusDialog();
                }

                @Override public void onError(Throwable ex) {
                    mView.hideStatusDialog();
                    // A load failure hides the dialog, toasts the handled message and leaves the
                    // page through exitPage.
                    mView.showToastMessage(ErrorHandler.handlerException(context, "获取调度交接订单", ex));
                    exitPage();
                }

                @Override public void onNext(List<DispatchOrder> orders) {
                    // Cleared first so a repeated emission replaces the list rather than
                    // appending; a null list leaves it empty.
                    orderNodes.clear();
                    if (orders != null) {
                        for (DispatchOrder order : orders) {
                            OrderDetails details = order.orderSummary;
                            OrderChildNode node = new OrderChildNode();
                            node.setOrderDetails(details);
                            // Name is the order number and subName the ERP value; every node is
                            // marked read and enabled.
                            node.setName(details.num);
                            node.setSubName(details.erp);
                            node.setRead(true);
                            node.setEnabled(true);
                            orderNodes.add(node);
                        }
                    }
                    // The order number is shown only when exactly one order arrives; with 2 orders
                    // only the list is refreshed.
                    if (orderNodes.size() == 1) {
                        mView.showOrderNo(orderNodes.get(0).getOrderDetails().num);
                    }
                    mView.refreshOrderList();
                }
            }));
    }

    /**
     * 加载本地车辆，默认选择第一辆可用车辆
     */
    public void loadTrucks() {
        mRxManage.add(model.getTrucks()
            .subscribe(new Subscriber<List<Truck>>() {
                @Override public void onCompleted() {
                }

                @Override public void onError(Throwable e) {
                    // A load error toasts but leaves truckId unchanged, which is null on the first
                    // load.
                    mView.showToastMessage(model.getString(R.string.get_truck_failed));
                }

                @Override public void onNext(List<Truck> trucks) {
                    // Reset on each emission, then set to the first truck passing isValidTruck:
                    // trucks [invalid, id 12, id 15] give truckId 12.
                    truckId = null;
                    if (trucks != null) {
                        for (Truck truck : trucks) {
                            if (truck.isValidTruck()) {
                                truckId = truck.id;
                                break;
                            }
                        }
                    }
                    if (truckId == null) {
                        mView.showToastMessage(model.getString(R.string.please_add_truck));
                    }
                }
            }));
    }

    public void onConfirm() {
        // Without a truck only a toast is shown and no request is sent.
        if (truckId == null) {
            mView.showToastMessage(model.getString(R.string.please_select_truck_first));
            return;
        }
        ConfirmDispatchHsRequest request = new ConfirmDispatchHsRequest();
        request.truckId = truckId;
        // Coordinates are added only once a location has arrived; otherwise the request's latitude
        // and longitude keep their defaults.
        if (lastLocation != null) {
            request.latitude = lastLocation.getLatitude();
            request.longitude = lastLocation.getLongitude();
        }
        // Every loaded order is sent; an empty orderNodes sends an empty list.
        List<OrderDetails> orders = new ArrayList<>();
        for (OrderChildNode node : orderNodes) {
            orders.add(node.getOrderDetails());
        }
        mRxManage.add(model.confirmDispatchHandshake(handshakeId, request, orders)
            .subscribe(new Subscriber<ConfirmHandshakeResponse>() {
                @Override public void onStart() {
                    mView.showStatusDialog(StatusDialog.StatusType.LOADING, model.getString(R.string.loading), null);
                }

                @Override public void onCompleted() {
                }

                @Override public void onError(Throwable ex) {
                    // Errors only hide the dialog and toast, so the page stays open for another
                    // attempt.
                    mView.hideStatusDialog();
                    mView.showToastMessage(ErrorHandler.handlerException(context, "确认调度交接", ex));
                }

                @Override public void onNext(ConfirmHandshakeResponse response) {
                    // Success hides the dialog, toasts and leaves through exitPage.
                    mView.hideStatusDialog();
                    mView.showToastMessage(model.getString(R.string.handshake_succ));
                    exitPage();
                }
            }));
    }

    public void exitPage() {
        // Opens the scan screen before finishing this one, so both the success path and the
        // order-load error return there.
        AppNavigator.openScan(activity);
        mView.onExit();
    }
}
