/*
 * Draws a horizontal bar under each item of a vertical list. The bar spans the list's padded width
 * minus optional left and right margins. Each shown item gets mSize of extra bottom space, and the
 * bar is drawn inside that space.
 */
package com.galsatec.comm.view.recyclerview.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表中每项下方的横向分割线, 可设置左右边距
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private final int mLeftMargin;
    private final int mRightMargin;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        mLeftMargin = builder.mLeftMargin;
        mRightMargin = builder.mRightMargin;
    }

    @Override
    protected Rect getDividerBound(RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        Rect bounds = new Rect();
        bounds.left = parent.getPaddingLeft() + mLeftMargin;
        bounds.right = parent.getWidth() - parent.getPaddingRight() - mRightMargin;
        // Starts below the child's bottom margin and follows translationY, so the bar moves with
        // items during animations.
        bounds.top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
        // Example: child bottom 200, bottom margin 0 and size 2 give a bar from y 200 to 202.
        bounds.bottom = bounds.top + mSize;
        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect outRect) {
        // Only the bottom offset is set, matching the bar's place below the item.
        outRect.set(0, 0, 0, mSize);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        private int mLeftMargin;
        private int mRightMargin;

        public Builder(Context context) {
            super(context);
        }

        /**
         * Margins are in pixels and default to 0.
         */
        public Builder margin(int leftMargin, int rightMargin) {
            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
            return this;
        }

        public Builder marginResId(int leftMarginId, int rightMarginId) {
            return margin(mResource.getDimensionPixelSize(leftMarginId),
                    mResource.getDimensionPixelSize(rightMarginId));
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
