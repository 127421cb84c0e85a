/*
 * Lists text options, showing a check mark for each item whose isChecked flag is set, and reports
 * row taps with their position to an optional listener. The adapter never changes the flags
 * itself: for the mark to move, the listener has to update the CheckItem objects and notify the
 * adapter. A null list counts as empty.
 */
package com.galsatec.comm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;

import java.util.List;

public class TextCheckAdapter extends RecyclerView.Adapter<TextCheckAdapter.ContentHolder> {


    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<CheckItem> mData ;

    private OnItemCheckListener mListener;

    public TextCheckAdapter(List<CheckItem> data){
        this.mData = data;
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_text_check_view,parent,false);

        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, int position) {
        // The index captured at bind time is what the listener receives on a tap.
        final int index = holder.getAdapterPosition();
        holder.tv.setText(mData.get(index).content);
        // GONE rather than INVISIBLE, so an unchecked row gives up the mark's space in the layout.
        holder.ivChecked.setVisibility(mData.get(index).isChecked?View.VISIBLE: View.GONE);
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener is looked up at tap time, so one set after binding still applies.
                if(mListener == null)return;
                mListener.onCheck(view,index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<CheckItem> getData(){
        return mData;
    }

    /**
     * No notify call is made here; the caller must notify the adapter for the new list to be
     * shown.
     */
    public void setData(List<CheckItem> data){
        this.mData = data;
    }


    public OnItemCheckListener getListener() {
        return mListener;
    }

    public void setListener(OnItemCheckListener listener) {
        this.mListener = listener;
    }

    public interface OnItemCheckListener{
         void onCheck(View v , int position);
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {
        public View parent;
        public TextView tv;
        public ImageView ivChecked;
        public ContentHolder(View view) {
            super(view);
            // Taps are taken on the item_parent child view, which need not be the row's root view.
            parent = view.findViewById(R.id.item_parent);
            tv = (TextView) view.findViewById(R.id.item_tv);
            ivChecked = (ImageView) view.findViewById(R.id.iv_checked);
            ivChecked = (ImageView) view.findViewById(R.id.iv_checked);
        }
    }

    public static class CheckItem{
        public boolean isChecked;
        public String content;
        /**
         * The item starts unchecked, because boolean fields default to false.
         */
        public CheckItem(String content){
            this.content  = content;
        }
        public CheckItem(boolean isChecked , String content){
            this.isChecked = isChecked;
            this.content = content;
        }
    }

}
