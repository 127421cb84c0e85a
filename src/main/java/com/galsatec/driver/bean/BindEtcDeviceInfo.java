/*
 * Bind and unbind request for a device's orders that can be passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the four fields in the same
 * order: owner id, device number, bind list, then unbind list.
 */
package com.galsatec.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 温控设备与订单的绑定信息
 */
public class BindEtcDeviceInfo implements Parcelable {

    /**
     * Android requires this static CREATOR so a Parcel can rebuild instances and arrays of this
     * type.
     */
    public static final Creator<BindEtcDeviceInfo> CREATOR = new Creator<BindEtcDeviceInfo>() {
        @Override
        public BindEtcDeviceInfo createFromParcel(Parcel source) {
            return new BindEtcDeviceInfo(source);
        }

        @Override
        public BindEtcDeviceInfo[] newArray(int size) {
            return new BindEtcDeviceInfo[size];
        }
    };

    String ownerId;
    String deviceNumber;
    List<String> bindOrders;   // 要绑定的订单
    List<String> unbindOrders; // 要解绑的订单

    public BindEtcDeviceInfo() {
    }

    protected BindEtcDeviceInfo(Parcel in) {
        this.ownerId = in.readString();
        this.deviceNumber = in.readString();
        // createStringArrayList returns a new ArrayList, or null when a null list was written, so
        // null lists survive the round trip.
        this.bindOrders = in.createStringArrayList();
        this.unbindOrders = in.createStringArrayList();
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public List<String> getBindOrders() {
        return bindOrders;
    }

    public void setBindOrders(List<String> bindOrders) {
        this.bindOrders = bindOrders;
    }

    public List<String> getUnbindOrders() {
        return unbindOrders;
    }

    public void setUnbindOrders(List<String> unbindOrders) {
        this.unbindOrders = unbindOrders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position. A mismatch shifts every value that follows.
        dest.writeString(this.ownerId);
        dest.writeString(this.deviceNumber);
        dest.writeStringList(this.bindOrders);
        dest.writeStringList(this.unbindOrders);
    }
}
