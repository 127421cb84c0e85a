/*
 * Drives a RecyclerView timeline of INodeItem entries through the AdapterDelegates library. The
 * constructor registers three typed delegates and a catch-all NodeItemDelegate, then hands the
 * list to the base adapter. The click listener and image host are pushed into every delegate, the
 * fallback included, so whichever one binds a row has them. changeSelected sets the shared items'
 * selected flags, and NodeItemDelegate reads that flag to colour its row.
 */
package com.galsatec.comm.adapter.timelinedelegates;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.comm.R;
import com.galsatec.comm.bean.HistoryDiscrepancyInfo;
import com.galsatec.comm.bean.timeline.INodeItem;
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;

import java.util.List;
import java.util.Map;

/**
 * 订单时间轴: 里程碑, 事件, 异常三种节点
 */
public class TimeLineAdapterDelegate extends ListDelegationAdapter<List<INodeItem>> {

    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onClickViewDetail(View view, int position);

        void onClickPdf(View view, int position);

        void onClickHistoryDiscrepancy(HistoryDiscrepancyInfo discrepancyInfo);
    }

    /**
     * Kept so the setters below can reach each registered delegate; the fallback is held by
     * delegatesManager and is reached through getFallbackDelegate.
     */
    private final BaseTimeLineDelegate[] delegates;

    public TimeLineAdapterDelegate(Context context, List<INodeItem> items) {
        delegates = new BaseTimeLineDelegate[]{
                new MilestoneAdapterDelegate(context),
                new EventAdapterDelegate(context),
                new DiscrepancyAdapterDelegate(context),
        };
        // Registration order sets each delegate's view type; the manager asks them in that order
        // and uses the first whose isForViewType accepts the item.
        for (BaseTimeLineDelegate delegate : delegates) {
            delegatesManager.addDelegate(delegate);
        }
        // Consulted only for items that none of the three registered delegates claims, so its
        // isForViewType returning true does not shadow them.
        delegatesManager.setFallbackDelegate(new NodeItemDelegate(context));
        setItems(items);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        for (BaseTimeLineDelegate delegate : delegates) {
            delegate.setOnItemClickListener(onItemClickListener);
        }
        ((BaseTimeLineDelegate) delegatesManager.getFallbackDelegate()).setOnItemClickListener(onItemClickListener);
    }

    public void setImgHostAndHeader(String imgHost, Map<String, String> headers) {
        for (BaseTimeLineDelegate delegate : delegates) {
            delegate.setImgHost(imgHost, headers);
        }
        ((BaseTimeLineDelegate) delegatesManager.getFallbackDelegate()).setImgHost(imgHost, headers);
    }

    /** 选中一个节点, 其余取消选中 */
    public void changeSelected(int position) {
        // A position outside 0..size-1, such as -1, leaves every node unselected; with position 2
        // in a list of 4, only index 2 ends up selected.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        // A full refresh is needed because the previously selected row, wherever it is, must be
        // rebound to drop its highlight.
        notifyDataSetChanged();
    }

    /** 其它节点(如无货节点): 标题, 时间, 说明, 来源 */
    static class NodeItemDelegate extends BaseTimeLineDelegate {

        NodeItemDelegate(Context context) {
            super(context);
        }

        @Override
        protected boolean isForViewType(List<INodeItem> items, int position) {
            return true;
        }

        @Override
        protected void onBindViewHolder(List<INodeItem> items, int position, RecyclerView.ViewHolder holder,
                                        List<Object> payloads) {
            INodeItem node = items.get(position);
            // Relies on the holder for this delegate being a TimeLineViewHolder; any other holder
            // type throws ClassCastException here.
            TimeLineViewHolder vh = (TimeLineViewHolder) holder;
            vh.mIvTypeBg.setBackgroundResource(node.getLineColorResource());
            vh.mIvTypeIcon.setImageResource(node.getIndicatorResource());
            vh.txtDate.setText(node.getTime());
            vh.txtTitle.setText(node.getTitle());
            vh.txtComment.setText(node.getComment());
            vh.txtSource.setText(node.getSource());
            vh.container.setBackgroundResource(node.isSelected()
                    ? R.color.time_line_selected : R.color.time_line_unselected);
            // A null or empty attachment list hides the gallery, but addImage still receives the
            // list as is, null included.
            boolean hasPics = node.getAttachments() != null && !node.getAttachments().isEmpty();
            vh.gallery.setVisibility(hasPics ? View.VISIBLE : View.GONE);
            addImage(node.getAttachments(), vh.gallery);
            vh.tvViewDetails.setVisibility(node.isViewDetail() ? View.VISIBLE : View.GONE);
        }
    }
}
