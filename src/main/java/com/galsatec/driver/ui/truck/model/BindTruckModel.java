/*
 * Model for binding a company truck: it looks up strings through Resources and forwards truck
 * lookup and binding to rxUserInfo. This class adds no observeOn, unlike TruckManageModel, so
 * subscribers decide which thread results arrive on.
 */
package com.galsatec.driver.ui.truck.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.request.BindTruckRequest;
import com.galsatec.driver.bean.request.QueryTruckRequest;
import com.galsatec.driver.bean.response.QueryTruckResponse;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.ui.truck.contract.BindTruckContract;

import javax.inject.Inject;

import rx.Observable;

public class BindTruckModel implements BindTruckContract.Model {
    private Resources resources;
    protected RxUserInfo rxUserInfo;


    @Inject
    public BindTruckModel(RxUserInfo rxUserInfo, Resources resources) {
        this.resources = resources;
        this.rxUserInfo = rxUserInfo;
    }

    @Override
    public String getString(int stringId) {
        return resources.getString(stringId);
    }

    @Override
    public String getString(int stringId, Object... objects) {
        // The varargs go to Resources.getString as format arguments for the string resource.
        return resources.getString(stringId, objects);
    }

    public Observable<QueryTruckResponse> queryCompanyTruck(Long code, QueryTruckRequest request) {
        // The code and the request are passed through unchanged.
        return rxUserInfo.getCompanyTruck(code, request);
    }

    public Observable<Boolean> bindTruck(BindTruckRequest bindTruckRequest, Truck truck) {
        // Only the truck's id is sent. A null truck throws NullPointerException here, before any
        // request is built.
        return rxUserInfo.bindCompanyTruck(truck.id    , bindTruckRequest);
    }
}
