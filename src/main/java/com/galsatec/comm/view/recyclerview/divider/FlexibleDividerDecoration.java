/*
 * Base RecyclerView decoration that draws a solid divider for each item and reserves room for it.
 * getItemOffsets and onDraw both ask isHidden whether an item gets a divider, so reserved space
 * and drawing stay in step. Subclasses decide where the divider goes through getDividerBound and
 * how much room it takes through setItemOffsets. Settings come from a generic Builder whose self
 * type lets subclass builders chain their own methods.
 */
package com.galsatec.comm.view.recyclerview.divider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的分割线: 颜色, 粗细, 是否显示最后一条, 每项是否隐藏
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Default thickness, in pixels.
     */
    private static final int DEFAULT_SIZE = 2;

    /** 判断某一项的分割线是否隐藏 */
    public interface VisibilityProvider {
        /**
         * Return true to drop both the divider and its reserved space at that position.
         */
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final Paint mPaint;
    protected final int mSize;
    protected final boolean mShowLastDivider;
    protected final VisibilityProvider mVisibilityProvider;

    protected FlexibleDividerDecoration(Builder builder) {
        mPaint = new Paint();
        mPaint.setColor(builder.mColor);
        mPaint.setStyle(Paint.Style.FILL);
        mSize = builder.mSize;
        mShowLastDivider = builder.mShowLastDivider;
        mVisibilityProvider = builder.mVisibilityProvider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        // Only attached children are drawn. Children whose adapter position is NO_POSITION, such
        // as items being removed, are skipped.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || isHidden(position, itemCount, parent)) {
                continue;
            }
            // The subclass supplies the bounds for each child, and the shared paint fills them.
            c.drawRect(getDividerBound(parent, child), mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View v, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(v);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null
                || isHidden(position, adapter.getItemCount(), parent)) {
            // Hidden or unplaced items get no extra space, matching onDraw, which skips them.
            rect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(rect);
    }

    private boolean isHidden(int position, int itemCount, RecyclerView parent) {
        // Example: with 5 items, position 4 is hidden unless showLastDivider was called. With 0
        // items every position counts as hidden.
        if (!mShowLastDivider && position >= itemCount - 1) {
            return true;
        }
        // The provider is asked only when the last-divider rule has not already hidden the item.
        return mVisibilityProvider != null && mVisibilityProvider.shouldHideDivider(position, parent);
    }

    /**
     * Returns the rectangle to fill for one child, in parent coordinates.
     */
    protected abstract Rect getDividerBound(RecyclerView parent, View child);

    /**
     * Fills outRect with the space to reserve around each item that shows a divider.
     */
    protected abstract void setItemOffsets(Rect outRect);

    /**
     * Self-typed builder: each setter returns T, so a subclass builder declared as Builder<Sub>
     * keeps its own methods available after chained base calls. Defaults are a light grey colour,
     * a 2px size, a hidden last divider and no provider.
     */
    public static class Builder<T extends Builder> {

        /**
         * Protected so that subclass builders can resolve their own resource ids.
         */
        protected Context mContext;
        protected Resources mResource;
        private int mColor = 0xFFDDDDDD;
        private int mSize = DEFAULT_SIZE;
        private boolean mShowLastDivider = false;
        private VisibilityProvider mVisibilityProvider;

        public Builder(Context context) {
            mContext = context;
            mResource = context.getResources();
        }

        @SuppressWarnings("unchecked")
        public T color(int color) {
            mColor = color;
            // The unchecked cast holds as long as the subclass passes itself as T.
            return (T) this;
        }

        public T colorResId(int colorId) {
            // Resolves a colour resource to an ARGB value.
            return color(ContextCompat.getColor(mContext, colorId));
        }

        @SuppressWarnings("unchecked")
        public T size(int size) {
            mSize = size;
            return (T) this;
        }

        public T sizeResId(int sizeId) {
            // Converts a dimension resource to whole pixels.
            return size(mResource.getDimensionPixelSize(sizeId));
        }

        @SuppressWarnings("unchecked")
        public T visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T showLastDivider() {
            mShowLastDivider = true;
            return (T) this;
        }
    }
}
