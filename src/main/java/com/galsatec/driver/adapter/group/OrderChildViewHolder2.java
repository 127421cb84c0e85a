/*
 * Binds an order node to a child row and reports checkbox taps. The constructor finds the views
 * and wires the checkbox once. bindData refreshes texts and visibility each time the row is
 * reused. The tap listener reads the current child and positions when the tap happens, so it stays
 * correct after recycling.
 */
package com.galsatec.driver.adapter.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsatec.driver.R;
import com.galsatec.driver.adapter.holder.ChildNodeViewHolder;
import com.galsatec.driver.bean.group.OrderChildNode;

/**
 * 订单列表的二级项: 订单号, 货物, 地址, 已读, 车牌, 复选框
 */
public class OrderChildViewHolder2 extends ChildNodeViewHolder<OrderChildNode> {

    public TextView titleView;
    public TextView cargoView;
    public TextView numView;
    public View readIcon;
    public TextView plateView;
    public View optionIcon;
    public CheckBox checkBox;

    public OrderChildViewHolder2(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.cb_check);
        titleView = itemView.findViewById(R.id.tv_title);
        cargoView = itemView.findViewById(R.id.tv_cargo);
        numView = itemView.findViewById(R.id.tv_num);
        readIcon = itemView.findViewById(R.id.iv_read);
        plateView = itemView.findViewById(R.id.tv_plate);
        optionIcon = itemView.findViewById(R.id.view_option_icon);
        checkBox.setOnClickListener(checkBoxListener);
    }

    public void bindData(boolean checkable, OrderChildNode childNode) {
        titleView.setText(childNode.getName());
        cargoView.setText(childNode.getCargoInfo());
        numView.setText(childNode.getSubName());
        // The unread marker shows only for unread nodes. INVISIBLE rather than GONE keeps its
        // space, so the row layout does not shift.
        readIcon.setVisibility(childNode.isRead() ? View.INVISIBLE : View.VISIBLE);
        // getOrderDetails() must not return null here. TextUtils.isEmpty treats null and "" alike,
        // so either one hides the plate while keeping its space.
        String plate = childNode.getOrderDetails().truckPlate;
        if (TextUtils.isEmpty(plate)) {
            plateView.setVisibility(View.INVISIBLE);
        } else {
            plateView.setVisibility(View.VISIBLE);
            plateView.setText(plate);
        }
        // GONE removes the icon's space entirely, unlike the plate and the read marker.
        optionIcon.setVisibility(childNode.isVisibleEpodIcon() ? View.VISIBLE : View.GONE);

        // Checked state is written on every bind, so a recycled row never keeps another node's
        // tick. A disabled node keeps the checkbox space (INVISIBLE) and greys the title. With
        // checking off, the box is GONE.
        if (checkable) {
            checkBox.setChecked(childNode.isChecked());
            checkBox.setVisibility(childNode.isEnabled() ? View.VISIBLE : View.INVISIBLE);
            titleView.setEnabled(childNode.isEnabled());
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when the constructor attaches it to the checkbox.
     */
    private View.OnClickListener checkBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OrderChildViewHolder2 viewHolder = OrderChildViewHolder2.this;
            // If no listener has been set on the holder, the tap does nothing.
            if (getClickListener() != null) {
                getClickListener().onChildCheckClick(viewHolder, viewHolder.getChild(),
                        viewHolder.getParentAdapterPosition(), viewHolder.getChildAdapterPosition());
            }
        }
    };
}
