/*
 * Static helpers that inflate the thumbnail views used in photo strips and open the full-screen
 * gallery. Each view builder inflates a layout without attaching it to parent, fills it through
 * ImageLoader or a fixed drawable, and returns it for the caller to add. The openGallery overloads
 * funnel into the six-argument form, which packs the photo list and options into extras for
 * GalleryActivity.
 */
package com.galsatec.comm.tools;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatec.comm.R;
import com.galsatec.comm.ui.GalleryActivity;
import com.galsatec.comm.view.CircleImageView;
import com.galsatec.photoselector.item.Photo;
import com.galsatec.photoselector.loader.ImageLoader;

import java.util.ArrayList;

/**
 *         生成图库图片条目视图的工具方法
 */
public class ImageItem {

    /**
     * 生成一个图片的View
     *
     * @param context
     * @param photo
     * @param parent
     * @return
     */
    public static View getImageItem(Context context, Photo photo, ViewGroup parent) {
        // Inflated with attachToRoot false, so parent only supplies layout params; the layout's
        // root must be an ImageView for the cast to hold.
        ImageView imagePhoto = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_gallery_round_item, parent, false);
        ImageLoader.loadPhoto(photo, imagePhoto);
        return imagePhoto;
    }

    /**
     * 生成一个图片的View
     *
     * @param context
     * @param photo
     * @param count
     * @param parent
     * @return 组新 "其他照片" 布局
     */
    public static View getMoreItem(Context context, Photo photo, String count, ViewGroup parent) {
        // Builds the overflow tile: the photo loads into imageView and the count text is shown
        // exactly as given on top of it.
        View newView = LayoutInflater.from(context).inflate(R.layout.item_more_img, parent, false);
        TextView tv_count = (TextView) newView.findViewById(R.id.tv_count);
        ImageView imagePhoto = (ImageView) newView.findViewById(R.id.imageView);
        ImageLoader.loadPhoto(photo, imagePhoto);
        tv_count.setText(count);
        return newView;
    }

    public static View getImageItem(Context context, String uri, ViewGroup parent) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_gallery_item, parent, false);
        ImageLoader.loadImage(uri, imageView);
        return imageView;
    }

    public static View getWarnImageItem(Context context, String uri, ViewGroup parent) {
        // The cast requires view_gallery_item's root to be a CircleImageView, which
        // getImageItem(uri) and getAddMoreItem also rely on as an ImageView.
        CircleImageView imageView = (CircleImageView) LayoutInflater.from(context).inflate(R.layout.view_gallery_item, parent, false);
        imageView.setBorderColor(context.getResources().getColor(R.color.actionsheet_red));
        imageView.setBorderWidth(3);
        ImageLoader.loadImage(uri, imageView);
        return imageView;
    }

    public static View getAddMoreItem(Context context, ViewGroup parent) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_gallery_item, parent, false);
        // Shows the add icon without any image loading; the caller attaches any click handling.
        imageView.setImageResource(R.drawable.ic_add);
        return imageView;
    }

    public static void openGallery(Context context, ArrayList<Photo> photos, int position, int requestCode, String tag, boolean showControl) {
        // requestCode travels only as the EXTRA_MODE extra, since startActivity returns no result;
        // showControl becomes EXTRA_IS_REVIEWABLE.
        context.startActivity(new Intent(context, GalleryActivity.class)
                .putParcelableArrayListExtra("EXTRA_IMAGE_INFO", photos)
                .putExtra("EXTRA_POSITON", position)
                .putExtra("EXTRA_MODE", requestCode)
                .putExtra("EXTRA_TAG", tag)
                .putExtra("EXTRA_IS_REVIEWABLE", showControl));
    }

    /**
     * Defaults showControl to false.
     */
    public static void openGallery(Context context, ArrayList<Photo> photos, int position, int requestCode, String tag) {
        openGallery(context, photos, position, requestCode, tag, false);
    }

    public static void openGallery(Context context, ArrayList<Photo> photos, int position) {
        // Defaults requestCode to -1 and tag to null, and through the next overload showControl to
        // false.
        openGallery(context, photos, position, -1, null);
    }
}
