/*
 * Implementations receive the GestureView itself and can change its settings.
 */
package com.galsatec.comm.view;

import com.alexvasilkov.gestures.views.interfaces.GestureView;

/**
 * 图片浏览页在绑定每个可缩放图片时设置其手势参数
 */
public interface GestureSettingsSetupListener {
    void onSetupGestureView(GestureView view);
}
