/*
 * Loads the in-transit reason list for an order and formats localized strings for the screen bound
 * to ActivityResultContract. It makes the same reason query as OrderDetailBaseInteractor but has
 * no picture support.
 */
package com.galsatec.driver.ui.orderdetail.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.InTransitReason;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.ui.orderdetail.contract.ActivityResultContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 进度原因
 */

public class InTransitReasonInteractor implements ActivityResultContract.ActivityResultModel {
    RxOrderDetails orderDetails;
    private Resources resources;

    @Inject
    public InTransitReasonInteractor(RxOrderDetails orderDetails, Resources resources) {
        this.orderDetails = orderDetails;
        this.resources = resources;
    }

    /**
     * Each subscription runs the query on its own new thread and emits the list on the main
     * thread.
     */
    @Override
    public Observable<List<InTransitReason>> fetchIntransitReasons(String orderId) {
        return orderDetails.getOrderIntransitReason(orderId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }

    /**
     * params are passed as format arguments, so the resource must contain matching placeholders.
     */
    @Override
    public String getString(int resId, Object... params) {
        return resources.getString(resId, params);
    }

}
