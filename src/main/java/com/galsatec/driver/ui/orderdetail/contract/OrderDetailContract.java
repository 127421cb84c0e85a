package com.galsatec.driver.ui.orderdetail.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

/**
 * 订单详情.
 */
public interface OrderDetailContract {
    interface OrderDetailView extends BaseView {
        void showAllItems();

        void resetItems();

        void showDetailTip();

        void hideAllItems();

        String getOrderNumber();

        void setContentVisible(boolean visible);

        void setRefreshing(boolean refreshing);

        void showRetryButton();

        void showEmptyPage();

        void showErrorPage();

        void showOrderDetail();
    }

    interface OrderDetailModel extends BaseModel {
    }

    abstract class OrderDetailBasePresenter extends BasePresenter<OrderDetailView> {
    }
}
