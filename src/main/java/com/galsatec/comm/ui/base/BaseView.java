package com.galsatec.comm.ui.base;

import android.content.DialogInterface;

import com.galsatec.comm.view.StatusDialog;

public interface BaseView {
    /**
     * 显示加载
     */
    void showLoading(String message);

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * 显示信息
     *
     * @param message 消息内容
     */
    void showMessage(String message);

    /**
     * 显示错误信息
     *
     * @param msg 错误信息
     */
    void showError(String msg);

    /**
     * 提示Toast
     *
     * @param msg 消息内容
     */
    void showToastMessage(String msg);

    /**
     * 退出
     */
    void onExit();

    /**
     * listener is handed the dismissal of the status dialog.
     */
    void showStatusDialog(StatusDialog.StatusType statusType, String message, DialogInterface.OnDismissListener listener);

    void hideStatusDialog();

    boolean openedGps();
}
