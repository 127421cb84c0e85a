/*
 * Presenter for the DONE list type, built on PendingContract's presenter. It adds only its list
 * type and a child bind hook that opens the order detail tab.
 */
package com.galsatec.driver.ui.orderlist.inject;

import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.groupconfig.OrderListType;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.orderlist.contract.PendingContract;
import com.galsatec.driver.ui.orderlist.model.PendingModel;

import javax.inject.Inject;

public class DoneOrderListPresenter extends PendingContract.Presenter<PendingContract.View2> {

    @Inject
    PendingModel doneOrderModel;

    @Inject
    public DoneOrderListPresenter() {

    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    protected OrderListType getListType() {
        // TabOrderListPresenter.init passes this value into the OrderGroupConfig it creates.
        return OrderListType.DONE;
    }

    @Override
    public void startLogic() {
        super.startLogic();
    }

    @Override
    public void bindChildView(OrderChildViewHolder2 holder, OrderChildNode child, int groupPosition, int childPosition) {
        // Navigation runs every time this bind hook is called. It passes the order's id and rowId
        // with 0 and false, while the Epod list passes 2 in the same position.
        AppNavigator.openOrderDetailTab(context,
                child.getOrderDetails().id,
                child.getOrderDetails().rowId,
                0,
                false);
    }

}
