/*
 * Presents a grouped list of orders: it loads parent nodes with their child orders through the
 * injected model and keeps the selection state on those nodes. init reads the group config, the
 * preselected group index and the previous-page marker from the intent. startLogic then starts the
 * first load, whose completion hands control to the subclass through onFirstLoaded; a later reload
 * may close the page if it came from the nearby screen and no orders remain. The selection queries
 * walk only the groups recorded in checkedGroupIndexes, which callers keep up to date through
 * addCheckedGroup and removeCheckedGroup.
 */
package com.galsatec.driver.ui.batch.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.view.dialog.EventPromptDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.adapter.group.OrderParentViewHolder;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.event.RefreshLocationEvent;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.OrderGroupConfig;
import com.galsatec.driver.bean.request.OrderItem;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.batch.contract.BatchContract;
import com.galsatec.driver.ui.batch.model.BatchBaseModel;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public abstract class BaseBatchOrderPresenter<V extends BatchContract.View2> extends BatchContract.Presenter<V> {

    private static final String TAG = "BaseBatchOrderPresenter";

    @Inject
    @ContextLife("Activity")
    protected Context context;

    @Inject
    protected Activity activity;
    @Inject
    protected SHelper localHelper;
    @Inject
    protected IntentUtils intentUtils;
    @Inject
    BatchBaseModel orderModel;

    protected OrderGroupConfig groupConfig;
    /**
     * Single tab index used by getCheckedCountInGroup; -1 means none was passed in. It is separate
     * from checkedGroupIndexes, which the other selection queries use.
     */
    protected int checkedGroupIndex = -1;

    /**
     * Filled in place on each successful load (cleared, then refilled), so a list obtained from
     * getParentNodes keeps pointing at the current data.
     */
    List<OrderParentNode> parentNodes = new ArrayList<>();
    /**
     * Total number of child orders across all groups from the last successful load; 0 until the
     * first load finishes.
     */
    int orderCount = 0;

    /**
     * Latest location pushed by RefreshLocationEvent; null until the first such event arrives.
     */
    BDLocation location;
    private String from; //上一个页面

    @Override
    public void init() {
        // Null when the extra is absent; startLogic checks for this and asks the view to exit.
        groupConfig = (OrderGroupConfig) intentUtils.getParcelableExtra("EXTRA_ORDER_GROUP_CONFIG");
        if (groupConfig != null) {
            groupConfig.initWording(context);
        }
        // Defaults to -1 when the caller passed no group, so getCheckedCountInGroup returns 0.
        checkedGroupIndex = intentUtils.getIntExtra("EXTRA_CHECKED_GROUP", -1);
        from = intentUtils.getStringExtra("EXTRA_FROM");
    }

    @Override
    public void startLogic() {
        if (null == groupConfig) {
            mView.onExit();
        }
        // true here makes the load's completion call onFirstLoaded instead of the nearby-empty
        // exit check.
        loadTabOrders(true);
    }

    /**
     * 刷新地址缓存
     */
    @Subscribe
    public void onEvent(RefreshLocationEvent refreshLocationEvent) {
        // Only caches the value; getLocation prefers this over the copy stored in localHelper.
        location = refreshLocationEvent.getLocation();
    }

    /**
     * Returns the event-fed location if one has arrived, otherwise the one stored in localHelper,
     * otherwise null, so callers must handle null.
     */
    protected BDLocation getLocation() {
        if(null != location ){
            return  location;
        } else {
            BDLocation tempLocation = localHelper.getBDLocation();
            if (tempLocation != null) {
                return tempLocation;
            }
        }
        return null;
    }

    /**
     * Clears the parent flag and every checked child, including disabled ones, then redraws the
     * list.
     */
    protected void uncheckGroup(int groupPosition) {
        if (groupPosition >= getParentNodes().size()) {
            return;
        }
        OrderParentNode groupItem = getParentNodes().get(groupPosition);
        List<OrderChildNode> orderChildList = groupItem.getChildList();

        //设置父状态
        groupItem.setChecked(false);

        //设置子状态
        for (int i = 0; i < orderChildList.size(); i++) {
            if (orderChildList.get(i).isChecked()) {
                orderChildList.get(i).setChecked(false);
            }
        }
        mView.refreshList();
    }

    /**
     * Checks the parent but only enabled children. For example, with children [enabled,
     * disabled-unchecked] the parent shows checked, while refreshGroupChecked on the same group
     * would later compute false.
     */
    protected void checkGroup(int groupPosition) {
        if (groupPosition >= getParentNodes().size()) {
            return;
        }
        OrderParentNode groupItem = getParentNodes().get(groupPosition);
        List<OrderChildNode> orderChildList = groupItem.getChildList();

        //设置父状态
        groupItem.setChecked(true);

        //设置子状态
        for (int i = 0; i < orderChildList.size(); i++) {
            OrderChildNode itemChild = orderChildList.get(i);
            if (itemChild.isEnabled() && !itemChild.isChecked()) {
                itemChild.setChecked(true);
            }
        }
        mView.refreshList();
    }

    /**
     * Recomputes the parent flag from its children: true only if every child is checked, and also
     * true for a group with no children. Example: children [checked, unchecked] stop the loop at
     * the second child, so the parent becomes false.
     */
    protected void refreshGroupChecked(int groupPosition) {
        if (groupPosition >= getParentNodes().size()) {
            return;
        }
        OrderParentNode groupItem = getParentNodes().get(groupPosition);
        List<OrderChildNode> orderChildList = groupItem.getChildList();
        //遍历刷新父状态
        boolean isAllSelected = true;
        for (int i = 0; i < orderChildList.size(); i++) {
            if (!orderChildList.get(i).isChecked()) {
                //最终只出现两种情况：全选-true;否则-false
                isAllSelected = false;
                break;
            }
        }
        if (isAllSelected) {
            groupItem.setChecked(true);
        } else {
            groupItem.setChecked(false);
        }
        mView.refreshList();
    }

    /**
     * 获取选中分组内选中的结点数
     */
    protected int getCheckedCount() {
        int count = 0;
        if (checkedGroupIndexes.size() > 0) {
            for (int groupIndex : checkedGroupIndexes) {
                if (groupIndex != -1 && groupIndex < getParentNodes().size()) {
                    OrderParentNode groupItem = getParentNodes().get(groupIndex);
                    List<OrderChildNode> orderChildList = groupItem.getChildList();
                    //计算子节点的数量
                    for (int i = 0; i < orderChildList.size(); i++) {
                        if (orderChildList.get(i).isChecked()) {
                            count++;
                        }
                    }
                }
            }
        }

        return count;
    }

    /**
     * 当前Tab的结点数
     */
    protected int getCheckedCountInGroup() {
        int count = 0;
        if (checkedGroupIndex != -1 && checkedGroupIndex < getParentNodes().size()) {
            OrderParentNode groupItem = getParentNodes().get(checkedGroupIndex);
            List<OrderChildNode> orderChildList = groupItem.getChildList();
            //计算子节点的数量
            for (int i = 0; i < orderChildList.size(); i++) {
                if (orderChildList.get(i).isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 获取选中的订单的ID集合
     */
    protected List<Integer> getCheckedOrderIds() {
        List<Integer> listIds = new ArrayList<>();
        if (checkedGroupIndexes.size() > 0) {
            for (int groupIndex : checkedGroupIndexes) {
                if (groupIndex != -1 && groupIndex < getParentNodes().size()) {
                    OrderParentNode groupItem = getParentNodes().get(groupIndex);
                    List<OrderChildNode> orderChildList = groupItem.getChildList();
                    //计算子节点选中的ID
                    for (int i = 0; i < orderChildList.size(); i++) {
                        if (orderChildList.get(i).isChecked()) {
                            listIds.add(Integer.valueOf(orderChildList.get(i).getOrderDetails().id));
                        }
                    }
                }
            }
        }

        return listIds;
    }

    /**
     * 获取选中的订单的OrderItem集合
     */
    protected ArrayList<OrderItem> getCheckedOrderItems() {
        ArrayList<OrderItem> listItems = new ArrayList<>();
        if (checkedGroupIndexes.size() > 0) {
            for (int groupIndex : checkedGroupIndexes) {
                if (groupIndex != -1 && groupIndex < getParentNodes().size()) {
                    OrderParentNode groupItem = getParentNodes().get(groupIndex);
                    List<OrderChildNode> orderChildList = groupItem.getChildList();
                    //计算子节点选中的订单
                    for (int i = 0; i < orderChildList.size(); i++) {
                        if (orderChildList.get(i).isChecked()) {
                            OrderDetails orderDetails = orderChildList.get(i).getOrderDetails();
                            listItems.add(new OrderItem(orderDetails.id, orderDetails.num));
                        }
                    }
                }
            }
        }
        return listItems;
    }

    /**
     * 获取选中的订单的bean
     */
    protected ArrayList<OrderDetails> getCheckedOrders() {
        ArrayList<OrderDetails> orders = new ArrayList<OrderDetails>();
        if (checkedGroupIndexes.size() > 0) {
            for (int groupIndex : checkedGroupIndexes) {
                if (groupIndex != -1 && groupIndex < getParentNodes().size()) {
                    OrderParentNode groupItem = getParentNodes().get(groupIndex);
                    List<OrderChildNode> orderChildList = groupItem.getChildList();
                    //计算子节点选中的订单
                    for (int i = 0; i < orderChildList.size(); i++) {
                        if (orderChildList.get(i).isChecked()) {
                            orders.add(orderChildList.get(i).getOrderDetails());
                        }
                    }
                }
            }
        }
        return orders;
    }

    /**
     * 获取选中的结点集合
     */
    protected ArrayList<OrderParentNode> getCheckedGroups() {
        ArrayList<OrderParentNode> groups = new ArrayList<OrderParentNode>();
        if (checkedGroupIndexes.size() > 0) {
            for (int groupIndex : checkedGroupIndexes) {
                if (groupIndex != -1 && groupIndex < getParentNodes().size()) {
                    groups.add(getParentNodes().get(groupIndex));
                }
            }
        }
        return groups;
    }

    public List<OrderParentNode> getParentNodes() {
        return parentNodes;
    }

    /**
     * 获取订单数
     */
    protected int getOrderCount() {
        return orderCount;
    }

    /**
     * Called once, after the first successful load has filled parentNodes and refreshed the view.
     */
    protected abstract void onFirstLoaded();

    /**
     * 加载订单
     *
     * @param isFirst true-加载完成后调用onFirstLoaded
     */
    public void loadTabOrders(final boolean isFirst) {
        mRxManage.add(orderModel
                .getGroupOrders(groupConfig)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.error2(TAG, "loadTabOrders error, info: " + throwable.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The model is expected to emit a List of OrderParentNode; any other type
                        // fails here with a ClassCastException.
                        List<OrderParentNode> result = (List) o;
                        onOrdersLoaded(result);
                    }

                    public void onOrdersLoaded(List<OrderParentNode> list) {
                        LogUtil.info2(TAG, "loadTabOrders success.");
                        parentNodes.clear();
                        // Reset before summing so reloads don't accumulate. Example: groups with 2
                        // and 3 children give orderCount 5.
                        orderCount = 0;
                        for (int i = 0; i < list.size(); i++) {
                            OrderParentNode parentNode = list.get(i);
                            orderCount = orderCount + parentNode.getChildList().size();
                        }
                        LogUtil.info2(TAG, "orderCount is " + orderCount);
                        // Filled only after counting, then the view is refreshed before either
                        // follow-up hook runs.
                        parentNodes.addAll(list);
                        mView.refreshList();
                        LogUtil.info2(TAG, "isFirst is " + isFirst);
                        // A first load hands off to the subclass; any reload instead checks
                        // whether the page should close because it is now empty.
                        if (isFirst) {
                            onFirstLoaded();
                        } else {
                            exitIfNearbyEmpty();
                        }
                    }
                }));
    }

    protected void exitIfNearbyEmpty() {
        LogUtil.info2(TAG, "mFrom is " + from + " orderCount is " + orderCount);
        // Calling equals on the constant keeps a null from (no extra passed) from throwing; the
        // page closes only when both conditions hold.
        if ("FROM_NEARBY_ACTIVITY".equals(from)
                && orderCount == 0) {
            mView.onExit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 退出界面
     */
    protected void exitPage() {
        LogUtil.info2(TAG, "mFrom is " + from);
        mView.onExit();
    }


    /**
     * Insertion-ordered set of group indexes that the selection queries walk; addCheckedGroup
     * keeps it free of duplicates.
     */
    private List<Integer> checkedGroupIndexes = new ArrayList<>();

    public void addCheckedGroup(Integer index) {
        if (!checkedGroupIndexes.contains(index)) {
            checkedGroupIndexes.add(index);
        }
    }

    /**
     * Because index is an Integer, remove picks the remove(Object) overload and deletes by value.
     * Example: with [3, 2], removeCheckedGroup(2) leaves [3], not an element removed by position.
     */
    public void removeCheckedGroup(Integer index) {
        if (checkedGroupIndexes.contains(index)) {
            checkedGroupIndexes.remove(index);
        }
    }


    /**
     * Empty hooks that subclasses override to react to list clicks.
     */
    public void onParentItemClick(OrderParentViewHolder holder, OrderParentNode parent, int viewType) {
        //扩展用
    }

    public void onChildItemClick(OrderChildViewHolder2 holder, OrderChildNode child, int parentPosition, int childPosition) {
        //扩展用
    }

    /**
     * The long-click hooks return false by default.
     */
    public boolean onParentItemLongClick(OrderParentViewHolder holder, OrderParentNode parent, int viewType) {
        //扩展用
        return false;
    }

    public boolean onChildItemLongClick(OrderChildViewHolder2 hodler, OrderChildNode child, int parentPosition, int childPosition) {
        //扩展用
        return false;
    }

    public void onParentItemChildClick(OrderParentViewHolder holder, OrderParentNode parent, int position) {
        //扩展用
    }

    public void onChildItemChildClick(OrderChildViewHolder2 holder, OrderChildNode child, int parentPosition, int childPosition) {
        //扩展用
    }

    /**
     * Defaults to true; subclasses may override to opt out.
     */
    public boolean shouldAutoRefresh(){
        return true;
    }

    /**
     * A type of "pickup" selects the pickup wording, and any other value selects delivery. The
     * warning shows the size of checks, and the raw type string is passed on as the prompt text.
     */
    public void showNotFinishedDialog(String type, List<String> list, List<Integer> checks) {
        EventPromptDialog dialog = new EventPromptDialog(context, list);
        String text = type.equals("pickup") ? orderModel.getString(R.string.pickup) : orderModel.getString(R.string.delivery);
        String headerText = String.format(orderModel.getString(R.string.operation_complete), text);
        String promptText = String.format(orderModel.getString(R.string.not_finished_order), checks.size());

        dialog.setTitleText(headerText);
        dialog.setWarnText(promptText);
        dialog.setPromptText(type);
        dialog.show();
        // Reports the shown dialog to the GrowingIO tracking agent after it is displayed.
        VdsAgent.showDialog((Dialog) dialog);
    }
}
