/*
 * Concrete single-order in-transit report screen whose behaviour comes from
 * BaseReportEventActivity. It injects itself through the component built in the base onCreate and
 * links the injected presenter to itself in both directions. It allows the photo album only when
 * the presenter's order details say so.
 */
package com.galsatec.driver.ui.orderdetail;

import com.galsatec.driver.ui.orderdetail.contract.ReportEventDetailContract;
import com.galsatec.driver.ui.orderdetail.presenter.ReportEventPresenter;

import javax.inject.Inject;

public class ReportEventActivity extends BaseReportEventActivity<ReportEventPresenter>
        implements ReportEventDetailContract.ReportEventDetailView {

    /**
     * Filled by getComponent().inject(this) in initInjector, and null until then.
     */
    @Inject ReportEventPresenter presenter;

    @Override public void initView() {
        super.initView();
    }

    @Override public void init() {
        super.init();
    }

    @Override public void setupView() {
        super.setupView();
    }

    @Override public void startLogic() {
        super.startLogic();
    }

    @Override public void initInjector() {
        getComponent().inject(this);
    }

    @Override public void initPresenter() {
        // Registers the presenter with the base so getPresenter() works, then gives the presenter
        // this view for its callbacks.
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Override public boolean showAlbum() {
        // Depends on the presenter already holding order details; the album option follows their
        // isShowPhotoAlbum flag.
        return presenter.getOrderDetails().isShowPhotoAlbum();
    }
}
