/*
 * A generic child row that forwards taps and long presses to an OnChildClickListener. Each call
 * passes the holder, its bound child, and its parent and child positions. The handlers work only
 * after attachClickListener and attachLongClickListener are called. With no listener set, a tap
 * does nothing and a long press returns false.
 */
package com.galsatec.driver.adapter.holder;

import android.view.View;

import com.galsatec.comm.view.expandaberecyclerview.ChildViewHolder;

public class ChildNodeViewHolder<V> extends ChildViewHolder<V>
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * This field is package-private and raw-typed, so any OnChildClickListener can be set without
     * a type check. Its generic types are not checked when it is called.
     */
    OnChildClickListener clickListener;

    public interface OnChildClickListener<VH extends ChildViewHolder, V> {

        void onChildClick(VH holder, V child, int parentPosition, int childPosition);

        /**
         * Returning true consumes the long press, so the platform does not treat it as unhandled.
         */
        boolean onChildLongClick(VH holder, V child, int parentPosition, int childPosition);

        void onChildCheckClick(VH holder, V child, int parentPosition, int childPosition);

    }

    public ChildNodeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {

        if (clickListener != null) {
            int flatPos = getAdapterPosition();
            int parentPos = getParentAdapterPosition();
            int childPos = getChildAdapterPosition();

            V child = getChild();

            // The child and the positions are read at the moment of the tap, so they reflect where
            // the row is now, not where it was first bound.
            clickListener.onChildClick(this, child, parentPos, childPos);

        }
    }

    @Override
    public boolean onLongClick(View v) {

        if (clickListener != null) {
            int flatPos = getAdapterPosition();
            int parentPos = getParentAdapterPosition();
            int childPos = getChildAdapterPosition();

            V child = getChild();
            return clickListener.onChildLongClick(this, child, parentPos, childPos);

        }
        // Returning false leaves the long press unhandled for the platform to treat as such.
        return false;
    }

    /**
     * Without this call the row ignores taps, even when a listener is set.
     */
    public void attachClickListener() {
        itemView.setOnClickListener(this);
    }


    public void attachLongClickListener() {
        itemView.setOnLongClickListener(this);
    }


    public OnChildClickListener getClickListener() {
        return clickListener;
    }


    /**
     * This can be called before or after the attach methods, because the handlers read the field
     * on each event.
     */
    public void setClickListener(OnChildClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
