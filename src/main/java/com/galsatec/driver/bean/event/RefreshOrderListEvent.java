/*
 * Asks for the order list to be refreshed from the server, with a tag naming the source; a flag,
 * false until set after construction, marks a background run.
 */
package com.galsatec.driver.bean.event;

/**
 * description: 从服务器刷新订单列表
 */
public class RefreshOrderListEvent {
    private String tag; // 刷新来源
    private boolean isBackgroundRun = false;

    public RefreshOrderListEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public boolean isBackgroundRun() {
        return isBackgroundRun;
    }

    public void setBackgroundRun(boolean backgroundRun) {
        isBackgroundRun = backgroundRun;
    }
}
