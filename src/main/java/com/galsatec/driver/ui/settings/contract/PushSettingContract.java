/*
 * Declares the view, model and presenter for push notification settings; the view is driven
 * entirely by setters (title resource, enabled flag, switch state, alias text), so a presenter
 * pushes state into it and reads nothing back.
 */
package com.galsatec.driver.ui.settings.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

/**
 * 推送设置的Contract
 */

public interface PushSettingContract {
    interface PushSettingView extends BaseView {
        /**设置标题*/
        void setTitleRes(int titleRes);

        /**设置是否使能*/
        void setPushEnabled(boolean isEnabled);

        /**设置switch的check状态*/
        void setSwitchChecked(boolean isChecked);

        /**设置推送使用的代号*/
        void setAlias(String text);
    }

    interface PushSettingModel extends BaseModel {

    }

    abstract class PushSettingPresenter extends BasePresenter<PushSettingView> {

    }

}
