/*
 * Supplies circular paths to HoverImageView, which rebuilds them on every size change. The image
 * is clipped to the largest circle centred in the view. The border circle is pulled in by half the
 * border width so the centred stroke stays inside. Example: a 100x80 view with border 4 clips at
 * radius 40 and strokes at radius 38.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 圆形图片(头像等), 可带边框
 */
public class CircleImageView extends HoverImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void buildBoundPath(Path path) {
        path.reset();
        float radius = Math.min(getWidth(), getHeight()) * 0.5f;
        path.addCircle(getWidth() * 0.5f, getHeight() * 0.5f, radius, Path.Direction.CW);
    }

    @Override
    public void buildBorderPath(Path path) {
        path.reset();
        float radius = Math.min(getWidth(), getHeight()) * 0.5f - getBorderWidth() * 0.5f;
        path.addCircle(getWidth() * 0.5f, getHeight() * 0.5f, radius, Path.Direction.CW);
    }
}
