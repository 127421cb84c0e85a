/*
 * Shows a flat list of appointment child nodes without grouping. It reuses the child row layout
 * and ApptChildViewHolder from the expandable adapter. Rows are always bound with checkable false,
 * so their check boxes stay GONE. No click listeners are attached.
 */
package com.galsatec.driver.adapter.dock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.driver.R;
import com.galsatec.driver.bean.dock.ApptChildNode;

import java.util.List;

public class DockChildAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<ApptChildNode> childNodes;


    public DockChildAdapter(Context context, List<ApptChildNode> childNodes) {
        // The list is stored as given, not copied. Changes to it show only after the caller
        // notifies the adapter.
        this.childNodes = childNodes;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View child = inflater.inflate(R.layout.item_appt_child_node2, parent, false);
        ApptChildViewHolder cvh = new ApptChildViewHolder(child);
        return cvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ApptChildViewHolder) holder).bindNode(false,
                childNodes.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        return childNodes == null ? 0 : childNodes.size();
    }
}
