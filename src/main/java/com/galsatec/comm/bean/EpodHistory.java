/*
 * Parcelable record of one ePOD operation: when it happened, which EpodAction it was, who
 * performed it and from which source.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * epod操作历史
 */
public class EpodHistory implements Parcelable {

    public static final Creator<EpodHistory> CREATOR = new Creator<EpodHistory>() {
        @Override
        public EpodHistory createFromParcel(Parcel source) {
            return new EpodHistory(source);
        }

        @Override
        public EpodHistory[] newArray(int size) {
            return new EpodHistory[size];
        }
    };

    public Date updateAt;
    public EpodAction actionType;
    public String operator;
    public String updateSource;

    public EpodHistory() {
    }

    protected EpodHistory(Parcel in) {
        // writeToParcel writes -1 for a null date; any other value is read as epoch milliseconds.
        long tmpUpdateAt = in.readLong();
        this.updateAt = tmpUpdateAt == -1 ? null : new Date(tmpUpdateAt);
        int tmpActionType = in.readInt();
        // The action travels as its ordinal, with -1 for null, and is rebuilt by index into
        // EpodAction.values(), so both ends need the same constant order.
        this.actionType = tmpActionType == -1 ? null : EpodAction.values()[tmpActionType];
        this.operator = in.readString();
        this.updateSource = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.updateAt != null ? this.updateAt.getTime() : -1);
        dest.writeInt(this.actionType == null ? -1 : this.actionType.ordinal());
        dest.writeString(this.operator);
        dest.writeString(this.updateSource);
    }
}
