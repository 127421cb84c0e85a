package com.galsatec.driver.adapter.expandable.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatec.driver.R;
import com.galsatec.driver.adapter.expandable.base.ExpandableAdapter;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;

import java.util.List;

/**
 * 批量操作的订单列表, 一级为分组, 二级为订单
 */
public class OrderAdapter extends ExpandableAdapter<OrderParentNode, OrderChildNode, OrderParentViewHolder, ChildViewHolder> {

    /** 不可选择 */
    public static final int SELECT_NONE = 0;

    private final LayoutInflater inflater;
    private int selectMode = SELECT_NONE;

    public OrderAdapter(Context context, List<OrderParentNode> parentList) {
        super(parentList);
        inflater = LayoutInflater.from(context);
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public OrderParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_parent_node, parentViewGroup, false);
        final OrderParentViewHolder holder = new OrderParentViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentClickListener != null) {
                    parentClickListener.onParentClick(holder, holder.getParent(), holder.getParentAdapterPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return parentClickListener != null
                        && parentClickListener.onParentLongClick(holder, holder.getParent(), holder.getParentAdapterPosition());
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentClickListener != null) {
                    parentClickListener.onParentCheck(holder, holder.getParent(), holder.getParentAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_child_node, childViewGroup, false);
        final ChildViewHolder holder = new ChildViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener != null) {
                    childClickListener.onChildClick(holder, holder.getChild(),
                            holder.getParentAdapterPosition(), holder.getChildAdapterPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return childClickListener != null
                        && childClickListener.onChildLongClick(holder, holder.getChild(),
                        holder.getParentAdapterPosition(), holder.getChildAdapterPosition());
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener != null) {
                    childClickListener.onChildCheck(holder, holder.getChild(),
                            holder.getParentAdapterPosition(), holder.getChildAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindParentViewHolder(OrderParentViewHolder parentViewHolder, int parentPosition, OrderParentNode parent) {
        parentViewHolder.bind(selectMode != SELECT_NONE, parent);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int parentPosition, int childPosition, OrderChildNode child) {
        childViewHolder.bind(selectMode != SELECT_NONE, child);
    }
}
