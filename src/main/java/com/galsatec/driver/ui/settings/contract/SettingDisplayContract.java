/*
 * Declares the view, model and presenter for a settings screen that shows configuration data; the
 * view takes a whole Setting object in one call, and the model and presenter only inherit base
 * behaviour.
 */
package com.galsatec.driver.ui.settings.contract;

import com.galsatec.comm.bean.Setting;
import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

/**
 * 设置页面显示的Contract，用于显示配置数据
 */

public interface SettingDisplayContract {
    interface SettingDisplayView extends BaseView {
        /**显示配置信息*/
        void showSetting(Setting setting);
    }

    interface SettingDisplayModel extends BaseModel {

    }

    abstract class SettingDisplayPresenter extends BasePresenter<SettingDisplayView> {

    }

}
