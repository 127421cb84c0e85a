/*
 * Resolves strings and refreshes nearby-order distances for a given location through RxOrderList,
 * delivering the resulting Integer on the main thread. It implements TabContract.Model rather than
 * a list contract and does not extend BaseOrderModel.
 */
package com.galsatec.driver.ui.orderlist.model;

import android.content.res.Resources;

import com.baidu.mapapi.model.LatLng;
import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.ui.orderlist.contract.TabContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class NearbyModel implements TabContract.Model {

    /**
     * Unlike resources, this field is protected, so subclasses can reach it.
     */
    protected RxOrderList orderList;
    private Resources resources;

    @Inject
    public NearbyModel(RxOrderList orderList, Resources resources) {
        this.resources = resources;
        this.orderList = orderList;
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }

    @Override
    public String getString(int resId, Object... args) {
        return resources.getString(resId, args);
    }

    public Observable<Integer> updateNearbyDistance(LatLng myLatLng) {
        return orderList.updateNearbyOrderDistance(myLatLng).observeOn(AndroidSchedulers.mainThread());
    }

}
