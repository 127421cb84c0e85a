/*
 * Sort option for path optimization, labelled from R.string.sort_path_optimization, ordering rows
 * by jobsheet_seq ascending.
 */
package com.galsatec.driver.bean.groupconfig.query.sort;

import android.content.Context;

import com.galsatec.driver.R;

/**
 * 路径优化排序
 */
public class PathOptimizationSort extends AbOrderSort {

    @Override
    public void setWording(Context context) {
        setWording(context.getString(R.string.sort_path_optimization));
    }

    @Override
    public String getId() {
        return "PATH_OPTIMIZATION_SORT";
    }

    @Override
    public String getSort() {
        // Order depends wholly on the stored jobsheet_seq values; no tie-breaking column follows.
        return "jobsheet_seq ASC ";
    }
}
