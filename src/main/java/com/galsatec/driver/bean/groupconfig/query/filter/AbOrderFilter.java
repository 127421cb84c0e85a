/*
 * Base for order query filters: subclasses supply a SQL where clause and a tag, and the menu text
 * is kept here.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

import android.content.Context;

/**
 * 订单查询的过滤条件
 */
public abstract class AbOrderFilter {

    private String wording; // 显示在筛选菜单上的文字

    /**
     * @return SQL where 子句
     */
    public abstract String getFilter();

    /**
     * @return 同一标签的条件只取一次
     */
    public abstract String getTag();

    /**
     * Empty here, so the wording stays unchanged unless a subclass overrides this.
     */
    public void setWording(Context context) {
    }

    public void setWording(String wording) {
        this.wording = wording;
    }

    public String getWording() {
        return wording;
    }
}
