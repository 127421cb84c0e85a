/*
 * RecyclerView adapter showing one row per cargo line: name, code and total quantity, optionally
 * the picked quantity, the damage/shortage/rejection counts and a check box. Three mode flags set
 * by the caller decide which parts appear. Row taps go to OnCargoClickListener together with the
 * current discrepancy mode. The adapter also acts as the divider visibility provider but never
 * hides a divider itself.
 */
package com.galsatec.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.view.recyclerview.divider.FlexibleDividerDecoration;
import com.galsatec.driver.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 货物明细列表: 货物名称, 编码, 数量, 提货数量, 异常(破损/短少/拒收)数量
 */
public class CargoDiscrepancyAdapter extends RecyclerView.Adapter<CargoDiscrepancyAdapter.CargoViewHolder>
        implements FlexibleDividerDecoration.VisibilityProvider {

    public interface OnCargoClickListener {
        /**
         * @param checkEvent 是否处于异常编辑模式
         */
        void onItemClick(View view, int position, boolean checkEvent);
    }

    /**
     * Held by reference, so callers that change the list must notify the adapter themselves.
     */
    private final List<? extends OrderLineDiscrepancyDetail> details;
    private OnCargoClickListener listener;
    /** 显示提货数量 */
    private boolean pickMode;
    /** 显示勾选状态 */
    private boolean checkedMode;
    /** 显示并可编辑异常数量 */
    private boolean discrepancyMode = true;   // CargoInfoFragment的列表中关闭

    public CargoDiscrepancyAdapter(List<? extends OrderLineDiscrepancyDetail> details) {
        this.details = details;
    }

    public void setListener(OnCargoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the other setters, this does not call notifyDataSetChanged, so it applies only to
     * rows bound afterwards; set it before attaching the adapter.
     */
    public void setPickMode(boolean pickMode) {
        this.pickMode = pickMode;
    }

    public boolean getCheckedMode() {
        return checkedMode;
    }

    public void setCheckedMode(boolean checkedMode) {
        this.checkedMode = checkedMode;
        notifyDataSetChanged();
    }

    public void setDiscrepancyMode(boolean discrepancyMode) {
        this.discrepancyMode = discrepancyMode;
        notifyDataSetChanged();
    }

    @Override
    public CargoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cargo_discrepancy, parent, false);
        return new CargoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CargoViewHolder holder, int position) {
        OrderLineDiscrepancyDetail detail = details.get(position);
        holder.nameText.setText(detail.getCargoName());
        holder.codeText.setText(detail.getCargoCode());
        // A missing unit leaves the bare number.
        String unit = detail.getCargoUnit() == null ? "" : detail.getCargoUnit();
        holder.totalText.setText(format(detail.getTotalQuantity(0)) + unit);

        if (pickMode) {
            holder.pickedText.setVisibility(View.VISIBLE);
            holder.pickedText.setText("提货: " + format(detail.getPickedQuantity(0)) + unit);
        } else {
            holder.pickedText.setVisibility(View.GONE);
        }

        // Both conditions must hold, so rows without a discrepancy never show this line.
        if (discrepancyMode && detail.isDiscrepancy()) {
            holder.discrepancyText.setVisibility(View.VISIBLE);
            holder.discrepancyText.setText("破损: " + format(detail.getDamageQuantity(0))
                    + "  短少: " + format(detail.getShortageQuantity(0))
                    + "  拒收: " + format(detail.getRejectionQuantity(0)));
        } else {
            holder.discrepancyText.setVisibility(View.GONE);
        }

        // The box reflects isPicked in every mode; only its visibility depends on checkedMode.
        holder.checkBox.setVisibility(checkedMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(detail.isPicked());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return details == null ? 0 : details.size();
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Never hides by position, so only the last-divider rule applies.
        return false;
    }

    private static String format(BigDecimal value) {
        // Drops trailing zeros without scientific notation: 12.500 gives "12.5" and 100 stays
        // "100".
        return value.stripTrailingZeros().toPlainString();
    }

    class CargoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        TextView codeText;
        TextView totalText;
        TextView pickedText;
        TextView discrepancyText;
        CheckBox checkBox;

        CargoViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_cargo_name);
            codeText = itemView.findViewById(R.id.tv_cargo_code);
            totalText = itemView.findViewById(R.id.tv_total_quantity);
            pickedText = itemView.findViewById(R.id.tv_picked_quantity);
            discrepancyText = itemView.findViewById(R.id.tv_discrepancy);
            checkBox = itemView.findViewById(R.id.cb_check);
            // Not clickable, so taps reach the row's listener, which decides what checking means.
            checkBox.setClickable(false);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition may be NO_POSITION (-1) if the row was removed before the
                // tap.
                listener.onItemClick(v, getAdapterPosition(), discrepancyMode);
            }
        }
    }
}
