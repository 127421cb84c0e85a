/*
 * Drives the in-transit order tab, whose list holds parent nodes that group child order nodes. It
 * builds on the shared DoneContract presenter, which supplies the groups, current location, view,
 * context and subscription manager. Long-pressing a group or a child, or calling queryOrders,
 * leads to optimizeRoute. That method gathers order ids, asks the DoneModel whether delivery is
 * allowed at the current position, and then opens the batch delivery screen. Group binding posts a
 * JobSheetEvent when the group's first order is route-optimized, and child binding opens that
 * order's detail screen.
 */
package com.galsatec.driver.ui.orderlist.inject;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.adapter.group.OrderParentViewHolder;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.event.JobSheetEvent;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.OrderListType;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.orderlist.contract.DoneContract;
import com.galsatec.driver.ui.orderlist.model.DoneModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * InTransit Tab页 订单数据为父节点和子节点结构
 */
public class InTransitOrderListPresenter extends DoneContract.Presenter<DoneContract.View2> {

    /**
     * Injected on top of the base-class fields, and used both for the delivery check and for
     * string resources.
     */
    @Inject
    DoneModel orderActions;

    @Inject
    public InTransitOrderListPresenter() {
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected OrderListType getListType() {
        return OrderListType.IN_TRANSIT;
    }

    @Override
    public void startLogic() {
        super.startLogic();
    }

    @Override
    public boolean onGroupLongClick(OrderParentViewHolder holder, OrderParentNode node,
            final int groupPosition) {
        List<OrderChildNode> childList = node.getChildList();
        // Becomes true once any child is read-only or restricted, so a single such child blocks
        // optimizing the whole group.
        boolean onlyLook = false;
        // A null child list counts as having no restricted child, so the group is still optimized.
        if (childList != null) {
            for (OrderChildNode ocn : childList) {
                OrderDetails od = ocn.getOrderDetails();
                if (od.isOnlyLook() || CargoInfoFormatter.isRestricted(od)) {
                    onlyLook = true;
                }
            }
        }

        if (!onlyLook) {
            // A child position of -1 makes optimizeRoute collect every child of the group.
            optimizeRoute(groupPosition, -1);
        }
        return true;
    }

    @Override
    public void bindGroupView(OrderParentViewHolder holder, OrderParentNode node,
            final int groupPosition) {
        super.bindGroupView(holder, node, groupPosition);
        // Only the first child's routeOptimized flag is consulted for the whole group.
        if (getGroups() != null
                && getGroups().get(groupPosition) != null
                && getGroups().get(groupPosition).getChildList().get(0) != null
                && getGroups().get(groupPosition).getChildList().get(0).getOrderDetails().routeOptimized) {

            org.greenrobot.eventbus.EventBus.getDefault().post(new JobSheetEvent());

        }

    }

    @Override
    public void bindChildView(OrderChildViewHolder2 holder, OrderChildNode node, int groupPosition,
            int childPosition) {
        AppNavigator.openOrderDetail(context, node.getOrderDetails().id, node.getOrderDetails().rowId, false);
    }

    @Override
    public boolean onChildLongClick(OrderChildViewHolder2 holder, OrderChildNode node,
            final int groupPosition, final int childPosition) {
        OrderDetails od = node.getOrderDetails();
        // Unlike the group path, only this child's own flags are checked.
        if (!od.isOnlyLook() && !CargoInfoFormatter.isRestricted(od)) {
            String orderId = od.id;
            optimizeRoute(groupPosition, childPosition);
        }

        return true;
    }

    public void queryOrders() {
        // With both positions at -1 neither id branch runs, so the delivery check is sent with an
        // empty id list.
        optimizeRoute(-1, -1);
    }

    public void optimizeRoute(final int groupPosition, final int childPosition) {

        if (getGroups().isEmpty()) {
            return;
        }

        BDLocation loc = getCurrentLocation();
        // Without a location fix the user sees a toast and no request is made.
        if (loc == null) {
            mView.showToastMessage(orderActions.getString(R.string.cant_get_location));
            return;
        }

        List<String> orderIds = new ArrayList<>();
        // Examples: (2, 0) sends only the first child of group 2; (2, -1) sends every child of
        // group 2; (-1, anything) sends no ids.
        if (groupPosition != -1 && childPosition != -1) {
            // only optimize child order
            orderIds.add(getGroups().get(groupPosition).getChildList().get(childPosition).getOrderDetails().id);
        } else if (groupPosition != -1) {
            // just one parent, include all child order
            List<OrderChildNode> childs = getGroups().get(groupPosition).getChildList();
            for (int i = 0; i < childs.size(); i++) {
                orderIds.add(childs.get(i).getOrderDetails().id);
            }
        }

        // The subscription is registered with mRxManage so it can be released along with the
        // presenter. onStart shows the loading dialog before the request, and both onError and
        // onNext hide it.
        mRxManage.add(orderActions.checkDeliveryAllowed(orderIds, new LatLng(loc.getLatitude(), loc.getLongitude()))
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideStatusDialog();
                    }

                    @Override
                    public void onNext(Boolean allowed) {
                        handleResult(allowed);
                    }

                    @Override
                    public void onStart() {
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }

                    public void handleResult(Boolean allowed) {
                        mView.hideStatusDialog();
                        // Opens batch delivery for groupPosition on any emitted value; when called
                        // from queryOrders that position is -1.
                        AppNavigator.openBatchDelivery(context, groupConfig, groupPosition);
                    }
                })
        );
    }
}
