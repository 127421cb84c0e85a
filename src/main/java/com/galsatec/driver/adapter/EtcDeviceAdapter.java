/*
 * Shows EtcDevice entries as rows holding the device number, a bind count, an optional checkbox
 * and an optional arrow. Two flags that apply to the whole adapter, selectMode and showArrow, are
 * read on every bind. Changing them therefore affects only rows bound afterwards. Row clicks go
 * through the holder to the OnItemClickListener that was current when that holder was created.
 */
package com.galsatec.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.EtcDevice;

import java.util.List;

public class EtcDeviceAdapter extends RecyclerView.Adapter<EtcDeviceAdapter.BaseViewHolder> {

    private List<EtcDevice> devices;
    private Context context;
    private OnItemClickListener listener;
    private boolean selectMode;
    private boolean showArrow;

    public EtcDeviceAdapter(List<EtcDevice> devices) {
        this.devices = devices;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.etc_device_item, parent, false);
        // The parent's context is stored here, so context stays null until the first holder has
        // been created.
        this.context = parent.getContext();
        return new EtcDeviceViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        EtcDeviceViewHolder etcDeviceViewHolder = (EtcDeviceViewHolder) holder;
        EtcDevice etcDevice = devices.get(position);
        etcDeviceViewHolder.codeText.setText(etcDevice.getDeviceNumber());
        // A count above zero is shown as its decimal text, for example 3 gives "3". Zero or less
        // clears the text, so a recycled row does not keep an old count.
        if (etcDevice.getBindCount() > 0)
            etcDeviceViewHolder.statusText.setText(etcDevice.getBindCount()+"");
        else
            etcDeviceViewHolder.statusText.setText("");
        // In select mode the checkbox mirrors the device's isSelected flag. Outside select mode
        // the box is only hidden, and its checked state is left unchanged.
        if (isSelectMode()) {
            etcDeviceViewHolder.checkBox.setChecked(etcDevice.isSelected());
            etcDeviceViewHolder.checkBox.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(etcDeviceViewHolder.checkBox, View.VISIBLE);
        } else {
            etcDeviceViewHolder.checkBox.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(etcDeviceViewHolder.checkBox, View.GONE);
        }

        // The arrow is set in both branches so a recycled row follows the current flag.
        if(isShowArrow()) {
            etcDeviceViewHolder.arrowView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(etcDeviceViewHolder.arrowView, View.VISIBLE);
        }else{
            etcDeviceViewHolder.arrowView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(etcDeviceViewHolder.arrowView, View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (devices == null) {
            return 0;
        }
        return devices.size();
    }

    /**
     * Holders capture the listener in their constructor, so this only affects holders created
     * after the call.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class EtcDeviceViewHolder extends BaseViewHolder implements View.OnClickListener {
        public TextView codeText;
        public TextView statusText;
        public AppCompatCheckBox checkBox;
        public View arrowView;
        OnItemClickListener listener;

        public EtcDeviceViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            codeText = (TextView) itemView.findViewById(R.id.tv_code);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.rb_checked);
            arrowView = itemView.findViewById(R.id.iv_arrow);
        }

        @Override
        public void onClick(View view) {
            // Forwards getAdapterPosition(), which can be RecyclerView.NO_POSITION (-1) during a
            // pending layout. With no listener, a click does nothing more.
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
     * Read during each bind; existing rows change only after the adapter is notified and rebinds
     * them.
     */
    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    /**
     * Base holder type; onBindViewHolder casts every holder to EtcDeviceViewHolder, the only kind
     * created.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Create a new RecyclerView.ViewHolder.
         *
         * @param itemView The view that you inflated in {@link EtcDeviceAdapter#onCreateViewHolder(ViewGroup, int)}.
         */
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
