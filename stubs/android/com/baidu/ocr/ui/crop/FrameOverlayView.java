// Stand-in for the Baidu OCR ui module's frame overlay (not served): a plain View holding the crop frame.
package com.baidu.ocr.ui.crop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class FrameOverlayView extends View {
    private final Rect frameRect = new Rect();

    public FrameOverlayView(Context context) {
        super(context);
    }

    public FrameOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultSize(float left, float top, float right, float bottom) {
        frameRect.set((int) left, (int) top, (int) right, (int) bottom);
    }

    public Rect getFrameRect() {
        return new Rect(frameRect);
    }
}
