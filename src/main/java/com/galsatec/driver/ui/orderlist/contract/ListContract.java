/*
 * Base contract for the tabbed order lists. Its View2 adds list error text and showing or hiding
 * the refresh indicator, and its presenter is generic in the view so that sub-contracts can narrow
 * it.
 */
package com.galsatec.driver.ui.orderlist.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface ListContract {
    interface Model extends BaseModel {
    }

    abstract class Presenter<V extends View2> extends BasePresenter<V> {
    }

    interface View2 extends BaseView {
        public void showListError(String err);
        public void showRefreshing();
        public void hideRefreshing();
    }
}
