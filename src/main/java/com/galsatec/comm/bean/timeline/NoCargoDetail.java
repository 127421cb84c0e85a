/*
 * Carries one no-cargo record across Android Parcel boundaries: update time, operator, source,
 * status, picked quantity and a nested discrepancy history entry.
 */
package com.galsatec.comm.bean.timeline;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.bean.HistoryDiscrepancyInfo;

import java.util.Date;

public class NoCargoDetail  implements Parcelable {
    public HistoryDiscrepancyInfo noCargoHistoryDetail;
    public Date updateAt;
    public String operator;
    public String updateSource;
    public String status;
    public int actualPickedQuantity;

    public NoCargoDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written in a fixed order that the Parcel constructor reads back in the same
        // order. A null updateAt is stored as -1.
        dest.writeLong(this.updateAt != null ? this.updateAt.getTime() : -1);
        dest.writeString(this.updateSource);
        dest.writeString(this.status);
        dest.writeInt(this.actualPickedQuantity);
        dest.writeParcelable(this.noCargoHistoryDetail, flags);
        dest.writeString(this.operator);
    }

    protected NoCargoDetail(Parcel in) {
        long tmpDate = in.readLong();
        // A stored -1 restores a null date.
        this.updateAt = tmpDate == -1 ? null : new Date(tmpDate);
        this.updateSource = in.readString();
        this.status = in.readString();
        this.actualPickedQuantity = in.readInt();
        // Uses HistoryDiscrepancyInfo's class loader so the nested Parcelable can be recreated.
        this.noCargoHistoryDetail = in.readParcelable(HistoryDiscrepancyInfo.class.getClassLoader());
        this.operator = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<NoCargoDetail> CREATOR = new Creator<NoCargoDetail>() {
        @Override
        public NoCargoDetail createFromParcel(Parcel source) {
            return new NoCargoDetail(source);
        }

        @Override
        public NoCargoDetail[] newArray(int size) {
            return new NoCargoDetail[size];
        }
    };
}
