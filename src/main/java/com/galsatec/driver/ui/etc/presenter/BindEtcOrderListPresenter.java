/*
 * Lets the user pick which orders should be bound to a single device and returns that choice to
 * the caller. init reads the device info from the launching intent and builds a PENDING,
 * address-grouped config for the device's owner; its parse callback presets each order's checkbox.
 * startLogic shows the title and device number, then loadOrders fills the groups. Each checkbox
 * change runs refreshGroupChecked, which sorts the group's order ids into bindOrderIds or
 * unbindOrderIds. submit writes both lists into the device info and finishes with it as the
 * result.
 */
package com.galsatec.driver.ui.etc.presenter;

import android.content.Intent;

import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.BindEtcDeviceInfo;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.bean.groupconfig.OrderEtcGroupConfig;
import com.galsatec.driver.bean.groupconfig.OrderListType;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.etc.contract.BindEtcContract;
import com.galsatec.driver.ui.etc.model.BindEtcModelImpl;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.adapter.group.OrderParentViewHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class BindEtcOrderListPresenter
        extends BindEtcContract.BindEtcPresenter<BindEtcContract.BindEtcView> {
    @Inject
    BindEtcModelImpl model;
    @Inject
    IntentUtils intentUtils3;

    BindEtcDeviceInfo deviceInfo;
    String selectTitle;

    /**
     * Counts orders whose parsed device numbers include this device. It resets to zero when each
     * load starts, and the title count does not read it.
     */
    int checkedCount = 0;
    /**
     * After refreshGroupChecked runs for a group, each order id in that group is removed from both
     * lists and added to just one of them.
     */
    List<String> bindOrderIds = new ArrayList<>();
    List<String> unbindOrderIds = new ArrayList<>();


    @Inject
    public BindEtcOrderListPresenter() {
        super();
    }

    @Override
    public void init() {
        super.init();


        deviceInfo = (BindEtcDeviceInfo) intentUtils3.getParcelableExtra("EXTRA_ETC_DEVICE");

        // Without the device extra there is nothing to bind, so init returns before any selection
        // or group config is set up.
        if (deviceInfo == null) {
            mView.onExit();
            return;
        }

        // Selections carried in the device info override the server state in the parse callback
        // below. A null list keeps the empty default.
        if (deviceInfo.getBindOrders() != null) {
            bindOrderIds = deviceInfo.getBindOrders();
        }

        if (deviceInfo.getUnbindOrders() != null) {
            unbindOrderIds = deviceInfo.getUnbindOrders();
        }


        selectTitle = model.getString(R.string.select_order);


        OrderEtcGroupConfig groupConfig = new OrderEtcGroupConfig(OrderListType.PENDING,
                deviceInfo.getOwnerId(), new OrderEtcGroupConfig.OnParseChildListener() {

            @Override
            public void onParseChild(OrderChildNode childNode, String deviceNumbers) {
                // 判断订单是否已绑定当前设备,如果是则先选中
                String orderId = childNode.getOrderDetails().id;
                // The server preset marks an order checked when its device-number string contains
                // this device's formatted number. An empty string leaves the order unchecked.
                boolean checked = false;
                if (!StringUtils.isEmpty(deviceNumbers)) {
                    checked = deviceNumbers.contains(CargoInfoFormatter.formatDeviceNumber(deviceInfo.getDeviceNumber()));
                }
                childNode.setEnabled(true);
                if (checked) {
                    checkedCount++;
                }

                // Earlier choices win over the server state. An id in bindOrderIds is checked, and
                // one in unbindOrderIds is unchecked; for example, an order that lists this device
                // but sits in unbindOrderIds shows unchecked.
                if (bindOrderIds.contains(orderId)) {
                    childNode.setChecked(true);
                } else if (unbindOrderIds.contains(orderId)) {
                    childNode.setChecked(false);
                } else {
                    childNode.setChecked(checked);
                }
            }
        });
        groupConfig.setGroupType(GroupType.ADDRESS);
        groupConfig.initWording(context);
        setGroupConfig(groupConfig);
    }

    @Override
    public void startLogic() {
        mView.showMessage3(selectTitle);
        mView.showDeviceNumber(model.getString(R.string.etc_device_num, deviceInfo.getDeviceNumber()));
        super.startLogic();
        loadOrders();
    }

    @Override
    public boolean isCheckable() {
        return true;
    }

    @Override
    public void bindGroupView(OrderParentViewHolder holder, OrderParentNode groupNode,
                              int groupPosition) {
        // Skips the base binding and only toggles the holder's expansion each time the group row
        // is bound.
        holder.toggleExpansion();
    }

    @Override
    public void onGroupItemClick(OrderParentViewHolder holder, OrderParentNode groupNode,
                                 int groupPosition) {
        // The group is selected or unselected according to its current checked state, then the id
        // lists and title are resynced.
        if (!groupNode.isChecked()) {
            // check
            selectGroup(groupPosition);

        } else {
            // uncheck
            unselectGroup(groupPosition);
        }
        refreshGroupChecked(groupPosition);
    }

    @Override
    public void openOrderDetail(OrderChildViewHolder2 holder,
                                OrderChildNode childNode, int groupPosition, int childPosition) {
        // Tapping an order flips its checkbox instead of opening details. onChildItemClick routes
        // here too, so both paths share this toggle.
        childNode.setChecked(!childNode.isChecked());
        mView.showCount(groupPosition, childPosition);
        refreshGroupChecked(groupPosition);
    }

    @Override
    public void onChildItemClick(OrderChildViewHolder2 holder,
                                 OrderChildNode childNode, int groupPosition,
                                 int childPosition) {
        openOrderDetail(holder,childNode,groupPosition,childPosition);
    }



    @Override
    protected void refreshGroupChecked(int groupPosition) {
        super.refreshGroupChecked(groupPosition);
        // Rebuilds the id lists from this group's children only. Ids outside the group, including
        // ones carried in from the device info, stay untouched and are still counted.
        List<OrderChildNode> childNodes=((OrderParentNode) getGroups().get(groupPosition)).getChildList();
        for (int i=0;i<childNodes.size();i++){
            String id=childNodes.get(i).getOrderDetails().id;
            Boolean isChecked=childNodes.get(i).isChecked();
            // Removing the id before adding it once keeps it from piling up across repeated
            // refreshes. For example, checking and then unchecking order A leaves A only in
            // unbindOrderIds.
            bindOrderIds.remove(id);
            unbindOrderIds.remove(id);
            if(isChecked){
                bindOrderIds.add(id);
            }else{
                unbindOrderIds.add(id);
            }
        }
        int checkedCount=countCheckedChildren();
        // For example, 2 ids in bindOrderIds and 5 loaded orders give the suffix " (2/5)".
        mView.showMessage3(selectTitle + " (" + checkedCount + "/" + getTotalCount() + ")");
    }

    @Override
    protected int countCheckedChildren() {
        return bindOrderIds.size();
    }

    // 加载订单时groupMode累计了所有分组的订单数
    protected int getTotalCount() {
        return groupMode;
    }

    public void submit() {
        LogUtil.info2("BindEtcOrderListPresenter", "Bind:" + bindOrderIds.toString());
        LogUtil.info2("BindEtcOrderListPresenter", "UnBind:" + unbindOrderIds.toString());

        // Requires init to have set deviceInfo, which the result Intent carries back with both
        // lists attached.
        deviceInfo.setBindOrders(bindOrderIds);
        deviceInfo.setUnbindOrders(unbindOrderIds);
        Intent intent = new Intent();
        intent.putExtra("EXTRA_ETC_SELECT_INFO", deviceInfo);
        mView.finishWithResult(intent);

    }

    public void loadOrders() {
        mRxManage.add(model.loadGroupOrders(getGroupConfig())
                .subscribe(new Subscriber<List<OrderParentNode>>() {
                    @Override
                    public void onStart() {
                        // RxJava calls onStart before any item arrives, so checkedCount restarts
                        // at zero on every load.
                        checkedCount = 0;
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<OrderParentNode> orderNodes) {
                        showGroups(orderNodes);
                    }

                    public void showGroups(List<OrderParentNode> nodes) {
                        groups.clear();
                        groups.addAll(nodes);

                        mView.showEmpty();

                        // groupMode is rebuilt as a running total, so each title set inside the
                        // loop uses the partial sum. Groups of 3 and 2 orders show "/3" after the
                        // first pass and "/5" at the end. An empty result leaves groupMode at 0
                        // and the title unchanged.
                        groupMode = 0;
                        for (int i = 0; i < nodes.size(); i++) {
                            groupMode += nodes.get(i).getChildList().size();
                            refreshGroupChecked(i);
                        }
                    }
                }));

    }
}
