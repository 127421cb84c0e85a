/*
 * Device entry with its bind state: owner and number, current and original bind counts, bound and
 * unbound order ids, and a selection flag. Fields are package-private, so code in this package can
 * change them without setters. No method here keeps bindCount in step with orderIds.
 */
package com.galsatec.driver.bean;

import java.util.List;

/**
 * 司机的温控设备
 */
public class EtcDevice {
    String ownerId;
    String deviceNumber;
    int bindCount;           // 已绑定订单数
    int originBindCount;     // 从服务器取回时已绑定的订单数
    List<String> orderIds;   // 已绑定的订单
    /**
     * Order ids to unbind, null until setUnBindOrderIds is called.
     */
    List<String> unBindOrderIds;
    boolean selected;

    /**
     * ownerId has no setter, so it is read-only outside this package.
     */
    public String getOwnerId() {
        return ownerId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public int getBindCount() {
        return bindCount;
    }

    public void setBindCount(int bindCount) {
        this.bindCount = bindCount;
    }

    public void setOriginBindCount(int originBindCount) {
        this.originBindCount = originBindCount;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    public List<String> getUnBindOrderIds() {
        return unBindOrderIds;
    }

    public void setUnBindOrderIds(List<String> unBindOrderIds) {
        this.unBindOrderIds = unBindOrderIds;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
