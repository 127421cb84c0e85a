package com.galsatec.comm.view.bottombar.listener;

/**
 * 底部导航栏的选中回调
 */
public interface OnTabItemSelectListener {

    /** 选中了另一个Tab */
    void onSelected(int index, Object tag);

    /** 再次点击已选中的Tab */
    void onRepeatClick(int index, Object tag);
}
