/*
 * Gives the batch screens shared data access: strings from Resources, order group queries and
 * batch milestone updates. Each Rx stream it returns delivers on the Android main thread, so
 * presenters can update views directly from their callbacks.
 */
package com.galsatec.driver.ui.batch.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.RequestBatchUpdateMilestone;
import com.galsatec.driver.bean.ResponseBatchUpdateMilestone;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.groupconfig.OrderGroupConfig;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.ui.batch.contract.BatchContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class BatchBaseModel implements BatchContract.Model {
    protected Resources resources;
    protected RxOrderList orderList;
    protected RxOrderDetails orderDetails;

    @Inject
    public BatchBaseModel(RxOrderList orderList, RxOrderDetails orderDetails, Resources resources) {
        this.resources = resources;
        this.orderList = orderList;
        this.orderDetails = orderDetails;
    }

    @Override
    public String getString(int format) {
        return resources.getString(format);
    }

    @Override
    public String getString(int id, Object... format) {
        // The varargs array is passed on as the format arguments of the resource string.
        return resources.getString(id, format);
    }

    public Observable<List<OrderParentNode>> getGroupOrders(OrderGroupConfig orderGroupConfig) {
        // Only the thread that delivers results is chosen here; the thread the query runs on is
        // left to RxOrderList.
        return orderList.queryGroupOrders(orderGroupConfig)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseBatchUpdateMilestone> updateMilestone(RequestBatchUpdateMilestone request) {
        // Delivers the milestone response on the main thread; the thread the request runs on is
        // left to RxOrderDetails.
        return orderDetails.batchUpdateOrderMilestone(request)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
