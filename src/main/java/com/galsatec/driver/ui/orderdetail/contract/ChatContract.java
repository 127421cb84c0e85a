/*
 * Declares the calls a chat presenter can make on its screen: which of the shipper and consignee
 * roles appear, their unread marks, which role's chat is shown, refreshing messages, and reading
 * or clearing the input text.
 */
package com.galsatec.driver.ui.orderdetail.contract;

import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

/**
 * 订单详情 -- 聊天
 */
public interface ChatContract {
    interface View extends BaseView {
        void showBothRoles();

        void showShipperOnly();

        void showConsigneeOnly();

        void hideChatRoles();

        void setConsigneeUnread(boolean unread);

        void setShipperUnread(boolean unread);

        void refreshMessages();

        void showShipperChat();

        void showConsigneeChat();

        String getInputText();

        void clearInput();
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
