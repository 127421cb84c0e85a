/*
 * Base RecyclerView adapter for lists that mix header, child and footer rows, where each item's
 * ItemType ordinal is its view type. Both creation and binding dispatch on that ordinal to the six
 * abstract methods a subclass supplies, so the create and bind hooks for one kind must agree on
 * the holder class. Holders that extend the inner BaseViewHolder forward taps and long presses,
 * with their adapter position, to one listener shared by the whole adapter. Data lives in one
 * list, which setAllData refills in place.
 */
package com.galsatec.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupRecyclerViewAdapter<T extends BaseItemModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    /**
     * With the second constructor this is the caller's own list, so setAllData clears and refills
     * that same list, and changes made to it elsewhere are shown without any notification.
     */
    protected List<T> data;

    private OnRecyclerItemclickListener onRecyclerItemclickListener;

    public GroupRecyclerViewAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public GroupRecyclerViewAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder baseHeaderViewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Matches the ordinal returned by getItemViewType. An unknown value fails at once instead
        // of returning a null holder.
        if (viewType == ItemType.CHILD.ordinal()) {
            baseHeaderViewHolder = getChildView(inflater, parent);

        } else if (viewType == ItemType.HEADER.ordinal()) {
            baseHeaderViewHolder = getHeaderView(inflater, parent);
        } else if (viewType == ItemType.FOOTER.ordinal()) {
            baseHeaderViewHolder = getFooterView(inflater, parent);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return baseHeaderViewHolder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Scans every position, so the cost grows with the list size. For example, types HEADER,
     * CHILD, CHILD, FOOTER give 2.
     */
    public int getChildItemCount() {
        int n = getItemCount();
        int count = 0;
        for (int i = 0; i < n; i++) {
            if (getItemViewType(i) == ItemType.CHILD.ordinal()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A null type field makes this throw NullPointerException. The ordinals are HEADER 0,
        // CHILD 1 and FOOTER 2.
        return getItem(position).type.ordinal();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    /**
     * The list is cleared before it is copied, so d must not be the adapter's own list, or the
     * result is empty.
     */
    public void setAllData(List<T> d) {
        data.clear();
        data.addAll(d);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An unknown type is left unbound here, whereas onCreateViewHolder throws for it.
        int type = getItemViewType(position);
        if (type == ItemType.CHILD.ordinal()) {
            bindChildViewHolder(holder, position);
        } else if (type == ItemType.HEADER.ordinal()) {
            bindHeaderViewHolder(holder, position);
        } else if (type == ItemType.FOOTER.ordinal()) {
            bindFooterViewHolder(holder, position);
        }
    }

    protected abstract RecyclerView.ViewHolder getChildView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent);

    protected abstract void bindChildViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Declared as an inner (non-static) class so it can read the adapter's listener field. It
     * registers itself for both click kinds on the row view.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public BaseViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The click goes to the VdsAgent hook before the listener sees it.
            VdsAgent.onClick(this, v);
            if (onRecyclerItemclickListener != null) {
                // getAdapterPosition returns NO_POSITION (-1) while a layout update is pending, so
                // the listener may receive -1.
                onRecyclerItemclickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerItemclickListener != null) {
                // The listener's result decides whether the long press is consumed. With no
                // listener it is not consumed.
                return onRecyclerItemclickListener.onItemLongClick(v, getAdapterPosition());
            }
            return false;
        }
    }

    public class BaseChildViewHolder extends BaseViewHolder {
        public BaseChildViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class BaseHeaderViewHolder extends BaseViewHolder {
        public BaseHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class BaseFooterViewHolder extends BaseViewHolder {
        public BaseFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnRecyclerItemclickListener {
        /**
         * BaseViewHolder ignores the value returned here.
         */
        boolean onItemClick(View v, int position);

        boolean onItemLongClick(View v, int position);
    }

    public OnRecyclerItemclickListener getOnRecyclerItemclickListener() {
        return onRecyclerItemclickListener;
    }

    /**
     * Holders read the field at click time, so setting or replacing the listener also affects rows
     * that are already bound.
     */
    public void setOnRecyclerItemclickListener(OnRecyclerItemclickListener listener) {
        this.onRecyclerItemclickListener = listener;
    }
}
