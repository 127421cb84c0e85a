/*
 * View holder for first-level rows. It keeps a local expanded flag, which the adapter resets on
 * each bind. The protected expandView and collapseView methods set that flag, call the
 * onExpansionToggled hook with the previous state, then ask the adapter to add or remove the child
 * rows.
 */
package com.galsatec.comm.view.expandaberecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.comm.view.expandaberecyclerview.model.Parent;

/**
 * 一级项的ViewHolder
 */
public class ParentViewHolder<P extends Parent<C>, C> extends RecyclerView.ViewHolder {

    ExpandableRecyclerAdapter mExpandableAdapter;
    P mParent;
    private boolean mExpanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
    }

    public P getParent() {
        return mParent;
    }

    /**
     * Maps the flat position to the parent index, or gives NO_POSITION when unbound or without an
     * adapter.
     */
    public int getParentAdapterPosition() {
        int flatPosition = getAdapterPosition();
        if (mExpandableAdapter == null || flatPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return mExpandableAdapter.getNearestParentPosition(flatPosition);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    /**
     * @param expanded 切换前是否展开
     */
    public void onExpansionToggled(boolean expanded) {
    }

    protected void expandView() {
        setExpanded(true);
        // The flag and hook run before the adapter call, so they change even when no adapter is
        // set or the position is NO_POSITION; false is the state before expanding.
        onExpansionToggled(false);
        if (mExpandableAdapter != null) {
            mExpandableAdapter.expandViews(getAdapterPosition());
        }
    }

    protected void collapseView() {
        setExpanded(false);
        // true is the state before collapsing.
        onExpansionToggled(true);
        if (mExpandableAdapter != null) {
            mExpandableAdapter.collapseViews(getAdapterPosition());
        }
    }
}
