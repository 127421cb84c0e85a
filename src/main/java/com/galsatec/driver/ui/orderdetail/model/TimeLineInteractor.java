/*
 * Feeds the order timeline. It fetches truck track points for a time window through RxOrderDetails
 * and offers a delay observable, while BaseTimeLineModel keeps the Resources.
 */
package com.galsatec.driver.ui.orderdetail.model;

import android.content.res.Resources;

import com.galsatec.comm.bean.TrackPoint;
import com.galsatec.comm.ui.orderdetail.model.BaseTimeLineModel;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.ui.orderdetail.contract.TimeLineContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc Time Line交互数据
 */

public class TimeLineInteractor extends BaseTimeLineModel implements TimeLineContract.TimeLineModel {
    private RxOrderDetails orderDetails;

    @Inject
    public TimeLineInteractor(RxOrderDetails orderDetails, Resources resources) {
        super(resources);
        this.orderDetails = orderDetails;
    }

    /**
     * startTime and endTime are forwarded as given. No subscribeOn is applied, so only the
     * delivery of the track points moves to the main thread.
     */
    @Override
    public Observable<List<TrackPoint>> fetchTruckTrace(long startTime, long endTime) {
        return orderDetails.findTruckTrace(startTime, endTime)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @desc Emits null at once, then completes after sleeping for the given milliseconds.
     */
    @Override
    public Observable<Boolean> delay(final int millis) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The null is the Boolean that is emitted, so a subscriber that unboxes it to
                // boolean throws NullPointerException.
                subscriber.onNext(null);
                try {
                    // The sleep blocks the new thread chosen by subscribeOn, not the main thread.
                    // For example, delay(500) delivers onCompleted roughly 500 ms after the null.
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    // An interrupt ends the sleep early, but the stream still completes normally
                    // and never reaches onError.
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
