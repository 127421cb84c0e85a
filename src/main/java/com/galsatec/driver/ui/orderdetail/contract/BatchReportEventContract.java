/*
 * Extends the report-event contract for reporting one event across several orders. The model adds
 * a batch report call and an order-detail fetch. The view adds a title setter.
 */
package com.galsatec.driver.ui.orderdetail.contract;

import com.galsatec.driver.ui.orderdetail.presenter.BaseReportEventPresenter;
import com.galsatec.driver.bean.DriverEvent;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.response.BatchReportEventResponse;
import rx.Observable;

public interface BatchReportEventContract {
    interface BatchReportEventView extends ReportEventContract.ReportEventView {
        void setTitle(CharSequence title);
    }

    interface BatchReportEventModel extends ReportEventContract.ReportEventModel {
        /**
         * One DriverEvent goes in and a single batch response comes back, rather than one result
         * per order.
         */
        Observable<BatchReportEventResponse> reportBatchInTransitReason(DriverEvent event);
        Observable<OrderDetails> fetchOrderDetail(String orderId);
    }

    /**
     * Builds on BaseReportEventPresenter, so batch screens reuse the single-report presenter flow.
     */
    abstract class BatchReportEventBasePresenter <V extends BatchReportEventView> extends BaseReportEventPresenter<V> {

    }
}
