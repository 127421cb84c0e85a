/*
 * Fetches the reject reasons for an order and resolves localized strings for the screen bound to
 * CameraResultContract.
 */
package com.galsatec.driver.ui.orderdetail.model;

import android.content.res.Resources;

import com.galsatec.comm.bean.RejectReason;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.ui.orderdetail.contract.CameraResultContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 拒绝理由
 */

public class RejectReasonInteractor implements CameraResultContract.CameraResultModel {
    RxOrderDetails orderDetails;
    private Resources resources;

    @Inject
    public RejectReasonInteractor(RxOrderDetails orderDetails, Resources resources) {
        this.orderDetails = orderDetails;
        this.resources = resources;
    }

    /**
     * The query runs on a new thread for each subscription. The list and any error are delivered
     * on the main thread, so a reason picker can be filled directly in onNext.
     */
    @Override
    public Observable<List<RejectReason>> fetchRejectReasons(String orderId) {
        return orderDetails.getOrderRejectReason(orderId)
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
