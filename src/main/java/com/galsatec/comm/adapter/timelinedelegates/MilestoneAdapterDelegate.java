/*
 * Binds timeline rows whose node is a MilestoneNode, adding two things to what event rows show: a
 * PDF area shown when any attachment's file name ends in .pdf, and a list of the milestone's
 * history entries. onBindViewHolder fills the shared fields, then rebuilds the history section
 * from the milestone's history list, which is shown only when it holds two or more entries.
 * addHistoryView skips the first entry and renders each remaining one as a date plus an
 * action-by-operator line, never with a details link.
 */
package com.galsatec.comm.adapter.timelinedelegates;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.AttachmentDetails;
import com.galsatec.comm.bean.EpodAction;
import com.galsatec.comm.bean.EpodHistory;
import com.galsatec.comm.bean.UpdateSource;
import com.galsatec.comm.bean.timeline.INodeItem;
import com.galsatec.comm.bean.timeline.MilestoneNode;
import com.galsatec.comm.utils.DateFormatUtil;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.HistoryItemLayout;

import java.util.List;

public class MilestoneAdapterDelegate extends BaseTimeLineDelegate {

    public MilestoneAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(List<INodeItem> items, int position) {
        // The cast at the start of onBindViewHolder relies on this check having selected the
        // position.
        return items.get(position) instanceof MilestoneNode;
    }

    @Override
    public void onBindViewHolder(List<INodeItem> items, int position, RecyclerView.ViewHolder holder,
                                    List<Object> payloads) {
        MilestoneNode node = (MilestoneNode) items.get(position);
        TimeLineViewHolder vh = (TimeLineViewHolder) holder;

        vh.mIvTypeBg.setBackgroundResource(node.getLineColorResource());
        vh.mIvTypeIcon.setImageResource(node.getIndicatorResource());
        String date = node.getTime();
        if (!StringUtils.isEmpty(date)) {
            vh.txtDate.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.txtDate, View.VISIBLE);
            vh.txtDate.setText(date);
        } else {
            vh.txtDate.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.txtDate, View.GONE);
        }

        String source = node.getSource();
        if (!StringUtils.isEmpty(source)) {
            vh.txtSource.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.txtSource, View.VISIBLE);
            vh.txtSource.setText(source);
        } else {
            vh.txtSource.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.txtSource, View.GONE);
        }
        if (node.isSelected()) {
            vh.container.setBackgroundResource(R.color.time_line_selected);
        } else {
            vh.container.setBackgroundResource(R.color.time_line_unselected);
        }
        vh.txtTitle.setText(node.getTitle());
        // A null or zero-length comment hides the view and clears its text.
        if (node.getComment() != null && node.getComment().length() > 0) {
            vh.txtComment.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.txtComment, View.VISIBLE);
            vh.txtComment.setText(node.getComment());
        } else {
            vh.txtComment.setText("");
            vh.txtComment.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.txtComment, View.GONE);
        }

        int visibility = node.getAttachments() != null && !node.getAttachments().isEmpty() ?
                View.VISIBLE : View.GONE;
        vh.gallery.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(vh.gallery, visibility);
        addImage(node.getAttachments(), vh.gallery);

        // Scans the raw attachments and stops at the first PDF. Example: with one image and one
        // PDF, the gallery shows the image and the PDF area is shown as well.
        boolean hasPdf = false;
        if (node.getAttachments() != null && !node.getAttachments().isEmpty()) {
            for (AttachmentDetails attachment : node.getAttachments()) {
                if (attachment.fileName != null && attachment.fileName.endsWith(".pdf")) {
                    hasPdf = true;
                    break;
                }
            }
        }
        vh.flPdf.setVisibility(hasPdf ? View.VISIBLE : View.GONE);
        VdsAgent.onSetViewVisibility(vh.flPdf, hasPdf ? View.VISIBLE : View.GONE);

        if (node.isViewDetail()) {
            vh.tvViewDetails.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.tvViewDetails, View.VISIBLE);
        } else {
            vh.tvViewDetails.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.tvViewDetails, View.GONE);
        }
        // getMilestone must return a value here, since its history list is read without a null
        // check.
        List<EpodHistory> historyInfos = node.getMilestone().historyInfos;
        vh.historyContainer.removeAllViews();
        // addHistoryView skips the first entry, so with one entry or none there is nothing to list
        // and the section is hidden. With three entries, rows for entries 1 and 2 are added.
        if (historyInfos == null || historyInfos.size() <= 1) {
            vh.historyContainer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.historyContainer, View.GONE);
            vh.historyDivider.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.historyDivider, View.GONE);
        } else {
            vh.historyContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.historyContainer, View.VISIBLE);
            vh.historyDivider.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.historyDivider, View.VISIBLE);
            addHistoryView(vh.historyContainer, historyInfos);
        }

    }

    /**
     * histories must not be null; the caller checks this before calling.
     */
    private void addHistoryView(LinearLayout layout, List<EpodHistory> histories) {
        for (int i = 0; i < histories.size(); i++) {
            // Index 0 is never rendered, matching the caller's requirement of more than one entry.
            if (i == 0) {
                continue;
            }
            EpodHistory history = histories.get(i);
            HistoryItemLayout historyView = new HistoryItemLayout(mContext);
            String date = history.updateAt != null ? DateFormatUtil.formatDateMDHmBr(history.updateAt) : "";
            historyView.setDate(date);

            StringBuffer stringBuffer = new StringBuffer();
            // A named operator is used as is; otherwise the update source is turned into a display
            // name.
            String operator = history.operator == null ? UpdateSource.getUpdateSourceName(mContext, history.updateSource) :
                    history.operator;
            // The action text comes from EpodAction's mapping of the entry's actionType.
            stringBuffer.append(String.format(actionBySource, EpodAction.getAction(mContext, history.actionType), operator));
            historyView.setContent(stringBuffer.toString());
            // Milestone history rows never get a details link or a click listener.
            historyView.setViewDetailVisibility(View.GONE);
            historyView.setViewDetailOnClickerListener(null);
            layout.addView(historyView);
        }


    }

}
