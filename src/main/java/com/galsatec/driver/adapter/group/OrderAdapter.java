/*
 * Shows order groups as an expandable list. The header style is chosen from each group's
 * GroupType: dock-point groups get view type 2 and DockParentViewHolder; date groups get 3 and
 * DateParentViewHolder; all others get the base type and OrderParentViewHolder2. The children of a
 * date group get view type 8 and the OrderChildViewHolder subclass; other children get
 * OrderChildViewHolder2. Both use the same child layout. Click listeners and checkEnabled are read
 * when holders are created, and checkable on every bind.
 */
package com.galsatec.driver.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatec.comm.view.expandaberecyclerview.ChildViewHolder;
import com.galsatec.comm.view.expandaberecyclerview.ExpandableRecyclerAdapter;
import com.galsatec.comm.view.expandaberecyclerview.ParentViewHolder;
import com.galsatec.comm.view.expandaberecyclerview.model.Parent;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.GroupType;

import java.util.List;

public class OrderAdapter extends ExpandableRecyclerAdapter {

    private boolean checkable = false;
    /**
     * This is read only in createParentViewHolder, so it affects headers created after it is set.
     */
    private boolean checkEnabled = false;
    private LayoutInflater inflater;

    public OrderAdapter(Context context, List<OrderParentNode> parentItemList) {
        super(parentItemList);
        inflater = LayoutInflater.from(context);
    }

    /**
     * These listeners are copied into holders when the holders are created, so set them before the
     * first layout.
     */
    private OrderParentViewHolder.OnParentClickListener parentClickListener;
    private OrderChildViewHolder2.OnChildClickListener childClickListener;

    @Override
    public OrderParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        return createParentViewHolder(parentViewGroup, viewType);
    }

    @Override
    public OrderChildViewHolder2 onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        return createChildViewHolder(childViewGroup, viewType);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, int childIndex, Object child) {

        // The cast works for both child styles, because OrderChildViewHolder extends
        // OrderChildViewHolder2.
        bindChildViewHolder((OrderChildViewHolder2) holder, flatPosition, childIndex, (OrderChildNode) child);

    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder holder, int flatPosition, Parent parent) {
        // Every parent holder this adapter builds is an OrderParentViewHolder or a subclass of it,
        // so this cast covers all three header styles.
        bindParentViewHolder((OrderParentViewHolder) holder, flatPosition, (OrderParentNode) parent);

    }

    public OrderParentViewHolder createParentViewHolder(ViewGroup parentViewGroup, int viewType) {

        // 2: 停靠点分组, 3: 日期分组
        if (viewType == 2) {

            return DockParentViewHolder.createDockViewHolder(
                    inflater,
                    parentClickListener, checkEnabled, parentViewGroup);
        } else if (viewType == 3) {

            return DateParentViewHolder.createDateViewHolder(
                    inflater,
                    parentClickListener, checkEnabled, parentViewGroup);

        }

        // Any other parent view type, including the base class's parent type, falls back to this
        // header.
        return OrderParentViewHolder2.create(
                inflater,
                parentClickListener, checkEnabled, parentViewGroup);
    }

    public OrderChildViewHolder2 createChildViewHolder(ViewGroup childViewGroup, int viewType) {
        // Both child styles share this layout and differ only in how they fill it.
        View child = inflater.inflate(R.layout.item_child_node, childViewGroup, false);

        OrderChildViewHolder2 cvh = null;

        // Example: a child of a GroupType.DATE parent gets type 8 from getChildViewType, so its
        // row shows the sub name and a from- or to-address.
        if (viewType == 8) { // 日期分组的子项样式

            cvh = new OrderChildViewHolder(child);
        } else {
            cvh = new OrderChildViewHolder2(child);
        }

        // A null listener is accepted; ChildNodeViewHolder checks for null before each call.
        cvh.setClickListener(childClickListener);

        cvh.attachClickListener();
        cvh.attachLongClickListener();
        return cvh;
    }

    public void bindParentViewHolder(OrderParentViewHolder parentViewHolder, int flatParentPosition, OrderParentNode parent) {
        parentViewHolder.bindNode(getCheckable(), parent);
    }

    public void bindChildViewHolder(OrderChildViewHolder2 childViewHolder, int flatParentPosition, int childIndex, OrderChildNode child) {
        childViewHolder.bindData(getCheckable(), child);
    }


    public boolean getCheckable() {
        return checkable;
    }


    /**
     * Only the flag is stored here. The caller must refresh the adapter so rows that are on screen
     * get bound again.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }


    public void setCheckEnabled(boolean checkEnabled) {
        this.checkEnabled = checkEnabled;
    }


    public void setParentClickListener(OrderParentViewHolder.OnParentClickListener parentClickListener) {
        this.parentClickListener = parentClickListener;
    }

    public void setChildClickListener(OrderChildViewHolder2.OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }


    @Override
    public int getParentViewType(int flatPosition) {
        // The argument is used directly as an index into the parent list. Other numbers must not
        // be passed here.
        if (((OrderParentNode) getParentList().get(flatPosition)).getGroupType() == GroupType.DOCK_POINT) {
            return 2;
        } else if (((OrderParentNode) getParentList().get(flatPosition)).getGroupType() == GroupType.DATE) {
            return 3;
        }
        // Groups that are neither DOCK_POINT nor DATE keep the base class's parent type and get
        // OrderParentViewHolder2.
        return super.getParentViewType(flatPosition);
    }

    @Override
    public int getChildViewType(int flatPosition, int childIndex) {
        // Children of date groups get their own type (8), so they get the address-style holder.
        // Children of other groups keep the base type.
        if (((OrderParentNode) getParentList().get(flatPosition)).getGroupType() == GroupType.DATE) {
            return 8;
        }
        return super.getChildViewType(flatPosition, childIndex);
    }

    @Override
    public boolean isParentViewType(int viewType) {

        // The base class uses this to tell header rows from child rows. Without 2 and 3 here, dock
        // and date headers would not be treated as parents.
        return viewType == 2 || viewType == 3 || super.isParentViewType(viewType);
    }
}
