/*
 * RecyclerView adapter that shows a two-level list as a flat one: each parent row is followed by
 * its children only while that parent is expanded. Expansion state is kept per parent object in a
 * map. mFlatItemList maps each flat position to a parent index and child index pair, and it is
 * rebuilt from the parent list and the map after every state change. Subclasses supply view
 * holders and binding. expand and collapse rebuild the flat list, send fine-grained notifications
 * so RecyclerView can animate, then tell the optional listener.
 */
package com.galsatec.comm.view.expandaberecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.comm.view.expandaberecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 两级可展开列表的Adapter: 一级项P, 二级项C
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    public interface ExpandCollapseListener {
        void onParentExpanded(int parentPosition);

        void onParentCollapsed(int parentPosition);
    }

    protected List<P> mParentList;
    /**
     * Keyed by the parent objects, so lookups rely on their equals and hashCode; equal parents
     * share one state.
     */
    private final Map<P, Boolean> mExpansionState = new HashMap<>();
    /** 每个展示项: {一级项下标, 二级项下标(一级项为-1)} */
    private final List<int[]> mFlatItemList = new ArrayList<>();
    private ExpandCollapseListener mExpandCollapseListener;

    public ExpandableRecyclerAdapter(List<P> parentList) {
        mParentList = parentList;
        // State is read from isInitiallyExpanded here; afterwards only notifyParentDataSetChanged
        // reads it again.
        for (P parent : parentList) {
            mExpansionState.put(parent, parent.isInitiallyExpanded());
        }
        buildFlatItemList();
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    public List<P> getParentList() {
        return mParentList;
    }

    public void setExpandCollapseListener(ExpandCollapseListener expandCollapseListener) {
        mExpandCollapseListener = expandCollapseListener;
    }

    public int getParentViewType(int parentPosition) {
        return TYPE_PARENT;
    }

    public int getChildViewType(int parentPosition, int childPosition) {
        return TYPE_CHILD;
    }

    /**
     * Must return true for every value getParentViewType can return, or parent rows get child
     * holders and the cast in onBindViewHolder fails.
     */
    public boolean isParentViewType(int viewType) {
        return viewType == TYPE_PARENT;
    }

    @Override
    public int getItemCount() {
        return mFlatItemList.size();
    }

    @Override
    public int getItemViewType(int flatPosition) {
        int[] item = mFlatItemList.get(flatPosition);
        // A negative child index marks a parent row.
        if (item[1] < 0) {
            return getParentViewType(item[0]);
        }
        return getChildViewType(item[0], item[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (isParentViewType(viewType)) {
            PVH pvh = onCreateParentViewHolder(viewGroup, viewType);
            // The back reference lets holders map their flat position and request expand or
            // collapse.
            pvh.mExpandableAdapter = this;
            return pvh;
        }
        CVH cvh = onCreateChildViewHolder(viewGroup, viewType);
        cvh.mExpandableAdapter = this;
        return cvh;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
        int[] item = mFlatItemList.get(flatPosition);
        // The parent is fetched for both row kinds, because a child row needs its parent's child
        // list.
        P parent = mParentList.get(item[0]);
        if (item[1] < 0) {
            PVH pvh = (PVH) holder;
            pvh.mParent = parent;
            // The holder's flag is refreshed from the map on every bind, so a recycled holder does
            // not keep another parent's state.
            pvh.setExpanded(isExpanded(parent));
            onBindParentViewHolder(pvh, item[0], parent);
        } else {
            CVH cvh = (CVH) holder;
            C child = parent.getChildList().get(item[1]);
            cvh.mChild = child;
            onBindChildViewHolder(cvh, item[0], item[1], child);
        }
    }

    public void expandParent(int parentPosition) {
        P parent = mParentList.get(parentPosition);
        // Already expanded means nothing happens, so no duplicate insert notification is sent.
        if (!isExpanded(parent)) {
            expand(parentPosition);
        }
    }

    public void collapseParent(int parentPosition) {
        P parent = mParentList.get(parentPosition);
        if (isExpanded(parent)) {
            collapse(parentPosition);
        }
    }

    /** ParentViewHolder点击展开 */
    void expandViews(int flatPosition) {
        // getAdapterPosition gives NO_POSITION while the holder has no valid position; that case
        // is ignored.
        if (flatPosition != RecyclerView.NO_POSITION) {
            expand(mFlatItemList.get(flatPosition)[0]);
        }
    }

    /** ParentViewHolder点击收起 */
    void collapseViews(int flatPosition) {
        if (flatPosition != RecyclerView.NO_POSITION) {
            collapse(mFlatItemList.get(flatPosition)[0]);
        }
    }

    private void expand(int parentPosition) {
        P parent = mParentList.get(parentPosition);
        mExpansionState.put(parent, true);
        // Read before the rebuild; the parent's own flat position does not change, because only
        // rows after it are added.
        int flatPosition = getFlatParentPosition(parentPosition);
        buildFlatItemList();
        // The parent row is redrawn so its indicator updates, then its children are announced as
        // inserted right after it. For example, a parent at flat 3 with 2 children inserts
        // positions 4 and 5.
        notifyItemChanged(flatPosition);
        int childCount = parent.getChildList().size();
        if (childCount > 0) {
            notifyItemRangeInserted(flatPosition + 1, childCount);
        }
        if (mExpandCollapseListener != null) {
            mExpandCollapseListener.onParentExpanded(parentPosition);
        }
    }

    private void collapse(int parentPosition) {
        P parent = mParentList.get(parentPosition);
        mExpansionState.put(parent, false);
        int flatPosition = getFlatParentPosition(parentPosition);
        buildFlatItemList();
        notifyItemChanged(flatPosition);
        // The removed range is the childCount positions right after the parent, read from the
        // current child list.
        int childCount = parent.getChildList().size();
        if (childCount > 0) {
            notifyItemRangeRemoved(flatPosition + 1, childCount);
        }
        if (mExpandCollapseListener != null) {
            mExpandCollapseListener.onParentCollapsed(parentPosition);
        }
    }

    public void notifyParentDataSetChanged(boolean preserveExpansionState) {
        // Old states are copied before clearing and looked up by parent object. Parents without an
        // old entry, or all parents when preserveExpansionState is false, fall back to
        // isInitiallyExpanded. Entries for parents no longer in the list are dropped.
        Map<P, Boolean> oldState = new HashMap<>(mExpansionState);
        mExpansionState.clear();
        for (P parent : mParentList) {
            Boolean expanded = preserveExpansionState ? oldState.get(parent) : null;
            mExpansionState.put(parent, expanded != null ? expanded : parent.isInitiallyExpanded());
        }
        buildFlatItemList();
        // A full reset, because any row's position may have moved.
        notifyDataSetChanged();
    }

    public void notifyParentChanged(int parentPosition) {
        P parent = mParentList.get(parentPosition);
        // The flat list is not rebuilt here, so the number of rows is taken as unchanged.
        int flatPosition = getFlatParentPosition(parentPosition);
        notifyItemChanged(flatPosition);
        if (isExpanded(parent)) {
            int childCount = parent.getChildList().size();
            if (childCount > 0) {
                notifyItemRangeChanged(flatPosition + 1, childCount);
            }
        }
    }

    public void notifyChildChanged(int parentPosition, int childPosition) {
        P parent = mParentList.get(parentPosition);
        if (isExpanded(parent)) {
            // Child rows follow their parent directly, so child 1 of a parent at flat 3 is at flat
            // 5. A collapsed parent has no child row to refresh.
            notifyItemChanged(getFlatParentPosition(parentPosition) + childPosition + 1);
        }
    }

    /** 展示位置所在的一级项下标 */
    int getNearestParentPosition(int flatPosition) {
        return mFlatItemList.get(flatPosition)[0];
    }

    /** 展示位置在一级项中的二级项下标, 一级项为-1 */
    int getChildPosition(int flatPosition) {
        return mFlatItemList.get(flatPosition)[1];
    }

    private boolean isExpanded(P parent) {
        Boolean expanded = mExpansionState.get(parent);
        // A parent missing from the map counts as collapsed.
        return expanded != null && expanded;
    }

    private int getFlatParentPosition(int parentPosition) {
        // Linear scan over the rows; an index with no parent row gives NO_POSITION.
        for (int i = 0; i < mFlatItemList.size(); i++) {
            int[] item = mFlatItemList.get(i);
            if (item[0] == parentPosition && item[1] < 0) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private void buildFlatItemList() {
        // Rebuilt from scratch each time, so the cost grows with the parent count plus the
        // children of expanded parents.
        mFlatItemList.clear();
        for (int i = 0; i < mParentList.size(); i++) {
            P parent = mParentList.get(i);
            mFlatItemList.add(new int[]{i, -1});
            if (isExpanded(parent)) {
                int childCount = parent.getChildList().size();
                for (int j = 0; j < childCount; j++) {
                    mFlatItemList.add(new int[]{i, j});
                }
            }
        }
    }
}
