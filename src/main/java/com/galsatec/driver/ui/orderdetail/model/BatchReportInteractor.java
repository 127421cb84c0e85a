/*
 * Gives the batch report screen two server calls through the orderDetails field inherited from
 * OrderDetailBaseInteractor. Picture saving and in-transit reason lookup also come from that base.
 */
package com.galsatec.driver.ui.orderdetail.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.DriverEvent;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.response.BatchReportEventResponse;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.ui.orderdetail.contract.BatchReportEventContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 批量上报
 */

public class BatchReportInteractor extends OrderDetailBaseInteractor implements BatchReportEventContract.BatchReportEventModel {
    @Inject
    public BatchReportInteractor(RxOrderDetails orderDetails, RxPictureDetails pictureDetails, Resources resources) {
        super(orderDetails, pictureDetails, resources);
    }

    /**
     * The batch request runs on a new thread for each subscription. Its result, any error and
     * completion are delivered on the Android main thread, so subscribers may update views
     * directly.
     */
    @Override
    public Observable<BatchReportEventResponse> reportBatchInTransitReason(DriverEvent event) {
        return orderDetails.batchReportInTransitReason(event)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No subscribeOn is applied here, so the fetch runs on whatever thread the source observable
     * or the subscriber picks. Only delivery is moved to the main thread.
     */
    @Override
    public Observable<OrderDetails> fetchOrderDetail(String orderId) {
        return orderDetails.fetchServerOrderDetail(orderId).observeOn(AndroidSchedulers.mainThread());
    }
}
