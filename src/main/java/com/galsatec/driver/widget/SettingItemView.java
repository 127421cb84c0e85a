/*
 * A settings row that inflates view_setting_item into itself, binds its children and takes its
 * title from the first SettingItemView styleable attribute. That attribute can be a resource
 * reference or a literal string. Content text is read and written through tvContent. setClickable
 * also shows or hides the right arrow, so the row's look follows whether it accepts clicks.
 */
package com.galsatec.driver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galsatec.driver.Attrs;
import com.galsatec.driver.R;

public class SettingItemView extends LinearLayout {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.right_arrow)
    View rightArrow;

    public SettingItemView(Context context) {
        super(context);
        initLayout(context);

    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs, defStyleAttr);
    }

    /**
     * Each constructor funnels into the three-argument initLayout, with null attrs and a default
     * style of 0 when they are not supplied.
     */
    private void initLayout(Context context) {
        initLayout(context, null);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        initLayout(context, attrs, 0);
    }

    private void initLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as the root attaches the children before ButterKnife.bind, so the binder
        // can find their ids.
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_item, this);
        ButterKnife.bind(this);

        TypedArray a = context.obtainStyledAttributes(attrs, Attrs.Styleable.SettingItemView);
        try {
            // A reference attribute yields an id above 0, and the text is resolved from it. A
            // literal string yields 0 and is read with getString. With no attribute, the title is
            // set to null.
            int resId = a.getResourceId(0, 0);
            String hint = resId > 0 ? a.getResources().getText(resId).toString() : a.getString(0);
            tvTitle.setText(hint);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // recycle sits in finally so the TypedArray is released even when the title lookup
            // throws.
            a.recycle();
        }
    }

    public String getContent() {
        return tvContent.getText().toString();
    }

    /**
     * The int is treated as a string resource id, not a number to show; an id that is not a
     * resource makes setText throw.
     */
    public void setContent(int content) {
        tvContent.setText(content);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        rightArrow.setVisibility(clickable ? View.VISIBLE : View.GONE);
    }
}
