/*
 * Base for expandable list adapters that only stores the parent and child click callbacks.
 * Subclasses read the protected fields when they create or bind view holders, and they decide when
 * each callback fires. Both listeners stay null until their setters are called, so a subclass must
 * check for null before calling them.
 */
package com.galsatec.driver.adapter.expandable.base;

import com.galsatec.comm.view.expandaberecyclerview.ChildViewHolder;
import com.galsatec.comm.view.expandaberecyclerview.ExpandableRecyclerAdapter;
import com.galsatec.comm.view.expandaberecyclerview.ParentViewHolder;
import com.galsatec.comm.view.expandaberecyclerview.model.Parent;

import java.util.List;

/**
 * 带一级/二级项点击回调的可展开列表Adapter
 */
public abstract class ExpandableAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder<P, C>, CVH extends ChildViewHolder<C>>
        extends ExpandableRecyclerAdapter<P, C, PVH, CVH> {

    /**
     * Callbacks for a top-level row: a tap, a long press that returns a boolean, and a checkbox
     * toggle. Each receives the holder, the node and the parent adapter position.
     */
    public interface ParentClickListener<PVH, P> {
        void onParentClick(PVH parentViewHolder, P node, int position);

        boolean onParentLongClick(PVH parentViewHolder, P node, int position);

        void onParentCheck(PVH parentViewHolder, P node, int position);
    }

    protected ParentClickListener<PVH, P> parentClickListener;
    /**
     * Child callbacks use the shared interface in NodeClickListeners rather than a nested one, so
     * they carry both the parent and the child position.
     */
    protected NodeClickListeners.ChildClickListener<CVH, C> childClickListener;

    public ExpandableAdapter(List<P> parentList) {
        super(parentList);
    }

    public void setParentClickListener(ParentClickListener<PVH, P> parentClickListener) {
        this.parentClickListener = parentClickListener;
    }

    public void setChildClickListener(NodeClickListeners.ChildClickListener<CVH, C> childClickListener) {
        this.childClickListener = childClickListener;
    }
}
