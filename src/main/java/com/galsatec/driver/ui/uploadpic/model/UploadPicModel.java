/*
 * Wraps the order and picture data sources so that each call runs on its own new background thread
 * and hands its results back on the Android main thread. The Resources are passed to
 * IPicCommentModel, which supplies the getString lookups the presenters use for labels. The four
 * methods do not depend on one another, and none of them starts work until its returned Observable
 * is subscribed.
 */
package com.galsatec.driver.ui.uploadpic.model;

import android.content.res.Resources;

import com.galsatec.comm.bean.FileInfo;
import com.galsatec.comm.bean.ReportDiscrepancyRequest;
import com.galsatec.comm.ui.uploadpic.model.IPicCommentModel;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.RequestBatchUpdateMilestone;
import com.galsatec.driver.bean.ResponseBatchUpdateMilestone;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.ui.uploadpic.contract.UploadPicContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadPicModel extends IPicCommentModel implements UploadPicContract.UploadPicModel {

    RxOrderDetails orderDetailsRx;
    RxPictureDetails pictureDetailsRx;

    /**
     * Both Rx sources and Resources are supplied through injection, and Resources goes straight to
     * the parent's string lookup.
     */
    @Inject
    public UploadPicModel(RxOrderDetails orderDetailsRx,
                          RxPictureDetails pictureDetailsRx,
                          Resources resources) {
        super(resources);
        this.orderDetailsRx = orderDetailsRx;
        this.pictureDetailsRx = pictureDetailsRx;
    }

    public Observable<OrderDetails> updateOrderMilestone(String orderId, ReportDiscrepancyRequest request) {
        // subscribeOn(newThread) starts a fresh thread for each subscription, and
        // observeOn(mainThread) lets subscribers update views directly.
        return orderDetailsRx.updateOrderMilestone(orderId, request).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends one request covering several orders, instead of one call per order.
     */
    public Observable<ResponseBatchUpdateMilestone> batchUpdateOrderMilestone(RequestBatchUpdateMilestone request) {
        return orderDetailsRx.batchUpdateOrderMilestone(request).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes any number of pictures as varargs and emits a Boolean result on the main thread.
     */
    public Observable<Boolean> savePictures(Picture... pictures) {
        return pictureDetailsRx.savePictures(pictures).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the server-side FileInfo list for the given local paths, and presenters put it into
     * milestone or handshake requests.
     */
    public Observable<List<FileInfo>> uploadFiles(List<String> files) {
        return pictureDetailsRx.uploadFiles(files).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
