/*
 * Adds spacing around grid cells. Every item gets the spacing on its left, right and bottom, and
 * only the item at layout position 0 also gets it on top.
 */
package com.galsatec.photoselector.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义decoration
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int itemSpace) {
        this.spacing = itemSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // 每个格子都设置左、右和底部的间距
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // 只有第一个格子设置顶部间距
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
    }
}
