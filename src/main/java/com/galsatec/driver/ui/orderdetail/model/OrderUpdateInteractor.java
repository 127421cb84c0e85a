/*
 * Gathers the calls a discrepancy screen needs: updating an order milestone, saving pictures,
 * uploading files and reporting an in-transit event, plus string lookup. All four data calls
 * follow one pattern: they subscribe on a new thread for each subscription and deliver on the main
 * thread. The screen can therefore start them from the main thread and update views in the
 * callbacks. The milestone and report calls forward to the same RxOrderDetails methods that
 * MilestoneInteractor and ExceptionReportInteractor use.
 */
package com.galsatec.driver.ui.orderdetail.model;

import android.content.res.Resources;

import com.galsatec.comm.bean.ExceptionDetails;
import com.galsatec.comm.bean.FileInfo;
import com.galsatec.comm.bean.ReportDiscrepancyRequest;
import com.galsatec.driver.bean.DriverEvent;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.ui.orderdetail.contract.DiscrepancyContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 更新运单
 */

public class OrderUpdateInteractor implements DiscrepancyContract.DiscrepancyModel {
    RxOrderDetails orderDetails;
    RxPictureDetails pictureDetails;
    private Resources resources;

    @Inject
    public OrderUpdateInteractor(RxOrderDetails orderDetails, RxPictureDetails pictureDetails, Resources resources) {
        this.orderDetails = orderDetails;
        this.pictureDetails = pictureDetails;
        this.resources = resources;
    }

    @Override
    public Observable<OrderDetails> updateMilestone(String orderId, ReportDiscrepancyRequest request) {
        return orderDetails.updateOrderMilestone(orderId, request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Saves picture records through RxPictureDetails. A call with no arguments passes a
     * zero-length array.
     */
    @Override
    public Observable<Boolean> savePictures(Picture... pictures) {
        return pictureDetails.savePictures(pictures)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The list of local paths goes to RxPictureDetails unchanged. The result arrives on the main
     * thread as one List of FileInfo.
     */
    @Override
    public Observable<List<FileInfo>> uploadFiles(List<String> filePaths) {
        return pictureDetails.uploadFiles(filePaths)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The order id and event are forwarded as given, and the ExceptionDetails or any error is
     * delivered on the main thread.
     */
    @Override
    public Observable<ExceptionDetails> reportInTransitReason(String orderId, DriverEvent event) {
        return orderDetails.reportInTransitReason(orderId, event)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }

    @Override
    public String getString(int resId, Object... params) {
        return resources.getString(resId, params);
    }

}
