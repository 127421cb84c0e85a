/*
 * Base RecyclerView adapter that wraps a data list with an optional single header row at position
 * 0 and an optional single footer row at the last position. The item count and view types follow
 * from the two flags. getItem shifts positions back by one when a header is shown, so subclasses
 * can bind data rows using adapter positions. Toggling either flag triggers a full data-change
 * notification, but only when the flag actually changes.
 */
package com.galsatec.comm.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class HFRecyclerView<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private boolean mWithHeader;
    private boolean mWithFooter;

    private List<T> data;

    public HFRecyclerView(List<T> data, boolean withHeader, boolean withFooter) {
        this.data=data;
        mWithHeader = withHeader;
        mWithFooter = withFooter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder baseHeaderViewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the three codes above can arrive here; any other value throws.
        if (viewType == TYPE_ITEM) {
            baseHeaderViewHolder = getItemView(inflater,parent);

        } else if (viewType == TYPE_HEADER) {
            baseHeaderViewHolder = getHeaderView(inflater,parent);
        } else if (viewType == TYPE_FOOTER) {
            baseHeaderViewHolder = getFooterView(inflater,parent);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return baseHeaderViewHolder;
    }

    /**
     * 创建item
     * @param parent parent
     * @return ViewHolder
     */
    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater ,ViewGroup parent);


    /**
     * 创建header
     * @param parent parent
     * @return ViewHolder
     */
    protected abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater,ViewGroup parent);


    /**
     * 创建footer
     * @param parent parent
     * @return ViewHolder
     */
    protected abstract RecyclerView.ViewHolder getFooterView(LayoutInflater inflater,ViewGroup parent);

    @Override
    public int getItemCount() {
        // For example, 5 data items with both a header and a footer give 7 rows.
        int count = data.size();
        if (mWithHeader) {
            count++;
        }
        if (mWithFooter) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first. With both flags on and no data the count is 2, so position
        // 0 is the header and position 1 is the footer.
        if (mWithHeader && isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        if (mWithFooter && isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setFooterView(boolean isWithFooter) {
        if (mWithFooter != isWithFooter) {
            this.mWithFooter = isWithFooter;
            notifyDataSetChanged();
        }
    }

    public void setHeaderView(boolean isWithHeader) {
        if (mWithHeader != isWithHeader) {
            this.mWithHeader = isWithHeader;
            notifyDataSetChanged();
        }
    }




    private boolean isPositionFooter(int position) {
        // Goes through getItemCount, so the result follows the current flags and data size.
        return position == getItemCount() - 1;
    }

    public T getItem(int position) {
        // Expects a data-row position. With a header, position 1 maps to data index 0. Header and
        // footer positions fall outside the list, and List.get throws IndexOutOfBoundsException
        // for them.
        return data.get(mWithHeader ? position - 1 : position);
    }

    protected List<T> getData(){
        return data;
    }

    public void setAllData(List<T> d){
        // The list is cleared before it is copied, so d must not be the adapter's own list.
        data.clear();
        data.addAll(d);
        notifyDataSetChanged();
    }


    private boolean isPositionHeader(int position) {
        return position == 0;
    }

}
