package com.galsatec.driver.ui.orderdetail.contract;

import com.galsatec.driver.ui.orderdetail.presenter.BaseReportEventPresenter;

public interface ReportEventDetailContract {
    interface ReportEventDetailView extends ReportEventContract.ReportEventView {
    }

    interface ReportEventDetailModel extends ReportEventContract.ReportEventModel {
    }

    abstract class ReportEventDetailBasePresenter<V extends ReportEventDetailView> extends BaseReportEventPresenter<V> {
    }
}
