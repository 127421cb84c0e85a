/*
 * Declares the screen side of choosing an in-transit reason: show the list, redraw it, and finish
 * with a result intent; the presenter adds nothing to BasePresenter.
 */
package com.galsatec.driver.ui.orderdetail.contract;

import android.content.Intent;

import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

/**
 * 在途原因选择
 */
public interface InTransitReasonContract {
    interface View extends BaseView {
        void showReasonList();

        void refreshReasons();

        void finishWithResult(Intent intent);
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
