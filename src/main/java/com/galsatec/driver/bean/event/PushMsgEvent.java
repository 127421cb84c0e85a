/*
 * Pairs a push message's type with its raw content so the debug page can show both; both are fixed
 * at construction.
 */
package com.galsatec.driver.bean.event;

import com.galsatec.push.PushType;

/**
 * description: 收到推送消息(调试页显示)
 */
public class PushMsgEvent {
    private PushType type;
    private String content;

    public PushMsgEvent(PushType type, String content) {
        this.type = type;
        this.content = content;
    }

    public PushType getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
