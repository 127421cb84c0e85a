/*
 * Declares what an appointment check-in or check-out screen offers its presenter: a title, button
 * text and state, a content dialog, and finishing with a result.
 */
package com.galsatec.driver.ui.appt.contract;

import com.galsatec.comm.ui.base.BaseView;

/**
 * 预约签到/签退通用界面（ApptCheckActivity）接口
 */
public interface ApptCheckContract {

    interface ApptCheckView extends BaseView {

        void setTitle2(String title);

        void setButtonText(String title);

        void setButtonEnabled(boolean enabled);

        void showContentDialog(String content);

        void finishWithResult();
    }
}
