/*
 * Extends the shared model with two device calls built on the protected details field inherited
 * from EtcModelImpl. Both move delivery to the Android main thread, so subscribers can update
 * views directly without switching threads.
 */
package com.galsatec.driver.ui.etc.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.BindEtcDeviceInfo;
import com.galsatec.driver.bean.EtcDevice;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.data.rx.RxEtcDetails;
import com.galsatec.driver.ui.etc.contract.EtcDeviceContract;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class EtcDeviceModelImpl extends EtcModelImpl implements EtcDeviceContract.EtcDeviceModel {
    @Inject
    public EtcDeviceModelImpl(Resources resources, RxEtcDetails details) {
        super(resources, details);
    }

    public Observable<List<EtcDevice>> getEtcDevices() {
        return details.getIncubator().observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The whole list goes to details in a single batch call, and the caller receives one
     * BaseResponse for all entries rather than one per device.
     */
    public Observable<BaseResponse> bindEtcDevices(List<BindEtcDeviceInfo> bindEtcDeviceInfo) {
        return details.batchBindIncubator(bindEtcDeviceInfo).observeOn(AndroidSchedulers.mainThread());
    }
}
