/*
 * Turns a recognized order number and a captured image file into an EPOD submission. startUpload
 * queries the server for orders matching the number and goes on only with a single match. A
 * deliverable order has its file uploaded first and then its milestone updated with the device
 * location, while an order that only allows EPOD after delivery gets a picture record saved
 * through RxPictureDetails instead. Results and refusals go through statusListener on the main
 * thread, and subscriptions from the two later stages are kept in mRxManage.
 */
package com.galsatec.driver.ui.ocr;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.galsatec.comm.bean.FileInfo;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.ReportDiscrepancyRequest;
import com.galsatec.comm.bean.UploadFileEvent;
import com.galsatec.comm.bean.UploadFileMainEvent;
import com.galsatec.comm.tools.MapUtil;
import com.galsatec.comm.ui.base.RxManage;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.PictureType;
import com.galsatec.driver.bean.StatusCodeType;
import com.galsatec.driver.bean.event.LogoutEvent;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.data.exception.BaseAbException;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.geo.CargoInfoFormatter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Looks up the order for a recognized number and uploads its EPOD picture,
 * reporting progress to an {@link OnStatusListener}.
 */

public class EpodUploader {
    /**
     * Used for string lookups and toasts for as long as the uploader lives.
     */
    Context context;

    @Inject
    SHelper shelper;
    @Inject
    RxPictureDetails mRxPictureDetails;
    @Inject
    RxOrderDetails mRxOrderDetails;
    RxManage mRxManage = new RxManage();

    /**
     * Receives progress; startUpload falls back to uploadListener when this is still null.
     */
    OnStatusListener statusListener;

    String TAG = "EpodUploader";

    /**
     * No-op listener used when none was set, so every callback below can call statusListener
     * without a null check.
     */
    OnStatusListener uploadListener = new OnStatusListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onMsg(String msg) {

        }

