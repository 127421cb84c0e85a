/*
 * Vertical compound view that inflates a title and a content text view into itself and fills the
 * title once from the android:text attribute; after that, callers change only the content text
 * through setContent.
 */
package com.galsatec.driver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatec.driver.R;

/**
 * 统计栏: 数值在上, 名称在下; 名称取自 android:text
 */
public class TextBarView extends LinearLayout {

    private TextView tvContent;

    public TextBarView(Context context) {
        this(context, null);
    }

    public TextBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_text_bar, this, true);
        tvContent = findViewById(R.id.tv_content);
        // The title is held only in a local variable because nothing changes it after
        // construction.
        TextView tvTitle = findViewById(R.id.tv_title);

        // The text is taken out before recycle, since a recycled TypedArray must not be read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }
}
