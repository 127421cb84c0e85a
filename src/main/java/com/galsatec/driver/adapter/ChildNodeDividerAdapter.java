/*
 * Reuses all of ChildNodeAdapter's binding and click forwarding and changes only the inflated row
 * layout, by overriding getLayoutId.
 */
package com.galsatec.driver.adapter;

import android.content.Context;

import com.galsatec.driver.R;
import com.galsatec.driver.bean.group.OrderChildNode;

import java.util.List;

public class ChildNodeDividerAdapter extends ChildNodeAdapter {

    public ChildNodeDividerAdapter(Context cxt,List<OrderChildNode> childNodes) {
        super(cxt, childNodes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_child_node_divider;
    }

}
