/*
 * Binds a grouped order header (name, cargo summary, unread marker) and builds ready-wired headers
 * through create. It inherits checkBox and the click helpers from its superclass. create inflates
 * the header layout, stores the listener, and attaches the tap and long-press handlers. It enables
 * the checkbox only when checking is on.
 */
package com.galsatec.driver.adapter.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatec.driver.R;
import com.galsatec.driver.bean.group.OrderParentNode;

/**
 * 订单列表按地址等分组时的一级项
 */
public class OrderParentViewHolder2 extends OrderParentViewHolder {

    public TextView titleText;
    public TextView cargoInfoText;
    public View newIcon;

    public OrderParentViewHolder2(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_title);
        cargoInfoText = itemView.findViewById(R.id.cargo_info);
        newIcon = itemView.findViewById(R.id.new_icon);
    }

    /**
     * In checkable mode the node's checked state is applied. A disabled node hides the box with
     * INVISIBLE, so its space stays, and dims both texts. Otherwise the checkbox is GONE.
     */
    @Override
    public void bindNode(boolean checkable, OrderParentNode parentNode) {
        titleText.setText(parentNode.getName());
        newIcon.setVisibility(parentNode.isRead() ? View.INVISIBLE : View.VISIBLE);
        cargoInfoText.setText(parentNode.getCargoInfo());

        if (checkable) {
            checkBox.setChecked(parentNode.isChecked());
            checkBox.setVisibility(parentNode.isEnabled() ? View.VISIBLE : View.INVISIBLE);
            titleText.setEnabled(parentNode.isEnabled());
            cargoInfoText.setEnabled(parentNode.isEnabled());
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates item_parent_node without attaching it to parentViewGroup, because RecyclerView
     * attaches rows itself. It sets the listener before the click handlers are attached and calls
     * enableCheckBox last, only when checkEnabled is true.
     */
    public static OrderParentViewHolder2 create(
            LayoutInflater inflater,
            OnParentClickListener parentClickListener, boolean checkEnabled,
            ViewGroup parentViewGroup) {
        View parent = inflater.inflate(R.layout.item_parent_node, parentViewGroup, false);
        OrderParentViewHolder2 pvh = new OrderParentViewHolder2(parent);
        pvh.setClickListener(parentClickListener);
        pvh.attachClickListener();
        pvh.attachLongClickListener();
        if (checkEnabled) {
            pvh.enableCheckBox();
        }
        return pvh;
    }
}
