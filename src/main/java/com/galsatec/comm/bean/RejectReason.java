/*
 * Pairs a reject reason's id with its description and carries the pair across Android Parcel.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拒绝订单原因
 */

public class RejectReason implements Parcelable {
    public String description;
    public Long id;

    /**
     * Sets only the id; description stays null until it is assigned.
     */
    public RejectReason(Long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        // The id goes through writeValue, so a null Long survives. The Parcel constructor reads
        // the description first and then the id, matching this order.
        dest.writeValue(this.id);
    }

    public RejectReason() {
    }

    protected RejectReason(Parcel in) {
        this.description = in.readString();
        this.id = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<RejectReason> CREATOR = new Creator<RejectReason>() {
        @Override
        public RejectReason createFromParcel(Parcel source) {
            return new RejectReason(source);
        }

        @Override
        public RejectReason[] newArray(int size) {
            return new RejectReason[size];
        }
    };
}
