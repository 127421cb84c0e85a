// Stand-in for the project's ZXing-client fork (not served): the scan frame view of CaptureActivity, a plain View with its colour.
package com.google.zxing.client.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private int mainColor;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainColor(int color) {
        mainColor = color;
        invalidate();
    }
}
