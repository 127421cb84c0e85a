/*
 * A selected order's id, number and ePOD and end-of-route flags, made Parcelable so a selection
 * can be passed between Android components. writeToParcel writes orderId, orderNum, the two flags,
 * epodStatus and isMultiTruck, and the Parcel constructor reads them back in that exact order.
 */
package com.galsatec.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectedOrderItem implements Parcelable{

    public SelectedOrderItem(){
    }
    public String orderNum;
    public int orderId;
    public boolean epodRequired;
    public boolean isOrderAtEnd;
    public int epodStatus;

    public boolean isMultiTruck;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderId);
        dest.writeString(this.orderNum);
        // Booleans are stored as single bytes, 1 or 0, because Parcel has no plain boolean write.
        dest.writeByte(epodRequired ? (byte) 1 : (byte) 0);
        dest.writeByte(isOrderAtEnd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.epodStatus);
        dest.writeByte(isMultiTruck ? (byte) 1 : (byte) 0);
    }

    protected SelectedOrderItem(Parcel in) {
        this.orderId = in.readInt();
        this.orderNum = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.epodRequired = in.readByte() != 0;
        this.isOrderAtEnd = in.readByte() != 0;
        this.epodStatus = in.readInt();
        this.isMultiTruck = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR that Android looks up to rebuild this type and its arrays from a Parcel.
     */
    public static final Creator<SelectedOrderItem> CREATOR = new Creator<SelectedOrderItem>() {
        @Override
        public SelectedOrderItem createFromParcel(Parcel source) {
            return new SelectedOrderItem(source);
        }

        @Override
        public SelectedOrderItem[] newArray(int size) {
            return new SelectedOrderItem[size];
        }
    };
}
