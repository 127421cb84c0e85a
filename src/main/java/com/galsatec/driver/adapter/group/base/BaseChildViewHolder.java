/*
 * Base child row that routes taps, long presses and taps on a caller-chosen action view to one
 * listener. setClickListener stores the listener and installs all three view handlers at once.
 * Each handler reads the field, the current child and the positions when it fires, so a later call
 * to setClickListener swaps the listener for all three.
 */
package com.galsatec.driver.adapter.group.base;

import android.view.View;

import com.galsatec.comm.view.expandaberecyclerview.ChildViewHolder;

/**
 * 二级项: 点击, 长按, 操作按钮的回调
 */
public class BaseChildViewHolder<C> extends ChildViewHolder<C> {

    public interface ChildClickListener<CVH, C> {
        void onItemClick(CVH childViewHolder, C node, int parentPosition, int childPosition);

        boolean onItemLongClick(CVH childViewHolder, C node, int parentPosition, int childPosition);

        void onActionClick(CVH childViewHolder, C node, int parentPosition, int childPosition);
    }

    /**
     * Raw type, so the holder and node types are not checked. The unchecked calls below pass this
     * holder and getChild() as they are.
     */
    private ChildClickListener clickListener;

    public BaseChildViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * actionView must be non-null. A null listener still installs the handlers, which then do
     * nothing.
     */
    @SuppressWarnings("unchecked")
    public void setClickListener(ChildClickListener listener, View actionView) {
        this.clickListener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(BaseChildViewHolder.this, getChild(),
                            getParentAdapterPosition(), getChildAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener the long press returns false, so it is not consumed and normal
                // handling goes on.
                return clickListener != null
                        && clickListener.onItemLongClick(BaseChildViewHolder.this, getChild(),
                        getParentAdapterPosition(), getChildAdapterPosition());
            }
        });
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onActionClick(BaseChildViewHolder.this, getChild(),
                            getParentAdapterPosition(), getChildAdapterPosition());
                }
            }
        });
    }
}
