/*
 * Image view clipped to a shape. boundPath is the clip and pressed-overlay area and borderPath the
 * outline; both are rebuilt in onSizeChanged through the overridable build methods, which draw
 * rectangles here. onDraw clips, draws the image, adds the overlay while pressed, then restores
 * and strokes the border.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按形状裁剪的图片: 子类给出裁剪路径和边框路径; 按下时加一层半透明遮罩
 */
public class HoverImageView extends AppCompatImageView {

    private static final int HOVER_COLOR = 0x33000000;

    private final Path boundPath = new Path();
    private final Path borderPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth = 0;

    public HoverImageView(Context context) {
        super(context);
        init();
    }

    public HoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        hoverPaint.setStyle(Paint.Style.FILL);
        hoverPaint.setColor(HOVER_COLOR);
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        // The border inset depends on the width, so the path is rebuilt here instead of waiting
        // for the next size change.
        buildBorderPath(borderPath);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    /** 图片显示区域 */
    public void buildBoundPath(Path path) {
        path.reset();
        path.addRect(0f, 0f, getWidth(), getHeight(), Path.Direction.CW);
    }

    /** 边框 */
    public void buildBorderPath(Path path) {
        path.reset();
        // A stroke is centred on its path, so insetting by half the width keeps it inside: width 4
        // on a 100x100 view gives a rect from 2 to 98.
        final float inset = borderWidth * 0.5f;
        path.addRect(inset, inset, getWidth() - inset, getHeight() - inset, Path.Direction.CW);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildBoundPath(boundPath);
        buildBorderPath(borderPath);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws when the pressed state changes so the overlay appears and disappears.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(boundPath);
        super.onDraw(canvas);
        if (isPressed()) {
            canvas.drawPath(boundPath, hoverPaint);
        }
        // Restoring before the border lets the stroke draw outside the clip, so the shape does not
        // cut it.
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            canvas.drawPath(borderPath, borderPaint);
        }
    }
}
