package com.galsatec.driver.ui.orderdetail.contract;

import com.galsatec.driver.ui.orderdetail.presenter.BaseReportEventPresenter;

public interface BatchReportEventContract {
    interface BatchReportEventView extends ReportEventContract.ReportEventView {
    }

    interface BatchReportEventModel extends ReportEventContract.ReportEventModel {
    }

    abstract class BatchReportEventBasePresenter <V extends BatchReportEventView> extends BaseReportEventPresenter<V> {

    }
}
