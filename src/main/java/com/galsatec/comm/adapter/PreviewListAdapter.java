/*
 * Shows photos as thumbnails in a RecyclerView, each loaded through ImageLoader, and reports row
 * taps with their position to an optional listener. addData replaces the whole list and redraws
 * every row.
 */
package com.galsatec.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;
import com.galsatec.photoselector.item.Photo;
import com.galsatec.photoselector.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片预览
 */
public class PreviewListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Photo> dataSet = new ArrayList<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_image_preview, viewGroup, false);
        context = viewGroup.getContext();
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        // Captured at bind time and reused by the click listener below, so a tap reports the
        // position the row had when it was last bound.
        final int position = viewHolder.getAdapterPosition();
        final Photo photo = dataSet.get(position);

        // Each bind sets a new listener object, replacing the one left from the holder's previous
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener is checked at tap time, so one set after binding still receives
                // clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(view, position);
                }
            }
        });

        ImageLoader.loadPhoto(photo, holder.previewView);

    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    public void addData(List<Photo> datas) {
        // Replaces rather than appends: the list is cleared first, so datas must not be this
        // adapter's own list.
        dataSet.clear();
        dataSet.addAll(datas);
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onClick(View v, int position);
    }


    public static class ImageViewHolder extends BaseViewHolder {
        public ImageView previewView;

        public ImageViewHolder(View v) {
            super(v);
            previewView = (ImageView) v.findViewById(R.id.iv_preview);
        }
    }

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

}
