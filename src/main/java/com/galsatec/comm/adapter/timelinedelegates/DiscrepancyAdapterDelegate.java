/*
 * Binds timeline rows whose node is a DiscrepancyNode, filling the shared row from the node and
 * listing the discrepancy's history entries below it. onBindViewHolder sets date, source,
 * selection colour, title, comment, image strip and details link from the node, then rebuilds the
 * history section from the OrderDiscrepancy the node carries. addHistoryView keeps only entries
 * flagged with a mark, order-line or order exception, and gives order-line entries a details link
 * that reports the entry through the shared item click listener. The PDF area is always hidden for
 * these rows.
 */
package com.galsatec.comm.adapter.timelinedelegates;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.HistoryDiscrepancyInfo;
import com.galsatec.comm.bean.OrderDiscrepancy;
import com.galsatec.comm.bean.UpdateSource;
import com.galsatec.comm.bean.timeline.DiscrepancyNode;
import com.galsatec.comm.bean.timeline.INodeItem;
import com.galsatec.comm.utils.DateFormatUtil;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.HistoryItemLayout;

import java.util.List;

public class DiscrepancyAdapterDelegate extends BaseTimeLineDelegate {

    public DiscrepancyAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(List<INodeItem> items, int position) {
        // The cast at the start of onBindViewHolder relies on this check having selected the
        // position.
        return items.get(position) instanceof DiscrepancyNode;
    }

    @Override
    public void onBindViewHolder(List<INodeItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        DiscrepancyNode discrepancyNode = (DiscrepancyNode) items.get(position);
        TimeLineViewHolder vh = (TimeLineViewHolder) holder;

        // The node must carry a discrepancy, because its history list is read below without a null
        // check.
        OrderDiscrepancy discrepancy = discrepancyNode.getDiscrepancy();

        vh.mIvTypeBg.setBackgroundResource(discrepancyNode.getLineColorResource());
        vh.mIvTypeIcon.setImageResource(discrepancyNode.getIndicatorResource());
        String date = discrepancyNode.getTime();
        // Each optional text is shown only when non-empty and hidden otherwise, so a reused row
        // never shows the previous item's value.
        if (!StringUtils.isEmpty(date)) {
            vh.txtDate.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.txtDate, View.VISIBLE);
            vh.txtDate.setText(date);
        } else {
            vh.txtDate.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.txtDate, View.GONE);
        }

        String source = discrepancyNode.getSource();
        if (!StringUtils.isEmpty(source)) {
            vh.txtSource.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.txtSource, View.VISIBLE);
            vh.txtSource.setText(source);
        } else {
            vh.txtSource.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.txtSource, View.GONE);
        }
        // Both branches are needed on every bind because the holder is reused between items.
        if (discrepancyNode.isSelected()) {
            vh.container.setBackgroundResource(R.color.time_line_selected);
        } else {
            vh.container.setBackgroundResource(R.color.time_line_unselected);
        }
        vh.txtTitle.setText(discrepancyNode.getTitle());
        if (!StringUtils.isEmpty(discrepancyNode.getComment())) {
            vh.txtComment.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.txtComment, View.VISIBLE);
            vh.txtComment.setText(discrepancyNode.getComment());
        } else {
            vh.txtComment.setText("");
            vh.txtComment.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.txtComment, View.GONE);
        }

        // Visibility follows the raw attachment list, before addImage filters out PDF files.
        int visibility = discrepancyNode.getAttachments() != null && !discrepancyNode.getAttachments().isEmpty() ?
                View.VISIBLE : View.GONE;
        vh.gallery.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(vh.gallery, visibility);
        addImage(discrepancyNode.getAttachments(), vh.gallery);

        if (discrepancyNode.isViewDetail()) {
            vh.tvViewDetails.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.tvViewDetails, View.VISIBLE);
        } else {
            vh.tvViewDetails.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.tvViewDetails, View.GONE);
        }
        List<HistoryDiscrepancyInfo> historyInfos = discrepancy.historyInfos;
        // History rows are removed on every bind so a recycled holder never shows entries from
        // another item.
        vh.historyContainer.removeAllViews();
        // The section is shown whenever the list has one or more entries; the exception filter in
        // addHistoryView is applied only afterwards.
        if (historyInfos == null || historyInfos.size() == 0) {
            vh.historyContainer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.historyContainer, View.GONE);
            vh.historyDivider.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.historyDivider, View.GONE);
        } else {
            vh.historyContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.historyContainer, View.VISIBLE);
            vh.historyDivider.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.historyDivider, View.VISIBLE);
            addHistoryView(vh.historyContainer, discrepancy);
        }
        // Discrepancy rows never show the PDF area, whatever attachments they have.
        vh.flPdf.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(vh.flPdf, View.GONE);
    }

    /**
     * One listener shared by all history rows; it reads the entry to report from the clicked
     * view's tag, which addHistoryView supplies through setViewDetailTag.
     */
    private View.OnClickListener viewDetailClickListenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            HistoryDiscrepancyInfo info = (HistoryDiscrepancyInfo) v.getTag();
            onItemClickListener.onClickHistoryDiscrepancy(info);
        }
    };

    /**
     * Adds one HistoryItemLayout per kept entry, in list order. An entry is kept when at least one
     * of its three exception flags is set; for example, an entry with only the order exception
     * flag is shown without a details link, while one with the order-line flag gets the link.
     */
    private void addHistoryView(LinearLayout layout, OrderDiscrepancy discrepancy) {
        List<HistoryDiscrepancyInfo> historyInfos = discrepancy.historyInfos;
        for (int i = 0; i < historyInfos.size(); i++) {
            HistoryDiscrepancyInfo info = historyInfos.get(i);
            if (!(info.isMarkException() || info.isExistsOrderLineException() || info.isExistsOrderException())) {
                continue;
            }
            // The entry object itself is changed: it takes the parent discrepancy's type, which
            // stays set after the bind. This happens before getAction is called below.
            info.type = discrepancy.type;
            HistoryItemLayout historyView = new HistoryItemLayout(mContext);
            // A missing update time gives an empty date instead of formatting a null value.
            String date = info.updateAt != null ? DateFormatUtil.formatDateMDHmBr(info.updateAt) : "";
            historyView.setDate(date);

            StringBuffer stringBuffer = new StringBuffer();
            // A named operator is used as is; otherwise the update source is turned into a display
            // name.
            String operator = info.operator == null ? UpdateSource.getUpdateSourceName(mContext, info.updateSource) : info.operator;
            // actionBySource receives the action text first and the operator second.
            stringBuffer.append(String.format(actionBySource, info.getAction(mContext), operator));
            historyView.setContent(stringBuffer.toString());
            if (info.isExistsOrderLineException()) {
                historyView.setViewDetailVisibility(View.VISIBLE);
                historyView.setViewDetailOnClickerListener(viewDetailClickListenter);
                historyView.setViewDetailTag(info);
            } else {
                historyView.setViewDetailVisibility(View.GONE);
                historyView.setViewDetailOnClickerListener(null);
            }
            layout.addView(historyView);
        }

    }

}
