/*
 * Horizontal compound row that inflates its child layout into itself and keeps the two text views
 * and two image views it finds there. It sets the label text from the android:text attribute of
 * the XML tag. Callers can then change the label and value text or hide the arrow. They can also
 * take the inner views through the getters and style them directly.
 */
package com.galsatec.driver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatec.driver.R;

/**
 * 一行: 名称 + 值 + 警告图标 + 右箭头; 名称取自 android:text
 */
public class TextArrowItem extends LinearLayout {

    private TextView tvLabel;
    private TextView tvValue;
    private ImageView ivWarning;
    private ImageView ivArrow;

    public TextArrowItem(Context context) {
        this(context, null);
    }

    public TextArrowItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextArrowItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_text_arrow_item, this, true);
        tvLabel = findViewById(R.id.tv_label);
        tvValue = findViewById(R.id.tv_value);
        ivWarning = findViewById(R.id.iv_warning);
        ivArrow = findViewById(R.id.iv_arrow);

        // Only the android:text entry of the tag is read. The TypedArray is recycled right after
        // because it is pooled and must not be used once returned.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = a.getText(0);
        a.recycle();
        tvLabel.setText(label);
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    public void setValue(String value) {
        tvValue.setText(value);
    }

    public void setArrowVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden arrow gives its width back to the rest of the
        // row.
        ivArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public TextView getTvLabel() {
        return tvLabel;
    }

    public TextView getTvValue() {
        return tvValue;
    }

    /**
     * Returns the same view as getTvValue.
     */
    public TextView getValueTextView() {
        return tvValue;
    }

    public ImageView getIvWarningView() {
        return ivWarning;
    }
}
