/*
 * An EPod upload variant of the batch model that adds no behaviour; it fills the EPod contract's
 * model type and passes its dependencies unchanged to BatchBaseModel.
 */
package com.galsatec.driver.ui.batch.model;

import android.content.res.Resources;

import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.ui.batch.contract.BatchUploadEPodContract;

import javax.inject.Inject;

public class BatchUploadEPodModel extends BatchBaseModel implements BatchUploadEPodContract.Model {

    @Inject
    public BatchUploadEPodModel(RxOrderList orderList, RxOrderDetails orderDetails, final Resources resources) {
        super(orderList, orderDetails, resources);
    }

}
