/*
 * Lets the exception report screen send one in-transit event for an order, using the orderDetails
 * field inherited from OrderDetailBaseInteractor. Picture saving and reason lookup come from that
 * base.
 */
package com.galsatec.driver.ui.orderdetail.model;

import android.content.res.Resources;

import com.galsatec.comm.bean.ExceptionDetails;
import com.galsatec.driver.bean.DriverEvent;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.ui.orderdetail.contract.ReportEventDetailContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 异常
 */

public class ExceptionReportInteractor extends OrderDetailBaseInteractor implements ReportEventDetailContract.ReportEventDetailModel {

    @Inject
    public ExceptionReportInteractor(RxOrderDetails orderDetails, RxPictureDetails pictureDetails, Resources resources) {
        super(orderDetails, pictureDetails, resources);
    }


    /**
     * Starts the work on a new thread for each subscription and delivers the resulting
     * ExceptionDetails, or any error, on the main thread.
     */
    @Override
    public Observable<ExceptionDetails> reportInTransitReason(String orderId, DriverEvent event) {
        return orderDetails.reportInTransitReason(orderId, event)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
