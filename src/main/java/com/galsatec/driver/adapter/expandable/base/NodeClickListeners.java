/*
 * Holds only the child-row callback interface that ExpandableAdapter exposes. The parent position
 * comes first, so a handler can find the group before the child.
 */
package com.galsatec.driver.adapter.expandable.base;

/**
 * 可展开列表节点的点击回调
 */
public class NodeClickListeners {

    public interface ChildClickListener<CVH, C> {
        void onChildClick(CVH childViewHolder, C node, int parentPosition, int childPosition);

        boolean onChildLongClick(CVH childViewHolder, C node, int parentPosition, int childPosition);

        void onChildCheck(CVH childViewHolder, C node, int parentPosition, int childPosition);
    }
}
