/*
 * A TextView that replaces its text with a growing number each time it draws.
 */
package com.galsatec.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberAnimationTextView extends TextView {
    private int counter = 0;

    public NumberAnimationTextView(Context context) {
        super(context);
    }

    public NumberAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimationTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Shows counter / 2, so draws 0 and 1 show 0, draws 2 and 3 show 1; the number rises by
        // one every two draws.
        this.setText(""+(counter/2));
        counter++;
        super.onDraw(canvas);
    }
}
