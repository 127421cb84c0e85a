/*
 * Holds one milestone of an order: its type, ePOD status, actual time, SLA window, operator,
 * location and attached lists of exceptions, attachments, history and files. Callers read it
 * through isOperated, isDelay, getDelayInfo and getSlaInfo. Each of these compares or formats the
 * actual time against the effective SLA end from getSlaEnd, which uses slaEnd when set and the
 * single sla date otherwise. It is Parcelable. Dates travel as epoch milliseconds with -1 for
 * null, and enums travel as ordinals with -1 for null. The constructor must read the values in the
 * same order writeToParcel writes them.
 */
package com.galsatec.comm.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.R;
import com.galsatec.comm.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 里程碑信息详情
 */
public class MilestoneDetails implements Parcelable {

    public static final Creator<MilestoneDetails> CREATOR = new Creator<MilestoneDetails>() {
        @Override
        public MilestoneDetails createFromParcel(Parcel source) {
            return new MilestoneDetails(source);
        }

        @Override
        public MilestoneDetails[] newArray(int size) {
            return new MilestoneDetails[size];
        }
    };

    public String orderId; // OrderId
    public MilestoneNumber id; //里程碑类型
    public EpodStatus epodStatus; //epod状态
    public Date actual;  //实际操作时间
    /**
     * Kept private and read through getSla and getSlaEnd; it acts as the SLA end whenever slaEnd
     * is null.
     */
    private Date sla;     //  sla
    public Date slaStart;//sla 开始时间
    public Date slaEnd;  //sla 结束时间 , maybe null
    public String comments;//备注 , maybe null
    public String updateSource;//更新来源
    public String operator; //操作人-用户姓名
    public Double latitude; // 纬度
    public Double longitude; // 经度
    /**
     * Start empty for objects built with the no-argument constructor, but the Parcel constructor
     * replaces both with whatever list was written.
     */
    public List<ExceptionDetails> exceptions = new ArrayList<>(); //异常
    public List<AttachmentDetails> attachments = new ArrayList<>(); //附件(图片)
    public List<EpodHistory> historyInfos; //epod操作历史
    public List<FileInfo> files;// 签收单

    public MilestoneDetails(){

    }

    /**
     * The read order mirrors writeToParcel exactly, including epodStatus coming after attachments
     * rather than in declaration order; any change must be made on both sides.
     */
    protected MilestoneDetails(Parcel in) {
        this.orderId = in.readString();
        int tmpId = in.readInt();
        // An ordinal of -1 means no milestone type; otherwise it indexes MilestoneNumber.values().
        this.id = tmpId == -1 ? null : MilestoneNumber.values()[tmpId];
        long tmpActual = in.readLong();
        // -1 is the null marker written by writeToParcel; any other value becomes a Date from
        // epoch milliseconds.
        this.actual = tmpActual == -1 ? null : new Date(tmpActual);
        long tmpSla = in.readLong();
        this.sla = tmpSla == -1 ? null : new Date(tmpSla);
        long tmpSlaStart = in.readLong();
        this.slaStart = tmpSlaStart == -1 ? null : new Date(tmpSlaStart);
        long tmpSlaEnd = in.readLong();
        this.slaEnd = tmpSlaEnd == -1 ? null : new Date(tmpSlaEnd);
        this.comments = in.readString();
        this.updateSource = in.readString();
        this.operator = in.readString();
        // readValue keeps a null Double as null, so a missing coordinate stays distinguishable
        // from 0.
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.exceptions = in.createTypedArrayList(ExceptionDetails.CREATOR);
        this.attachments = in.createTypedArrayList(AttachmentDetails.CREATOR);
        int epodStatusTmp = in.readInt();
        this.epodStatus = epodStatusTmp == -1 ? null : EpodStatus.values()[epodStatusTmp];
        // readList fills a list supplied by the caller, so a fresh ArrayList is created first.
        this.historyInfos = new ArrayList<EpodHistory>();
        in.readList(this.historyInfos, com.galsatec.comm.bean.EpodHistory.class.getClassLoader());
        this.files = in.createTypedArrayList(FileInfo.CREATOR);
    }


