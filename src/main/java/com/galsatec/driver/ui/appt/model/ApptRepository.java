/*
 * Model behind both appointment presenters: it sends status updates through RxOrderDetails, asks
 * the local order database whether orders exist under given dock appointments, and resolves string
 * resources. Both Observables deliver their results on the Android main thread, so subscribers can
 * update views directly.
 */
package com.galsatec.driver.ui.appt.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.dock.DockApptType;
import com.galsatec.driver.bean.request.UpdateApptRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.ui.appt.contract.ApptContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 提货/卸货预约统一Model实现
 *
 */
public class ApptRepository implements ApptContract.ApptModel {
    protected RxOrderDetails orderDetails;
    protected Resources resources;

    /**
     * 预约处理统一model
     * @param orderDetails RxOrderDetails对象
     * @param resources Resources对象
     */
    @Inject
    public ApptRepository(RxOrderDetails orderDetails, Resources resources) {
        this.resources = resources;
        this.orderDetails = orderDetails;
    }

    /**
     * 更新预约状态
     * @param updateApptRequest 更新预约状态请求参数
     * @return 更新请求Observable
     */
    public Observable<BaseResponse> updateApptStatus(UpdateApptRequest updateApptRequest) {
        // The thread that runs the request itself is left to updateDockApptStatus; only delivery
        // moves to the main thread.
        return orderDetails.updateDockApptStatus(updateApptRequest)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检查预约下是否存在订单
     */
    public Observable<Boolean> checkOrdersExist(final List<Integer> dockIds, final DockApptType type) {
        // defer delays the database query until subscription, so with subscribeOn(io) it runs off
        // the main thread; Observable.just by itself would query at once on the calling thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call() {
                        // Emits one true or false and completes; an exception thrown by the query
                        // reaches the subscriber's onError.
                        return Observable.just(orderDetails.getOrderDetailsDB().isExistsOrderByDockIds(dockIds, type));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        // formatArgs fill the placeholders of the resource string, as with String.format.
        return resources.getString(resId,formatArgs);
    }
}
