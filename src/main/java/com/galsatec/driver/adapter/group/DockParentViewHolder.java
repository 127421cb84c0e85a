/*
 * Displays a dock-point group header. When the node has a DockApptSummary, bindNode fills the
 * number, address, date and truck status from it. Otherwise it shows only the group name in the
 * number field and hides the other three fields. The unread marker and the check-box rules match
 * the date header: in check mode a disabled group's box is INVISIBLE and its text dimmed; outside
 * check mode the box is GONE. createDockViewHolder builds and wires the holder for OrderAdapter's
 * view type 2.
 */
package com.galsatec.driver.adapter.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatec.driver.R;
import com.galsatec.driver.bean.dock.DockApptSummary;
import com.galsatec.driver.bean.group.OrderParentNode;

public class DockParentViewHolder extends OrderParentViewHolder {

    public TextView numberText;
    public TextView statusText;
    public TextView dateText;
    public TextView addressText;
    public TextView cargoInfoText;


    public View newIcon;

    public DockParentViewHolder(View itemView) {
        super(itemView);

        cargoInfoText = itemView.findViewById(R.id.cargo_info);
        numberText = itemView.findViewById(R.id.tv_number);
        statusText = itemView.findViewById(R.id.tv_status);
        addressText = itemView.findViewById(R.id.tv_addr);
        dateText = itemView.findViewById(R.id.tv_date);

        newIcon = itemView.findViewById(R.id.new_icon);

    }

    @Override
    public void bindNode(boolean checkable, OrderParentNode parentNode) {
        // The summary may be null, for example for a dock group that has no appointment data. The
        // else branch handles that case.
        DockApptSummary summary = parentNode.getDockApp();
        if (summary != null) {
            numberText.setText(summary.number);
            addressText.setText(summary.address);
            dateText.setText(summary.txtDate);
            statusText.setText(summary.txtTruckStatus);

            // Holders are recycled, and an earlier bind without a summary may have hidden these
            // views. They must be shown again here.
            addressText.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
        } else {
            // Without a summary, the number view shows the group name and the three detail views
            // are GONE, so the header shrinks to one line plus the cargo info.
            numberText.setText(parentNode.getName());
            addressText.setVisibility(View.GONE);
            dateText.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the row layout stable between read and unread groups.
        newIcon.setVisibility(parentNode.isRead() ? View.INVISIBLE : View.VISIBLE);

        cargoInfoText.setText(parentNode.getCargoInfo());

        if (checkable) {
            checkBox.setChecked(parentNode.isChecked());
            // Only numberText and cargoInfoText are dimmed for disabled groups. Address, date and
            // status keep their current enabled state.
            checkBox.setVisibility(parentNode.isEnabled() ? View.VISIBLE : View.INVISIBLE);
            numberText.setEnabled(parentNode.isEnabled());
            cargoInfoText.setEnabled(parentNode.isEnabled());
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }


    public static DockParentViewHolder createDockViewHolder(
            LayoutInflater inflater,
            OnParentClickListener parentClickListener, boolean checkEnabled,
            ViewGroup parentViewGroup) {
        // This inflates item_appt_parent_node, not the "2" layout used by DockApptAdapter. That
        // layout must also provide check_flag and img_arrow for the base class.
        View parent = inflater.inflate(R.layout.item_appt_parent_node, parentViewGroup, false);
        DockParentViewHolder pvh = new DockParentViewHolder(parent);
        pvh.setClickListener(parentClickListener);
        pvh.attachClickListener();
        pvh.attachLongClickListener();
        if (checkEnabled) {
            pvh.enableCheckBox();
        }
        return pvh;
    }
}
