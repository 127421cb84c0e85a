/*
 * Shows one round dot per ViewPager page and highlights the current one. setViewPager builds the
 * dots from the adapter's count and registers a page listener that recolours them on each page
 * change.
 */
package com.galsatec.comm.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager的圆点页码指示器
 */
public class CircleIndicator extends LinearLayout {

    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int NORMAL_COLOR = 0x80FFFFFF;

    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        // Needs the pager to have its adapter already; otherwise no dots are created.
        this.viewPager = viewPager;
        createIndicators();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelected(position);
            }
        });
    }

    private void createIndicators() {
        removeAllViews();
        // Without an adapter the indicator stays empty.
        if (viewPager.getAdapter() == null) {
            return;
        }
        // The count is read only here, so pages added later get no dot until setViewPager runs
        // again.
        int count = viewPager.getAdapter().getCount();
        float density = getResources().getDisplayMetrics().density;
        // Dots are 8dp with 4dp on each side, e.g. 16px and 8px at density 2.
        int size = (int) (8 * density);
        int margin = (int) (4 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        updateSelected(viewPager.getCurrentItem());
    }

    private void updateSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own drawable so that colours are not shared between dots.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Full white marks the current page and half-transparent white the rest; a position
            // outside the dots highlights none.
            dot.setColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            getChildAt(i).setBackground(dot);
        }
    }
}
