/*
 * Presenter for the EPOD list type, built on InTransitContract's presenter. openGroup is reached
 * from three places: a long press on a group, a long press on a child whose order is not
 * view-only, and openAllGroups. It launches the batch ePOD upload screen with the current group
 * config and a group position, and it does nothing while the group list is empty. The child bind
 * hook opens that order's detail tab.
 */
package com.galsatec.driver.ui.orderlist.inject;

import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.adapter.group.OrderParentViewHolder;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.OrderListType;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.orderlist.contract.InTransitContract;
import com.galsatec.driver.ui.orderlist.model.InTransitModel;

import java.util.List;

import javax.inject.Inject;

public class EpodOrderListPresenter extends InTransitContract.Presenter<InTransitContract.View2> {

    @Inject
    InTransitModel epodOrderModel;

    @Inject
    public EpodOrderListPresenter() {

    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected OrderListType getListType() {
        return OrderListType.EPOD;
    }

    @Override
    public void startLogic() {
        super.startLogic();
    }

    @Override
    public boolean onGroupLongClick(OrderParentViewHolder holder, OrderParentNode group, int groupPosition) {
        List<OrderChildNode> childs = group.getChildList();
        if(childs != null){
            for(OrderChildNode childNode : childs){
                if(childNode.getOrderDetails().isOnlyLook()){
                    continue;
                }
            }

        }

        // Always opens the batch upload for this group and returns true, so the long press is
        // consumed regardless of the children.
        openGroup(groupPosition, -1);
        return true;
    }

    @Override
    public void bindChildView(OrderChildViewHolder2 holder, OrderChildNode child, int groupPosition, int childPosition) {
        AppNavigator.openOrderDetailTab(context,
                child.getOrderDetails().id,
                child.getOrderDetails().rowId,
                2,
                false);
    }

    @Override
    public boolean onChildLongClick(OrderChildViewHolder2 holder, OrderChildNode child,
                                    int groupPosition, int childPosition) {
        OrderChildNode childNode = child;
        // View-only orders open nothing, but the method still returns true, so the long press is
        // consumed either way.
        if(!childNode.getOrderDetails().isOnlyLook()) {
            String orderId = childNode.getOrderDetails().id;

            openGroup(groupPosition, childPosition);

        }

        return true;
    }

    public void openAllGroups() {
        openGroup(-1, -1);
    }


    /**
     * Only groupPosition is passed on to the navigator, and openAllGroups supplies -1 for it.
     */
    private void openGroup(int groupPosition, int childPosition) {
        if (getGroups().isEmpty()) {
            return;
        }

        AppNavigator.openBatchUploadEPod(context, groupConfig, groupPosition);
    }

}
