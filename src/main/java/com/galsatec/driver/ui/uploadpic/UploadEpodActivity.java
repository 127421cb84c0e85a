/*
 * Wires BatchEpodPresenter into BaseUploadPicActivity and decides from the presenter's orders
 * whether the photo album may be offered.
 */
package com.galsatec.driver.ui.uploadpic;

import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.ui.uploadpic.presenter.BatchEpodPresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * 送达后上传电子回单（单个或多个订单），图片进入后台上传队列
 */
public class UploadEpodActivity extends BaseUploadPicActivity<BatchEpodPresenter> {

    @Inject
    BatchEpodPresenter presenter;

    @Override
    public void initInjector() {
        getComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Override
    public boolean showAlbum() {
        List<OrderDetails> orderDetailses = presenter.getOrders();

        // The album is allowed only if every order allows it; a single order without it returns
        // false, and an empty order list returns true.
        for (OrderDetails orderDetails : orderDetailses) {
            if (!orderDetails.isShowPhotoAlbum()) {
                return false;
            }
        }

        return true;
    }
}
