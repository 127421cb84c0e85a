/*
 * View holder for second-level rows. The adapter sets mExpandableAdapter when it creates the
 * holder and mChild on each bind. The position getters turn the holder's flat adapter position
 * into parent and child indices through the adapter.
 */
package com.galsatec.comm.view.expandaberecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 二级项的ViewHolder
 */
public class ChildViewHolder<C> extends RecyclerView.ViewHolder {

    ExpandableRecyclerAdapter mExpandableAdapter;
    C mChild;

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    public C getChild() {
        return mChild;
    }

    public int getParentAdapterPosition() {
        int flatPosition = getAdapterPosition();
        // Before binding or after removal the flat position is NO_POSITION, and that value is
        // returned unchanged, as it is when no adapter is set.
        if (mExpandableAdapter == null || flatPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return mExpandableAdapter.getNearestParentPosition(flatPosition);
    }

    public int getChildAdapterPosition() {
        int flatPosition = getAdapterPosition();
        if (mExpandableAdapter == null || flatPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return mExpandableAdapter.getChildPosition(flatPosition);
    }
}
