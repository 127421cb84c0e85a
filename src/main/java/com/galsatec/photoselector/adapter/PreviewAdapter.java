/*
 * Pages through a list of photos in a ViewPager, showing each in a zoomable GestureImageView whose
 * holder is recycled between pages. createHolder sets up zoom and pager scrolling once per holder.
 * bindHolder then loads the photo for a position through ImageLoader, using the original-source
 * loader when loadOriginal is set.
 */
package com.galsatec.photoselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.galsatec.photoselector.R;
import com.galsatec.photoselector.item.Photo;
import com.galsatec.photoselector.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends RecyclePagerAdapter  {
    private List<Photo> photos;
    private final Context context;
    private final ViewPager viewPager;
    /**
     * Fixed at construction. When true, every page uses loadPhotoOriginal instead of loadPhoto.
     */
    private boolean loadOriginal = false;

    public PreviewAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
    }

    public PreviewAdapter(Context context, ViewPager viewPager, boolean loadOriginal) {
        this.context = context;
        this.viewPager = viewPager;
        this.loadOriginal = loadOriginal;
    }

    @Override
    public void onBindViewHolder(RecyclePagerAdapter.ViewHolder holder, int position) {
        bindHolder((PreviewViewHolder) holder, position);
    }

    @Override
    public RecyclePagerAdapter.ViewHolder onCreateViewHolder(ViewGroup container) {
        return createHolder(container);
    }

    public PreviewViewHolder createHolder(ViewGroup container) {
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.item_preview, container, false);
        PreviewViewHolder holder = new PreviewViewHolder(root);

        // Lets the image fill the viewport with up to 3x zoom. It also ties the image's panning to
        // the pager's swiping.
        holder.imageView.getController().getSettings()
                .setFillViewport(true)
                .setMaxZoom(3f);
        holder.imageView.getController().enableScrollInViewPager(viewPager);

        return holder;
    }

    /**
     * Reads the list directly, so setPhotos must run before any page is bound.
     */
    public void bindHolder(PreviewViewHolder holder, int pos) {
        if(loadOriginal){
            ImageLoader.loadPhotoOriginal(photos.get(pos), holder.imageView, loadOriginal);
        }
        else {
            ImageLoader.loadPhoto(photos.get(pos), holder.imageView);
        }
    }

    /**
     * Keeps the list by reference and rebuilds the pages.
     */
    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the flagged photos, in list order. It is empty when no photos are set.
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

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    static class PreviewViewHolder extends RecyclePagerAdapter.ViewHolder {
        public final GestureImageView imageView;

        public PreviewViewHolder(View rootView) {
            super(rootView);
            // The inflated item_preview root must itself be a GestureImageView, or this cast
            // fails.
            imageView = (GestureImageView) rootView;
        }
    }
}
