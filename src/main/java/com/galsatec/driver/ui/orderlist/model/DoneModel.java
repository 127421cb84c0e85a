/*
 * Extends the shared order model with one check: whether the given orders may be delivered at the
 * driver's position. The check runs on a fresh thread, and its result comes back on the main
 * thread.
 */
package com.galsatec.driver.ui.orderlist.model;

import android.content.res.Resources;

import com.baidu.mapapi.model.LatLng;
import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.ui.orderlist.contract.DoneContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class DoneModel extends BaseOrderModel implements DoneContract.Model {


    @Inject
    public DoneModel(RxOrderList orderList, Resources resources) {
        super(orderList, resources);
    }

    public Observable<Boolean> checkDeliveryAllowed(final List<String> orderUUIDDs, final LatLng myLatLng){
        // defer delays the database check until subscription, so checkDeliveryLimit runs on the
        // new thread set by subscribeOn. Passing its result straight to just would run the check
        // on the caller's thread when the Observable is built.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(orderList.getOrderDetailsDB().checkDeliveryLimit(orderUUIDDs, myLatLng));
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
