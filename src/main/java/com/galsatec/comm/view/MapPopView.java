/*
 * Info window for a map marker. It inflates a fixed layout into itself and keeps references to
 * three children. It exposes setters for the title text, the content text, and the visibility and
 * click handler of a separate go view, which callers fill in after construction.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatec.comm.R;

/**
 * 地图上点击标注弹出的信息窗: 标题, 内容, 导航按钮
 */
public class MapPopView extends LinearLayout {

    private final TextView tvTitle;
    private final TextView tvContent;
    private final View goView;

    public MapPopView(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_map_pop, this, true);
        tvTitle = findViewById(R.id.tv_pop_title);
        tvContent = findViewById(R.id.tv_pop_content);
        goView = findViewById(R.id.iv_pop_go);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    /**
     * Takes View constants such as View.VISIBLE or View.GONE and passes them through unchanged.
     */
    public void setGoVisibility(int visibility) {
        goView.setVisibility(visibility);
    }

    public void setGoOnClickListener(OnClickListener listener) {
        goView.setOnClickListener(listener);
    }
}
