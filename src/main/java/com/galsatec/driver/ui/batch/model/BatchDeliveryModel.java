/*
 * A delivery variant of the batch model that adds no behaviour; it fills the delivery contract's
 * model type and passes its dependencies straight to BatchBaseModel.
 */
package com.galsatec.driver.ui.batch.model;

import android.content.res.Resources;

import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.ui.batch.contract.BatchDeliveryContract;

import javax.inject.Inject;

public class BatchDeliveryModel extends BatchBaseModel implements BatchDeliveryContract.Model {

    @Inject
    public BatchDeliveryModel(RxOrderList orderList, RxOrderDetails orderDetails, final Resources resources) {
        super(orderList, orderDetails, resources);
    }

}
