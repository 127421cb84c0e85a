/*
 * Base presenter for the tabbed order lists. init casts the injected fragment to the filter
 * contract and builds an OrderGroupConfig for the subclass's list type, taking the grouping type
 * from stored settings and the child sort from the fragment. startLogic then loads grouped orders
 * off the main thread and replaces the groups list on the main thread. Sort changes, filter
 * changes and refresh events all update the config and reload, and a group-change event rebuilds
 * the config first. Location arrives through events and falls back to the stored location.
 */
package com.galsatec.driver.ui.orderlist.inject;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.adapter.group.OrderParentViewHolder;
import com.galsatec.driver.bean.event.NotiRefreshOrderListEvent;
import com.galsatec.driver.bean.event.RefreshLocationEvent;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.bean.groupconfig.OrderGroupConfig;
import com.galsatec.driver.bean.groupconfig.OrderListType;
import com.galsatec.driver.bean.groupconfig.query.OrderGroupUtil;
import com.galsatec.driver.bean.groupconfig.query.filter.AbOrderFilter;
import com.galsatec.driver.bean.groupconfig.query.sort.AbOrderSort;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.orderlist.contract.ListContract;
import com.galsatec.driver.ui.orderlist.contract.OrderFilterContract;
import com.galsatec.driver.ui.orderlist.model.BaseOrderModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * This is the base implementation of normal order list tabs.
 */
public abstract class TabOrderListPresenter<V extends ListContract.View2>
        extends ListContract.Presenter<V> {

    protected OrderFilterContract tabFragment;
    /**
     * 订单列表数据查询Model
     */
    @Inject
    BaseOrderModel orderQuery;

    @Inject
    @ContextLife("Activity")
    protected Context context;

    @Inject
    protected androidx.fragment.app.Fragment fragment;

    @Inject
    protected SHelper dataHelper;

    @Inject
    protected IntentUtils intentUtils;

    /**
     * 当前的地点
     */
    BDLocation location;

    /**
     * 订单的列表对象
     */
    List<OrderParentNode> groups = new ArrayList<>();

    /**
     * Created in init and then changed by sort, filter and group-change handling. Every query
     * reads its current state, so init must run before startLogic or any handler.
     */
    protected OrderGroupConfig groupConfig;


    @Override
    public void init() {
        // Throws ClassCastException unless the injected fragment implements OrderFilterContract.
        tabFragment = (OrderFilterContract) fragment;
        groupConfig = new OrderGroupConfig(getListType());
        initGroupConfig();
    }

    /**
     * Also runs again on a group-change event. It always overwrites the group type, but it sets
     * the child sort only when a sort id equals the fragment's group title, so otherwise the
     * previous child sort remains.
     */
    protected void initGroupConfig(){
        GroupType groupType = dataHelper.getGroupingType();
        groupConfig.setGroupType(groupType);

        // init current sort
        List<AbOrderSort> sorts = tabFragment.getSorts(groupType);
        String orderSort = tabFragment.getGroupTitle(groupType);

        if (sorts != null && sorts.size() > 0 && orderSort != null) {
            for (AbOrderSort orderSort1 : sorts) {
                // Every sort is checked with no break, so if two sorts share the matching id, the
                // later one wins.
                if (orderSort1.getId().equals(orderSort)) {
                    groupConfig.setChildSort(orderSort1.getSort());
                }
            }
        }

        groupConfig.initWording(context);
    }

    @Override
    public void startLogic() {
        queryOrders();
    }

    /**
     * Load tab orders data by rx
     */
    private void queryOrders() {
        LogUtil.info2("AbTabOrderListPresenter", "LoadTabOrders-Orders");
        // The subscription is added to mRxManage. Loading runs on a new thread and results arrive
        // on the main thread, so groups and the view are touched only from the main thread. Each
        // call starts another query without cancelling earlier ones, so when queries overlap, the
        // one that emits last decides what groups holds.
        mRxManage.add(
                orderQuery.loadGroupOrders(groupConfig)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<OrderParentNode>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are only logged, and groups keeps its previous content.
                                LogUtil.error2("AbTabOrderListPresenter", "query group orders error,info: " + e.getMessage());
                            }

                            @Override
                            public void onNext(List<OrderParentNode> groupList) {
                                handleOrders(groupList);
                            }

                            protected void handleOrders(List<OrderParentNode> groupList) {
                                LogUtil.info2("AbTabOrderListPresenter", "query group orders success.");
                                // The list is cleared and refilled in place, so a list obtained
                                // earlier from getGroups sees the new nodes.
                                groups.clear();
                                groups.addAll(groupList);
                                mView.hideRefreshing();
                            }
                        }));
    }

    /**
     * With no threadMode, EventBus delivers on the posting thread, so location can be written from
     * a background thread.
     */
    @Subscribe
    public void onEvent(RefreshLocationEvent event) {
        this.location = event.getLocation();
    }

    /**
     * Prefers the location from the latest event and falls back to the one dataHelper stored.
     * Returns null when neither exists.
     */
    protected BDLocation getCurrentLocation() {
        if (location != null) {
            return location;
        }
        BDLocation local = dataHelper.getBDLocation();
        if (local != null) {
            return local;
        } else {
            return null;
        }
    }

    public List<OrderParentNode> getGroups() {
        return this.groups;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderList(NotiRefreshOrderListEvent event) {
        LogUtil.info2("Order", "[监听][通知]查询订单列表");
        // Only a GROUP_CHANGE event re-reads the grouping settings and shows the refreshing
        // indicator. Every event type then reloads the orders.
        if (event.getType() == NotiRefreshOrderListEvent.RefreshType.GROUP_CHANGE) {
            initGroupConfig();
            mView.showRefreshing();
        }
        queryOrders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void bindGroupView(OrderParentViewHolder holder, OrderParentNode group, int groupPosition) {
    }

    public void bindChildView(OrderChildViewHolder2 holder, OrderChildNode child, int groupPosition, int childPosition) {
    }

    public boolean onGroupLongClick(OrderParentViewHolder holder, OrderParentNode group, int groupPosition) {
        return false;
    }

    public boolean onChildLongClick(OrderChildViewHolder2 holder, OrderChildNode child, int groupPosition, int childPosition) {
        return false;
    }

    public boolean isBatchMode() {
        return false;
    }

    public void onSortChanged(AbOrderSort orderSort) {
        // The sort is written into the shared config before reloading. A later group-change event
        // can replace it if initGroupConfig finds a matching sort.
        groupConfig.setChildSort(orderSort.getSort());
        queryOrders();
    }

    public void onFilterChanged(List<AbOrderFilter> filters) {
        // OrderGroupUtil turns the filters into one selection string, which becomes the config's
        // extra selection for the reload.
        String filterSelection = OrderGroupUtil.getFilterSelection(filters);
        groupConfig.setExtraSelection(filterSelection);
        queryOrders();
    }

    protected abstract OrderListType getListType();

}
