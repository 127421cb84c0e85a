/*
 * Base for order query sorts: subclasses supply an id and a SQL order by clause, and the menu text
 * is kept here.
 */
package com.galsatec.driver.bean.groupconfig.query.sort;

import android.content.Context;

/**
 * 订单查询的排序方式
 */
public abstract class AbOrderSort {

    private String wording; // 显示在排序菜单上的文字

    public abstract String getId();

    /**
     * @return SQL order by 子句
     */
    public abstract String getSort();

    public void setWording(Context context) {
    }

    public void setWording(String wording) {
        this.wording = wording;
    }

    public String getWording() {
        return wording;
    }
}
