/*
 * Drives the pending-pickup order list. A long press on a group or an order collects batch ids and
 * asks the pickup repository whether pickup is allowed at the driver's current location. The check
 * runs as an Rx subscription held by mRxManage and shows a loading dialog until a Boolean arrives.
 * True opens the batch pickup screen for the group, and false shows an out-of-area error in the
 * list. Groups, the view, context and groupConfig come from inherited presenter state.
 */
package com.galsatec.driver.ui.orderlist.inject;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.adapter.group.OrderParentViewHolder;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.OrderListType;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.orderlist.contract.PickupContract;
import com.galsatec.driver.ui.orderlist.model.PickupModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class PendingOrderListPresenter extends PickupContract.Presenter<PickupContract.View2> {

    @Inject PickupModel pickupRepository;

    @Inject public PendingOrderListPresenter () { }

    @Override public void init() {
        super.init();
    }

    @Override protected OrderListType getListType() {
        return OrderListType.PENDING;
    }

    @Override public void startLogic() {
        super.startLogic();
    }

    /**
     * Every group long press starts a pickup check for the whole group, and returning true marks
     * the press as handled.
     */
    @Override
    public boolean onGroupLongClick(OrderParentViewHolder holder, OrderParentNode node, int groupPosition) {
        List<OrderChildNode> childList = node.getChildList();
        if (childList != null) {
            for (OrderChildNode child : childList) {
                boolean onlyLook = child.getOrderDetails().isOnlyLook();
            }
        }

        pickupOrders(groupPosition, -1);
        return true;
    }

    /**
     * Opens the detail screen for the bound child's order id and rowId.
     */
    @Override
    public void bindChildView(OrderChildViewHolder2 holder, OrderChildNode node, int groupPosition, int childPosition) {
        AppNavigator.openOrderDetail(context, node.getOrderDetails().id, node.getOrderDetails().rowId, false);
    }

    /**
     * Orders flagged only-look start no check, but the long press is still reported as handled.
     */
    @Override
    public boolean onChildLongClick(OrderChildViewHolder2 holder, OrderChildNode node, int groupPosition, int childPosition) {
        if (!node.getOrderDetails().isOnlyLook()) {
            String batchId = node.getOrderDetails().id;
            pickupOrders(groupPosition, childPosition);
        }
        return true;
    }

    /**
     * With both positions -1 no ids are collected, so the check is sent with an empty list, and a
     * true result opens batch pickup with group position -1.
     */
    public void queryOrders() {
        pickupOrders(-1, -1);
    }

    /**
     * When both positions are set, one order is checked; when only groupPosition is set, every
     * order in that group is checked; groupPosition -1 leaves the list empty. For example, group 2
     * with childPosition -1 and three children sends three ids. Returns silently when there are no
     * groups, and with a toast when no location is available.
     */
    public void pickupOrders(int groupPosition, int childPosition) {
        if (getGroups().isEmpty()) {
            return;
        }
        BDLocation location = getCurrentLocation();
        if (location == null) {
            mView.showToastMessage(pickupRepository.getString(R.string.cant_get_location));
            return;
        }
        List<String> batchIdList = new ArrayList<>();
        if ((groupPosition != -1 && childPosition != -1)) { // single order
            batchIdList.add(getGroups().get(groupPosition).getChildList().get(childPosition).getOrderDetails().id);
        } else if (groupPosition != -1) { // single group
            List<OrderChildNode> children = getGroups().get(groupPosition).getChildList();
            for (int i = 0; i < children.size(); i++) {
                batchIdList.add(children.get(i).getOrderDetails().id);
            }
        }
        mRxManage.add(pickupRepository.checkPickupAllowed(batchIdList, new LatLng(location.getLatitude(), location.getLongitude()))
                .subscribe(new Subscriber() {
                    @Override public void onStart() {
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);

                    }

                    @Override public void onCompleted() {}

                    // On failure only the loading dialog is dismissed; no message is shown.
                    @Override public void onError(Throwable e) {
                        mView.hideStatusDialog();
                    }

                    @Override public void onNext(Object o) {
                        handleResult((Boolean)o);
                    }

                    // Takes the Boolean emitted by checkPickupAllowed. The dialog is hidden before
                    // either branch, so it does not stay over the error or the next screen.
                    public void handleResult(Boolean result) {
                        mView.hideStatusDialog();
                        if (!result) {
                            String errorMsg = pickupRepository.getString(R.string.batch_pickup_unsupported_title,
                                    pickupRepository.getString(R.string.out_of_pickup_area));
                            mView.showListError(errorMsg);
                        } else {
                            // groupPosition is the value captured when the check started.
                            AppNavigator.openBatchPickUp(context, groupConfig, groupPosition);
                        }
                    }
                }));
    }
}
