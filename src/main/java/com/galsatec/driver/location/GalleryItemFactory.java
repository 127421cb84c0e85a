/*
 * Creates image views for an order's picture area by delegating to ImageItem: plain items for
 * ordinary pictures and warning items for pictures that failed validation.
 */
package com.galsatec.driver.location;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galsatec.comm.tools.ImageItem;

/**
 * 订单图片区的图片条目
 */
public class GalleryItemFactory {

    public static View createGalleryItem(Context context, String uri, ViewGroup parent) {
        return ImageItem.getImageItem(context, uri, parent);
    }

    /**
     * 校验未通过的图片，带红色圆框
     */
    public static View createCircleGalleryItem(Context context, String uri, ViewGroup parent) {
        return ImageItem.getWarnImageItem(context, uri, parent);
    }
}
