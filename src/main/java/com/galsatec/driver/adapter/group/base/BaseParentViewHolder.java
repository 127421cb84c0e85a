/*
 * Base group row that sends taps, long presses and taps on a given action view to a single
 * listener, passing only the parent position. setClickListener stores the listener and installs
 * the three handlers together. Each handler reads the listener field and getParent() when it
 * fires, not when it is installed.
 */
package com.galsatec.driver.adapter.group.base;

import android.view.View;

import com.galsatec.comm.view.expandaberecyclerview.ParentViewHolder;
import com.galsatec.comm.view.expandaberecyclerview.model.Parent;

/**
 * 一级项: 点击, 长按, 操作按钮的回调
 */
public class BaseParentViewHolder<P extends Parent<C>, C> extends ParentViewHolder<P, C> {

    public interface ParentClickListener<PVH, P> {
        void onItemClick(PVH parentViewHolder, P node, int parentPosition);

        boolean onItemLongClick(PVH parentViewHolder, P node, int parentPosition);

        void onActionClick(PVH parentViewHolder, P node, int parentPosition);
    }

    /**
     * Raw type, so the type arguments of the holder and node are not checked at the call sites.
     */
    private ParentClickListener clickListener;

    public BaseParentViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * actionView must not be null. Passing a null listener installs handlers that ignore every
     * event.
     */
    @SuppressWarnings("unchecked")
    public void setClickListener(ParentClickListener listener, View actionView) {
        this.clickListener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(BaseParentViewHolder.this, getParent(), getParentAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when no listener exists, so the long press is left unconsumed.
                // Otherwise it returns whatever the listener returns.
                return clickListener != null
                        && clickListener.onItemLongClick(BaseParentViewHolder.this, getParent(), getParentAdapterPosition());
            }
        });
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onActionClick(BaseParentViewHolder.this, getParent(), getParentAdapterPosition());
                }
            }
        });
    }
}