    /**
     * 是否已有实际操作时间
     */
    public boolean isOperated() {
        return actual != null;
    }

    /**
     * 实际操作时间是否晚于sla结束时间
     */
    public boolean isDelay() {
        // Date.compareTo returns 1 only when actual is strictly later, so an actual time equal to
        // the SLA end is not a delay; a null actual or null effective end also gives false.
        return (actual != null) && (getSlaEnd() != null) && (actual.compareTo(getSlaEnd()) == 1);
    }

    /**
     * 延误时间,以ms为计量单位
     */
    private Long getDelayTime() {
        // Applies the same test as isDelay and returns the gap in milliseconds, else 0; for
        // example actual 10:30 against an end of 10:00 gives 1800000.
        if (actual != null && getSlaEnd() != null && actual.compareTo(getSlaEnd()) == 1) {
            return actual.getTime() - getSlaEnd().getTime();
        }
        return 0L;

    }

    /**
     * 延误信息
     */
    public String getDelayInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        long delayTime = getDelayTime();
        // Returns an empty string when not delayed; a positive delay under one minute still yields
        // the label and ": " with no units, since seconds are dropped.
        if (delayTime > 0) {
            sb.append(context.getString(R.string.delay));
            sb.append(": ");
            // 一天=86400000ms,整除则为天
            int day = (int) (delayTime / 86400000);
            if (day > 0) {
                sb.append(day + context.getString(R.string.unit_day));
            }
            // 按天取余,再整除则为时
            int hour = (int) (delayTime % 86400000 / 3600000);
            if (hour > 0) {
                sb.append(hour + context.getString(R.string.unit_hour));
            }
            // 按时取余,再整除则为分
            int minute = (int) (delayTime % 3600000 / 60000);
            if (minute > 0) {
                sb.append(minute + context.getString(R.string.unit_minute));
            }
        }
        return sb.toString();
    }

    public String getSlaInfo() {
        StringBuilder sb = new StringBuilder();
        // Both the SLA start and the effective end must be present, otherwise the result is empty;
        // the date is printed only for the start, followed by start and end times.
        if (slaStart != null && getSlaEnd() != null) {
            sb.append(DateFormatUtil.formatDateYMD(slaStart));
            sb.append(" ");
            sb.append(DateFormatUtil.formatDateHM(slaStart));
            sb.append(" - ");
            sb.append(DateFormatUtil.formatDateHM(getSlaEnd()));
        }
        return sb.toString();
    }

    public Date getSla() {
        return sla;
    }

    public void setSla(Date sla) {
        this.sla = sla;
    }
    public Date getSlaEnd() {
        // Falls back to sla when slaEnd is null, and returns null only when both are null.
        return slaEnd != null? slaEnd: sla;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeInt(this.id == null ? -1 : this.id.ordinal());
        // A null date is written as -1 so the reader can restore null.
        dest.writeLong(this.actual != null ? this.actual.getTime() : -1);
        dest.writeLong(this.sla != null ? this.sla.getTime() : -1);
        dest.writeLong(this.slaStart != null ? this.slaStart.getTime() : -1);
        dest.writeLong(this.slaEnd != null ? this.slaEnd.getTime() : -1);
        dest.writeString(this.comments);
        dest.writeString(this.updateSource);
        dest.writeString(this.operator);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeTypedList(this.exceptions);
        dest.writeTypedList(this.attachments);
        // Written after the typed lists, matching the order in the Parcel constructor.
        dest.writeInt(this.epodStatus == null ? -1 : this.epodStatus.ordinal());
        dest.writeList(this.historyInfos);
        dest.writeTypedList(this.files);
    }

}
