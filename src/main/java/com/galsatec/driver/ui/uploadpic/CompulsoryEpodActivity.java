/*
 * Compulsory ePOD upload screen. It injects its presenter through the base activity's component,
 * registers it with the base class and binds itself as the presenter's view. An OK result for the
 * DELIVERY_HS request finishes through onSuccessExists. The photo album is offered only when every
 * order allows it.
 */
package com.galsatec.driver.ui.uploadpic;

import android.app.Activity;
import android.content.Intent;

import com.galsatec.comm.bean.OperationType;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.ui.uploadpic.presenter.CompulsoryEpodPresenter;

import java.util.List;

import javax.inject.Inject;

public class CompulsoryEpodActivity
    extends
    BaseUploadPicActivity<CompulsoryEpodPresenter> {

    @Inject
    CompulsoryEpodPresenter presenter;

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is the DELIVERY_HS ordinal, so the screen that was launched must have
        // used that same value. Every other result goes to the base handler.
        if (resultCode == Activity.RESULT_OK
            && requestCode == OperationType.DELIVERY_HS.ordinal()) {
            onSuccessExists();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean showAlbum() {
        // The loop returns false at the first order that disallows the album. An empty list yields
        // true, and a null list would throw.
        List<OrderDetails> orderDetailses = presenter.getOrders();

        for (OrderDetails orderDetails : orderDetailses) {
            if (!orderDetails.isShowPhotoAlbum()) {
                return false;
            }
        }

        return true;
    }
}
