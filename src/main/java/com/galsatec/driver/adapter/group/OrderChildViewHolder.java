/*
 * Child row for date groups. After the base binding, it replaces the title with the node's sub
 * name and the number line with an address. The from address is shown while the previous milestone
 * comes before MILESTONE_4, and the to address after that.
 */
package com.galsatec.driver.adapter.group;

import android.view.View;

import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.driver.bean.group.OrderChildNode;

public class OrderChildViewHolder extends OrderChildViewHolder2 {


    public OrderChildViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(boolean checkable, OrderChildNode childNode) {
        super.bindData(checkable, childNode);

        titleView.setText(childNode.getSubName());
        // Ordinals are compared, so this depends on the order in which MilestoneNumber's constants
        // are declared. A milestone declared after MILESTONE_4 selects the destination.
        if (childNode.getOrderDetails().prevM.id.ordinal() < MilestoneNumber.MILESTONE_4.ordinal()) {
            numView.setText(childNode.getOrderDetails().from.addr);
        } else {
            numView.setText(childNode.getOrderDetails().to.addr);
        }
    }
}
