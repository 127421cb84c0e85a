/*
 * Control surface of a built bottom bar: select a tab by index, read the selection, toggle a tab's
 * red dot, and add selection listeners.
 */
package com.galsatec.comm.view.bottombar;

import com.galsatec.comm.view.bottombar.listener.OnTabItemSelectListener;

/**
 * 控制底部导航栏: 选中, 小红点, 选中回调
 */
public interface Controller {

    void setSelect(int index);

    int getSelected();

    /** 显示或隐藏Tab上的小红点 */
    void setDisplayOval(int index, boolean display);

    void addTabItemClickListener(OnTabItemSelectListener listener);
}
