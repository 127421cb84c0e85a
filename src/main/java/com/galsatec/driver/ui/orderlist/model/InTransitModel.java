/*
 * Reuses BaseOrderModel unchanged and only ties its type to the in-transit contract's Model, with
 * an injectable constructor.
 */
package com.galsatec.driver.ui.orderlist.model;

import android.content.res.Resources;

import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.ui.orderlist.contract.InTransitContract;

import javax.inject.Inject;

public class InTransitModel extends BaseOrderModel implements InTransitContract.Model {
    @Inject
    public InTransitModel(RxOrderList orderList, Resources resources) {
        super(orderList, resources);
    }
}
