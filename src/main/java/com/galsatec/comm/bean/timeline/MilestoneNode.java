/*
 * Presents one MilestoneDetails entry as a timeline row. The constructor chooses the attachments:
 * MILESTONE_6 combines its own with the package attachments through OrderUtils.getEpodAttachments,
 * others keep the result of filterExAttachments, and a milestone without attachments leaves them
 * null. The date falls back through history, actual time and SLA end. The comment stacks a red
 * delay line, SLA text and remarks.
 */
package com.galsatec.comm.bean.timeline;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.galsatec.comm.R;
import com.galsatec.comm.bean.AttachmentDetails;
import com.galsatec.comm.bean.EpodStatus;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.UpdateSource;
import com.galsatec.comm.tools.OrderUtils;
import com.galsatec.comm.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class MilestoneNode extends INodeItem {
    private MilestoneDetails milestone;
    private String strUpdateSource;
    private String strRemark;
   public MilestoneNode(Context context, MilestoneDetails milestone, List<AttachmentDetails> packageAttachments) {
        super(context);
        this.milestone = milestone;
        strUpdateSource = context.getString(R.string.update_source);
        strRemark = context.getString(R.string.remarks);
        // MILESTONE_6 takes this branch even when its own attachment list is null or empty, so
        // package attachments still reach it.
        if (milestone.id.ordinal() ==  MilestoneNumber.MILESTONE_6.ordinal()) {
            setAttachments(OrderUtils.getEpodAttachments(milestone.attachments, packageAttachments));
        } else if (milestone.attachments!= null && !milestone.attachments.isEmpty()) {
            setAttachments(OrderUtils.filterExAttachments(milestone.attachments));
        }

    }
    @Override
    public int getIndicatorResource() {
        return MilestoneNumber.getMilestoneIndicator(milestone.id);
    }

    @Override
    public int getLineColorResource() {
        return R.drawable.ic_tl_normal;
    }

    @Override
    public String getTime() {
        Date date = getDate();
        if (date != null) {
           return sdf.format(date);
        }
        return "";
    }

    @Override
    public Date getDate() {
        // Priority is the first history entry's update time, then the actual time, then the SLA
        // end. When none exist the result is null, which getTime turns into an empty string.
        Date date = null;
        if (milestone.historyInfos != null && milestone.historyInfos.size() > 0) {
            date = milestone.historyInfos.get(0).updateAt;
        }
        if (date != null) {
            return date;
        }

        if (milestone.actual != null) {
            return milestone.actual;
        }

        if (milestone.getSlaEnd() != null) {
            return milestone.getSlaEnd();
        }

        return null;
    }

    @Override
    public String getTitle() {
        if (milestone.id == MilestoneNumber.MILESTONE_6) {
            // MILESTONE_6 is titled by its ePOD status rather than by the milestone name.
            return EpodStatus.getAction(context, milestone.epodStatus);
        }
        return MilestoneNumber.getMTitle(context,milestone.id);
    }

    @Override
    public CharSequence getComment() {
        SpannableStringBuilder content = new SpannableStringBuilder();
        if (milestone.isDelay()) {
            content.append(milestone.getDelayInfo(context));
            // The span is set while the builder holds only the delay text.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended at the end out of the span, so only the
            // delay line is red.
            content.setSpan(new ForegroundColorSpan(Color.RED), 0, content.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String slaInfo = milestone.getSlaInfo();
        if (StringUtils.isEmpty(slaInfo) == false) {
            if(content.length() > 0) {
                content.append("\n");
            }
            // MILESTONE_4 through MILESTONE_4_1 by enum order are labelled as pickup SLA, and
            // MILESTONE_5 as delivery SLA. Other milestones show the SLA text unlabelled.
            if (milestone.id.ordinal() >= MilestoneNumber.MILESTONE_4.ordinal() && milestone.id.ordinal() <= MilestoneNumber.MILESTONE_4_1.ordinal()) {
                content.append(context.getString(R.string.detail_sla_pickup)).append(": ");
            } else if (milestone.id.ordinal() == MilestoneNumber.MILESTONE_5.ordinal()) {
                content.append(context.getString(R.string.detail_sla_deliver)).append(": ");
            }
            content.append(slaInfo);
        }
        if (StringUtils.isEmpty(milestone.comments) == false) {
            if(content.length() > 0) {
                content.append("\n");
            }
            content.append(strRemark).append(": ").append(milestone.comments);
        }
        return content;
    }

    public MilestoneDetails getMilestone() {
        return milestone;
    }

    @Override
    public String getSource() {
        // Milestones that have not been operated yet have no source line, so callers must accept
        // null here.
        if (milestone.isOperated() == false) {
            return null;
        }

        StringBuilder builder = new StringBuilder(strUpdateSource);
        builder.append(": ");
        if (milestone.updateSource != null && milestone.updateSource.equals(UpdateSource.WECHAT_MINI_APP.name())) {
            builder.append(UpdateSource.getUpdateSourceName(context, milestone.updateSource));
        } else if (!StringUtils.isEmpty(milestone.operator) && !UpdateSource.WECHAT_MINI_APP.name().equals(milestone.updateSource)) {
            builder.append(milestone.operator);
        } else {
            builder.append(UpdateSource.getUpdateSourceName(context, milestone.updateSource));
        }
        return builder.toString();

    }

    @Override
    public String getExceptionId() {
        // Uses the milestone enum name as the id, for example MILESTONE_6.
        return milestone.id.name();
    }

    @Override
    public MilestoneNumber getMilestoneNum() {
        return milestone.id;
    }

    @Override
    public boolean isViewDetail() {
        return false;
    }


}
