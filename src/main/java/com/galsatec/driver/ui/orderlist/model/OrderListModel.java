/*
 * Model for the OrderListContract family. It resolves string resources and loads grouped orders
 * for an OrderGroupConfig from RxOrderList, observed on the main thread. Its loadGroupOrders
 * matches BaseOrderModel's, but this class implements a different contract and also holds an
 * RxOrderDetails. All three fields are protected, so subclasses such as TabOrderModel can reach
 * them.
 */
package com.galsatec.driver.ui.orderlist.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.OrderGroupConfig;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.ui.orderlist.contract.OrderListContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class OrderListModel implements OrderListContract.Model {

    protected Resources resources;
    protected RxOrderDetails orderDetails;
    protected RxOrderList orderList;

    @Inject
    public OrderListModel(RxOrderDetails orderDetails, RxOrderList orderList, Resources resources) {
        this.resources = resources;
        this.orderDetails = orderDetails;
        this.orderList = orderList;
    }

    public Observable<List<OrderParentNode>> loadGroupOrders(OrderGroupConfig config) {
        return orderList.queryGroupOrders(config).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }
    @Override
    public String getString(int resId, Object ... args) {
        return resources.getString(resId, args);
    }

}
