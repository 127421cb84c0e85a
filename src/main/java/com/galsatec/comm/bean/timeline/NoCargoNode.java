/*
 * Timeline node built from a NoCargoDetail: each INodeItem getter reads the detail to supply the
 * time, a fixed title, the picked quantity and a source line. It reports no exception id and no
 * milestone, and isViewDetail is false, so NodeItemDelegate hides the detail link for it.
 */
package com.galsatec.comm.bean.timeline;

import android.content.Context;

import com.galsatec.comm.R;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.UpdateSource;
import com.galsatec.comm.utils.StringUtils;

import java.util.Date;

/**
 * 时间轴: 无货节点
 */
public class NoCargoNode extends INodeItem {

    private NoCargoDetail noCargoDetail;
    private String strUpdateSource;

    /**
     * noCargoDetail must not be null because the getters dereference it; the source label is
     * resolved once here instead of on every bind.
     */
    public NoCargoNode(Context context, NoCargoDetail noCargoDetail) {
        super(context);
        this.noCargoDetail = noCargoDetail;
        strUpdateSource = context.getString(R.string.update_source);
    }

    public NoCargoDetail getNoCargoDetail() {
        return noCargoDetail;
    }

    @Override
    public int getIndicatorResource() {
        return R.drawable.ic_event;
    }

    @Override
    public int getLineColorResource() {
        return R.drawable.ic_tl_normal;
    }

    @Override
    public String getTime() {
        // A missing updateAt yields an empty string instead of a formatted time.
        return noCargoDetail.updateAt != null ? sdf.format(noCargoDetail.updateAt) : "";
    }

    @Override
    public Date getDate() {
        return noCargoDetail.updateAt;
    }

    @Override
    public String getTitle() {
        return "无货";
    }

    @Override
    public CharSequence getComment() {
        return "实际提货数量: " + noCargoDetail.actualPickedQuantity;
    }

    /**
     * Builds "label: X", where X is the operator when it is non-empty and otherwise the name that
     * UpdateSource gives for updateSource.
     */
    @Override
    public String getSource() {
        StringBuilder builder = new StringBuilder(strUpdateSource);
        builder.append(": ");
        if (!StringUtils.isEmpty(noCargoDetail.operator)) {
            builder.append(noCargoDetail.operator);
        } else {
            builder.append(UpdateSource.getUpdateSourceName(context, noCargoDetail.updateSource));
        }
        return builder.toString();
    }

    @Override
    public String getExceptionId() {
        return null;
    }

    @Override
    public MilestoneNumber getMilestoneNum() {
        return null;
    }

    @Override
    public boolean isViewDetail() {
        return false;
    }
}
