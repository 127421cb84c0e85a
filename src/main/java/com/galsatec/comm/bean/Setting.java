/*
 * Holds the settings-screen choices as plain fields with getters and setters. Each value starts at
 * a fixed default until a setter overrides it.
 */
package com.galsatec.comm.bean;

import com.galsatec.comm.R;

/**
 * 设置页面需要用的数据
 */

public class Setting {
    /**
     * These four display flags start as false, the Java default for boolean fields.
     */
    boolean erp;
    boolean from;
    boolean to;
    boolean remark;
    /**
     * Defaults to the SLA delivery time, so a new Setting shows that time until setTimeAppearance
     * is called.
     */
    TimeAppearance timeAppearance = TimeAppearance.SLA_DELIVERY;

    /**
     * Each choice carries the string resource id of its short label, which getRes returns for
     * display.
     */
    public enum TimeAppearance {
        SLA_DELIVERY(R.string.short_sla_delivery_time),
        SLA_PICKUP(R.string.short_sla_pickup_time),
        CREATION(R.string.short_create_time);

        int res;
        TimeAppearance(int res){
            this.res = res;
        }

        public int getRes(){
            return res;
        }
    }
    /**
     * Order notifications on the device and on mobile are on by default; nearby notifications are
     * off.
     */
    boolean orderNotify = true;
    boolean nearbyNotify;
    boolean orderNotifyMobile = true;

    public boolean isErp() {
        return erp;
    }

    public void setErp(boolean erp) {
        this.erp = erp;
    }

    public boolean isFrom() {
        return from;
    }

    public void setFrom(boolean from) {
        this.from = from;
    }

    public boolean isTo() {
        return to;
    }

    public void setTo(boolean to) {
        this.to = to;
    }

    public boolean isRemark() {
        return remark;
    }

    public void setRemark(boolean remark) {
        this.remark = remark;
    }

    public TimeAppearance getTimeAppearance() {
        return timeAppearance;
    }

    /**
     * Accepts any value, including null, without a check; getTimeAppearance then returns whatever
     * was stored.
     */
    public void setTimeAppearance(TimeAppearance timeAppearance) {
        this.timeAppearance = timeAppearance;
    }

    public boolean isOrderNotify() {
        return orderNotify;
    }

    public void setOrderNotify(boolean orderNotify) {
        this.orderNotify = orderNotify;
    }

    public boolean isNearbyNotify() {
        return nearbyNotify;
    }

    public void setNearbyNotify(boolean nearbyNotify) {
        this.nearbyNotify = nearbyNotify;
    }

    public boolean isOrderNotifyMobile() {
        return orderNotifyMobile;
    }

    public void setOrderNotifyMobile(boolean orderNotifyMobile) {
        this.orderNotifyMobile = orderNotifyMobile;
    }

}
