/*
 * Holds one entry of discrepancy history: who updated it and when, comments, and flags for damage,
 * shortage and rejection. It also holds per-line and per-order details, the action taken and the
 * rejection reason. The Boolean flags are nullable and are read through getters that treat null as
 * false. getAction resolves a localized label from whichever action is set. writeToParcel and the
 * Parcel constructor keep one field order when the entry is passed as a Parcel.
 */
package com.galsatec.comm.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class HistoryDiscrepancyInfo implements Parcelable {
    public Date updateAt;
    public String updateSource;
    public String comments;
    public String exceptionId;
    public String operator;
    public String type;
    /**
     * The flags are boxed so a missing value stays null; the matching isDamaged(), isShortage()
     * and isRejected() getters map null to false.
     */
    public Boolean isDamaged;
    public Boolean isShortage;
    public Boolean isRejected;
    public List<OrderLineDiscrepancyDetail> orderLineExceptionHistoryInfos;
    public OrderExceptionDetail orderExceptionHistoryInfo;
    public DiscrepancyAction discrepancyAction;
    public RejectionAction rejectionAction;
    public RejectReason orderRejectionReason;

    /**
     * True when any of the three flags is true; if all three are null the entry counts as not
     * marked.
     */
    public boolean isMarkException() {
        return isDamaged() || isShortage() || isRejected();
    }

    public boolean isDamaged() {
        return isDamaged == null ? false : isDamaged;
    }

    public boolean isShortage() {
        return isShortage == null ? false : isShortage;
    }

    public boolean isRejected() {
        return isRejected == null ? false : isRejected;
    }

    /**
     * Needs a non-null, non-empty list; an empty list counts the same as none.
     */
    public boolean isExistsOrderLineException() {
        return orderLineExceptionHistoryInfos != null && orderLineExceptionHistoryInfos.size() > 0;
    }

    public boolean isExistsOrderException() {
        return orderExceptionHistoryInfo != null;
    }

    /**
     * discrepancyAction takes precedence: when both actions are set, only its label is returned.
     * With neither set, the result is an empty string.
     */
    public String getAction(Context context) {
        if (discrepancyAction != null) {
            return DiscrepancyAction.getAction(context, discrepancyAction);
        }
        if (rejectionAction != null) {
            return RejectionAction.getAction(context, rejectionAction);
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.updateAt != null ? this.updateAt.getTime() : -1);
        dest.writeString(this.updateSource);
        dest.writeString(this.comments);
        dest.writeString(this.exceptionId);
        dest.writeString(this.operator);
        dest.writeString(this.type);
        dest.writeTypedList(this.orderLineExceptionHistoryInfos);
        // writeParcelable records the object's class along with its data, so the constructor reads
        // it back with that class's loader; a null value is allowed.
        dest.writeParcelable(this.orderExceptionHistoryInfo, flags);
        dest.writeValue(this.isDamaged);
        dest.writeValue(this.isShortage);
        dest.writeValue(this.isRejected);
        // Actions are written as ordinals with -1 for null and decoded by index into values() in
        // the constructor, so both enums must keep the same constant order on both sides.
        dest.writeInt(this.discrepancyAction == null ? -1 : this.discrepancyAction.ordinal());
        dest.writeInt(this.rejectionAction == null ? -1 : this.rejectionAction.ordinal());
        dest.writeParcelable(this.orderRejectionReason, flags);
    }

    public HistoryDiscrepancyInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, with the three flags following
     * the two nested detail objects.
     */
    protected HistoryDiscrepancyInfo(Parcel in) {
        long tmpUpdateAt = in.readLong();
        this.updateAt = tmpUpdateAt == -1 ? null : new Date(tmpUpdateAt);
        this.updateSource = in.readString();
        this.comments = in.readString();
        this.exceptionId = in.readString();
        this.operator = in.readString();
        this.type = in.readString();
        this.orderLineExceptionHistoryInfos = in.createTypedArrayList(OrderLineDiscrepancyDetail.CREATOR);
        this.orderExceptionHistoryInfo = in.readParcelable(OrderExceptionDetail.class.getClassLoader());
        this.isDamaged = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isShortage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isRejected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        int tmpDiscrepancyAction = in.readInt();
        this.discrepancyAction = tmpDiscrepancyAction == -1 ? null : DiscrepancyAction.values()[tmpDiscrepancyAction];
        int tmpRejectionAction = in.readInt();
        this.rejectionAction = tmpRejectionAction == -1 ? null : RejectionAction.values()[tmpRejectionAction];
        this.orderRejectionReason = in.readParcelable(RejectReason.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<HistoryDiscrepancyInfo> CREATOR = new Parcelable.Creator<HistoryDiscrepancyInfo>() {
        @Override
        public HistoryDiscrepancyInfo createFromParcel(Parcel source) {
            return new HistoryDiscrepancyInfo(source);
        }

        @Override
        public HistoryDiscrepancyInfo[] newArray(int size) {
            return new HistoryDiscrepancyInfo[size];
        }
    };
}
