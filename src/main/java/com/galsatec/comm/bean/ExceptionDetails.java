/*
 * Holds one exception or event record and lets it move between Android components as a Parcel.
 * Three values exist under two names each: time/claimedAt, source/updateSource and id/exceptionId.
 * Each pair is kept in private fields that are filled through setters and read through a single
 * getter, which prefers the first name and falls back to the second. The type field decides,
 * through ExceptionType, whether the record counts as an event, an exception or neither.
 * getDifferenceTime formats how long after a given start the record was claimed. writeToParcel and
 * the Parcel constructor must write and read the same fields in the same order.
 */
package com.galsatec.comm.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.R;
import com.galsatec.comm.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class ExceptionDetails implements Parcelable {
    public String comments;
    public ExceptionType type;
    public List<OrderLineExceptionDetails> orderLineExceptions;
    public MilestoneNumber milestone;
    /**
     * Latitude and longitude are boxed, so either can be null. isExistLocation treats null as no
     * location, and the Parcel keeps null through writeValue.
     */
    public Double latitude;
    public Double longitude;
    public String claimedBy;
    public List<AttachmentDetails> attachments;
    public EventType eventType;
    public String operator;
    public String hubName;
    public String truckPlate;
    /**
     * time and claimedAt are alternative sources for the same moment; getClaimedAt returns time
     * when it is set, otherwise claimedAt.
     */
    private Date time;
    private Date claimedAt;
    /**
     * When both source and updateSource are non-empty, getUpdateSource returns source.
     */
    private String updateSource;
    private String source;
    /**
     * When both id and exceptionId are set, getExceptionId returns id if it is non-empty.
     */
    private String exceptionId;
    private String id;

    public void setTime(Date time) {
        this.time = time;
    }

    public void setClaimedAt(Date claimedAt) {
        this.claimedAt = claimedAt;
    }

    public void setUpdateSource(String updateSource) {
        this.updateSource = updateSource;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
    }

    /**
     * Delegates to ExceptionType, so a null type gives false from both this and isException. Types
     * C, D, R and Z also give false from both.
     */
    public boolean isEvent() {
        return ExceptionType.isEvent(type);
    }

    public boolean isException() {
        return ExceptionType.isException(type);
    }

    /**
     * True only when both coordinates are non-null and strictly greater than zero, so a zero or
     * negative value in either one counts as having no location.
     */
    public boolean isExistLocation() {
        return (latitude != null && longitude != null) && (latitude > 0.0 && longitude > 0.0);
    }

    /**
     * Returns an empty string when beginTime is 0 or the claimed moment is missing or at epoch
     * zero. Otherwise it formats the claimed time minus beginTime, in milliseconds.
     */
    @SuppressWarnings("deprecation")
    public String getDifferenceTime(long beginTime, Context context) {
        // 差值前者是扣时间的时间点
        if (beginTime == 0L || getClaimedAt() == null || getClaimedAt().getTime() == 0L) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // A claim at or before beginTime gives a non-positive diff, so the builder stays empty and
        // the result is an empty string.
        long diff = getClaimedAt().getTime() - beginTime;
        if (diff > 0) {
            builder.append(context.getString(R.string.difference));
            builder.append(": ");
            // For a diff of 95,400,000 ms this gives 1 day. The remainder of 9,000,000 ms gives 2
            // hours, and the remainder modulo one hour gives 30 minutes. Seconds are dropped and
            // zero parts are left out, so a diff under one minute yields only the label and the
            // colon.
            int diffDay = (int) (diff / (60 * 60 * 24 * 1000));
            if (diffDay > 0) {
                builder.append(diffDay + context.getString(R.string.unit_day));
            }
            int diffHour = (int) (diff % (60 * 60 * 24 * 1000) / (60 * 60 * 1000));
            if (diffHour > 0) {
                builder.append(diffHour + context.getString(R.string.unit_hour));
            }
            int diffMinute = (int) (diff % (60 * 60 * 1000) / (60 * 1000));
            if (diffMinute > 0) {
                builder.append(diffMinute + context.getString(R.string.unit_minute));
            }
        }
        return builder.toString();

    }

    /**
     * Returns source when non-empty, else updateSource when non-empty, else an empty string, so
     * callers never get null.
     */
    public String getUpdateSource() {
        // 新回的：创建者, 回前：更新者
        if (!StringUtils.isEmpty(source)) {
            return source;
        }
        if (!StringUtils.isEmpty(updateSource)) {
            return updateSource;
        }
        return "";
    }

    /**
     * Prefers time over claimedAt and returns null only when both are unset; getDifferenceTime
     * relies on this choice.
     */
    public Date getClaimedAt() {
        if (time != null) {
            return time;
        }
        if (claimedAt != null) {
            return claimedAt;
        }
        return null;
    }

    /**
     * Returns id when it is non-empty, otherwise exceptionId as stored, which may be null or
     * empty.
     */
    public String getExceptionId() {
        // 新的.
        if (!StringUtils.isEmpty(id)) {
            return id;
        }
        return exceptionId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Dates are written as epoch milliseconds with -1 for null. Enums are written as ordinals
        // with -1 for null, and the constructor maps each ordinal back by index into values(), so
        // the writing and reading sides must share the same constant order.
        dest.writeLong(this.time != null ? this.time.getTime() : -1);
        dest.writeLong(this.claimedAt != null ? this.claimedAt.getTime() : -1);
        dest.writeString(this.updateSource);
        dest.writeString(this.source);
        dest.writeString(this.exceptionId);
        dest.writeString(this.id);
        dest.writeString(this.comments);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeTypedList(this.orderLineExceptions);
        dest.writeInt(this.milestone == null ? -1 : this.milestone.ordinal());
        // writeValue keeps a null coordinate distinct from a number, matching readValue in the
        // constructor.
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeString(this.claimedBy);
        dest.writeTypedList(this.attachments);
        dest.writeInt(this.eventType == null ? -1 : this.eventType.ordinal());
        dest.writeString(this.hubName);
        dest.writeString(this.truckPlate);
        dest.writeString(this.operator);
    }

    public ExceptionDetails() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding or moving a field on one
     * side without the other misaligns every later read.
     */
    protected ExceptionDetails(Parcel in) {
        long tmpTime = in.readLong();
        this.time = tmpTime == -1 ? null : new Date(tmpTime);
        long tmpClaimedAt = in.readLong();
        this.claimedAt = tmpClaimedAt == -1 ? null : new Date(tmpClaimedAt);
        this.updateSource = in.readString();
        this.source = in.readString();
        this.exceptionId = in.readString();
        this.id = in.readString();
        this.comments = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : ExceptionType.values()[tmpType];
        this.orderLineExceptions = in.createTypedArrayList(OrderLineExceptionDetails.CREATOR);
        int tmpMilestone = in.readInt();
        this.milestone = tmpMilestone == -1 ? null : MilestoneNumber.values()[tmpMilestone];
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.claimedBy = in.readString();
        this.attachments = in.createTypedArrayList(AttachmentDetails.CREATOR);
        int tmpEventType = in.readInt();
        this.eventType = tmpEventType == -1 ? null : EventType.values()[tmpEventType];
        this.hubName = in.readString();
        this.truckPlate = in.readString();
        this.operator = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<ExceptionDetails> CREATOR = new Parcelable.Creator<ExceptionDetails>() {
        @Override
        public ExceptionDetails createFromParcel(Parcel source) {
            return new ExceptionDetails(source);
        }

        @Override
        public ExceptionDetails[] newArray(int size) {
            return new ExceptionDetails[size];
        }
    };
}
