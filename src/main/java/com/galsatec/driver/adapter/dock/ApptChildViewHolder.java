/*
 * Displays one appointment child row. bindNode copies the number, address and date strings from
 * the node's summary into the row's text views, and sets the check box from the checkable flag and
 * the node's checked state. Click and long-click forwarding come from ChildNodeViewHolder.
 */
package com.galsatec.driver.adapter.dock;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsatec.driver.R;
import com.galsatec.driver.adapter.holder.ChildNodeViewHolder;
import com.galsatec.driver.bean.dock.ApptChildNode;

public class ApptChildViewHolder extends ChildNodeViewHolder<ApptChildNode> {
    public TextView addressText;
    public TextView numberText;
    public TextView dateText;
    public CheckBox checkBox;


    public ApptChildViewHolder(View itemView) {
        super(itemView);

        checkBox = itemView.findViewById(R.id.check_flag);

        numberText = itemView.findViewById(R.id.tv_number);
        dateText = itemView.findViewById(R.id.tv_date);
        addressText = itemView.findViewById(R.id.tv_addr);

    }


    /**
     * The summary is read three times, so a node whose getDockApptSummary() returns null fails at
     * the first setText.
     */
    public void bindNode(boolean checkable, ApptChildNode childNode) {

        numberText.setText(childNode.getDockApptSummary().number);
        addressText.setText(childNode.getDockApptSummary().address);
        dateText.setText(childNode.getDockApptSummary().txtDate);
        // GONE removes the box's space when check mode is off. The checked state is still copied,
        // so the row is correct if check mode is turned on and the row is bound again.
        checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        checkBox.setChecked(childNode.isChecked());

    }



}
