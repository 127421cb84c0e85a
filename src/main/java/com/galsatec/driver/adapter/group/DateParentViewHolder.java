/*
 * Displays a date group header: the group name, a cargo summary, and an unread marker. In check
 * mode, bindNode shows the check box and dims the text for disabled groups. The static factory
 * inflates the layout, attaches the parent click listener and the click and long-click handlers,
 * and enables the box when asked. OrderAdapter uses it for view type 3.
 */
package com.galsatec.driver.adapter.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatec.driver.R;
import com.galsatec.driver.bean.group.OrderParentNode;

public class DateParentViewHolder extends OrderParentViewHolder {

    public View newIcon;
    public TextView cargoInfoText;
    public TextView titleText;


    public DateParentViewHolder(View itemView) {
        super(itemView);

        cargoInfoText = itemView.findViewById(R.id.cargo_info);
        titleText = itemView.findViewById(R.id.tv_title);

        newIcon = itemView.findViewById(R.id.new_icon);

    }

    @Override
    public void bindNode(boolean checkable, OrderParentNode parentNode) {
        titleText.setText(parentNode.getName());
        // INVISIBLE keeps the icon's space, so the title does not shift between read and unread
        // groups.
        newIcon.setVisibility(parentNode.isRead() ? View.INVISIBLE : View.VISIBLE);
        cargoInfoText.setText(parentNode.getCargoInfo());

        if (checkable) {

            checkBox.setChecked(parentNode.isChecked());
            // A disabled group hides its box but keeps the box's space, so it stays aligned with
            // enabled groups. Its text is dimmed through setEnabled.
            checkBox.setVisibility(parentNode.isEnabled() ? View.VISIBLE : View.INVISIBLE);
            titleText.setEnabled(parentNode.isEnabled());
            cargoInfoText.setEnabled(parentNode.isEnabled());
        } else {
            // Outside check mode the box is GONE and takes no space.
            checkBox.setVisibility(View.GONE);
        }

    }


    public static DateParentViewHolder createDateViewHolder(
            LayoutInflater inflater,
            OnParentClickListener parentClickListener, boolean checkEnabled,
            ViewGroup parentViewGroup) {
        // The layout must contain cargo_info, tv_title, new_icon, and the check_flag and img_arrow
        // views that the base class looks up.
        View parent = inflater.inflate(R.layout.date_item_parent_node, parentViewGroup, false);
        DateParentViewHolder pvh = new DateParentViewHolder(parent);
        pvh.setClickListener(parentClickListener);
        pvh.attachClickListener();
        pvh.attachLongClickListener();
        if (checkEnabled) {
            pvh.enableCheckBox();
        }
        return pvh;

    }

}
