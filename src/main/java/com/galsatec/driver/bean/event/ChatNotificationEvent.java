/*
 * Carries the order id of a pushed chat message, set once in the constructor.
 */
package com.galsatec.driver.bean.event;

/**
 * description: 收到聊天消息推送
 */
public class ChatNotificationEvent {
    private String orderid;

    public ChatNotificationEvent(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderid() {
        return orderid;
    }
}
