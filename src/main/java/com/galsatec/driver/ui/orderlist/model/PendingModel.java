/*
 * Reuses BaseOrderModel unchanged and only ties its type to the pending contract's Model, with an
 * injectable constructor.
 */
package com.galsatec.driver.ui.orderlist.model;

import android.content.res.Resources;

import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.ui.orderlist.contract.PendingContract;

import javax.inject.Inject;

public class PendingModel extends BaseOrderModel implements PendingContract.Model {
    @Inject
    public PendingModel(RxOrderList orderList, Resources resources) {
        super(orderList, resources);
    }
}
