/*
 * Base presenter for the grouped order list. It holds the parent nodes and a display mode that the
 * list reads. Every click, long click and action click on a parent row or a child row is left to
 * subclasses.
 */
package com.galsatec.driver.ui.orderlist.presenter;

import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.driver.adapter.group.order.ChildViewHolder;
import com.galsatec.driver.adapter.group.order.OrderParentViewHolder;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.ui.orderlist.contract.OrderListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组订单列表（BaseOrderListActivity）的 Presenter
 */
public abstract class OrderListPresenter extends BasePresenter<OrderListContract.OrderListView> {

    /**
     * getOrderNodes returns this list itself, not a copy, so changes that subclasses make to it
     * are what the list sees.
     */
    protected List<OrderParentNode> orderNodes = new ArrayList<>();

    /**
     * 列表显示模式，交给 OrderAdapter
     */
    protected int displayMode = 0;

    public List<OrderParentNode> getOrderNodes() {
        return orderNodes;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public abstract void onParentItemClick(OrderParentViewHolder holder, OrderParentNode node, int parentPosition);

    /**
     * The long-click handlers return a boolean, so each subclass decides whether the press is
     * consumed.
     */
    public abstract boolean onParentItemLongClick(OrderParentViewHolder holder, OrderParentNode node, int parentPosition);

    public abstract void onParentActionClick(OrderParentViewHolder holder, OrderParentNode node, int parentPosition);

    /**
     * The child handlers get the parent position as well as the child position within that parent.
     */
    public abstract void onChildItemClick(ChildViewHolder holder, OrderChildNode node, int parentPosition, int childPosition);

    public abstract boolean onChildItemLongClick(ChildViewHolder holder, OrderChildNode node, int parentPosition, int childPosition);

    public abstract void onChildActionClick(ChildViewHolder holder, OrderChildNode node, int parentPosition, int childPosition);
}
