package com.galsatec.driver.ui.orderlist.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface TabContract {
    interface Model extends BaseModel {
    }

    abstract class Presenter extends BasePresenter<View2> {
    }

    interface View2 extends BaseView {
        void showFragment(androidx.fragment.app.c fragment);
        void showTitle(String title);
        void showSubtitle(String str);
    }

}
