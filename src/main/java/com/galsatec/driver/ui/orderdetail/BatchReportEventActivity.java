/*
 * Batch in-transit event reporting screen with no views of its own: it injects a
 * BatchReportPresenter through the base class component and connects it as the presenter, with
 * this activity as its view.
 */
package com.galsatec.driver.ui.orderdetail;

import com.galsatec.driver.ui.orderdetail.contract.BatchReportEventContract;
import com.galsatec.driver.ui.orderdetail.presenter.BatchReportPresenter;

import javax.inject.Inject;

/**
 * 批量上报在途事件
 */
public class BatchReportEventActivity extends BaseReportEventActivity<BatchReportPresenter>
        implements BatchReportEventContract.BatchReportEventView {

    @Inject BatchReportPresenter presenter;

    @Override public void initInjector() {
        getComponent().inject(this);
    }

    @Override public void initPresenter() {
        // presenter is null until initInjector has run, so injection must come first.
        setPresenter(presenter);
        presenter.setView(this);
    }
}
