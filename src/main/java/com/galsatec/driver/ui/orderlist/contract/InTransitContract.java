/*
 * Binds a model, a presenter and a view for the in-transit tab to the shared list contract. The
 * presenter builds on TabOrderListPresenter, and none of the three adds members.
 */
package com.galsatec.driver.ui.orderlist.contract;

import com.galsatec.driver.ui.orderlist.inject.TabOrderListPresenter;

public interface InTransitContract {
    interface Model extends ListContract.Model {
    }

    abstract class Presenter<V extends View2> extends TabOrderListPresenter<V> {
    }

    interface View2 extends ListContract.View2 {
    }

}
