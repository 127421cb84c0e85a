/*
 * Declares the order-list model, a presenter generic in its view, and two view interfaces. View2
 * handles counts, the empty state, page state and messages, while OrderListView handles row-level
 * change notices.
 */
package com.galsatec.driver.ui.orderlist.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface OrderListContract {
    interface Model extends BaseModel {
    }

    abstract class Presenter<V extends View2> extends BasePresenter<V> {
    }

    interface View2 extends BaseView {
        public void showCount(int total, int orderType);
        void showEmpty();
        void showPage(int state);
        void showMessage3(String msg);
    }

    /**
     * OrderListView does not extend View2 and is not the presenter's bound. It addresses rows by
     * parent position and by child position within a parent.
     */
    interface OrderListView extends BaseView {
        void showTitle(String title);

        void notifyParentChanged(int parentPos);

        void notifyChildChanged(int parentPos, int childPos);

        void notifyParentDataSetChanged();
    }

}
