/*
 * Declares a model, presenter and view trio on the comm base types. The view adds only
 * showMenuItems, and the presenter is bound to this contract's own View2.
 */
package com.galsatec.driver.ui.orderlist.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface EPodContract {
    interface Model extends BaseModel {
    }

    abstract class Presenter extends BasePresenter<EPodContract.View2> {
    }

    interface View2 extends BaseView {
        void showMenuItems();
    }

}
