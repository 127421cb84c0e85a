/*
 * A generic parent row that forwards taps and long presses to an OnParentClickListener. Each call
 * passes the holder, its bound parent and its parent position. The handlers work only once the
 * attach methods have been called. With no listener set, a tap does nothing and a long press
 * returns false. toggleExpansion flips the row between collapsed and expanded through the base
 * class's collapseView and expandView.
 */
package com.galsatec.driver.adapter.holder;

import android.view.View;

import com.galsatec.comm.view.expandaberecyclerview.ParentViewHolder;
import com.galsatec.comm.view.expandaberecyclerview.model.Parent;

public class ParentNodeViewHolder<P extends Parent<C>, C> extends ParentViewHolder<P, C>
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * This field is raw-typed, so a listener of any parameter types can be set. It is read on each
     * event, not copied.
     */
    OnParentClickListener clickListener;

    public interface OnParentClickListener<VH extends ParentViewHolder, P> {
        void onParentClick(VH holder, P parent, int parentPosition);

        boolean onParentLongClick(VH holder, P parent, int parentPosition);

        void onParentCheckClick(VH holder, P parent, int parentPosition);
    }

    public OnParentClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnParentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ParentNodeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            int flatPos = getAdapterPosition();
            int parentPos = getParentAdapterPosition();

            P parent = getParent();

            // The parent is fetched at tap time, so the listener receives the group the row is
            // currently bound to.
            clickListener.onParentClick(this, parent, parentPos);

        }
    }

    @Override
    public boolean onLongClick(View v) {

        if (clickListener != null) {
            int flatPos = getAdapterPosition();
            int parentPos = getParentAdapterPosition();

            P parent = getParent();
            return clickListener.onParentLongClick(this, parent, parentPos);

        }
        // The long press is left unhandled when no listener is set.
        return false;
    }

    public void attachClickListener() {
        itemView.setOnClickListener(this);
    }


    /**
     * This lets a caller, such as a click listener, expand or collapse the row in code, in the
     * same way OrderParentViewHolder's arrow button does.
     */
    public void toggleExpansion() {

        if (isExpanded()) {
            collapseView();
        } else {
            expandView();
        }

    }

    public void attachLongClickListener() {
        itemView.setOnLongClickListener(this);
    }


}
