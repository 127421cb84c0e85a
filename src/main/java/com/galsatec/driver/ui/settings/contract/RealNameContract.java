/*
 * Declares the view, model and presenter for real-name verification. The view both returns the
 * entered name and ID number as strings and accepts them back, so a presenter can validate input
 * and fill fields from recognition results; it also controls the submit button and a progress
 * indicator with a message.
 */
package com.galsatec.driver.ui.settings.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

/**
 * 实名认证的Contract
 */

public interface RealNameContract {
    interface RealNameView extends BaseView {
        /**获取用户名字*/
        String getName();

        /**设置用户名字*/
        void setName(String name);

        /**设置提交按钮是否可用*/
        void setSubmitEnabled(boolean enabled);

        /**获取用户身份证号*/
        String getIdNumber();

        /**设置身份证号*/
        void setIdNumber(String idNumber);

        /**设置进度条的提示信息*/
        void setProgressMessage(String message);

        /**显示进度条*/
        void showProgress();

        /**关闭进度条*/
        void hideProgress();
    }

    interface RealNameModel extends BaseModel {

    }

    abstract class RealNamePresenter extends BasePresenter<RealNameView> {

    }

}
