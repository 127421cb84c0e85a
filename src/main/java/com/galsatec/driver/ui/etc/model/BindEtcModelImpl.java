/*
 * Adds no behavior of its own: it passes order details, the order list and resources to
 * OrderListModel, so the binding presenter loads grouped orders and reads strings through that
 * base.
 */
package com.galsatec.driver.ui.etc.model;

import android.content.res.Resources;

import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.ui.etc.contract.BindEtcContract;
import com.galsatec.driver.ui.orderlist.model.OrderListModel;

import javax.inject.Inject;

public class BindEtcModelImpl extends OrderListModel implements BindEtcContract.BindEtcModel {

    @Inject
    public BindEtcModelImpl(RxOrderDetails details, RxOrderList list, Resources resources) {
        super(details, list, resources);
    }
}
