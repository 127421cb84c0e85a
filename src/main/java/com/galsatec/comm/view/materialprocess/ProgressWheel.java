/*
 * Draws an endlessly spinning 270-degree arc in a square fitted to the view. onSizeChanged
 * computes the arc's bounds once per size change, and each onDraw paints the arc at the current
 * angle, advances the angle and schedules the next frame while the view is visible.
 */
package com.galsatec.comm.view.materialprocess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Material风格的转圈进度: 一段圆弧持续旋转
 */
public class ProgressWheel extends View {

    private static final int BAR_COLOR = 0xFF5588FF;
    private static final float BAR_LENGTH = 270f;
    private static final float SPIN_DEGREES_PER_FRAME = 8f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private float progress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width is 4dp converted to pixels, e.g. 8px at density 2.
        float barWidth = 4 * context.getResources().getDisplayMetrics().density;
        barPaint.setColor(BAR_COLOR);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are inset by a full stroke width so the round-capped stroke, which is centred on
        // the path, stays inside the square. Example: w=100, h=60 and no padding give size 60,
        // left 20 and top 0.
        float inset = barPaint.getStrokeWidth();
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        circleBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting 90 puts angle 0 at twelve o'clock, because drawArc measures from three
        // o'clock.
        canvas.drawArc(circleBounds, progress - 90, BAR_LENGTH, false, barPaint);
        if (getVisibility() == VISIBLE) {
            // Wraps to 0..359, so 356+8 gives 4. The next frame is requested only while the view's
            // own visibility is VISIBLE, so a hidden wheel stops until it is redrawn.
            progress = (progress + SPIN_DEGREES_PER_FRAME) % 360;
            postInvalidateOnAnimation();
        }
    }
}
