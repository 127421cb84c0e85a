/*
 * Records one discrepancy reported on an order. It holds the milestone and time at which it was
 * claimed, three nullable damage, shortage and rejection flags, optional per-line and whole-order
 * quantity details, a reject reason, history, the chosen action and a location. Its helper methods
 * turn nullable fields into plain answers: a null Boolean counts as false, a null claim time as 0,
 * and an invalid type string as a null ExceptionType. When both action fields are set,
 * discrepancyAction wins over rejectionAction. As a Parcelable, the constructor must read fields
 * in the order writeToParcel writes them.
 */
package com.galsatec.comm.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderDiscrepancy implements Parcelable {

    /**
     * Used by Android to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<OrderDiscrepancy> CREATOR = new Creator<OrderDiscrepancy>() {
        @Override
        public OrderDiscrepancy createFromParcel(Parcel source) {
            return new OrderDiscrepancy(source);
        }

        @Override
        public OrderDiscrepancy[] newArray(int size) {
            return new OrderDiscrepancy[size];
        }
    };

    public boolean isExistLocation() {
        // Both coordinates must be strictly positive; the primitive doubles default to 0, so an
        // unset location reports false.
        return latitude > 0d && longitude > 0d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null dates and enums are encoded as -1, dates as epoch milliseconds and enums by
        // ordinal.
        dest.writeLong(this.claimedAt != null ? this.claimedAt.getTime() : -1);
        dest.writeInt(this.milestone == null ? -1 : this.milestone.ordinal());
        dest.writeString(this.updateSource);
        dest.writeString(this.exceptionId);
        dest.writeString(this.subOrderId);
        dest.writeString(this.type);
        dest.writeString(this.comments);
        // writeValue is used for the Boolean flags so null survives the round trip, unlike the
        // primitive latitude and longitude written below.
        dest.writeValue(this.isDamaged);
        dest.writeValue(this.isShortage);
        dest.writeValue(this.isRejected);
        dest.writeTypedList(this.orderLineExceptions);
        dest.writeParcelable(this.orderException, flags);
        dest.writeParcelable(this.orderRejectionReason, flags);
        dest.writeList(this.historyInfos);
        dest.writeInt(this.discrepancyAction == null ? -1 : this.discrepancyAction.ordinal());
        dest.writeInt(this.rejectionAction == null ? -1 : this.rejectionAction.ordinal());
        dest.writeString(this.relationId);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.operator);
    }

    public OrderDiscrepancy() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; the field declarations below
     * follow a different order and do not matter here.
     */
    protected OrderDiscrepancy(Parcel in) {
        long tmpClaimedAt = in.readLong();
        this.claimedAt = tmpClaimedAt == -1 ? null : new Date(tmpClaimedAt);
        int tmpMilestone = in.readInt();
        this.milestone = tmpMilestone == -1 ? null : MilestoneNumber.values()[tmpMilestone];
        this.updateSource = in.readString();
        this.exceptionId = in.readString();
        this.subOrderId = in.readString();
        this.type = in.readString();
        this.comments = in.readString();
        this.isDamaged = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isShortage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isRejected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.orderLineExceptions = in.createTypedArrayList(OrderLineDiscrepancyDetail.CREATOR);
        this.orderException = in.readParcelable(OrderExceptionDetail.class.getClassLoader());
        this.orderRejectionReason = in.readParcelable(RejectReason.class.getClassLoader());
        // readList fills a list supplied by the caller, so a fresh ArrayList is created first.
        this.historyInfos = new ArrayList<HistoryDiscrepancyInfo>();
        in.readList(this.historyInfos, HistoryDiscrepancyInfo.class.getClassLoader());
        int tmpDiscrepancyAction = in.readInt();
        // An ordinal of -1 maps back to null; any other value indexes the enum's values().
        this.discrepancyAction = tmpDiscrepancyAction == -1 ? null : DiscrepancyAction.values()[tmpDiscrepancyAction];
        int tmpRejectionAction = in.readInt();
        this.rejectionAction = tmpRejectionAction == -1 ? null : RejectionAction.values()[tmpRejectionAction];
        this.relationId = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.operator = in.readString();
    }

    public String exceptionId;
    public String subOrderId;
    public String type;
    public String comments;
    public Boolean isDamaged;
    public Boolean isShortage;
    public Boolean isRejected;
    public List<OrderLineDiscrepancyDetail> orderLineExceptions;
    public OrderExceptionDetail orderException;
    public RejectReason orderRejectionReason;

    public Date claimedAt; // 里程碑对应时间
    public MilestoneNumber milestone; // 里程碑,盘点所在的里程碑
    public String updateSource;
    public List<HistoryDiscrepancyInfo> historyInfos;

    public DiscrepancyAction discrepancyAction;
    public RejectionAction rejectionAction;
    public String relationId;
    public double latitude;
    public double longitude;
    public String operator; // 填报人

    public ExceptionType getType() {
        // The string is checked before valueOf, so an unknown or null type returns null instead of
        // throwing IllegalArgumentException.
        if (ExceptionType.isValidType(type)) {// 处理可能空指针
            return ExceptionType.valueOf(type);
        }

        return null;
    }

    /**
     * 是否有 破损、缺失、拒收中的任意一种
     */
    public boolean isExistsMarkException() {
        // Returns true if at least one of the three flags is Boolean.TRUE; null flags count as
        // false.
        if ((isDamaged != null && isDamaged) || (isShortage != null && isShortage) || (isRejected != null && isRejected)) {
            return true;
        }
        return false;
    }

    public boolean isDamaged() {
        return isDamaged == null ? false : isDamaged.booleanValue();
    }

    public boolean isShortage() {
        return isShortage == null ? false : isShortage.booleanValue();
    }

    public boolean isRejected() {
        return isRejected == null ? false : isRejected.booleanValue();
    }

    public boolean isExistsOrderLineException() {
        // A null list and an empty list both count as no line exceptions.
        if (orderLineExceptions != null && orderLineExceptions.size() > 0) {
            return true;
        }

        return false;
    }

    public boolean isExistsOrderException() {
        if (orderException != null) {
            return true;
        }

        return false;
    }

    public Long getClaimedAt() {
        // A missing claim time is reported as 0 rather than null.
        return claimedAt != null ? claimedAt.getTime() : 0L;
    }

    public MilestoneNumber getMilestone() {
        return milestone;
    }

    public String getAction(Context context) {
        // discrepancyAction takes precedence; rejectionAction is only used when discrepancyAction
        // is null, and an empty string is returned when both are null.
        if (discrepancyAction != null) {
            return DiscrepancyAction.getAction(context, discrepancyAction);
        }

        if (rejectionAction != null) {
            return RejectionAction.getAction(context, rejectionAction);
        }

        return "";
    }

    public boolean isRejectionOrRecall() {
        // Uses the same precedence as getAction: if discrepancyAction is set, rejectionAction is
        // ignored even when it would say rejected.
        if (discrepancyAction != null) {
            return discrepancyAction == DiscrepancyAction.RECALLED || discrepancyAction == DiscrepancyAction.REJECTED;
        }

        if (rejectionAction != null) {
            return rejectionAction == RejectionAction.RECALLED || rejectionAction == RejectionAction.REJECTED;
        }

        return false;
    }

}
