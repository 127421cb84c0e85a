/*
 * Shows appointment groups (ApptGroupNode) and their appointment entries (ApptChildNode) as a
 * two-level expandable list. Holders are inflated and their click listeners attached when
 * RecyclerView asks for them. On every bind, the adapter's checkable flag is passed down to the
 * holder. Click listeners are copied into each holder when it is created, so they must be set
 * before the list first lays out rows. shouldHideDivider only draws dividers between child rows of
 * the same group.
 */
package com.galsatec.driver.adapter.dock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.comm.view.expandaberecyclerview.ChildViewHolder;
import com.galsatec.comm.view.expandaberecyclerview.ExpandableRecyclerAdapter;
import com.galsatec.comm.view.expandaberecyclerview.ParentViewHolder;
import com.galsatec.comm.view.expandaberecyclerview.model.Parent;
import com.galsatec.comm.view.recyclerview.divider.FlexibleDividerDecoration;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.dock.ApptChildNode;
import com.galsatec.driver.bean.dock.ApptGroupNode;

import java.util.List;

/**
 * 只使用两层结构
 * 每个层级只设置一个viewholder与数据绑定
 */
public class DockApptAdapter extends ExpandableRecyclerAdapter
        implements FlexibleDividerDecoration.VisibilityProvider {

    /**
     * This flag is read on every bind, so a change shows only on rows that are bound again.
     */
    private boolean checkable = false;
    /**
     * This flag is read only when a parent holder is created. It then enables that holder's check
     * box.
     */
    private boolean checkEnabled = false;
    private LayoutInflater inflater;

    public DockApptAdapter(Context context, List<ApptGroupNode> parentList) {
        super(parentList);

        inflater = LayoutInflater.from(context);
    }

    /**
     * These listeners are copied into holders when the holders are built, so changing them later
     * does not affect holders that already exist.
     */
    private ApptParentViewHolder.OnParentClickListener parentClickListener;
    private ApptChildViewHolder.OnChildClickListener childClickListener;

    @Override
    public ApptParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        return createParentViewHolder(parentViewGroup, viewType);
    }

    @Override
    public ApptChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        return createChildViewHolder(childViewGroup, viewType);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatParentPosition, int childIndex, Object child) {

        // The casts rely on this adapter building only ApptChildViewHolder for children, and on
        // the child objects being ApptChildNode.
        bindChildViewHolder((ApptChildViewHolder) holder, flatParentPosition, childIndex, (ApptChildNode) child);

    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder holder, int flatParentPosition, Parent parent) {
        // The casts rely on the parent list passed to the constructor holding ApptGroupNode items.
        bindParentViewHolder((ApptParentViewHolder) holder, flatParentPosition, (ApptGroupNode) parent);

    }


    /**
     * Example with the rows [parent, child, child, parent]: position 0 is hidden because it is a
     * parent; 1 is shown; 2 is hidden because the next row is a parent; 3 is hidden. The base
     * class is taken to use view type 0 for parents.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {

        // 0 为父项的viewType
        int type = getItemViewType(position) ;
        if (type == 0) {
            return true;
        }

        // For the last row, this check stops a lookup past the end. A child that is last in the
        // whole list keeps its divider.
        if ((position + 1) >= getItemCount())
            return false;

        type = getItemViewType(position + 1) ;
        return type == 0;


    }


    public boolean getCheckable() {

        return checkable;

    }


    /**
     * Only the flag is stored here. The caller must refresh the adapter for rows on screen to show
     * or hide their boxes.
     */
    public void setCheckable(boolean checkable) {

        this.checkable = checkable;

    }


    public ApptParentViewHolder createParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row itself. The layout must contain
        // check_flag and tv_title.
        View parent = inflater.inflate(R.layout.item_appt_parent_node2, parentViewGroup, false);
        ApptParentViewHolder pvh = new ApptParentViewHolder(parent);
        // The listener may be null. The holder's click handlers check for null before calling it.
        pvh.setClickListener(parentClickListener);
        pvh.attachClickListener();
        pvh.attachLongClickListener();
        if (checkEnabled) {
            pvh.enableCheckBox();
        }
        return pvh;
    }

    public ApptChildViewHolder createChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View child = inflater.inflate(R.layout.item_appt_child_node2, childViewGroup, false);

        ApptChildViewHolder cvh = new ApptChildViewHolder(child);
        cvh.setClickListener(childClickListener);

        cvh.attachClickListener();
        cvh.attachLongClickListener();
        return cvh;
    }

    /**
     * flatParentPosition is not used. The holder needs only the checkable flag and the node.
     */
    public void bindParentViewHolder(ApptParentViewHolder parentViewHolder, int flatParentPosition, ApptGroupNode parent) {

        parentViewHolder.bindNode(getCheckable(), parent);
    }

    public void bindChildViewHolder(ApptChildViewHolder childViewHolder, int flatParentPosition, int childIndex, ApptChildNode child) {

        childViewHolder.bindNode(getCheckable(), child);
    }


    /**
     * This must be called before holders are created to reach every row (see the note on the
     * field).
     */
    public void setParentClickListener(ApptParentViewHolder.OnParentClickListener parentClickListener) {
        this.parentClickListener = parentClickListener;
    }

    public void setChildClickListener(ApptChildViewHolder.OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }


}
