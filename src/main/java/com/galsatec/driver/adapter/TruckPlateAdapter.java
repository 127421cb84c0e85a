/*
 * Shows a list of truck plate strings with a checkbox each and keeps a single selection in
 * selectedPosition, which callers read through getSelectedPosition. Tapping a row records that
 * row's position and rebinds the whole list, so only the chosen row stays checked.
 */
package com.galsatec.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.driver.R;

import java.util.List;

public class TruckPlateAdapter extends RecyclerView.Adapter<TruckPlateAdapter.BaseViewHolder> {

    private List<String> plates;
    private Context context;
    private OnItemClickListener listener;
    /**
     * -1 means no plate is selected, and getSelectedPosition returns it as is until the first tap.
     */
    private int selectedPosition = -1;

    public TruckPlateAdapter(Context context, List<String> plates) {
        this.plates = plates;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.truck_plate_item, parent, false);
        return new TruckPlateViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        TruckPlateViewHolder viewHolder = (TruckPlateViewHolder) holder;
        // The position is read from the holder rather than the parameter and captured for the
        // click handler below.
        final int adapterPosition = viewHolder.getAdapterPosition();
        viewHolder.plateText.setText(plates.get(adapterPosition));
        viewHolder.checkBox.setChecked(adapterPosition == selectedPosition);
        // This listener replaces the one the holder's constructor set on itemView, so a tap
        // updates selectedPosition instead of going through the holder's onClick.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Example: tapping row 2 sets selectedPosition to 2, and notifyDataSetChanged then
                // rebinds every row, checking row 2 and unchecking the earlier choice.
                selectedPosition = adapterPosition;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (plates == null) {
            return 0;
        }
        return plates.size();
    }

    /**
     * Returns the last tapped row's position, or -1 if no row has been tapped.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public static class TruckPlateViewHolder extends BaseViewHolder implements View.OnClickListener {
        public TextView plateText;
        public CheckBox checkBox;

        OnItemClickListener listener;

        public TruckPlateViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            plateText = (TextView) itemView.findViewById(R.id.tv_truck_plate);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }

        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Base holder type; onBindViewHolder casts it to TruckPlateViewHolder, the only kind
     * onCreateViewHolder creates.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Create a new RecyclerView.ViewHolder.
         *
         * @param itemView The view that you inflated in {@link TruckPlateAdapter#onCreateViewHolder(ViewGroup, int)}.
         */
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
