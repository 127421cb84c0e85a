/*
 * Describes one second-level row of an order list: its own position, the position of the
 * first-level row it belongs to, the linked order details, and display values such as cargo info,
 * names, an ETC flag and an owner id. The erp, remark and from/to location getters keep no fields
 * of their own; they read straight from the linked details and fall back to an empty string when
 * those details are null.
 */
package com.galsatec.driver.bean.group;

import com.galsatec.driver.bean.OrderDetails;

/**
 * description: 订单列表的二级列表
 */
public class OrderChildNode extends NodeStatus {
    /**
     * Row index of this child; together with parentPosi it lets a caller find the row again in the
     * two-level list.
     */
    int position;
    /**
     * 关联一级菜单的position值
     */
    int parentPosi;
    /**
     * 操作订单信息
     */
    OrderDetails mOrderDetails;

    String cargoInfo; // 货物类型
    String name; // 二级索引名
    String subName;
    boolean visibleEpodIcon; // 是否显示电子回单图标
    private boolean mNeedEtc;// 该节点是否需要ETC
    private String ownerId; // 订单货主ID

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getParentPosi() {
        return parentPosi;
    }

    public void setParentPosi(int parentPosi) {
        this.parentPosi = parentPosi;
    }

    public OrderDetails getOrderDetails() {
        return mOrderDetails;
    }

    public void setOrderDetails(OrderDetails orderDetails) {
        mOrderDetails = orderDetails;
    }

    public String getCargoInfo() {
        return cargoInfo;
    }

    public void setCargoInfo(String cargoInfo) {
        this.cargoInfo = cargoInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisibleEpodIcon() {
        return visibleEpodIcon;
    }

    public void setVisibleEpodIcon(boolean visibleEpodIcon) {
        this.visibleEpodIcon = visibleEpodIcon;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public boolean isNeedEtc() {
        return mNeedEtc;
    }

    public void setNeedEtc(boolean mNeedEtc) {
        this.mNeedEtc = mNeedEtc;
    }

    public String getErp() {
        // Only null details give the empty string; if the details exist but their erp is null,
        // null is returned.
        return this.getOrderDetails() != null ? this.getOrderDetails().erp : "";
    }

    public String getRemark() {
        return this.getOrderDetails() != null ? this.getOrderDetails().remarks : "";
    }


    public String getFromLocation() {
        // Both the details and their from address are null-checked, so a missing order or origin
        // yields an empty string, while an origin whose company is null still returns null.
        return this.getOrderDetails() != null && this.getOrderDetails().from != null ? this.getOrderDetails().from.company : "";
    }

    public String getToLocation() {
        // Mirrors getFromLocation for the destination: null details or a null to address give an
        // empty string, otherwise the company is returned as is.
        return this.getOrderDetails() != null && this.getOrderDetails().to != null ? this.getOrderDetails().to.company : "";
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String mOwnerId) {
        this.ownerId = mOwnerId;
    }
}
