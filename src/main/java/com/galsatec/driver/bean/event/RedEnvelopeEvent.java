/*
 * Carries a list of order ids, a type string and a handshake flag, all set together by the
 * constructor and each replaceable later through its setter. The list is kept by reference rather
 * than copied, so later changes to the caller's list show through this object.
 */
package com.galsatec.driver.bean.event;

import java.util.List;

/**
 * description:红包领取开启
 */
public class RedEnvelopeEvent {
    private List<Integer> orderIds;
    private String type;
    private boolean isHandshake;


    public RedEnvelopeEvent(List<Integer> orderIds, String type, boolean isHandshake) {
        this.orderIds = orderIds;
        this.type = type;
        this.isHandshake = isHandshake;
    }

    public List<Integer> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(List<Integer> orderIds) {
        this.orderIds = orderIds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isHandshake() {
        return isHandshake;
    }

    public void setHandshake(boolean handshake) {
        isHandshake = handshake;
    }
}
