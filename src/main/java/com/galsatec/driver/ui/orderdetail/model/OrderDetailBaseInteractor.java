/*
 * Base model for screens that report order events. It holds the order and picture data sources and
 * passes Resources up to IPicCommentModel. The two fields are package-private so that subclasses
 * in this package, such as BatchReportInteractor and ExceptionReportInteractor, can call them
 * directly.
 */
package com.galsatec.driver.ui.orderdetail.model;

import android.content.res.Resources;

import com.galsatec.comm.ui.uploadpic.model.IPicCommentModel;
import com.galsatec.driver.bean.InTransitReason;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.ui.orderdetail.contract.ReportEventContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailBaseInteractor extends IPicCommentModel implements ReportEventContract.ReportEventModel {
    RxOrderDetails orderDetails;
    RxPictureDetails pictureDetails;

    @Inject
    public OrderDetailBaseInteractor(RxOrderDetails orderDetails, RxPictureDetails pictureDetails, Resources resources) {
        super(resources);
        this.orderDetails = orderDetails;
        this.pictureDetails = pictureDetails;
    }


    /**
     * pictures is a varargs array passed straight through, so a call with no arguments yields an
     * empty array, not null. The save runs on a new thread and its Boolean arrives on the main
     * thread.
     */
    @Override
    public Observable<Boolean> savePictures(Picture... pictures) {
        return pictureDetails.savePictures(pictures)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subclasses inherit this reason query unchanged. It runs on a new thread and delivers on the
     * main thread.
     */
    @Override
    public Observable<List<InTransitReason>> fetchIntransitReasons(String orderId) {
        return orderDetails.getOrderIntransitReason(orderId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
