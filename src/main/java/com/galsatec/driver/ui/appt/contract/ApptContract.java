/*
 * Groups the contract types for the appointment screens: the view operations a presenter may call,
 * a presenter base bound to that view, and the model type. ApptView adds title, button, list
 * refresh, confirm dialog and successful finish on top of the general BaseView.
 */
package com.galsatec.driver.ui.appt.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

public interface ApptContract {

    /**
     * 通用界面接口
     *
     */
    public interface ApptView extends BaseView {
        /**
         * 显示标题
         *
         * @param title
         */
        void showTitle(String title);

        /**
         * 按钮上显示字符
         *
         * @param checkInText
         */
        void setButtonText(String checkInText);

        /**
         * 签到/签退按钮状态
         *
         * @param enabled
         */
        void setButtonEnabled(boolean enabled);

        /**
         * 更新列表数据
         */
        void refreshList();

        /**
         * 弹出确认提示框
         * @param confirmMsg 确认提示信息
         */
        void showConfirmDialog(String confirmMsg);

        /**
         * Ends the screen and reports success to the caller; ApptBaseActivity sets RESULT_OK and
         * then finishes.
         */
        void finishWithOk();
    }

    /**
     * Binds BasePresenter to an ApptView, so mView offers the operations declared above.
     */
    public static abstract class ApptBasePresenter<V extends ApptView> extends BasePresenter<V> {
    }

    public interface ApptModel extends BaseModel {

    }
}
