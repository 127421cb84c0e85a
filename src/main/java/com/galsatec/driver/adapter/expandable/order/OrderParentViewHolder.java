package com.galsatec.driver.adapter.expandable.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsatec.comm.view.expandaberecyclerview.ParentViewHolder;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;

/**
 * 批量操作列表的一级项: 组名, 货物汇总, 复选框
 */
public class OrderParentViewHolder extends ParentViewHolder<OrderParentNode, OrderChildNode> {

    public TextView titleText;
    public TextView cargoInfoText;
    public CheckBox checkBox;

    public OrderParentViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_title);
        cargoInfoText = itemView.findViewById(R.id.cargo_info);
        checkBox = itemView.findViewById(R.id.check_flag);
    }

    public void bind(boolean selectable, OrderParentNode node) {
        titleText.setText(node.getName());
        cargoInfoText.setText(node.getCargoInfo());
        checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        checkBox.setChecked(node.isChecked());
    }

    /** 点击一级项: 展开或收起 */
    public void onClicked() {
        if (isExpanded()) {
            collapseView();
        } else {
            expandView();
        }
    }
}
