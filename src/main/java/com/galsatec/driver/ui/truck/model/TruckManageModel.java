/*
 * Model for the truck info screen. String lookups go to Resources, the capacity list comes from
 * rxLogin, and adding or removing a truck goes through rxUserInfo. Each network observable is
 * switched to the Android main thread before it is returned, so presenters can update views in
 * their callbacks without changing scheduler again.
 */
package com.galsatec.driver.ui.truck.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.request.AddTruckRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.response.TruckRespone;
import com.galsatec.driver.bean.truck.CapacityList;
import com.galsatec.driver.data.rx.RxLogin;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.ui.truck.contract.TruckManageContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TruckManageModel implements TruckManageContract.Model {
    private RxLogin rxLogin;
    private RxUserInfo rxUserInfo;
    private Resources resources;

    @Inject
    public TruckManageModel(RxLogin rxLogin, RxUserInfo rxUserInfo, Resources resources) {
        this.rxLogin = rxLogin;
        this.rxUserInfo = rxUserInfo;
        this.resources = resources;
    }

    @Override
    public String getString(int stringId) {
        return resources.getString(stringId);
    }

    @Override
    public String getString(int stringId, Object... objects) {
        // The varargs go to Resources.getString as format arguments for the string resource.
        return this.resources.getString(stringId, objects);
    }

    public Observable<CapacityList> getCapacityList() {
        // observeOn only moves where results are delivered; the thread the request runs on is left
        // to rxLogin.
        return rxLogin.getCapacityList()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<TruckRespone> addTruck(AddTruckRequest request) {
        // Nothing runs until the observable is subscribed, and the main-thread switch applies to
        // each subscriber's callbacks.
        return rxUserInfo.addTruck(request)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse> removeTruck(String id) {
        // The id is passed as is, and the result is delivered on the main thread like the other
        // calls.
        return rxUserInfo.removeTruck(id)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
