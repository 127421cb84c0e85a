/*
 * Passes its three dependencies straight to OrderListModel and adds nothing, serving as the
 * NearbyContract model with OrderListModel's grouped-order loading and string lookup.
 */
package com.galsatec.driver.ui.orderlist.model;

import android.content.res.Resources;

import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.ui.orderlist.contract.NearbyContract;

import javax.inject.Inject;

public class TabOrderModel extends OrderListModel implements NearbyContract.Model {

    @Inject
    public TabOrderModel(RxOrderDetails orderDetails, RxOrderList orderList, Resources resources) {
        super(orderDetails, orderList, resources);
    }

}
