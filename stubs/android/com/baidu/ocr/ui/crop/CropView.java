// Stand-in for the Baidu OCR ui module's crop view (not served): a plain View that crops the image file it was given.
package com.baidu.ocr.ui.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CropView extends View {
    private Bitmap bitmap;

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFilePath(String path) {
        bitmap = BitmapFactory.decodeFile(path);
    }

    /** @return the part of the image inside rect, or null without an image */
    public Bitmap crop(Rect rect) {
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect(rect);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }
}
