/*
 * Base presenter for an expandable order list whose top-level OrderParentNode groups each hold
 * OrderChildNode children. startLogic subscribes to the location source and caches the latest fix.
 * The click and long-click hooks are empty or return false, for subclasses to override. The
 * protected select, unselect and refresh helpers keep a group's checked flag consistent with its
 * children's flags, and each one ends by asking the view to show the page for that group position.
 * Every position-based helper indexes into the shared groups list, so positions must refer to its
 * current contents.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.adapter.group.OrderParentViewHolder;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.OrderGroupConfig;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.orderlist.contract.OrderListContract;
import com.galsatec.driver.ui.orderlist.model.OrderListModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseOrderListPresenter<V extends OrderListContract.View2> extends OrderListContract.Presenter<V> {

    /**
     * 保存当前选中的OrderGroup的position
     */
    protected int selectedGroupPosition = -1;
    /**
     * 当前的状态
     */
    protected int groupMode = 0;

    @Inject
    protected Activity activity;

    @Inject
    @ContextLife("Activity")
    protected Context context;

    @Inject
    protected IntentUtils intentUtils;

    /**
     * 当前的地点
     */
    protected BDLocation location;

    @Inject
    protected SHelper dataHelper;

    @Inject
    OrderListModel orderModel;

    @Inject
    LocationProvider locationSource;

    /**
     * Nothing in this class assigns it except setGroupConfig, so it stays null until that is
     * called.
     */
    OrderGroupConfig groupConfig;

    /**
     * getGroups returns this same list object, and every position helper reads it. It starts
     * empty, so any position-based call made before it is filled throws IndexOutOfBoundsException.
     */
    protected List<OrderParentNode> groups = new ArrayList<>();


    @Override
    public void init() {
    }

    /**
     * Each emitted location first passes through LocationLogger's own logLocation and is then
     * stored in the location field. That field stays null until the first emission.
     */
    @Override
    public void startLogic() {
        // subscribe location refresh
        locationSource.observeCachedOrLocation().subscribe(new LocationProvider.LocationLogger() {
            @Override
            public void logLocation(BDLocation location) {
                super.logLocation(location);
                BaseOrderListPresenter.this.location = location;
            }
        });
    }

    /**
     * Click hooks do nothing, and the long-click hooks return false so the event is not consumed.
     */
    public void onGroupItemClick(OrderParentViewHolder holder, OrderParentNode group, int groupPosition) {
    }

    public boolean onGroupLongClick(OrderParentViewHolder holder, OrderParentNode group, int groupPosition) {
        return false;
    }

    public void onChildItemClick(OrderChildViewHolder2 holder, OrderChildNode child,
                                 int groupPosition, int childPosition) {

    }

    public boolean onChildLongClick(OrderChildViewHolder2 holder, OrderChildNode child,
                                    int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Toggles expansion on every call, so a group that is bound twice ends up back in its earlier
     * expansion state.
     */
    public void bindGroupView(OrderParentViewHolder holder, OrderParentNode group, int groupPosition) {
        holder.toggleExpansion();
    }

    public void openOrderDetail(OrderChildViewHolder2 holder, OrderChildNode child, int groupPosition,
                                int childPosition) {
        // The child is fetched again from groups by position instead of being taken from the child
        // argument. groupPosition and childPosition must therefore be valid for the current list,
        // or get() throws.
        OrderChildNode orderChildNode = groups.get(groupPosition).getChildList().get(childPosition);

        AppNavigator.openOrderDetail(context,
                orderChildNode.getOrderDetails().id,
                orderChildNode.getOrderDetails().rowId, true);
    }

    public boolean isCheckable() {
        // Group item is not able to check at default
        return false;
    }

    /**
     * Clears the group flag and every checked child, enabled or not, then redraws that group's
     * page.
     */
    protected void unselectGroup(int groupPosition) {
        OrderParentNode group = (OrderParentNode) getGroups().get(groupPosition);
        List<OrderChildNode> children = group.getChildList();
        group.setChecked(false);
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).isChecked()) {
                children.get(i).setChecked(false);
            }
        }
        mView.showPage(groupPosition);
    }


    protected void selectGroup(int groupPosition) {
        OrderParentNode group = (OrderParentNode) getGroups().get(groupPosition);
        List<OrderChildNode> children = group.getChildList();
        group.setChecked(true);
        for (int i = 0; i < children.size(); i++) {
            OrderChildNode orderItem = children.get(i);
            // Only enabled children get checked. After a select, disabled children can stay
            // unchecked while the group itself is flagged checked.
            if (!orderItem.isChecked() && orderItem.isEnabled()) {
                orderItem.setChecked(true);
            }
        }
        mView.showPage(groupPosition);
    }

    /**
     * The group flag becomes true exactly when every child is checked, and the loop stops at the
     * first unchecked child. Three children with two checked leave the group unchecked. An empty
     * child list never enters the loop, so the group becomes checked.
     */
    protected void refreshGroupChecked(int groupPosition) {
        OrderParentNode group = (OrderParentNode) getGroups().get(groupPosition);
        List<OrderChildNode> children = group.getChildList();

        boolean isAllChildChecked = true;

        for (int i = 0; i < children.size(); i++) {
            OrderChildNode orderItem = children.get(i);
            if (!orderItem.isChecked()) {
                isAllChildChecked = false;
                break;
            }
        }

        if (isAllChildChecked) {
            group.setChecked(true);
        } else {
            group.setChecked(false);
        }
        mView.showPage(groupPosition);
    }

    /**
     * Counts checked children only in the group at selectedGroupPosition. When that is -1 it
     * returns 0 without reading groups.
     */
    protected int countCheckedChildren() {
        int checkedChildCount = 0;
        if (selectedGroupPosition != -1) {
            OrderParentNode group = (OrderParentNode) getGroups().get(selectedGroupPosition);
            List<OrderChildNode> children = group.getChildList();
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).isChecked()) {
                    checkedChildCount++;
                }
            }
        }
        return checkedChildCount;
    }

    /**
     * groupMode starts at 0, and no code in this class changes it.
     */
    protected int getGroupMode() {
        return groupMode;
    }

    public List<OrderParentNode> getGroups() {
        return groups;
    }

    public OrderGroupConfig getGroupConfig() {
        return groupConfig;
    }

    public void setGroupConfig(OrderGroupConfig groupConfig) {
        this.groupConfig = groupConfig;
    }

}
