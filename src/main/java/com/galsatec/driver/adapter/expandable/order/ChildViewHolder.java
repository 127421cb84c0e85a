package com.galsatec.driver.adapter.expandable.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsatec.driver.R;
import com.galsatec.driver.bean.group.OrderChildNode;

/**
 * 批量操作列表的二级项: 订单号, 地址, 货物, 复选框
 */
public class ChildViewHolder extends com.galsatec.comm.view.expandaberecyclerview.ChildViewHolder<OrderChildNode> {

    public TextView titleText;
    public TextView numText;
    public TextView cargoText;
    public CheckBox checkBox;

    public ChildViewHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.cb_check);
        titleText = itemView.findViewById(R.id.tv_title);
        numText = itemView.findViewById(R.id.tv_num);
        cargoText = itemView.findViewById(R.id.tv_cargo);
    }

    public void bind(boolean selectable, OrderChildNode node) {
        titleText.setText(node.getName());
        numText.setText(node.getSubName());
        cargoText.setText(node.getCargoInfo());
        checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        checkBox.setChecked(node.isChecked());
    }
}
