/*
 * Button subclass that keeps AppCompatButton's drawing and text handling and adds only a visual
 * disabled state. Disabling fades the whole view to half opacity, and enabling restores full
 * opacity.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 图标加文字的按钮; 图标用 android:drawableLeft / drawableTop 等指定
 */
public class ImageWithTextButton extends AppCompatButton {

    public ImageWithTextButton(Context context) {
        super(context);
    }

    public ImageWithTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageWithTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Alpha applies to the whole view, so the icon drawable and the text fade together.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
