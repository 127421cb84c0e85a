/*
 * Holds the views of an order group row and refills them from the node on every bind. Click
 * handling comes from BaseParentViewHolder, and OrderAdapter passes checkBox as its action view.
 */
package com.galsatec.driver.adapter.group.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.base.BaseParentViewHolder;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;

/**
 * 订单列表的一级项: 组名, 货物汇总, 复选框
 */
public class OrderParentViewHolder extends BaseParentViewHolder<OrderParentNode, OrderChildNode> {

    public TextView titleText;
    public TextView cargoInfoText;
    public View newIcon;
    public CheckBox checkBox;

    public OrderParentViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_title);
        cargoInfoText = itemView.findViewById(R.id.cargo_info);
        newIcon = itemView.findViewById(R.id.new_icon);
        checkBox = itemView.findViewById(R.id.check_flag);
    }

    public void bind(boolean checkable, OrderParentNode node) {
        titleText.setText(node.getName());
        cargoInfoText.setText(node.getCargoInfo());
        // Unread groups show the marker. Read ones hide it with INVISIBLE, which keeps its space.
        newIcon.setVisibility(node.isRead() ? View.INVISIBLE : View.VISIBLE);
        // Shown or removed purely by mode. The checked state is still copied each bind, so a
        // recycled row shows this node's state.
        checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        checkBox.setChecked(node.isChecked());
    }
}
