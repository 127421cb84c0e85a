/*
 * Holds the views of an order child row for OrderAdapter and fills them from the node on each
 * bind. Click wiring comes from BaseChildViewHolder. OrderAdapter passes checkBox as the action
 * view, so a checkbox tap fires onActionClick.
 */
package com.galsatec.driver.adapter.group.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.base.BaseChildViewHolder;
import com.galsatec.driver.bean.group.OrderChildNode;

/**
 * 订单列表的二级项: 订单号, 地址, 货物, 复选框
 */
public class ChildViewHolder extends BaseChildViewHolder<OrderChildNode> {

    public TextView titleText;
    public TextView numText;
    public TextView cargoText;
    public View readIcon;
    public CheckBox checkBox;

    public ChildViewHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.cb_check);
        titleText = itemView.findViewById(R.id.tv_title);
        numText = itemView.findViewById(R.id.tv_num);
        cargoText = itemView.findViewById(R.id.tv_cargo);
        readIcon = itemView.findViewById(R.id.iv_read);
    }

    public void bind(boolean checkable, OrderChildNode node) {
        titleText.setText(node.getName());
        numText.setText(node.getSubName());
        cargoText.setText(node.getCargoInfo());
        // Read nodes hide the marker but keep its space with INVISIBLE.
        readIcon.setVisibility(node.isRead() ? View.INVISIBLE : View.VISIBLE);
        // Visibility depends only on the mode, not on the node. The checked state is copied even
        // when the box is GONE, so it always matches the node.
        checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        checkBox.setChecked(node.isChecked());
    }
}
