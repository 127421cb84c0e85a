package com.galsatec.driver.ui.batch.base.order;

import com.galsatec.driver.ui.batch.contract.BatchDeliveryContract;

/**
 * 批量送达页面 View
 */
public interface V2 extends BatchDeliveryContract.View2 {

}
