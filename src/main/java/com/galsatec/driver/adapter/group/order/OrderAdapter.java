/*
 * Expandable order list with groups as parent rows and orders as child rows. The adapter stores
 * the listeners and the display mode. Each view holder gets the listener current at its creation,
 * and each bind passes whether checkboxes show. In both row types the checkbox is the action view,
 * so its taps reach onActionClick.
 */
package com.galsatec.driver.adapter.group.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatec.comm.view.expandaberecyclerview.ExpandableRecyclerAdapter;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.base.BaseChildViewHolder;
import com.galsatec.driver.adapter.group.base.BaseParentViewHolder;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;

import java.util.List;

/**
 * 订单列表, 一级为分组, 二级为订单
 */
public class OrderAdapter extends ExpandableRecyclerAdapter<OrderParentNode, OrderChildNode, OrderParentViewHolder, ChildViewHolder> {

    /** 只浏览, 不显示复选框 */
    public static final int DISPLAY_NORMAL = 0;

    private final LayoutInflater inflater;
    /**
     * Any value other than DISPLAY_NORMAL turns checkboxes on. For example, setDisplayMode(1)
     * makes bind receive checkable = true.
     */
    private int displayMode = DISPLAY_NORMAL;
    private BaseParentViewHolder.ParentClickListener<OrderParentViewHolder, OrderParentNode> parentClickListener;
    private BaseChildViewHolder.ChildClickListener<ChildViewHolder, OrderChildNode> childClickListener;

    public OrderAdapter(Context context, List<OrderParentNode> parentList) {
        super(parentList);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Does not refresh rows itself. Rows already shown pick up the new mode only when they are
     * bound again, for example after notifyDataSetChanged.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Set both listeners before the list creates its holders. Each holder copies the value at
     * creation, so a later call leaves existing holders with the old, possibly null, listener.
     */
    public void setParentClickListener(BaseParentViewHolder.ParentClickListener<OrderParentViewHolder, OrderParentNode> parentClickListener) {
        this.parentClickListener = parentClickListener;
    }

    public void setChildClickListener(BaseChildViewHolder.ChildClickListener<ChildViewHolder, OrderChildNode> childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    public OrderParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_parent_node, parentViewGroup, false);
        OrderParentViewHolder holder = new OrderParentViewHolder(view);
        // The checkbox doubles as the action view. item_parent_node must contain a view with id
        // check_flag, or setClickListener fails on a null view.
        holder.setClickListener(parentClickListener, holder.checkBox);
        return holder;
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_child_node, childViewGroup, false);
        ChildViewHolder holder = new ChildViewHolder(view);
        // Same wiring for children: item_child_node must contain cb_check, which becomes the
        // action view.
        holder.setClickListener(childClickListener, holder.checkBox);
        return holder;
    }

    @Override
    public void onBindParentViewHolder(OrderParentViewHolder parentViewHolder, int parentPosition, OrderParentNode parent) {
        // checkable comes from the mode: DISPLAY_NORMAL (0) gives false, and any other value gives
        // true.
        parentViewHolder.bind(displayMode != DISPLAY_NORMAL, parent);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int parentPosition, int childPosition, OrderChildNode child) {
        childViewHolder.bind(displayMode != DISPLAY_NORMAL, child);
    }
}
