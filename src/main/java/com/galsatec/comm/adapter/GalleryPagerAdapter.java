/*
 * Feeds a ViewPager with one zoomable image page per Photo, reusing page views through the gesture
 * library's recycling pager adapter. On each bind, the optional setup listener first configures
 * the GestureImageView, and then ImageLoader loads the photo into it. On each recycle, any pending
 * Glide request and the drawable are cleared, so a reused page does not show the previous image.
 * The static getImage helper casts a generic holder back to this holder type to reach its image
 * view.
 */
package com.galsatec.comm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.galsatec.comm.R;
import com.galsatec.comm.view.GestureSettingsSetupListener;
import com.galsatec.photoselector.item.Photo;
import com.galsatec.photoselector.loader.ImageLoader;

import java.util.List;

public class GalleryPagerAdapter extends RecyclePagerAdapter<GalleryPagerAdapter.ImageViewHolder> {


    private String TAG = "Gesture";

    private final ViewPager mViewPager;
    private final List<Photo> mImageResources;
    private final GestureSettingsSetupListener mSetupListener;

    public GalleryPagerAdapter(ViewPager viewPager, List<Photo> images,
                               GestureSettingsSetupListener setupListener) {
        mViewPager = viewPager;
        mImageResources = images;
        mSetupListener = setupListener;
    }

    @Override
    public int getCount() {
        return mImageResources.size();
    }
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup container) {
        return (ImageViewHolder) ImageViewHolder.createViewHolder(container);
    }
    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        if (mSetupListener != null) {
            // This runs on every bind, not only when the holder is created, so a recycled view is
            // configured again before its new photo loads.
            mSetupListener.onSetupGestureView(holder.iv);
        }

        ImageLoader.loadPhoto(mImageResources.get(position), holder.iv);


    }
    @Override
    public void onRecycleViewHolder(ImageViewHolder holder) {
        super.onRecycleViewHolder(holder);
        // Cleaning up previous image if it exists
        Glide.with(holder.iv).clear(holder.iv);
        holder.iv.setImageDrawable(null);
    }

    public static GestureImageView getImage(RecyclePagerAdapter.ViewHolder holder) {
        // Throws ClassCastException if the holder was not created by this adapter.
        return ((ImageViewHolder) holder).iv;
    }

    public static class ImageViewHolder extends RecyclePagerAdapter.ViewHolder {
        public GestureImageView iv;

        public ImageViewHolder(View v) {
            super(v);
            iv = (GestureImageView) v.findViewById(R.id.iv_gesture);
        }

        public static RecyclePagerAdapter.ViewHolder createViewHolder(ViewGroup container) {
            // attachToRoot is false, so the container's layout params apply but adding the view to
            // the container is left to the pager adapter.
            View v = LayoutInflater.from(container.getContext()).inflate(R.layout.item_gallery_preview, container, false);
            return new ImageViewHolder(v);
        }
    }

}
