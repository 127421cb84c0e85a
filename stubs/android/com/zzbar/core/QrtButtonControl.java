// Stand-in for the zzbar scanner (not served): the scan-mode button, a plain View the size of its background.
package com.zzbar.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class QrtButtonControl extends View {

    public QrtButtonControl(Context context) {
        super(context);
    }

    public QrtButtonControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QrtButtonControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int color;

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}
