/*
 * The shared header for order groups. It sends check-box clicks to the listener's
 * onParentCheckClick. The arrow button expands or collapses the group. The arrow's angle follows
 * the state: 270 degrees when expanded, 0 when collapsed, with a 200 ms animation when toggled.
 * bindNode does nothing here; the dock and date subclasses fill in the row.
 */
package com.galsatec.driver.adapter.group;

import android.os.Build;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.galsatec.driver.R;
import com.galsatec.driver.adapter.holder.ParentNodeViewHolder;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;

public class OrderParentViewHolder extends ParentNodeViewHolder<OrderParentNode, OrderChildNode>
        implements View.OnClickListener, View.OnLongClickListener {

    public CheckBox checkBox;
    private final ImageView arrowView;

    public OrderParentViewHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.check_flag);
        checkBox.setOnClickListener(checkBoxListener);
        // The cast requires the layout's img_arrow view to be an ImageButton; any other view type
        // throws when the holder is created.
        arrowView = (ImageButton) itemView.findViewById(R.id.img_arrow);
        arrowView.setOnClickListener(expandListener);
    }

    /**
     * Headers built directly from this class show no data.
     */
    public void bindNode(boolean checkable, OrderParentNode parentNode) {

    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        // View.setRotation only exists from Honeycomb, so older devices keep the arrow unrotated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (expanded) {
                arrowView.setRotation(270);
            } else {
                arrowView.setRotation(0);
            }
        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {//展开收缩动画
        super.onExpansionToggled(expanded);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            RotateAnimation rotateAnimation;
            if (expanded) {
                // The arrow turns 270 degrees over 200 ms, counter-clockwise when expanding and
                // clockwise when collapsing, about its centre.
                rotateAnimation = new RotateAnimation(270,
                        0, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f);

            } else {
                rotateAnimation = new RotateAnimation(-270,
                        0, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f);
            }

            rotateAnimation.setDuration(200);
            // setFillAfter keeps the final frame drawn after the animation ends, instead of
            // snapping back.
            rotateAnimation.setFillAfter(true);
            arrowView.startAnimation(rotateAnimation);
        }

    }

    public boolean isCheckBoxChecked() {
        return checkBox.isChecked();
    }

    public void enableCheckBox() {
        checkBox.setEnabled(true);
    }

    /**
     * The arrow toggles expansion itself. The item click listener is not involved, so tapping the
     * arrow and tapping the row are handled separately.
     */
    private View.OnClickListener expandListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isExpanded()) {
                collapseView();
            } else {
                expandView();
            }
        }
    };

    /**
     * CheckBox toggles its own state before calling this, so the listener already sees the new
     * value through isCheckBoxChecked. With no listener, the box still flips but nothing else
     * happens.
     */
    private View.OnClickListener checkBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OrderParentViewHolder viewHolder = OrderParentViewHolder.this;
            if (getClickListener() != null) {
                int flatPos = viewHolder.getAdapterPosition();
                int parentPos = viewHolder.getParentAdapterPosition();

                OrderParentNode parent = viewHolder.getParent();

                viewHolder.getClickListener().onParentCheckClick(viewHolder, parent, parentPos);

            }
        }
    };


}
