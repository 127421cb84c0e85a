/*
 * Adds no behaviour of its own: the constructor hands context and orientation to
 * DividerItemDecoration, which accepts only HORIZONTAL or VERTICAL.
 */
package com.galsatec.driver.adapter;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 列表分割线, 使用系统的listDivider
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
