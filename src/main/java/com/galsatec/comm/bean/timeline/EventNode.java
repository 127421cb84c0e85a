/*
 * Turns one ExceptionDetails record into a timeline row, using the milestone list passed in to
 * look up SLA data for Z exceptions. The constructor reads the labels from the Context and hands
 * the exception's attachments to INodeItem. getComment picks one of three builders by exception
 * type, and each builder joins its optional parts with newlines and ends with a truck-plate line.
 * The Z builder also calls getZDifference and getMilestoneSalInfo, which both scan the milestone
 * list for the entry whose id equals the exception's milestone.
 */
package com.galsatec.comm.bean.timeline;

import android.content.Context;

import com.galsatec.comm.R;
import com.galsatec.comm.bean.ExceptionDetails;
import com.galsatec.comm.bean.ExceptionType;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.UpdateSource;
import com.galsatec.comm.utils.DateFormatUtil;
import com.galsatec.comm.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class EventNode extends INodeItem {
    private ExceptionDetails exception;
    /**
     * These labels are resolved once in the constructor; setContext does not refresh them.
     */
    private String strUpdateSource, strRemark, strReason;
    /**
     * getZDifference and getMilestoneSalInfo search this list linearly. It must be non-null
     * whenever a Z comment is built for a valid milestone.
     */
    private List<MilestoneDetails> mMilestoneDetailsList;
    public EventNode(Context context, ExceptionDetails exception, List<MilestoneDetails> milestoneDetailsList) {
        super(context);

        this.exception = exception;
        strUpdateSource = context.getString(R.string.update_source);
        strRemark = context.getString(R.string.remarks);
        strReason = context.getString(R.string.reason);
        // Attachments are taken from the exception at construction, and a later setException does
        // not replace them.
        setAttachments(exception.attachments);
        mMilestoneDetailsList = milestoneDetailsList;
    }

    public ExceptionDetails getException() {
        return exception;
    }

    public void setException(ExceptionDetails exception) {
        this.exception = exception;
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }




    @Override
    public int getIndicatorResource() {
        return getExceptionIndicator();
    }

    @Override
    public int getLineColorResource() {
        // Exceptions draw the exception line, while events and other records draw the normal line.
        return exception.isException() ? R.drawable.ic_tl_ex : R.drawable.ic_tl_normal;
    }

    @Override
    public String getTime() {
        return sdf.format(exception.getClaimedAt());
    }

    @Override
    public Date getDate() {
        return exception.getClaimedAt();
    }

    @Override
    public String getTitle() {
        // Unknown types get an empty title before any lookup is done.
        if (!ExceptionType.isValidType(exception.type)) {
            return "";
        }

        String exceptionKey = ExceptionType.getTypeValue(context, exception.type);
        // Events other than HO get a location suffix. LH and AH add the generic hub string, and
        // every other event adds the hub name, or nothing when it is empty.
        if (exception.isEvent() && !ExceptionType.HO.equals(exception.type)) {
            String hubName = "";
            if (!StringUtils.isEmpty(exception.hubName)) {
                hubName = exception.hubName;
            }
            if (ExceptionType.LH.equals(exception.type)||ExceptionType.AH.equals(exception.type)) {
                exceptionKey += context.getResources().getString(R.string.hub);
            } else {
                exceptionKey += hubName;
            }
        }

        // Z entries are prefixed with their milestone title, giving "<milestone title> - <type
        // text>".
        if (exception.type == ExceptionType.Z) {
            MilestoneNumber number = exception.milestone;
            String milestoneNumber = MilestoneNumber.getMTitle(context, number);
            return milestoneNumber + " - " + exceptionKey;
        } else {
            return exceptionKey;

        }
    }

    @Override
    public String getComment() {
        // Dispatches by type. Z shows delay and SLA details, B and B0 lead with the event time,
        // and every other type shows remarks and the truck plate.
        if (exception.type == ExceptionType.Z) {
            return getExceptionZComments();
        } else if(exception.type == ExceptionType.B || exception.type == ExceptionType.B0) {
            return getExceptionBComments();
        } else {
            return getExceptionOtherComments();
        }
    }

    @Override
    public String getSource() {
        StringBuilder builder = new StringBuilder(strUpdateSource);
        builder.append(": ");
        // The WeChat mini app source name comes first, then a non-empty operator, then the
        // update-source name.
        if (exception.getUpdateSource() != null && exception.getUpdateSource().equals(UpdateSource.WECHAT_MINI_APP.name())) {
            builder.append(UpdateSource.getUpdateSourceName(context, exception.getUpdateSource()));
        } else if (!StringUtils.isEmpty(exception.operator)) {
            builder.append(exception.operator);
        } else {
            builder.append(UpdateSource.getUpdateSourceName(context, exception.getUpdateSource()));
        }
        return builder.toString();

    }

    @Override
    public String getExceptionId() {
        return exception.getExceptionId();
    }

    @Override
    public MilestoneNumber getMilestoneNum() {
        return exception.milestone;
    }

    @Override
    public boolean isViewDetail() {
        // Only exceptions of type T open a detail view.
        return exception.isException() && (exception.type == ExceptionType.T);
    }

    public int getExceptionIndicator() {
        // Events get the event icon; everything else gets the exception icon.
        if (exception.isEvent()) {
            return R.drawable.ic_event;
        } else {
            return R.drawable.ic_exception;
        }
    }

    private String getExceptionBComments() {
        StringBuffer stringBuffer = new StringBuffer();
        Date date = exception.getClaimedAt();
        // The time line ends with a newline, and the next parts also prepend one when the buffer
        // is non-empty. A blank line therefore separates the time from the reason or plate.
        if(date != null) {
            String eventTime = DateFormatUtil.formatDateMin2(exception.getClaimedAt());
            stringBuffer.append(context.getString(R.string.event_time)).append(": ").append(eventTime).append("\n");
        }

        // Here the raw comments are labelled as a reason, not as remarks.
        String exceptionReason = filterComment(strReason, exception.comments);
        if(!StringUtils.isEmpty(exceptionReason)) {
            stringBuffer.append(stringBuffer.length() > 0 ? "\n" : "");
            stringBuffer.append(exceptionReason);
        }

        String truckPlate = getTruckPlate();
        if(!StringUtils.isEmpty(truckPlate)) {
            stringBuffer.append(stringBuffer.length() > 0 ? "\n" : "");
            stringBuffer.append(truckPlate);
        }
        return stringBuffer.toString();
    }

    private String getExceptionOtherComments() {
        StringBuffer stringBuffer = new StringBuffer();
        String comments = filterComment(strRemark, exception.comments);
        if (StringUtils.isEmpty(comments) == false) {
            // The buffer is still empty at this point, so the comment is never preceded by a
            // newline.
            stringBuffer.append(stringBuffer.length() > 0 ? "\n" : "");
            stringBuffer.append(comments);
        }

        String truckPlate = getTruckPlate();
        if (StringUtils.isEmpty(truckPlate) == false) {
            stringBuffer.append(stringBuffer.length() > 0 ? "\n" : "");
            stringBuffer.append(truckPlate);
        }
        return stringBuffer.toString();
    }

    // get Z exception comments
    private String getExceptionZComments() {
        StringBuffer stringBuffer = new StringBuffer();
        // Delay text comes first when getZDifference finds an SLA end. Each later part is joined
        // by one newline, but only when something precedes it.
        String delayTime = getZDifference();
        if(!StringUtils.isEmpty(delayTime)) {
            if(!StringUtils.isEmpty(delayTime)) {
                stringBuffer.append(delayTime);
            }
        }
        String comments = filterComment(strRemark, exception.comments);
        if(!StringUtils.isEmpty(comments)) {
            stringBuffer.append(stringBuffer.length() > 0 ? "\n" : "");
            stringBuffer.append(comments);
        }

            // Adds the SLA text of the matching milestone, labelled as pickup or delivery where
            // the milestone range calls for it.
            String milestoneSlaInfo = getMilestoneSalInfo();
            if(!StringUtils.isEmpty(milestoneSlaInfo)) {
                stringBuffer.append(stringBuffer.length() > 0 ? "\n" : "");
                stringBuffer.append(milestoneSlaInfo);
            }

        // add truck plate
        String truckPlate = getTruckPlate();
        if(!StringUtils.isEmpty(truckPlate)) {
            stringBuffer.append(stringBuffer.length() > 0 ? "\n" : "");
            stringBuffer.append(truckPlate);
        }

        return stringBuffer.toString();
    }

    /**
     * Strips semicolon-newline separators at the edges of a raw comment and labels the rest as
     * "label: text". A null or empty comment, or nothing left after stripping, yields an empty
     * string.
     */
    private String filterComment(String commentType, String rowComment) {
        if(StringUtils.isEmpty(rowComment)) {
            return "";

        }

        // A leading semicolon-newline pair is removed completely.
        if(rowComment.startsWith(";\n")) {
            rowComment = rowComment.substring(2, rowComment.length());
        }
        // At the end, only the newline and any following space are cut, and the semicolon stays.
        // "late;" plus a newline becomes "late;", and "late;" plus a newline and a space also
        // becomes "late;".
        if(rowComment.endsWith(";\n")) {
            rowComment = rowComment.substring(0, rowComment.length() - 2 + 1);
        } else if(rowComment.endsWith(";\n ")) {
            rowComment = rowComment.substring(0, rowComment.length() - 3 + 1);
        }
        // A comment that was only a semicolon-newline pair is empty now and is dropped.
        if(StringUtils.isEmpty(rowComment)) {
            return "";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(commentType).append(": ").append(rowComment);
            return stringBuffer.toString();
        }
    }

    private String getTruckPlate() {
        StringBuffer stringBuffer = new StringBuffer();
        // A null or empty plate gives an empty string; otherwise the plate is labelled with the
        // remarks string.
        if (StringUtils.isEmpty(exception.truckPlate)) {
            return "";
        } else {
            return stringBuffer.append(context.getString(R.string.remarks)).append(": ").append(exception.truckPlate).toString();
        }
    }

    public String getZDifference() {
        // An invalid milestone yields no delay text.
        if(!MilestoneNumber.isValidType(exception.milestone)){
            return "";
        }else{
            long endTime = 0;
            // Stops at the entry with the same milestone id whose SLA info is non-empty and whose
            // id lies between MILESTONE_4 and MILESTONE_5 by enum order. It stops there even when
            // that entry has no SLA end.
            for (int i = 0; i < mMilestoneDetailsList.size(); i++) {
                if (mMilestoneDetailsList.get(i).id == exception.milestone) {
                    MilestoneDetails milestoneDetails = mMilestoneDetailsList.get(i);
                    String  slaInfo = milestoneDetails.getSlaInfo();
                    if(!StringUtils.isEmpty(slaInfo)) {
                        if(milestoneDetails.id.ordinal() >= MilestoneNumber.MILESTONE_4.ordinal() && milestoneDetails.id.ordinal() <= MilestoneNumber.MILESTONE_5.ordinal()) {
                            if(milestoneDetails.getSlaEnd() != null) {
                                endTime = milestoneDetails.getSlaEnd().getTime();
                            }
                            break;
                        }
                    }
                }
            }
            // An endTime of 0 means no SLA end was found, so no difference is computed. The claim
            // time must also be present.
            if(endTime != 0
                    && exception.getClaimedAt() != null) {
                return exception.getDifferenceTime(endTime, context);
            }else{
                return "";
            }
        }
    }

    /**
     * Returns the labelled SLA text of the first entry with the exception's milestone id. It
     * returns an empty string when that entry has no SLA info or no entry matches. MILESTONE_4
     * through MILESTONE_4_1 read as pickup, MILESTONE_5 as delivery, and others are left
     * unlabelled.
     */
    public String getMilestoneSalInfo() {
        if(!MilestoneNumber.isValidType(exception.milestone)){
            return "";
        }else{
            for (int i = 0; i < mMilestoneDetailsList.size(); i++) {
                if (mMilestoneDetailsList.get(i).id == exception.milestone) {
                    MilestoneDetails milestoneDetails = mMilestoneDetailsList.get(i);
                    StringBuffer stringBuffer = new StringBuffer();
                    String  slaInfo = milestoneDetails.getSlaInfo();
                    if(!StringUtils.isEmpty(slaInfo)) {
                        if(milestoneDetails.id.ordinal() >= MilestoneNumber.MILESTONE_4.ordinal() && milestoneDetails.id.ordinal() <= MilestoneNumber.MILESTONE_4_1.ordinal()) {
                            stringBuffer.append(context.getString(R.string.orignal_sla_pickup)).append(": ");
                        }else if(milestoneDetails.id.ordinal() == MilestoneNumber.MILESTONE_5.ordinal()){
                            stringBuffer.append(context.getString(R.string.orignal_sla_deliver)).append(": ");
                        }
                        stringBuffer.append(slaInfo);
                    }
                    return stringBuffer.toString();
                }
            }
        }
        return "";
    }
}
