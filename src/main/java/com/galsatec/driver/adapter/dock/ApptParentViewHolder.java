/*
 * Displays an appointment group header. bindNode sets the title and shows the check box only in
 * check mode, with its state taken from the group node. The expansion overrides only call the base
 * class. The adapter calls enableCheckBox once, while building the holder.
 */
package com.galsatec.driver.adapter.dock;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsatec.driver.R;
import com.galsatec.driver.adapter.holder.ParentNodeViewHolder;
import com.galsatec.driver.bean.dock.ApptChildNode;
import com.galsatec.driver.bean.dock.ApptGroupNode;

public class ApptParentViewHolder extends ParentNodeViewHolder<ApptGroupNode, ApptChildNode> {

    public TextView titleText;

    public CheckBox checkBox;

    public ApptParentViewHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.check_flag);
        titleText = itemView.findViewById(R.id.tv_title);
    }

    public void bindNode(boolean checkable, ApptGroupNode parent) {

        titleText.setText(parent.getTitle());
        checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // The checked state is read from the node's public isChecked field, not from a getter.
        checkBox.setChecked(parent.isChecked);

    }

    @Override
    public void setExpanded(boolean expanded) {

        super.setExpanded(expanded);

    }

    @Override
    public void onExpansionToggled(boolean expanded) {

        super.onExpansionToggled(expanded);

    }


    /**
     * This only switches the box on. If it is never called, the box keeps whatever enabled state
     * the inflated layout gave it.
     */
    public void enableCheckBox() {
        checkBox.setEnabled(true);
    }

}
