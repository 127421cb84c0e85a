/*
 * Builds on OrderListContract rather than ListContract. Its view adds a list refresh and a title
 * display, and its presenter extends BaseOrderListPresenter.
 */
package com.galsatec.driver.ui.orderlist.contract;

import com.galsatec.driver.ui.orderlist.inject.BaseOrderListPresenter;

public interface NearbyContract {
    interface Model extends OrderListContract.Model {
    }

    abstract class Presenter<V extends View2> extends BaseOrderListPresenter<V> {
    }

    interface View2 extends OrderListContract.View2 {
        void refreshList();

        void showTitle(String title);
    }

}
