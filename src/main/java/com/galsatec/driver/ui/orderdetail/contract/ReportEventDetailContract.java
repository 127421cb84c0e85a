/*
 * Specialises the report-event contract for a single order. Reporting sends one DriverEvent for an
 * orderId and returns ExceptionDetails.
 */
package com.galsatec.driver.ui.orderdetail.contract;

import com.galsatec.driver.ui.orderdetail.presenter.BaseReportEventPresenter;
import com.galsatec.comm.bean.ExceptionDetails;
import com.galsatec.driver.bean.DriverEvent;
import rx.Observable;

public interface ReportEventDetailContract {
    interface ReportEventDetailView extends ReportEventContract.ReportEventView {
    }

    interface ReportEventDetailModel extends ReportEventContract.ReportEventModel {
        Observable<ExceptionDetails> reportInTransitReason(String orderId, DriverEvent event);
    }

    abstract class ReportEventDetailBasePresenter<V extends ReportEventDetailView> extends BaseReportEventPresenter<V> {
    }
}
