/*
 * Binds timeline rows whose node is an EventNode into the shared row. Indicator, date, source,
 * selection colour, title, comment, image strip and details link all come from the node, and the
 * PDF area is always hidden. Unlike the other two delegates it builds no history list and never
 * touches the history container or divider.
 */
package com.galsatec.comm.adapter.timelinedelegates;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.timeline.EventNode;
import com.galsatec.comm.bean.timeline.INodeItem;
import com.galsatec.comm.utils.StringUtils;

import java.util.List;

public class EventAdapterDelegate extends BaseTimeLineDelegate {

    public EventAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(List<INodeItem> items, int position) {
        // The cast at the start of onBindViewHolder relies on this check having selected the
        // position.
        return items.get(position) instanceof EventNode;
    }

    @Override
    public void onBindViewHolder(List<INodeItem> items, int position, RecyclerView.ViewHolder holder,
                                    List<Object> payload) {
        EventNode node = (EventNode) items.get(position);
        TimeLineViewHolder vh = (TimeLineViewHolder) holder;

        vh.mIvTypeBg.setBackgroundResource(node.getLineColorResource());
        vh.mIvTypeIcon.setImageResource(node.getIndicatorResource());
        String date = node.getTime();
        // Empty or missing text hides the view, so a reused row shows no stale value.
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
        // Both branches are needed on every bind because the holder is reused.
        if (node.isSelected()) {
            vh.container.setBackgroundResource(R.color.time_line_selected);
        } else {
            vh.container.setBackgroundResource(R.color.time_line_unselected);
        }
        vh.txtTitle.setText(node.getTitle());
        if (!StringUtils.isEmpty(node.getComment())) {
            vh.txtComment.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.txtComment, View.VISIBLE);
            vh.txtComment.setText(node.getComment());
        } else {
            vh.txtComment.setText("");
            vh.txtComment.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.txtComment, View.GONE);
        }

        // Visibility follows the raw attachment list, before addImage filters out PDF files.
        int visibility = node.getAttachments() != null && !node.getAttachments().isEmpty() ?
                View.VISIBLE : View.GONE;
        vh.gallery.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(vh.gallery, visibility);
        // With null or empty attachments addImage returns without clearing, which leaves nothing
        // visible because the gallery was just hidden.
        addImage(node.getAttachments(), vh.gallery);

        if (node.isViewDetail()) {
            vh.tvViewDetails.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.tvViewDetails, View.VISIBLE);
        } else {
            vh.tvViewDetails.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.tvViewDetails, View.GONE);
        }
        // Event rows never show the PDF area, whatever attachments they have.
        vh.flPdf.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(vh.flPdf, View.GONE);
    }
}
