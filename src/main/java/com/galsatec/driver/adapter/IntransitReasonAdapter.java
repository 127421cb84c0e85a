/*
 * Lists in-transit reasons as single-choice rows, each a description beside a radio button, using
 * the reject_reason_item layout. Each item is a WrapperIntransitReason that pairs an
 * InTransitReason with a selected flag. The radio button only reflects that flag during binding,
 * and the adapter never changes the flag itself. A row click passes its position to the
 * OnItemClickListener, so the radio buttons move only when the flags change and the rows are
 * rebound.
 */
package com.galsatec.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.InTransitReason;
import com.galsatec.driver.bean.WrapperIntransitReason;

import java.util.List;

public class IntransitReasonAdapter extends RecyclerView.Adapter<IntransitReasonAdapter.BaseViewHolder> {

    private List<WrapperIntransitReason> reasons;
    private Context context;
    private OnItemClickListener listener;

    public IntransitReasonAdapter(List<WrapperIntransitReason> reasons) {
        this.reasons = reasons;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reject_reason_item, parent, false);
        // The parent's context is stored here, so it stays null until the first holder is created.
        this.context = parent.getContext();
        // The holder keeps the listener that is current at this moment; setListener does not
        // update holders that already exist.
        return new IntransitReasonViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        IntransitReasonViewHolder reasonViewHolder = (IntransitReasonViewHolder) holder;
        WrapperIntransitReason wrapperRejectReason = reasons.get(position);
        InTransitReason reason = wrapperRejectReason.getReason();
        // When StringUtils.isEmpty reports the description empty, the text is cleared so a
        // recycled row does not keep the previous reason.
        if (!StringUtils.isEmpty(reason.getDescription())) {
            reasonViewHolder.reasonText.setText(reason.getDescription());
        } else {
            reasonViewHolder.reasonText.setText("");
        }
        // Set on every bind so a recycled radio button follows the wrapper's flag rather than its
        // old state.
        reasonViewHolder.radioButton.setChecked(wrapperRejectReason.isSelected());
    }

    @Override
    public int getItemCount() {
        if (reasons == null) {
            return 0;
        }
        return reasons.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class IntransitReasonViewHolder extends BaseViewHolder implements View.OnClickListener {
        public TextView reasonText;
        public RadioButton radioButton;
        OnItemClickListener listener;

        public IntransitReasonViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            reasonText = (TextView) itemView.findViewById(R.id.tv_reason);
            radioButton = (RadioButton) itemView.findViewById(R.id.rb_checked);
        }

        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The position comes from getAdapterPosition() and may be RecyclerView.NO_POSITION
            // (-1) while a data change is pending.
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Base holder type; onBindViewHolder casts it to IntransitReasonViewHolder, the only kind
     * created.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Create a new RecyclerView.ViewHolder.
         *
         * @param itemView The view that you inflated in {@link IntransitReasonAdapter#onCreateViewHolder(ViewGroup, int)}.
         */
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