        @Override
        public void onFinish() {

        }
    };

    public EpodUploader(Context context) {
        this.context = context;
        // Injection runs in the constructor, so shelper and both Rx helpers are set before
        // startUpload can be called.
        AppComponent.AppComponentFactory.instance.inject(this);
    }

    /**
     * num is the search keyword and filePath the local image; the call returns at once and the
     * outcome arrives through statusListener.
     */
    public void startUpload(String num, final String filePath) {
        if (statusListener == null) {
            statusListener = uploadListener;
        }

        // The query runs on a new thread and its results are observed on the main thread, so
        // listener callbacks may touch UI.
        mRxOrderDetails.queryOrderByKeywordFromServer(null, num)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<OrderDetails>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // In RxJava onStart runs on the subscribing thread as soon as subscribe is
                        // called, before the query, which lets the listener show progress.
                        statusListener.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        statusListener.onError(e);
                    }

                    @Override
                    public void onNext(List<OrderDetails> orderDetailsList) {
                        // No match and more than one match both stop with a message; only exactly
                        // one order goes forward.
                        if (orderDetailsList == null || orderDetailsList.isEmpty()) {
                            statusListener.onMsg(context.getString(R.string.order_not_found));
                            return;
                        }

                        if (orderDetailsList.size() > 1) {
                            statusListener.onMsg(context.getString(R.string.ocr_in_multiple_orders));
                            return;
                        }

                        OrderDetails orderDetails = orderDetailsList.get(0);
                        // Deliverable orders that require a handshake are refused with the
                        // E_200071 message; others have the file uploaded now and the order moved
                        // on through the milestone step.
                        if (orderDetails.isCanDelivery()) {
                            if (orderDetails.compulsoryHsDelivery()) {
                                statusListener.onMsg(context.getString(StatusCodeType.E_200071.getrId()));
                                return;
                            }

                            syncUploadPic(orderDetails, filePath);
                        } else {
                            // Orders that are not deliverable go to the saved-picture path only
                            // when they allow EPOD after delivery.
                            if (orderDetails.isUploadEpodAfterDelivered()) {
                                startUploadLoader(orderDetails, filePath);
                            } else {
                                statusListener.onMsg(context.getString(R.string.not_allow_upload_epod));
                            }
                        }
                    }
                });
    }

    /**
     * Uploads the single file, then hands the returned FileInfo list to startMilestoneLoader; an
     * upload error goes to statusListener and the milestone step is skipped.
     */
    private void syncUploadPic(final OrderDetails orderDetails, final String filePath) {
        List<String> files = new ArrayList<>();
        files.add(filePath);

        Subscription subscription = mRxPictureDetails.uploadFiles(files)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FileInfo>>() {
                    @Override
                    public void onStart() {
                        LogUtil.error2(TAG, "Start sync upload epod");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.error2(TAG, "Upload epod error.info: " + e.getMessage());
                        e.printStackTrace();
                        statusListener.onError(e);
                    }

                    @Override
                    public void onNext(List<FileInfo> fileInfos) {
                        startMilestoneLoader(orderDetails, fileInfos);
                    }
                });

        mRxManage.add(subscription);
    }

    /**
     * 同步更新Order状态至已完成
     */
    private void startMilestoneLoader(OrderDetails orderDetails, List<FileInfo> files) {

        LogUtil.info2(TAG, "startMilestoneLoader");
        // The handshake check is repeated here, so this step refuses on its own even if it is
        // reached another way.
        if (orderDetails.compulsoryHsDelivery()) {
            statusListener.onMsg(context.getString(R.string.forced_handshake));
            return;
        }

        // Location comes from the SHelper cache; a location that fails MapUtil.checkLocation, or
        // lies outside the order's destination area, stops the step before any request is sent.
        BDLocation bdLocation = shelper.getBDLocation();
        if (!MapUtil.checkLocation(bdLocation)) {
            statusListener.onMsg(context.getString(R.string.no_location));
            return;
        }
        if (!CargoInfoFormatter.isInArea(orderDetails.to, bdLocation)) {
            LogUtil.info2(TAG, "提示不在送达规定区域范围");
            statusListener.onMsg(context.getString(R.string.no_in_area));
            return;
        }

        // The request carries the coordinates, MILESTONE_5's name as id and the uploaded files;
        // when files is null the request keeps its own default for that field.
        ReportDiscrepancyRequest discrepancyRequest = new ReportDiscrepancyRequest();
        discrepancyRequest.latitude = bdLocation.getLatitude();
        discrepancyRequest.longitude = bdLocation.getLongitude();
        discrepancyRequest.id = MilestoneNumber.MILESTONE_5.name();
        if (files != null) {
            discrepancyRequest.files = files;
        }

        // The milestone update runs on the io scheduler; on success the listener gets the
        // status_delivered message and then onFinish.
        Subscription subscription = mRxOrderDetails.updateOrderMilestoneForSyncEpod(orderDetails.id, discrepancyRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderDetails>() {
                    @Override
                    public void onStart() {
                        LogUtil.error2(TAG, "Start update order");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String action = context.getString(R.string.action_delivery);
                        LogUtil.exceptionWithMessage(TAG, action, e);
                        // ErrorHandler classifies the failure; a re-activated case posts
                        // LogoutEvent on EventBus instead of calling the listener.
                        BaseAbException handler = ErrorHandler.create(action, e);
                        if (handler.isReActivated()) {
                            EventBus.getDefault().post(new LogoutEvent());
                        } else {
                            statusListener.onError(e);
                        }
                    }

                    @Override
                    public void onNext(OrderDetails data) {
                        statusListener.onMsg(context.getString(R.string.status_delivered));
                        statusListener.onFinish();
                    }
                });

        mRxManage.add(subscription);
    }

    /**
     * Builds an EPOD Picture record for the file from the order number, id and current location,
     * then saves it; on success a NEW_ADD UploadFileMainEvent is posted on EventBus and the
     * listener gets bg_upload_epod followed by onFinish.
     */
    private void startUploadLoader(OrderDetails orderDetails, String filePath) {
        List<String> files = new ArrayList<>();
        files.add(filePath);

        Picture[] picture = mRxPictureDetails.createPicture(orderDetails.num,
                orderDetails.id, files, PictureType.EPOD, false, null,
                shelper.getBDLocation());

        Subscription subscription = mRxPictureDetails.savePictures(picture)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onStart() {
                        LogUtil.error2(TAG, "Start UploadLoader");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Save errors are shown as a toast with the exception text rather than sent to
                    // statusListener.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.show(context, e.toString());
                    }

                    @Override
                    public void onNext(Boolean data) {
                        EventBus.getDefault().post(new UploadFileMainEvent(new UploadFileEvent(UploadFileEvent.Type.NEW_ADD)));
                        statusListener.onMsg(context.getString(R.string.bg_upload_epod));
                        statusListener.onFinish();
                    }
                });

        mRxManage.add(subscription);
    }

    /**
     * Callbacks arrive on the main thread: onStart when the query begins, onMsg for refusals and
     * results, onError for failures, and onFinish right after onMsg on success.
     */
    interface OnStatusListener {
        void onStart();

        void onError(Throwable throwable);

        void onMsg(String msg);

        void onFinish();
    }

    public OnStatusListener getStatusListener() {
        return statusListener;
    }

    /**
     * Must be set before startUpload to take effect for that call; otherwise startUpload stores
     * the no-op listener here.
     */
    public void setStatusListener(OnStatusListener statusListener) {
        this.statusListener = statusListener;
    }
}
