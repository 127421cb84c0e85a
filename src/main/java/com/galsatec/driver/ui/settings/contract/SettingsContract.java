/*
 * Contract for the settings tab: the view extends the account-info view with e-sign status and
 * red-packet count setters, and the presenter base ties BasePresenter to that view.
 */
package com.galsatec.driver.ui.settings.contract;

import com.galsatec.comm.ui.base.BasePresenter;

/**
 * 设置页面（设置tab）的Contract
 */

public interface SettingsContract {
    interface SettingsView extends AccountInfoContract.AccountInfoView {
        /**设置电子签名状态*/
        void setESignStatus(String status);

        /**设置红包数量*/
        void setRedPacketCount(int count);
    }

    abstract class SettingsPresenterBase extends BasePresenter<SettingsView> {

    }

}
