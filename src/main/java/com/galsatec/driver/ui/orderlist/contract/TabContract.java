/*
 * Declares a non-generic presenter bound to this contract's View2. That view hosts an
 * AbTabOrderListFragment and shows messages, a title and a subtitle, and NearbyModel implements
 * this Model.
 */
package com.galsatec.driver.ui.orderlist.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.driver.ui.orderlist.fragment.AbTabOrderListFragment;

public interface TabContract {
    interface Model extends BaseModel {
    }

    abstract class Presenter extends BasePresenter<View2> {
    }

    interface View2 extends BaseView {
        void showTabFragment(AbTabOrderListFragment fragment);
        void showMessage3(String msg);
        void showTitle(String title);
        void showSubtitle(String str);
    }

}
