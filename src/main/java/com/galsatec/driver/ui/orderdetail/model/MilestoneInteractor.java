/*
 * Submits a milestone update for an order as a ReportDiscrepancyRequest, emits the resulting
 * OrderDetails, and resolves localized strings for the intransit form.
 */
package com.galsatec.driver.ui.orderdetail.model;

import android.content.res.Resources;

import com.galsatec.comm.bean.ReportDiscrepancyRequest;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.ui.orderdetail.contract.IntransitFormContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 运单状态
 */

public class MilestoneInteractor implements IntransitFormContract.IntransitFormModel {
    RxOrderDetails orderDetails;
    private Resources resources;

    @Inject
    public MilestoneInteractor(RxOrderDetails orderDetails, Resources resources) {
        this.orderDetails = orderDetails;
        this.resources = resources;
    }

    /**
     * The request object is passed through unchanged. The call runs on a new thread for each
     * subscription, and its result or any error reaches the subscriber on the main thread, so the
     * form can update views directly.
     */
    @Override
    public Observable<OrderDetails> updateMilestone(String orderId, ReportDiscrepancyRequest request) {
        return orderDetails.updateOrderMilestone(orderId, request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }

    /**
     * params become format arguments for the resource string. An unknown resId throws
     * Resources.NotFoundException.
     */
    @Override
    public String getString(int resId, Object... params) {
        return resources.getString(resId, params);
    }

}
