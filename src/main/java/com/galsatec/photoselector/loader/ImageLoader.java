/*
 * Static helpers that load photos into ImageViews with Glide. Local photos load from their Uri or
 * path. Remote ones are built from baseUrl plus a relative path and wrapped by buildUrl in a
 * GlideUrl that carries request headers. loadPhoto shows a thumbnail request while the main image
 * loads, and loadPhotoOriginal does the same using only local sources.
 */
package com.galsatec.photoselector.loader;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.galsatec.photoselector.R;
import com.galsatec.photoselector.item.Photo;

import java.util.Map;

public class ImageLoader {
    public static void loadImage(String path, ImageView imageView) {
        RequestOptions options = new RequestOptions().dontAnimate().placeholder(R.drawable.ic_default);
        String prefix = "file://";
        Glide.with(imageView.getContext())
                .load(prefix + path)
                .apply(options)
                .into(imageView);
    }

    public static GlideUrl buildUrl(String url, Map<String, String> headers) {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        // Every request carries a fixed version header. The photo's own headers are added after
        // it, and a null or empty map adds nothing.
        builder.addHeader("version", "1.0");
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        return new GlideUrl(url, builder.build());
    }

    public static void loadPhoto(Photo photo, ImageView imageView) {
        if (photo == null)
            return;
        Log.i("load image uri: ", photo.getBaseUrl() + photo.getCompressedPath());
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default).centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // For useUri photos, both requests load the Uri, or the path when there is no Uri.
        // Otherwise the main request fetches baseUrl + compressedPath and the thumbnail fetches
        // baseUrl + thumbnailPath, both with the photo's headers.
        Glide.with(imageView.getContext())
                .load(photo.isUseUri() ?
                        (photo.getUri() == null ? photo.getPath() : photo.getUri()) :
                        buildUrl(photo.getBaseUrl() + photo.getCompressedPath(), photo.getHeaders()))
                .thumbnail(Glide.with(imageView.getContext()).load(
                        photo.isUseUri() ?
                                (photo.getUri() == null ? photo.getPath() : photo.getUri()) :
                                buildUrl(photo.getBaseUrl() + photo.getThumbnailPath(), photo.getHeaders())))
                .apply(options)
                .into(imageView);
    }

    public static void loadPhotoOriginal(Photo photo, ImageView imageView, Boolean photoOriginal) {
        if (photo == null)
            return;
        Log.i("load image uri: ", photo.getBaseUrl() + photo.getCompressedPath());

        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default).centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        RequestManager requestManager = Glide.with(imageView.getContext());

        photo.isUseUri();
        // The main request uses the Uri only when useUri is set and the Uri is non-null. The
        // thumbnail uses any non-null Uri. Neither request uses baseUrl or the headers.
        requestManager.load(photo.isUseUri() && photo.getUri() != null ? photo.getUri() : photo.getPath())
                .thumbnail(Glide.with(imageView.getContext()).load(
                        photo.getUri() == null ? photo.getPath(): photo.getUri()))
                .apply(options)
                .into(imageView);
    }
}
