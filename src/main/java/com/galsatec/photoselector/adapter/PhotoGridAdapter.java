/*
 * Shows photos as a square grid in a RecyclerView and tracks which of them are selected, up to a
 * cap. setPhotos installs the list, recounts the selected items and fixes the cap. toggleSelection
 * flips one item, keeps selectedCount in step and refuses new selections past the cap. Both
 * methods report the count and the cap through OnSelectionChangedListener. Taps on a cell reach
 * OnItemClickListener through PhotoViewHolder, along with the adapter position.
 */
package com.galsatec.photoselector.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.photoselector.R;
import com.galsatec.photoselector.item.Photo;

import java.util.ArrayList;

public class PhotoGridAdapter extends RecyclerView.Adapter {
    private ArrayList<Photo> photos;
    private Context context;
    private OnSelectionChangedListener selectionListener;
    private OnItemClickListener clickListener;

    private int columnCount = 3;                        // 每一列的数量
    /**
     * A negative value means no cap until setPhotos replaces it with the list size.
     */
    private int maxSelection = -1;                      // 最大可选数量
    /**
     * Counts the photos whose selected flag is set. Only setPhotos and toggleSelection keep it in
     * step with those flags.
     */
    private int selectedCount = 0;

    private AbsListView.LayoutParams itemLayoutParams;  // item宽度

    public PhotoGridAdapter(Activity activity, int maxSelection) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Cell size is the screen width minus twice space for each of the columnCount - 1 gaps,
        // split across the columns. A 1080-pixel screen with space 10 and 3 columns gives (1080 -
        // 40) / 3, truncated to 346.
        int space = (activity.getResources().getDimensionPixelSize(R.dimen.space));
        // 屏幕宽度减去列间距后平分给每一列
        int imageWidth = (dm.widthPixels - space * (columnCount - 1) * 2 ) / columnCount;

        itemLayoutParams = new AbsListView.LayoutParams(imageWidth, imageWidth);
        context = activity;
        this.maxSelection = maxSelection;
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Expects a non-null list, since its size is read. The list is kept by reference, so later
     * changes to it show in the grid and in getSelectedPhotos.
     */
    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
        this.notifyDataSetChanged();
        // Recounts from flags already set, so a list with preselected photos starts with the right
        // count.
        selectedCount = 0;
        for(int i=0;i<photos.size();i++) {
            if(photos.get(i).isSelected()) {
                selectedCount++;
            }
        }
        // Only a call made while the cap is unset replaces it. After that, the cap stays at that
        // first list's size even if later lists differ.
        if(maxSelection < 0) {
            maxSelection = photos.size();
        }
        if(selectionListener != null) {
            selectionListener.onSelectionChanged(selectedCount, maxSelection);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }

    /**
     * 获取指定位置的图片
     */
    public Photo getItem(int position) {
        return (photos != null && photos.size() > 0 && position < photos.size()) ? photos.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview, parent, false);
        root.setLayoutParams(itemLayoutParams);
        // The click listener is captured when the holder is created, so setOnItemClickListener
        // must run before cells are created for them to report taps.
        return new PhotoViewHolder(root, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        Photo photo = getItem(position);

        // 加载图片
        String urlStr = "file://" + photo.getPath();
        Uri uri = photo.getUri();

        // 判断加载图片资源
        Glide.with(context).load(uri != null? uri : urlStr).into(photoHolder.imageView);

        // 设置图片选择控件
        if(photo.isSelected()) {
            // Holders are recycled, so the checkbox is set in both directions to match this photo
            // rather than keep the previous item's state.
            if(!photoHolder.checkBox.isChecked()){
                photoHolder.checkBox.setChecked( true);
            }
        }else {
            if(photoHolder.checkBox.isChecked()){
                photoHolder.checkBox.setChecked( false);
            }
        }
    }

    public void toggleSelection(int position) {
        // A new selection is refused once selectedCount reaches maxSelection. With a cap of 9 and
        // 9 selected, the tap changes nothing and no listener call follows. Deselecting always
        // goes through.
        boolean expectSelect = !getItem(position).isSelected();
        if(expectSelect && selectedCount >= maxSelection) {
            return;
        }
        getItem(position).setSelected(expectSelect);
        if(expectSelect) {
            selectedCount++;
        }else {
            selectedCount--;
        }
        // Rebinds only this cell, which refreshes its checkbox through onBindViewHolder.
        notifyItemChanged(position);
        if(selectionListener != null) {
            selectionListener.onSelectionChanged(selectedCount, maxSelection);
        }
    }

    public ArrayList<Photo> getPhotos(){
        return photos;
    }

    /**
     * Builds a new list, in grid order, of the photos flagged as selected. It is empty when no
     * photos are set.
     */
    public ArrayList<Photo> getSelectedPhotos() {
        ArrayList<Photo> selectedPhotos = new ArrayList<>();
        if(photos != null && photos.size() != 0) {
            for(int i=0; i<photos.size(); i++) {
                if(photos.get(i).isSelected()) {
                    selectedPhotos.add(photos.get(i));
                }
            }
        }
        return selectedPhotos;
    }

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class PhotoViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public OnItemClickListener clickListener;
        public ImageView imageView;
        public CheckBox checkBox;
        public PhotoViewHolder(View itemView, OnItemClickListener listener) {
            this(itemView);
            this.clickListener = listener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            checkBox = itemView.findViewById(R.id.checkbox);
        }

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (null != clickListener) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The long press is consumed only when a listener is set. Otherwise the view's default
            // handling continues.
            if (null != clickListener) {
                clickListener.onItemLongClick(v, getAdapterPosition());
                return true;
            }
            return false;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
        void onItemLongClick(View v, int pos);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selected, int max);
    }
}
