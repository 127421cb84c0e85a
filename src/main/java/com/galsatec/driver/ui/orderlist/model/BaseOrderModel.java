/*
 * Shared model for the tabbed order lists. It resolves string resources and queries grouped orders
 * through RxOrderList. Subclasses reuse the protected orderList and resources fields.
 */
package com.galsatec.driver.ui.orderlist.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.OrderGroupConfig;
import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.ui.orderlist.contract.ListContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class BaseOrderModel implements ListContract.Model {

    protected Resources resources;
    protected RxOrderList orderList;

    @Inject
    public BaseOrderModel(RxOrderList orderList, Resources resources) {
        this.resources = resources;
        this.orderList = orderList;
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }
    @Override
    public String getString(int resId, Object ... args) {
        return resources.getString(resId, args);
    }

    public Observable<List<OrderParentNode>> loadGroupOrders(OrderGroupConfig config) {
        // observeOn only moves emissions onto the Android main thread. The thread that runs the
        // query is whichever one queryGroupOrders itself uses.
        return orderList.queryGroupOrders(config).observeOn(AndroidSchedulers.mainThread());
    }

}
