/*
 * Inflates view_history_item directly into this LinearLayout and exposes setters for the date,
 * content and view-detail views. The caller sets the detail view's visibility, click listener and
 * tag separately.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatec.comm.R;

/**
 * 时间轴节点下的一条历史记录: 时间, 内容, 查看详情
 */
public class HistoryItemLayout extends LinearLayout {

    private final TextView tvDate;
    private final TextView tvContent;
    private final TextView tvViewDetail;

    /**
     * Only a Context constructor exists, so the view is created in code rather than inflated from
     * XML.
     */
    public HistoryItemLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_history_item, this, true);
        tvDate = findViewById(R.id.tv_history_date);
        tvContent = findViewById(R.id.tv_history_content);
        tvViewDetail = findViewById(R.id.tv_history_view_detail);
    }

    public void setDate(String date) {
        tvDate.setText(date);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setViewDetailVisibility(int visibility) {
        tvViewDetail.setVisibility(visibility);
    }

    public void setViewDetailOnClickerListener(OnClickListener listener) {
        tvViewDetail.setOnClickListener(listener);
    }

    /**
     * A tag lets one listener shared by many items tell, through getTag on the clicked view, which
     * record was tapped.
     */
    public void setViewDetailTag(Object tag) {
        tvViewDetail.setTag(tag);
    }
}
