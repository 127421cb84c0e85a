/*
 * Defines the contract every timeline row fulfils. Subclasses supply the icons, time, title,
 * comment, source and identifiers, while this base holds the Context, a time formatter, the
 * attachments and a selection flag.
 */
package com.galsatec.comm.bean.timeline;

import android.content.Context;

import com.galsatec.comm.bean.AttachmentDetails;
import com.galsatec.comm.bean.MilestoneNumber;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class INodeItem {
    /**
     * The pattern is month-day hour:minute with no year, and each node gets its own formatter
     * instance.
     */
    protected SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

    protected Context context;

    public INodeItem(Context context) {
        this.context = context;
    }

    private List<AttachmentDetails> attachments;
    /**
     * Selection state is kept on the node itself and stays false until setSelected is called.
     */
    private boolean isSelected;

    public abstract int getIndicatorResource();

    public abstract int getLineColorResource();

    public abstract String getTime();

    public abstract Date getDate();

    public abstract String getTitle();

    public abstract CharSequence getComment();

    public abstract String getSource();

    public abstract String getExceptionId();

    public abstract MilestoneNumber getMilestoneNum();

    public abstract boolean isViewDetail();



    public List<AttachmentDetails> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDetails> attachments) {
        this.attachments = attachments;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
