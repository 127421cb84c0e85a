/*
 * Carries one product's exception counts, damaged and lost units with a comment and product code,
 * keyed by the line's position in the order, through Android Parcel. The fields are public and are
 * written and read in one fixed order.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个货品对应一个OrderLineExceptionDetails
 */

public class OrderLineExceptionDetails implements Parcelable {
    private static final long serialVersionUID = 1L;

    //货品顺序
    public Integer orderLineIndex;

    public int tuDamaged;

    public int tuLost;

    public String comments;

    public String productCode;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null orderLineIndex as null. The int counts are written directly and
        // are 0 when unset. The Parcel constructor reads the fields back in exactly this order.
        dest.writeValue(this.orderLineIndex);
        dest.writeInt(this.tuDamaged);
        dest.writeInt(this.tuLost);
        dest.writeString(this.comments);
        dest.writeString(this.productCode);
    }

    public OrderLineExceptionDetails() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected OrderLineExceptionDetails(Parcel in) {
        this.orderLineIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tuDamaged = in.readInt();
        this.tuLost = in.readInt();
        this.comments = in.readString();
        this.productCode = in.readString();
    }

    public static final Creator<OrderLineExceptionDetails> CREATOR = new Creator<OrderLineExceptionDetails>() {
        @Override
        public OrderLineExceptionDetails createFromParcel(Parcel source) {
            return new OrderLineExceptionDetails(source);
        }

        @Override
        public OrderLineExceptionDetails[] newArray(int size) {
            return new OrderLineExceptionDetails[size];
        }
    };
}
