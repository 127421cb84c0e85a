/*
 * Shows one custom order field as a label and value row inflated from view_custom_field. The label
 * uses the Chinese or the English name depending on isChinese, and the value is shown as is.
 */
package com.galsatec.driver.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatec.driver.R;
import com.galsatec.driver.bean.CustomFieldDetails;

/**
 * 订单详情中的一个自定义字段: 名称(中文或英文) + 值
 */
public class CustomFieldView extends LinearLayout {

    public CustomFieldView(Context context, CustomFieldDetails field, boolean isChinese) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_custom_field, this, true);
        TextView labelView = findViewById(R.id.tv_label);
        TextView valueView = findViewById(R.id.tv_value);
        labelView.setText(isChinese ? field.chineseName : field.englishName);
        valueView.setText(field.value);
    }
}
