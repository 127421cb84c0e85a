/*
 * Extends the shared model with per-order device lookup and binding. Both methods wrap
 * RxEtcDetails calls keyed by order id and deliver their results on the main thread for view
 * updates.
 */
package com.galsatec.driver.ui.etc.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.request.BindEtcRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.data.rx.RxEtcDetails;
import com.galsatec.driver.ui.etc.contract.EtcOrderContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class EtcOrderModelImpl extends EtcModelImpl implements EtcOrderContract.EtcOrderModel {

    @Inject
    public EtcOrderModelImpl(Resources resources, RxEtcDetails details) {
        super(resources, details);
    }

    public Observable<List<String>> getDeviceNumbersByOrderId(String orderId) {
        return details.getIncubatorByOrderId(orderId).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The order id, device number and request body are all forwarded to details, and the caller
     * gets a plain BaseResponse rather than typed data.
     */
    public Observable<BaseResponse> bindEtcByOrderId(String orderId, String deviceNumber, BindEtcRequest request) {
        return details.bindIncubatorByOrderId(orderId, deviceNumber, request).observeOn(AndroidSchedulers.mainThread());
    }
}
