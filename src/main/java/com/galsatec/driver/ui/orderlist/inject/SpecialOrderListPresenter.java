/*
 * Loads and shows one configured order list whose settings arrive as a SpecialConfig parcel in the
 * launching intent. init turns that config into an address-grouped OrderGroupConfig.
 * loadNearbyOrders uses it to load groups, replace the shown list, count the orders and set the
 * title. For NEARBY configs it also broadcasts the count and pending batch ids over EventBus. Taps
 * on a group or an order open the batch pickup or batch delivery screen for that group, depending
 * on the list type. init has to run first, because config and groupConfig2 stay null until then.
 */
package com.galsatec.driver.ui.orderlist.inject;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.adapter.group.OrderParentViewHolder;
import com.galsatec.driver.bean.event.NearbyOrderEvent;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.bean.groupconfig.OrderGroupConfig;
import com.galsatec.driver.bean.groupconfig.OrderListType;
import com.galsatec.driver.bean.orderlist.SpecialConfig;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.orderlist.contract.NearbyContract;
import com.galsatec.driver.ui.orderlist.model.TabOrderModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 特殊订单列表（如附近订单）的Presenter
 */
public class SpecialOrderListPresenter extends NearbyContract.Presenter<NearbyContract.View2> {
    @Inject
    TabOrderModel nearbyRepository;


    /**
     * Read from the intent in init; every getter and openOrderAt dereferences it.
     */
    private SpecialConfig config;
    private OrderGroupConfig groupConfig2;
    /**
     * Total number of children across all loaded groups, recomputed on each load.
     */
    private int orderCount;
    @Inject IntentUtils intentUtils4;

    @Inject
    public SpecialOrderListPresenter() {
    }

    @Override
    public void init() {
        super.init();
        // The cast expects the extra to be a SpecialConfig; the list type, selection, title and
        // icons all come from it.
        config = (SpecialConfig) intentUtils4.getParcelableExtra("EXTRA_SPECIAL_ORDER");
        groupConfig2 = new OrderGroupConfig(config.getListType());
        groupConfig2.setExtraSelection(config.getSelection());
        groupConfig2.setGroupType(GroupType.ADDRESS);
        groupConfig2.initWording(context);
        // Registers the built config with the base presenter once its wording has been resolved
        // from the context.
        setGroupConfig(groupConfig2);
    }

    @Override
    public void startLogic() {
        super.startLogic();
    }

    /**
     * Holds the group most recently bound by the adapter, which is not necessarily the one on
     * screen or tapped; openCurrentOrder uses it.
     */
    private int currentPosition = 0;
    @Override
    public void bindGroupView(OrderParentViewHolder holder, OrderParentNode node, int groupPosition) {
        super.bindGroupView(holder, node, groupPosition);
        currentPosition = groupPosition;
    }

    /**
     * Opens the batch screen before the base presenter handles the click.
     */
    @Override public void onGroupItemClick(OrderParentViewHolder holder, OrderParentNode node, int groupPosition) {
        openOrderAt(groupPosition);
        super.onGroupItemClick(holder, node, groupPosition);
    }

    /**
     * The loading dialog appears when the subscription starts and is hidden on completion or
     * error, not on each emission.
     */
    public void loadNearbyOrders() {
        mRxManage.add(nearbyRepository.loadGroupOrders(groupConfig2)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        mView.hideStatusDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the current list is left unchanged.
                        LogUtil.info2("SpecialOrderListPresenter", "loadNearbyOrders error : " + e.getMessage());
                        mView.hideStatusDialog();
                    }

                    @Override
                    public void onNext(Object data) {
                        handleOrders((List<OrderParentNode>) data);
                    }

                    @Override
                    public void onStart() {
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }

                    // Replaces the shown groups before counting. Ids are collected only for
                    // PENDING lists, so other list types post an empty id list. For example,
                    // groups with 2 and 3 orders give orderCount 5, a title formatted with 5 and,
                    // for NEARBY configs, an event carrying 5. A count of 0 closes the screen
                    // after any event has been posted.
                    public void handleOrders(List<OrderParentNode> groupList) {
                        groups.clear();
                        groups.addAll(groupList);
                        mView.refreshList();
                        List<String> batchIdList = new ArrayList<>();
                        SpecialOrderListPresenter.this.orderCount = 0;
                        for (int i = 0; i < groupList.size(); i++) {
                            SpecialOrderListPresenter.this.orderCount += groupList.get(i).getChildList().size();
                            if (OrderListType.PENDING.equals(config.getListType())) {
                                for (OrderChildNode child : groupList.get(i).getChildList()) {
                                    batchIdList.add(child.getOrderDetails().id);
                                }
                            }
                        }

                        String title = String.format(nearbyRepository.getString(R.string.orders_title),
                                SpecialOrderListPresenter.this.orderCount);
                        mView.showTitle(title);

                        if (SpecialConfig.Type.NEARBY.equals(config.getType())) {
                            EventBus.getDefault().post(new NearbyOrderEvent(
                                    SpecialOrderListPresenter.this.orderCount,
                                    config.getListType(), batchIdList));
                        }

                        if (SpecialOrderListPresenter.this.orderCount == 0) {
                            mView.onExit();
                        }
                    }

                }));
    }

    /**
     * Looks up the order in groups by position instead of using the passed node, then opens its
     * detail screen.
     */
    public void bindChildView(OrderChildViewHolder2 holder, OrderChildNode node, int groupPosition, int childPosition) {
        OrderParentNode parentNode = groups.get(groupPosition);
        OrderChildNode childNode = parentNode.getChildList().get(childPosition);
        AppNavigator.openOrderDetail(context, childNode.getOrderDetails().id, childNode.getOrderDetails().rowId, false);
    }

    @Override
    public void onChildItemClick(OrderChildViewHolder2 holder, OrderChildNode node, int groupPosition, int childPosition) {
        // Opens the whole group's batch screen, not just the tapped order.
        openOrderAt(groupPosition);
    }

    public String getTitle() {
        return config.getTitle();
    }

    public int getBackIconRes() {
        // 0 means no icon was configured, so the close drawable is used as the default.
        if (config.getBackIcon() == 0) {
            return R.drawable.close;
        }
        return config.getBackIcon();
    }

    public String getHsButtonText() {
        return config.getHsBtnText();
    }

    public void openCurrentOrder() {
        openOrderAt(currentPosition);
    }

    /**
     * List types other than PENDING and IN_TRANSIT open nothing. Both screens are passed a marker
     * saying the request comes from the nearby screen.
     */
    private void openOrderAt(int groupPosition) {
        if (OrderListType.PENDING.equals(config.getListType())) {
            AppNavigator.openBatchPickUpFrom(context, groupConfig2, groupPosition, "FROM_NEARBY_ACTIVITY");
        } else if (OrderListType.IN_TRANSIT.equals(config.getListType())) {
            AppNavigator.openBatchDeliveryFrom(context, groupConfig2, groupPosition, "FROM_NEARBY_ACTIVITY");
        }
    }

}
