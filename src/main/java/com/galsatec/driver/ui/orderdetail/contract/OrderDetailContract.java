/*
 * Covers the order-detail view states: loading, content, empty, error and retry. It also covers
 * chat for an order.
 */
package com.galsatec.driver.ui.orderdetail.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.driver.bean.ChatMessage;
import com.galsatec.driver.bean.ChatMessages;
import com.galsatec.driver.bean.ResponseResult;
import com.galsatec.driver.bean.ResponseSentChatMsg;
import com.galsatec.driver.bean.TokenOwnerRole;
import com.galsatec.driver.bean.WrapperChatMessageList;
import rx.Observable;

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
        Observable<ChatMessage> findLastChatMessage(String orderId);
        /**
         * lastChatId marks where to continue loading messages.
         */
        Observable<ChatMessages> fetchChatMessages(String orderId, String lastChatId);
        /**
         * type and notify pass through with the content, and the sent message comes back wrapped
         * in ResponseResult.
         */
        Observable<ResponseResult<ResponseSentChatMsg>> sendChatMessage(String orderId, int type, String content, boolean notify);
        /**
         * The role selects whose view of the conversation is returned.
         */
        Observable<WrapperChatMessageList> findAllChatMessages(String orderId, TokenOwnerRole role);
    }

    abstract class OrderDetailBasePresenter extends BasePresenter<OrderDetailView> {
    }
}
